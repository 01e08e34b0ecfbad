/*
 * Turns a string from Unity of the form name;key,type,value,... into a JSON object and sends it as
 * an AppLog v3 event named by the part before the first ';'.
 */
package com.sdk.analytics;

import android.util.Log;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

public class COhayooEventSDK {

        private static String TAG = "Warrior";

        public static void CustomEvent(String _data){
                Log.e(TAG,"事件打点："+_data );
                String[] temp = _data.split(";");
                JSONObject params = new JSONObject();
                try {
                        if (temp.length >= 2) {
                                String[] temp2 = temp[1].split(",");
                                // Fields come in triples, and type "n" stores the value as an int
                                // while any other type stores it as a string; for example
                                // "buy;gold,n,30,shop,s,main" gives {"gold":30,"shop":"main"}.
                                for (int i = 0; i < temp2.length; i+=3){
                                        if(temp2[i+1].equals("n"))
                                        {
                                                params.put(temp2[i], Integer.parseInt(temp2[i + 2]));
                                        }
                                        else {
                                                params.put(temp2[i], temp2[i + 2]);
                                        }
                                }
                        }
                }
                catch (Exception e){
                        e.printStackTrace();
                }

                // This runs even after a parse error, such as a short last triple or a non-integer
                // "n" value, so the event is still sent with the keys put before the failure;
                // input with no ';' sends the name with empty params.
                AppLog.onEventV3(temp[0], params);
        }
}
