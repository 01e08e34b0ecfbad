/*
 * Checks the two orders in which SDK init and the launcher activity can finish, starting from
 * reset static flags in GameApplication. Whichever comes second must set up ads and login exactly
 * once, seen as one ad-load line under the Warrior tag and no line starting with the other
 * message.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test is a fresh start of the app, whatever the last one left in the static flags.
        UnityPlayerActivity.Inst = null;
        GameApplication.isInitSuccess = false;
        GameApplication.isInitSdk = false;
        host = new AppHost();
    }

    private void assertAdsAndLoginSetUpOnce() {
        assertTrue(GameApplication.isInitSdk);
        // One ad load logged; a second setup would log another or the message checked next.
        assertEquals(1, AppHost.logCount("Warrior", "onRewardVideoAdLoad"));
        assertEquals(0, AppHost.logCount("Warrior", "广告正在加载中"));
    }

    @Test
    public void activityFirstSetsUpAdsAndLoginOnceWhenSdkInitSucceeds() {
        // Only create(): the activity exists before the main looper has run SDK init, so nothing
        // is set up until idle lets init succeed and finish the setup.
        UnityPlayerActivity _activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
        assertSame(_activity, UnityPlayerActivity.Inst);
        assertEquals(false, GameApplication.isInitSdk);
        AppHost.idle();
        assertTrue(GameApplication.isInitSuccess);
        assertAdsAndLoginSetUpOnce();
    }

    @Test
    public void sdkInitFirstLeavesSetupToTheActivity() {
        // Idling first lets SDK init succeed with no activity yet, so setup waits for the
        // activity's onCreate in start.
        AppHost.idle();
        assertTrue(GameApplication.isInitSuccess);
        assertEquals(false, GameApplication.isInitSdk);
        host.start();
        assertAdsAndLoginSetUpOnce();
    }

    @Test
    public void bridgeMessageReachesUnity() {
        host.start();
        // Sent straight through, with no SDK involved, and read back as object.method(message).
        UnityPlayerActivity.CallToUnity("~CWarriorLoginSDK", "ScreenTime", "");
        assertEquals("~CWarriorLoginSDK.ScreenTime()", AppHost.unityMessages().get(0));
    }
}
