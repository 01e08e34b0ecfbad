package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.ad.COhayooAdSDK;
import com.sdk.analytics.WaruierAnalyticsBridge;
import com.sdk.login.LoginBridge;
import com.talviria.core.WarriorGame;

/**
 * The game's launcher activity: holds the engine's view and is the way back to Unity for every
 * bridge.
 */
public class UnityPlayerActivity extends Activity {
    public static UnityPlayerActivity Inst;
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Inst = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Analytics start before login, since a login success sets its user id and sends active.
        WarriorGame.getInstance().init(this);
        WaruierAnalyticsBridge.InitSDK(this);
        // The other half of GameApplication.onInitSuccess: whichever of SDK init and this activity
        // comes second sets up ads and login, once.
        if (GameApplication.isInitSuccess && !GameApplication.isInitSdk) {
            COhayooAdSDK.Init();
            LoginBridge.Init();
            GameApplication.isInitSdk = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WaruierAnalyticsBridge.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaruierAnalyticsBridge.onResume();
    }

    @Override
    protected void onDestroy() {
        WaruierAnalyticsBridge.onDestroy();
        super.onDestroy();
    }

    public static void CallToUnity(String _object, String _method, String _message) {
        UnityPlayer.UnitySendMessage(_object, _method, _message);
    }
}
