// Stand-in for the game SDK's A/B config listener.
package com.ss.union.game.sdk.core.applog;

public interface AppLogAbConfigGetListener {
    void onRemoteAbConfigGet(boolean isChanged, String abConfig);
}
