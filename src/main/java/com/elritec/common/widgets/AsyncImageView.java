/*
 * Hands loading to the shared universal-image-loader instance. setUrl builds its display options
 * from picId on every call, so picId has to be set before setUrl for the default image to apply.
 */
package com.elritec.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elritec.chargepile.utils.DisplayImageOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 异步加载网络图片的 ImageView；picId 为加载中、无地址、加载失败时显示的默认图
 */
public class AsyncImageView extends ImageView {

    public int picId;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 加载 url 的图片（universal-image-loader，由 SysApplication 初始化） */
    public void setUrl(String url) {
        ImageLoader.getInstance().displayImage(url, this, DisplayImageOptionsUtil.options(picId));
    }
}
