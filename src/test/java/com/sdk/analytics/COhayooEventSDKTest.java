/*
 * Calls COhayooEventSDK.CustomEvent as Unity would, on a thread of its own, and reads back the
 * last line logged under the AppLog tag to see which event and parameters were sent.
 */
package com.sdk.analytics;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class COhayooEventSDKTest {

    @Before
    public void setUp() throws Exception {
        new AppHost().start();
    }

    private static String lastAppLogEvent() {
        return ShadowLog.getLogsForTag("AppLog").get(ShadowLog.getLogsForTag("AppLog").size() - 1).msg;
    }

    @Test
    public void customEventSendsTypedParamsToAppLog() throws Exception {
        AppHost.callAsUnity(() -> {
            // The string is the event name, then key,type,value groups: lv with n becomes the
            // number 5, map with s the string "cave".
            COhayooEventSDK.CustomEvent("lv_up;lv,n,5,map,s,cave");
            return null;
        });
        assertEquals("AppLog event: lv_up {\"lv\":5,\"map\":\"cave\"}", lastAppLogEvent());
    }

    @Test
    public void incompleteGroupKeepsTheKeysBeforeItAndStillSends() throws Exception {
        AppHost.callAsUnity(() -> {
            // The last group, map,s, has no value, so only lv reaches the parameters while the
            // event is still sent.
            COhayooEventSDK.CustomEvent("lv_up;lv,n,5,map,s");
            return null;
        });
        assertEquals("AppLog event: lv_up {\"lv\":5}", lastAppLogEvent());
    }
}
