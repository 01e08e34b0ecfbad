// Stand-in for the game SDK's account service: logins always succeed, later on the main thread.
package com.ss.union.game.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import java.util.UUID;

public class LGAccountManager {

    private static final LGAccountService SERVICE = new LGAccountService();

    public static LGAccountService getAccountService() {
        return SERVICE;
    }

    public static class LGAccountService {
        private LGGlobalLoginCallback callback;
        private boolean visitor = true;
        private String openId;

        public void setGlobalLoginCallback(LGGlobalLoginCallback cb) {
            callback = cb;
        }

        public LGGlobalLoginCallback getGlobalLoginCallback() {
            return callback;
        }

        public void loginNormal(Activity a) {
            visitor = true;
            openId = "visitor_" + UUID.randomUUID().toString().substring(0, 8);
            answer(1);
        }

        /**
         * Keeps the current open id, which is still null if neither loginNormal nor switchAccount
         * has run.
         */
        public void visitorBindAccount(Activity a) {
            visitor = false;
            answer(2);
        }

        public void switchAccount(Activity a) {
            openId = "user_" + UUID.randomUUID().toString().substring(0, 8);
            answer(3);
        }

        public boolean isVisitor() {
            return visitor;
        }

        /**
         * If no callback is set, the posted answer is dropped.
         */
        private void answer(int apiLoginType) {
            User user = new User(openId);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.onSuccess(user, apiLoginType);
            });
        }
    }
}
