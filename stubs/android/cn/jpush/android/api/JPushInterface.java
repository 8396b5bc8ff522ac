// Stand-in for the JPush SDK's JPushInterface (a push service with no server here): answers
// setAliasAndTags with code 0 on the main thread; it receives no pushes. The action constants are the broadcast actions the app's receiver is registered for.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /**
     * The body is empty here, while the real SDK's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    // 本替身不发通知，故无可清除
    public static void clearAllNotifications(Context context) {
    }

    public static void setAliasAndTags(Context context, final String newAlias,
            final Set<String> newTags, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, newTags);
            }
        });
    }
}
