/*
 * A single shared holder of the local rewarded-ad entries and the entry that is currently
 * selected. loadLocalConfig fills the list, randomAd picks one entry at random, and
 * getCurrentAdInfo returns the selection, or the first entry if nothing has been picked.
 */
package com.talviria.advertisement;

import com.talviria.R;

import java.util.ArrayList;
import java.util.List;

public class WarriorRewardedAdData
{
    private List<RewardedAdInfo> m_RewardedAdInfos = new ArrayList<RewardedAdInfo>();
    private static WarriorRewardedAdData m_Inst;
    private RewardedAdInfo m_CurrentPlayAdInfo = null;
    /**
     * Created on the first call, and every later call returns the same object.
     */
    public static WarriorRewardedAdData getInstance()
    {
        if(m_Inst == null)
        {
            m_Inst = new WarriorRewardedAdData();
        }
        return m_Inst;
    }

    /**
     * An inner class, so each instance needs an enclosing WarriorRewardedAdData, which newAdInfo
     * supplies.
     */
    public class RewardedAdInfo
    {
        public int id;
        public String name;
        public double price;
        public int rawId;
        public int weight;

    }

    private RewardedAdInfo newAdInfo(int id, String name, int rawId, double price, int weight)
    {
        RewardedAdInfo rewardedAdInfo = new RewardedAdInfo();
        rewardedAdInfo.id = id;
        rewardedAdInfo.price = price;
        rewardedAdInfo.rawId = rawId;
        rewardedAdInfo.name = name;
        rewardedAdInfo.weight = weight;
        return rewardedAdInfo;
    }

    public RewardedAdInfo getCurrentAdInfo()
    {
        if(m_CurrentPlayAdInfo == null)
            m_CurrentPlayAdInfo = m_RewardedAdInfos.get(0);
        return m_CurrentPlayAdInfo;
    }

    public void randomAd()
    {
        // Math.random is in [0,1), so with 2 entries the index is 0 or 1 with equal chance. On an
        // empty list, get throws.
        int idx = (int)Math.floor(Math.random() * m_RewardedAdInfos.size());
        m_CurrentPlayAdInfo = m_RewardedAdInfos.get(idx);
    }

    /**
     * Each call appends, so calling it twice duplicates every entry.
     */
    public void loadLocalConfig()
    {
        m_RewardedAdInfos.add(newAdInfo(1, "warrior_ad_1", R.raw.warrior_ad_video_1, 0, 1));
        m_RewardedAdInfos.add(newAdInfo(2, "warrior_ad_2", R.raw.warrior_ad_video_2, 0, 1));
    }
}
