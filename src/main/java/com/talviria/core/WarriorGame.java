/*
 * Keeps the app's manifest meta-data as a Bundle and reads keys from it as strings. init must run
 * before any read, or every key reads as null from the empty default Bundle.
 */
package com.talviria.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * The game config, shipped as meta-data in the manifest: the analytics app key, the events server's
 * address and the debug mode.
 */
public class WarriorGame {
    private static final String TAG = "WarriorGame";
    private static WarriorGame m_Inst = null;
    private Bundle m_GameConfig = new Bundle();

    public static WarriorGame getInstance() {
        if (m_Inst == null) {
            m_Inst = new WarriorGame();
        }
        return m_Inst;
    }

    public void init(Context in_Context) {
        try {
            Bundle _metaData = in_Context.getPackageManager().getApplicationInfo(
                    in_Context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An application with no meta-data gives null here, and the empty Bundle is kept.
            if (_metaData != null)
                m_GameConfig = _metaData;
        } catch (PackageManager.NameNotFoundException _ex) {
            Log.e(TAG, "game config not found, " + _ex.getMessage());
        }
    }

    public String getGameConfig(String in_Key) {
        Object _value = m_GameConfig.get(in_Key);
        return _value == null ? null : _value.toString();
    }

    public boolean getDebugMode() {
        // Only the text "true" enables it; a boolean meta-data value of true also counts, since
        // its toString is "true".
        return "true".equals(getGameConfig("warrior_debug_mode"));
    }
}
