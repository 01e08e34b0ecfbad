/*
 * Calls COhayooAdSDK.showAd from the test thread and checks the messages sent to "~COhayooAdSDK".
 * loadAdThatPlays answers the load last handed to the mediation service with an ad that is always
 * ready and that, when shown, runs the given callbacks. AppHost.idle lets work queued on the main
 * looper run between calls.
 */
package com.sdk.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.unity3d.player.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class COhayooAdSDKTest {

    @Before
    public void setUp() throws Exception {
        // Each test begins with the launcher activity started and the main looper idled once.
        new AppHost().start();
    }

    private static List<String> adMessages() {
        return AppHost.unityMessages().stream().filter(_m -> _m.startsWith("~COhayooAdSDK.")).toList();
    }

    /** Answers the pending load with an ad whose video plays as given. */
    private static void loadAdThatPlays(Consumer<LGMediationAdRewardVideoAd.InteractionCallback> in_Play) {
        // The ad keeps whatever interaction callback it is given and replays in_Play on it when
        // shown, so each test decides how the video ends.
        LGAdManager.getMediationAdService().lastListener.onRewardVideoCached(new LGMediationAdRewardVideoAd() {
            private InteractionCallback m_Callback;

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setInteractionCallback(InteractionCallback c) {
                m_Callback = c;
            }

            @Override
            public void showRewardVideoAd(Activity a) {
                in_Play.accept(m_Callback);
            }
        });
    }

    @Test
    public void verifiedRewardSucceedsAndTheNextAdLoadsAndNeedsItsOwnVerify() {
        COhayooAdSDK.showAd("1");
        AppHost.idle();
        COhayooAdSDK.showAd("1");
        AppHost.idle();
        loadAdThatPlays(LGMediationAdRewardVideoAd.InteractionCallback::onRewardedAdClosed);
        COhayooAdSDK.showAd("1");
        // The first two shows are expected to succeed; the third plays an ad closed with no reward
        // callback and fails, so the earlier successes don't carry over to it.
        assertEquals(List.of("~COhayooAdSDK.AdSuccess()", "~COhayooAdSDK.AdSuccess()", "~COhayooAdSDK.AdFail()"), adMessages());
    }

    /** Shows an ad that plays as given, then shows twice more: before and after the next load. */
    private static void assertFailsOnceThenNotReadyThenTheNextAdSucceeds(Consumer<LGMediationAdRewardVideoAd.InteractionCallback> in_Play) {
        loadAdThatPlays(in_Play);
        COhayooAdSDK.showAd("1");
        COhayooAdSDK.showAd("1");
        AppHost.idle();
        COhayooAdSDK.showAd("1");
        AppHost.idle();
        // Expected: the played ad fails, the second show, made at once with no new ad loaded,
        // reports not ready, and after idling the third show succeeds.
        assertEquals(List.of("~COhayooAdSDK.AdFail()", "~COhayooAdSDK.AdNotReady()", "~COhayooAdSDK.AdSuccess()"), adMessages());
    }

    @Test
    public void skippedVideoFailsOnceAndLoadsAgainWhileShowAdIsNotReady() {
        assertFailsOnceThenNotReadyThenTheNextAdSucceeds(_ad -> {
            // A skip followed by a close, which must give the single AdFail rather than a success.
            _ad.onSkippedVideo();
            _ad.onRewardedAdClosed();
        });
    }

    @Test
    public void videoErrorFailsAndTheNextShowStartsALoad() {
        assertFailsOnceThenNotReadyThenTheNextAdSucceeds(LGMediationAdRewardVideoAd.InteractionCallback::onVideoError);
    }
}
