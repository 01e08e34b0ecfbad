/*
 * Passes activity lifecycle calls and custom events through to the WarriorAnalytics singleton.
 * InitSDK must run first with the activity, and the other calls use the same instance.
 * WaruierCustomEvent turns "name;k1,v1,k2,v2" into a map of string pairs before sending it.
 */
package com.sdk.analytics;

import android.app.Activity;
import android.util.Log;

import com.talviria.warriorAnalytics.WarriorAnalytics;

import java.util.HashMap;
import java.util.Map;

public class WaruierAnalyticsBridge {
        private static final String TAG = "Warrior Analytics";
        private static String afId;
        private static Activity m_BindAct;

        public static void InitSDK(Activity _act) {
                m_BindAct = _act;
                afId = "";
                WarriorAnalytics.getInstance().init(_act);
        }

        public static void onDestroy() {
                WarriorAnalytics.getInstance().onDestroy();
        }

        public static void onPause() {
                WarriorAnalytics.getInstance().onPause();
        }

        public static void onResume() {
                WarriorAnalytics.getInstance().onResume();
        }

        public static void WaruierCustomEvent(String _data) {
                String[] temp = _data.split(";");
                String eventName = temp[0];
                // The input must contain ';', because without it temp[1] throws
                // ArrayIndexOutOfBoundsException and nothing here catches it.
                String[] params = temp[1].split(",");
                Map eventParam = new HashMap<>();

                // Values pair with the keys before them, and an odd last key gets an empty string;
                // for example "win;stage,3,boss" sends {stage="3", boss=""}.
                int index = 0;
                while (index < params.length) {
                        if (index + 1 >= params.length) {
                                eventParam.put(params[index], "");
                        } else {
                                eventParam.put(params[index], params[index + 1]);
                        }
                        index += 2;
                }

                Log.e(TAG, "WarriorAnalyticsSDK："+eventParam.toString());
                WarriorAnalytics.getInstance().event(eventName, eventParam);

        }
}
