// Stand-in for the game SDK's AppLog header helper: only keeps the values.
package com.ss.union.game.sdk.core.applog.header;

public class AppLogHeaderHelper {

    public static String channel, userType, userLevel;

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setUserType(String value) {
        userType = value;
    }

    public static void setUserLevel(String value) {
        userLevel = value;
    }
}
