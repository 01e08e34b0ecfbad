// Stand-in for the game SDK's dev kit: the real-name manager only keeps callbacks for tests.
package com.ss.union.game.sdk.core;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

public class LGSDKDevKit {

    private static final LGRealNameManager MANAGER = new LGRealNameManager();

    public static LGRealNameManager getRealNameManager() {
        return MANAGER;
    }

    public static class LGRealNameManager {
        private LGAntiAddictionGlobalCallback antiAddictionCallback;
        private LGRealNameCallback realNameCallback;

        public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback cb) {
            antiAddictionCallback = cb;
        }

        public LGAntiAddictionGlobalCallback getAntiAddictionGlobalCallback() {
            return antiAddictionCallback;
        }

        public void setGlobalRealNameAuthCallback(LGRealNameCallback cb) {
            realNameCallback = cb;
        }

        public LGRealNameCallback getGlobalRealNameAuthCallback() {
            return realNameCallback;
        }
    }
}
