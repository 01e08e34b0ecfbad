/*
 * Registers the SDK's global anti-addiction, real-name and A/B-config callbacks before calling
 * LGSDKCore.init, as the SDK requires. When init succeeds, it sets up the ad and login bridges
 * once, but only if the Unity activity already exists, and it always sets isInitSuccess.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.sdk.ad.COhayooAdSDK;
import com.sdk.login.LoginBridge;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

public class GameApplication extends Application{
    /**
     * Set once SDK init succeeds, while isInitSdk records whether the ad and login bridges were
     * set up, so they are never set up twice.
     */
    public static boolean isInitSuccess = false;
    public static boolean isInitSdk = false;
    private String TAG = "Edward";

    @Override
    public void onCreate() {
        super.onCreate();
        // 全局防沉迷回调，在 LGSDKCore.init 调用前注册
        LGSDKDevKit.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result) {
                String logString = "onTriggerAntiAddiction()："
                        + "exit: " + (result.autoPopup ? "true" : "false") + " | "
                        + "errno : " + result.getErrNo() + " | "
                        + "errorMsg: " + result.getErrMsg();
                Log.d(TAG, logString);

                // When the SDK asks to force an exit, a logged-in player is handed to the game
                // through a "ScreenTime" message; otherwise the process ends at once.
                if (result.autoPopup) {
                    if(LoginBridge.isLogin)
                    {
                        UnityPlayerActivity.CallToUnity("~CWarriorLoginSDK", "ScreenTime", "");
                        return;
                    }
                    System.exit(0);
                }
            }
        });

        // 全局注册实名制认证结果回调接口
        LGSDKDevKit.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                Log.d("RealNameAuthResult", "onSuccess isRealNameValid : " + isRealNameValid + "--" + "isAdult = " + isAdult);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.d("RealNameAuthResult", "onFail errorCode : " + errorCode + "--" + "errorMsg = " + errorMsg);
            }
        });

        // Only logs the received A/B config.
        LGSDKCore.registerAbConfigGetListener(new AppLogAbConfigGetListener() {
            @Override
            public void onRemoteAbConfigGet(boolean isChanged, String abConfig) {
                Log.e("DemoApplication", "ab config get. changed = " + isChanged + " abConfig = " + abConfig);
            }
        });

        LGSDKCore.init(getApplicationContext(), new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String oaid, String vaid, String gaid, String appSetId) {
                Log.e("test", "sdk init success");
                // If the activity doesn't exist yet, the ad and login setup is skipped here, while
                // isInitSuccess still becomes true.
                if (UnityPlayerActivity.Inst != null&&!isInitSdk) {
                    COhayooAdSDK.Init();
                    LoginBridge.Init();
                    isInitSdk = true;
                }
                isInitSuccess = true;
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {
                // A failure is only logged, and both flags stay false.
                Log.e("test", "sdk init failed, code = " + errorCode + " message = " + errorMsg);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //实现application分包
        MultiDex.install(this);
    }
}
