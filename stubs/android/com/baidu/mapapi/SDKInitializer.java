// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context, which
// BitmapDescriptorFactory.fromResource uses to load marker images.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
