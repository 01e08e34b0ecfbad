// Stand-in for AppLog (com.bytedance.applog): logs events; one random device id per process.
package com.bytedance.applog;

import android.util.Log;
import org.json.JSONObject;
import java.util.UUID;

public class AppLog {

    private static final String DID = UUID.randomUUID().toString();

    public static void onEventV3(String event, JSONObject params) {
        String line = "AppLog event: " + event + " " + params;
        Log.d("AppLog", line);
        System.out.println(line);
    }

    public static String getDid() {
        return DID;
    }
}
