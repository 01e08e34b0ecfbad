/*
 * Checks that logins asked for before the app has started are held: nothing reaches Unity then,
 * and after start exactly one LoginSuccess arrives with the open id and device id.
 */
package com.sdk.login;

import static org.junit.Assert.assertEquals;

import com.bytedance.applog.AppLog;
import com.unity3d.player.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginBeforeInitTest {

    @Test
    public void loginsBeforeInitAreKeptAndRunOnceAfterIt() throws Exception {
        AppHost _host = new AppHost();
        AppHost.callAsUnity(() -> {
            LoginBridge.Login();
            LoginBridge.Login();
            return null;
        });
        // The host is built but not started, so no launcher activity or SDK setup exists yet.
        assertEquals(List.of(), AppHost.unityMessages());
        _host.start();
        AppHost.idle();
        String _openId = LoginBridge.GetUserOpenId();
        assertEquals(List.of("~CWarriorLoginSDK.LoginSuccess(" + _openId + "," + AppLog.getDid() + ")"), AppHost.unityMessages());
    }
}
