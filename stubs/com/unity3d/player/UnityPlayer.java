// Stand-in for Unity's engine view (com.unity3d.player): UnitySendMessage only logs and prints.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String obj, String method, String message) {
        String line = obj + "." + method + "(" + message + ")";
        Log.d("Unity", line);
        System.out.println("Unity <- " + line);
    }
}
