// Stand-in for the game SDK's mediation ad service: loads always give a ready, rewarding ad.
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

public class LGMediationAdService {

    public interface MediationRewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);
        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }

    // Listener of the last load, so a test can answer it again.
    public MediationRewardVideoAdListener lastListener;

    /**
     * The Activity is ignored and onError is never called.
     */
    public void loadRewardVideoAd(Activity activity, LGMediationAdRewardVideoAdDTO dto,
                                  MediationRewardVideoAdListener listener) {
        lastListener = listener;
        StandInAd ad = new StandInAd(dto);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    private static class StandInAd implements LGMediationAdRewardVideoAd {
        private final LGMediationAdRewardVideoAdDTO dto;
        private InteractionCallback callback;
        private boolean ready = true;

        StandInAd(LGMediationAdRewardVideoAdDTO dto) {
            this.dto = dto;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void setInteractionCallback(InteractionCallback c) {
            callback = c;
        }

        /**
         * No skip, click or error callback is ever sent, and the callback must be set before
         * showing, or the posted task throws.
         */
        @Override
        public void showRewardVideoAd(Activity a) {
            ready = false;
            InteractionCallback cb = callback;
            new Handler(Looper.getMainLooper()).post(() -> {
                cb.onRewardedAdShow();
                cb.onVideoComplete();
                cb.onRewardVerify(true, dto.rewardAmount, dto.rewardName);
                cb.onRewardedAdClosed();
            });
        }
    }
}
