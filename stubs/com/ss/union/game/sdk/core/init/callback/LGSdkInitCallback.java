// Stand-in for the game SDK's init callback.
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitSuccess(String oaid, String vaid, String gaid, String appSetId);
    void onInitFailed(int errorCode, String errorMsg);
}
