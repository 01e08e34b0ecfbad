/*
 * Shows one in-house rewarded ad through WarriorRewardedAd.ShowAd, builds the activity from the
 * intent that call started, and drives its video, countdown and buttons on the main looper's
 * clock. The tests check what reaches "~CWarriorRewardedAd": a reward when the countdown ends, a
 * failure on a playback error, and one close after destroy, along with which views are visible.
 */
package com.talviria.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.talviria.R;
import com.unity3d.player.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WarriorMediaActivityTest {
    private ActivityController<WarriorMediaActivity> controller;
    private WarriorMediaActivity activity;
    private VideoView video;

    @Before
    public void setUp() throws Exception {
        new AppHost().start();
        AppHost.callAsUnity(() -> {
            // ShowAd loads the local config on first use, picks an ad, and starts
            // WarriorMediaActivity from the launcher activity; the test takes that intent and
            // builds the activity itself.
            WarriorRewardedAd.ShowAd();
            return null;
        });
        Intent _started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(WarriorMediaActivity.class, _started).setup();
        activity = controller.get();
        video = activity.findViewById(R.id.warrior_reward_ad_show);
    }

    private List<String> rewardedAdMessages() {
        return AppHost.unityMessages().stream().filter(_m -> _m.startsWith("~CWarriorRewardedAd.")).toList();
    }

    private int visibility(int in_Id) {
        return activity.findViewById(in_Id).getVisibility();
    }

    @Test
    public void countdownEndRewardsThenCloseButtonClosesOnce() throws Exception {
        // The video is a raw resource of the app's package, addressed by resource id.
        assertTrue(shadowOf(video).getVideoURIString().matches("android.resource://com.talviria/\\d+"));
        // A 3000 ms video; idling for 3100 ms below passes the end of its countdown, when the
        // reward is due.
        AppHost.playVideo(video, 3000);
        // The close button stays hidden while the countdown runs.
        assertEquals(View.INVISIBLE, visibility(R.id.btn_close));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(List.of("~CWarriorRewardedAd.AdReward()"), rewardedAdMessages());
        assertEquals(View.VISIBLE, visibility(R.id.btn_close));
        assertEquals(View.INVISIBLE, visibility(R.id.txt_countdown_bg));

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // AdClose is expected only once the activity has been destroyed, after the reward.
        assertEquals(List.of("~CWarriorRewardedAd.AdReward()", "~CWarriorRewardedAd.AdClose()"), rewardedAdMessages());
    }

    @Test
    public void playbackErrorFailsThenCloses() {
        // A player error is expected to fail the ad with its message and finish the activity, with
        // the close following at destroy.
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(List.of("~CWarriorRewardedAd.AdFail(播放失败)", "~CWarriorRewardedAd.AdClose()"), rewardedAdMessages());
    }

    @Test
    public void countdownWaitsWhileTheScreenIsPausedOrMutedThenRewards() throws Exception {
        AppHost.playVideo(video, 3000);
        activity.findViewById(R.id.btn_audio_close).performClick();
        assertEquals(View.INVISIBLE, visibility(R.id.btn_audio_close));
        assertEquals(View.VISIBLE, visibility(R.id.btn_audio_open));
        // Muted for 4000 ms, then paused for 4000 ms: if either let the countdown run, the reward
        // would already have come before the empty check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        activity.findViewById(R.id.btn_audio_open).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.btn_audio_close));
        assertEquals(View.INVISIBLE, visibility(R.id.btn_audio_open));

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(List.of(), rewardedAdMessages());
        controller.resume();
        // Only 3100 ms of resumed, unmuted playback is needed after that, matching the 3000 ms
        // video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(List.of("~CWarriorRewardedAd.AdReward()"), rewardedAdMessages());
        assertEquals(View.VISIBLE, visibility(R.id.btn_close));
    }
}
