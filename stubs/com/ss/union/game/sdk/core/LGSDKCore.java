// Stand-in for the game SDK's core: init always succeeds, later on the main thread.
package com.ss.union.game.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

public class LGSDKCore {

    public static AppLogAbConfigGetListener abConfigListener;

    public static void init(Context context, LGSdkInitCallback cb) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onInitSuccess("", "", "", ""));
    }

    public static void registerAbConfigGetListener(AppLogAbConfigGetListener l) {
        abConfigListener = l;
    }
}
