// Stand-in for the game SDK's rewarded video ad type.
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

public interface LGMediationAdRewardVideoAd {

    boolean isReady();

    void setInteractionCallback(InteractionCallback c);

    void showRewardVideoAd(Activity a);

    interface InteractionCallback {
        void onRewardedAdShow();
        void onRewardClick();
        void onRewardedAdClosed();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);
        void onSkippedVideo();
    }
}
