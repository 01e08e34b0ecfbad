package com.talviria.warriorAnalytics;

/**
 * One analytics event as the events server receives it; fastjson sends the fields under these
 * names.
 */
public class WarriorAnalyticsEventData {
    public String eventNo;
    public String appId;
    public String eventName;
    public String userId;
    public String deviceId;
    public String clientTime;
    public String appVersion;
    public String eventcontent;
    public String lifeCycleDuration;
}
