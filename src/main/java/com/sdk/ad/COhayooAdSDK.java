/*
 * Loads and shows one rewarded video ad through the mediation ad service, and reports each request
 * to Unity's "~COhayooAdSDK" object as AdNotReady, AdSuccess or AdFail. Init starts the first
 * load. showAd answers AdNotReady while a load is in flight, or when no ready ad is held, in which
 * case it also starts a load; otherwise it attaches a fresh interaction callback and shows the
 * held ad. All state is static and shared between the load listener and the show callbacks:
 * isLoadingAd guards the load, rewardVideoAd holds the ad, and isReward and isSkipped record the
 * current show. A skip or a close drops the ad and starts the next load.
 */
package com.sdk.ad;

import android.util.Log;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.unity3d.player.UnityPlayerActivity;

public class COhayooAdSDK {

        private static String TAG="Warrior";
        /**
         * Sent as codeID in every load request.
         */
        private static String codeId= "YOUR_AD_CODE_ID";//激励广告ID

        /**
         * Null until a load callback stores an ad, and set back to null on complete, error, skip
         * or close, so a later showAd takes the reload path.
         */
        private static LGMediationAdRewardVideoAd rewardVideoAd;
        private static boolean isExpressAd = false;
        /**
         * True from the load request until onError, onRewardVideoAdLoad or onRewardVideoCached
         * clears it; while true, both Load and showAd return early.
         */
        private static boolean isLoadingAd = false;
        /**
         * Cleared on each show, set by onRewardVerify and read when the ad closes to pick AdSuccess
         * or AdFail.
         */
        private static boolean isReward= false;
        /**
         * Cleared on each show and set by onSkippedVideo, which has already answered AdFail, so the
         * close that follows answers nothing.
         */
        private static boolean isSkipped = false;

        /**
         * Starts a load at startup so that an ad can be ready before the first showAd.
         */
        public static void Init(){
                Load();
        }

        private static void Load(){

                // Only one request may be in flight; the listener callback that ends it clears the
                // flag.
                if(isLoadingAd){
                        Log.d(TAG,"广告正在加载中");
                        return;
                }

                LGMediationAdRewardVideoAdDTO adRewardVideoAdDTO = new LGMediationAdRewardVideoAdDTO();
                // UnityPlayerActivity.Inst must be set before any load, because both this read and
                // the service call below dereference it.
                adRewardVideoAdDTO.context = UnityPlayerActivity.Inst.getBaseContext();
                adRewardVideoAdDTO.codeID = codeId;
                adRewardVideoAdDTO.userID = "user123";
                adRewardVideoAdDTO.rewardName = "金币";
                adRewardVideoAdDTO.rewardAmount = 3;
                adRewardVideoAdDTO.videoPlayOrientation = 1;
                adRewardVideoAdDTO.mediaExtra = "media_extra";
                LGAdManager.getMediationAdService().loadRewardVideoAd(UnityPlayerActivity.Inst, adRewardVideoAdDTO,
                        new LGMediationAdService.MediationRewardVideoAdListener() {
                                @Override
                                public void onError(int code, String message) {
                                        isLoadingAd = false;
                                        Log.e(TAG, "RewardVideoAd code:" + code + ",message:" + message);
                                }

                                @Override
                                public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd rewardVideoAd) {
                                        isLoadingAd = false;
                                        Log.e(TAG, "onRewardVideoAdLoad");
                                        COhayooAdSDK.rewardVideoAd = rewardVideoAd;
                                }

                                @Override
                                public void onRewardVideoCached(LGMediationAdRewardVideoAd rewardVideoAd) {
                                        isLoadingAd = false;
                                        Log.e(TAG, "RewardVideoAd onRewardVideoCached");
                                        COhayooAdSDK.rewardVideoAd = rewardVideoAd;
                                }
                        });
                isLoadingAd = true;
        }

        public static void showAd(String adId)
        {
                if(isLoadingAd){
                        Log.d(TAG,"广告正在加载中...");
                        UnityPlayerActivity.CallToUnity("~COhayooAdSDK","AdNotReady","");
                        return;
                }

                // Covers an ad never loaded, an ad dropped by an earlier callback, and one whose
                // isReady() is false; all three start a load and return AdNotReady, so the caller
                // must try again later.
                if(rewardVideoAd == null || !rewardVideoAd.isReady()){
                        Load();
                        UnityPlayerActivity.CallToUnity("~COhayooAdSDK","AdNotReady","");
                        return;
                }

                // A new callback is attached on every show, and it writes the shared static flags
                // and the ad field.
                rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
                        @Override
                        public void onRewardedAdShow() {
                                Log.e(TAG,"RewardVideoAd show");
                        }
                        @Override
                        public void onRewardClick() {
                                Log.e(TAG,"RewardVideoAd bar click");
                        }
                        @Override
                        public void onRewardedAdClosed() {
                                Log.e(TAG,"RewardVideoAd close");
                                // The reward outcome is decided at close from this show's verify
                                // result, not from video completion.
                                if(isSkipped){
                                        // onSkippedVideo has already answered AdFail.
                                }
                                else if(isReward){
                                        UnityPlayerActivity.CallToUnity("~COhayooAdSDK","AdSuccess","");
                                }
                                else {
                                        UnityPlayerActivity.CallToUnity("~COhayooAdSDK","AdFail","");
                                }
                                // The ad is dropped before the reload so that a showAd during the
                                // new load finds isLoadingAd set, not a spent ad.
                                rewardVideoAd = null;
                                Load();
                        }

                        @Override
                        public void onVideoComplete() {
                                Log.e(TAG, "RewardVideoAd complete" );
                                // Only drops the reference; the answer to Unity and the next load
                                // wait for onRewardedAdClosed.
                                rewardVideoAd = null;
                        }

                        @Override
                        public void onVideoError() {
                                Log.e(TAG, "RewardVideoAd error");
                                rewardVideoAd = null;
                                // Answers AdFail and drops the ad without starting a load; the
                                // next showAd then finds null and loads.
                                UnityPlayerActivity.CallToUnity("~COhayooAdSDK","AdFail","");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                                Log.e(TAG,"RewardVideoAd verify:" + rewardVerify + " amount:" + rewardAmount + " name:"+rewardName);
                                isReward = rewardVerify;
                        }

                        @Override
                        public void onSkippedVideo() {
                                Log.e(TAG, "RewardVideoAd onSkippedVideo");
                                isSkipped = true;
                                rewardVideoAd = null;
                                UnityPlayerActivity.CallToUnity("~COhayooAdSDK","AdFail","");
                                Load();
                        }
                });

                // Both resets come before showRewardVideoAd because this show's callbacks read and
                // write these flags once it starts.
                isReward = false;
                isSkipped = false;
                rewardVideoAd.showRewardVideoAd(UnityPlayerActivity.Inst);
        }


}
