package com.talviria.advertisement;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The in-house rewarded video for Unity. Results reach "~CWarriorRewardedAd" as AdReward, AdClose
 * or AdFail.
 */
public class WarriorRewardedAd {
    private static WarriorRewardedAd m_Inst;
    private static boolean m_IsConfigLoaded = false;

    public static WarriorRewardedAd getInstance() {
        if (m_Inst == null) {
            m_Inst = new WarriorRewardedAd();
        }
        return m_Inst;
    }

    /**
     * Unity calls this to play one ad picked at random from the local config.
     */
    public static void ShowAd() {
        if (!m_IsConfigLoaded) {
            WarriorRewardedAdData.getInstance().loadLocalConfig();
            m_IsConfigLoaded = true;
        }
        WarriorRewardedAdData.getInstance().randomAd();
        Activity _act = UnityPlayerActivity.Inst;
        _act.startActivity(new Intent(_act, WarriorMediaActivity.class));
    }

    public void adRewardCallback() {
        UnityPlayerActivity.CallToUnity("~CWarriorRewardedAd", "AdReward", "");
    }

    public void adCloseCallback() {
        UnityPlayerActivity.CallToUnity("~CWarriorRewardedAd", "AdClose", "");
    }

    public void adFailedCallback(String in_Message) {
        UnityPlayerActivity.CallToUnity("~CWarriorRewardedAd", "AdFail", in_Message);
    }
}
