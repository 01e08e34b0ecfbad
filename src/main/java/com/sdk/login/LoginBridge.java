/*
 * Drives account login through the account service and reports results to Unity's
 * "~CWarriorLoginSDK" object. Init sets AppLog header values and registers a single global login
 * callback. A Login call that arrives before Init is remembered in isCacheLogin and replayed at
 * the end of Init. The callback separates results by apiLoginType, with cases logged as login (1),
 * bind (2) and switch (3). Only case 1 reaches Unity, as LoginSuccess or LoginFail; on success it
 * also stores the open id, sets isLogin and passes the id to WarriorAnalytics. The remaining
 * methods pass straight through to the account service or AppLog.
 */
package com.sdk.login;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.unity3d.player.UnityPlayerActivity;
import com.talviria.warriorAnalytics.WarriorAnalytics;

public class LoginBridge {

        private static String TAG="Warrior";
        /**
         * Empty until a type-1 login success stores user.open_id; GetUserOpenId returns it.
         */
        private static String userOpenId = "";
        private static Boolean isInited = false;
        /**
         * Set when Login runs before Init, so that Init can start the login once the callback is
         * registered.
         */
        private static Boolean isCacheLogin = false;
        /**
         * Set to true on a type-1 success; this class never sets it back to false.
         */
        public static Boolean isLogin = false;

        public static void Init(){
                AppLogHeaderHelper.setChannel("jrtt");
                AppLogHeaderHelper.setUserType("0");
                AppLogHeaderHelper.setUserLevel("1");

                // The callback must be registered before any login starts, or its result would
                // have no listener here.
                LGAccountManager.getAccountService().setGlobalLoginCallback(new LGGlobalLoginCallback() {
                        @Override
                        public void onSuccess(User user, int apiLoginType) {
                                switch (apiLoginType) {
                                        case 1:
                                                String message1 = "login success" + "\n" + user
                                                        + "--apiLoginType = " + apiLoginType;
                                                Log.d(TAG,message1);
                                                Log.d(TAG,AppLog.getDid());
                                                userOpenId = user.open_id;
                                                isLogin = true;
                                                // The payload is "openId,deviceId", so an open id
                                                // "abc" and a device id "123" send "abc,123", and
                                                // Unity has to split it on the comma.
                                                UnityPlayerActivity.CallToUnity("~CWarriorLoginSDK","LoginSuccess", userOpenId + "," + AppLog.getDid());
                                                WarriorAnalytics.getInstance().setUserId(userOpenId);
                                                WarriorAnalytics.getInstance().active();
                                                break;
                                        // Bind and switch outcomes are only logged; Unity is not
                                        // told, and userOpenId keeps its previous value.
                                        case 2:
                                                String message2 = "bind success" + "\n" + user
                                                        + "--apiLoginType = " + apiLoginType;
                                                Log.e(TAG,message2);
                                                break;
                                        case 3:
                                                String message3 = "switch success" + "\n" + user
                                                        + "--apiLoginType = " + apiLoginType;
                                                Log.d(TAG,message3);
                                                break;
                                }
                        }

                        @Override
                        public void onFail(LGSDKResult lgsdkResult, int apiLoginType) {
                                switch(apiLoginType){
                                        case 1:
                                                String message = "login onFail:" + lgsdkResult.getCode()
                                                        + ",error Msg: " + lgsdkResult.getMsg()
                                                        + "--apiLoginType = " + apiLoginType;
                                                Log.d(TAG, message);
                                                // Unity gets only the fixed text "LoginFail"; the
                                                // code and message go to the log alone.
                                                UnityPlayerActivity.CallToUnity("~CWarriorLoginSDK","LoginFail", "LoginFail");
                                                break;
                                        case 2:
                                                String message2 = "bind onFail:" + lgsdkResult.getCode()
                                                        + ",error Msg: " + lgsdkResult.getMsg()
                                                        + "--apiLoginType = " + apiLoginType;
                                                Log.d(TAG, message2);
                                                break;
                                        case 3:
                                                String message3 = "switch onFail:" + lgsdkResult.getCode()
                                                        + ",error Msg: " + lgsdkResult.getMsg()
                                                        + "--apiLoginType = " + apiLoginType;
                                                Log.d(TAG, message3);
                                                break;
                                }
                        }
                });
                // isInited is set before the replay so that the replayed Login passes its guard
                // instead of caching the request again.
                isInited = true;
                if(isCacheLogin)
                {
                        Login();
                        isCacheLogin = false;
                }
        }

        public static void Login() {
                // Before Init, the request is deferred rather than sent to an account service that
                // has no callback registered yet.
                if(!isInited)
                {
                        isCacheLogin = true;
                        return;
                }
                Log.e(TAG, "Login: 登陆SDK");
                LGAccountManager.getAccountService().loginNormal(UnityPlayerActivity.Inst);
        }

        /**
         * There is no isInited check here or in VisitorBindAccount, and any result comes back
         * through the global callback registered in Init.
         */
        public static void SwitchAccount() {
                LGAccountManager.getAccountService().switchAccount(UnityPlayerActivity.Inst);
        }

        public static void  VisitorBindAccount(){
                LGAccountManager.getAccountService().visitorBindAccount(UnityPlayerActivity.Inst);
        }
        public static boolean IsVisitor(){
             return LGAccountManager.getAccountService().isVisitor();
        }
        public static String  GetUserOpenId(){
                return userOpenId;
        }

        /**
         * This is the same AppLog device id that is sent after the comma in LoginSuccess.
         */
        public static String GetDeviceId(){
                return AppLog.getDid();
        }
}
