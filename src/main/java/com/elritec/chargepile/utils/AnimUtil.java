/*
 * Shared singleton that builds flip animations turning a view about its own centre, one from 0 to
 * 180 degrees and one from 180 to 360; each call returns a new animation that keeps its final
 * angle after it ends.
 */
package com.elritec.chargepile.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class AnimUtil {

    private static AnimUtil animUtil = new AnimUtil();


    public static AnimUtil getInstance(){
        return animUtil;
    }

    public RotateAnimation Rotate_toup(){
        RotateAnimation rota = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rota.setFillAfter(true);
        return rota;
    }

    public RotateAnimation Rotate_todown(){
        RotateAnimation rota = new RotateAnimation(180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rota.setFillAfter(true);
        return rota;
    }
}
