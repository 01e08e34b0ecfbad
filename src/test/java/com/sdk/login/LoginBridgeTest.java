/*
 * Starts the app and logs in once in setUp, so every test begins with one LoginSuccess already
 * sent to "~CWarriorLoginSDK". The tests then drive the account service's global login callback,
 * the anti-addiction callback, and bind and switch calls, and look only at the messages for that
 * object.
 */
package com.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.unity3d.player.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginBridgeTest {

    @Before
    public void setUp() throws Exception {
        new AppHost().start();
        AppHost.callAsUnity(() -> {
            LoginBridge.Login();
            return null;
        });
        AppHost.idle();
    }

    private static List<String> loginMessages() {
        return AppHost.unityMessages().stream().filter(_m -> _m.startsWith("~CWarriorLoginSDK.")).toList();
    }

    @Test
    public void loginSuccessSendsOpenIdAndDeviceId() {
        assertEquals(List.of("~CWarriorLoginSDK.LoginSuccess(" + LoginBridge.GetUserOpenId() + "," + LoginBridge.GetDeviceId() + ")"),
                loginMessages());
        assertTrue(LoginBridge.GetUserOpenId().length() > 0);
    }

    @Test
    public void onlyAFailedLoginReachesUnity() {
        // Failures come with types 3, 2, then 1; the expected second message and total of two mean
        // that only one of the three is passed on as LoginFail.
        for (int _type = 3; _type >= 1; --_type)
            LGAccountManager.getAccountService().getGlobalLoginCallback().onFail(new LGSDKResult(-1, "network"), _type);
        assertEquals("~CWarriorLoginSDK.LoginFail(LoginFail)", loginMessages().get(1));
        assertEquals(2, loginMessages().size());
    }

    @Test
    public void bindEndsTheVisitorAndSwitchKeepsTheOpenId() throws Exception {
        String _openId = LoginBridge.GetUserOpenId();
        // The login in setUp leaves a visitor account, which the bind is expected to end.
        assertTrue(LoginBridge.IsVisitor());
        AppHost.callAsUnity(() -> {
            LoginBridge.VisitorBindAccount();
            LoginBridge.SwitchAccount();
            return null;
        });
        AppHost.idle();
        assertFalse(LoginBridge.IsVisitor());
        // The open id survives bind and switch, and the count of one shows that no second
        // LoginSuccess was sent.
        assertEquals(_openId, LoginBridge.GetUserOpenId());
        assertEquals(1, loginMessages().size());
    }

    @Test
    public void antiAddictionPopupForALoggedInPlayerSendsScreenTime() {
        LGSDKDevKit.getRealNameManager().getAntiAddictionGlobalCallback()
                .onTriggerAntiAddiction(new LGAntiAddictionGlobalResult(true, 1, "time limit"));
        // Index 1, because index 0 is the LoginSuccess from setUp.
        assertEquals("~CWarriorLoginSDK.ScreenTime()", loginMessages().get(1));
    }
}
