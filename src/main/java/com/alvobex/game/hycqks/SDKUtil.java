/*
 * Wires the MCApi SDK to MainActivity through static state. onCreate registers the login, logout
 * and real-name callbacks, then shows the SDK protocol dialog. Agreeing initializes the SDK, and
 * init's completion starts login. A successful login stores the user id, token and extra
 * parameter, then builds the game URL with fixed platform and channel ids. It then initializes the
 * Egret runtime and shows its view. Logout returns to the login background and restarts login. The
 * exit observer either ends the process or falls back to its own confirmation dialog. appActivity
 * must be set before onCreate or any callback runs.
 */
package com.alvobex.game.hycqks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPSDKInitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.ProtocolCallBack;
import com.mchsdk.open.RealNameAuthenticationCallback;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;

public class SDKUtil {



    /**
     * Fixed values appended to the game URL query on every successful login.
     */
    static String platformId = "190";
    static String qudao = "625";
    static String channel = "631";
    static String debug = "0";
    /**
     * 用户id
     */
    public static String userid = "";
    /**
     * 用户token
     */
    public static String token = "";
    /**
     * 额外需要校验的参数
     */
    public static String extra_param = "";


    /**
     * Set by MainActivity.onCreate; every callback and helper here dereferences it.
     */
    static MainActivity appActivity;

    /**
     * sdk onCreate
     *
     * @param savedInstanceState
     */
    public static void onCreate(Bundle savedInstanceState) {

        /**
         * 设置登录回调
         */
        MCApiFactory.getMCApi().setLoginCallback(loginCallback);
        /**
         * 设置登出回调
         */
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        /**
         * 设置实名认证回调
         */
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);
        /**
         * 协议回调
         *
         */
        MCApiFactory.getMCApi().infoProtectionDialog(appActivity, new ProtocolCallBack() {
            @Override
            public void agreeFinish(int i) {
                // SDK init starts only after the user agrees in the protocol dialog. Collection
                // consent and login follow in init's finish callback, whatever code it reports.
                MCApiFactory.getMCApi().init(appActivity, true, new IGPSDKInitObsv() {
                    @Override
                    public void onInitFinish(int i1) {
                        //收集信息
                        MCApiFactory.getMCApi().agreeCollect();
                        //登录
                        MCApiFactory.getMCApi().startlogin(appActivity);
                    }
                });
            }
        });

    }

    /**
     * 登录回调
     */
    private static IGPUserObsv loginCallback = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult gpUserResult) {
            int errCode = gpUserResult.getmErrCode();
            // Code 1 is success and -1 stops the floating widget; any other code is ignored.
            switch (errCode) {
                case 1:
                    userid = gpUserResult.getAccountNo();
                    token = gpUserResult.getToken();
                    extra_param = gpUserResult.getExtra_param();
                    Log.w("TAG", "登录成功,userid = " + userid);
                    // Runs before the URL is built; safeTop carries the screenTopMargin measured
                    // since onCreate registered the insets listener.
                    appActivity.getCutoutInfor();
                    // For example, userid 42 and a top margin of 80 give a query starting
                    // ?userid=42&safeTop=80&platformId=190&qudao=625&channel=631, followed by the
                    // Token, debug and ingameVersion values.
                    if (!appActivity.nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl() + "?userid=" + userid + "&safeTop=" + appActivity.screenTopMargin + "&platformId=" + platformId + "&qudao=" + qudao + "&channel=" + channel + "&Token=" + token + "&debug=" + debug + "&ingameVersion=" + APPVersion.ins.getIngameVersion())) {
                        Toast.makeText(appActivity, "Initialize native failed.", Toast.LENGTH_LONG).show();
                        // On failure the login background stays, and no external interfaces or
                        // message handlers are registered.
                        return;
                    }
                    // Registration needs the runtime initialized above; it must also precede
                    // showing the root view so ReqGetUserName is handled once the game starts.
                    appActivity.setExternalInterfaces();
                    MessageManager.ins.initMsgs(appActivity);
                    appActivity.setContentView(appActivity.nativeAndroid.getRootFrameLayout());
                    break;
                case -1:
                    MCApiFactory.getMCApi().stopFloating(appActivity);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 登出回调
     */
    private static LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void logoutResult(String s) {
            // An empty result is ignored; "1" means success, and any other text is logged as a
            // failure.
            if (TextUtils.isEmpty(s)) {
                return;
            } else {
                if ("1".equals(s)) {
                    Log.i("", "注销成功");
                    // The background is restored before login reopens, so the old game view does
                    // not stay on screen.
                    appActivity.showLoginBg();
                    MCApiFactory.getMCApi().stopFloating(appActivity);
                    MCApiFactory.getMCApi().startlogin(appActivity); //登出成功之后的后续操作，重新打开登陆界面。
                } else {
                    Log.e("", "注销失败");
                }
            }
        }
    };

    /**
     * 退出回调
     */
    public static IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult gpExitResult) {
            // On code 1 the activity finishes and System.exit ends the process; any other code
            // shows a local confirmation dialog.
            if (gpExitResult.mResultCode == 1) {
                Log.e("TAG", "退出回调:调用退出弹窗成功");
                MCApiFactory.getMCApi().stopFloating(appActivity);
                appActivity.finish();
                System.exit(0);
            } else {
                Log.e("TAG", "退出回调:调用退出弹窗失败");
                new AlertDialog.Builder(appActivity)
                        .setMessage("确定退出游戏吗")
                        .setNegativeButton("                 取消                 ", null)
                        .setPositiveButton("                 确认                 ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When the runtime exists and userid is not the empty literal, the
                                // game runtime is exited and the activity finished. The process is
                                // killed whether or not that check passes.
                                if (appActivity.nativeAndroid != null && userid != "") {
                                    appActivity.nativeAndroid.exitGame();
                                    appActivity.finish();
                                }
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .show();

            }
        }
    };

    /**
     * 认证回调
     */
    private static RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(AuthenticationResult authenticationResult) {
            int ageStatus = authenticationResult.AgeStatus;
            String birthday = authenticationResult.UserBirthday;
            // Only age status 2 is acted on, and only by logging the birthday.
            if (ageStatus == 2) {
                Log.i("", "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为：" + birthday);
            }
        }
    };

    /**
     * 登录sdk
     */
    public static void loginSdk() {
        // Avoids reopening the login UI when the SDK already has a session.
        if (!MCApiFactory.getMCApi().isLogin()) {
            MCApiFactory.getMCApi().startlogin(appActivity);
        }
    }

    /**
     * Called from MainActivity.onBackPressed, after the activity has already started finishing.
     */
    public static void exitGame() {
        MCApiFactory.getMCApi().exitDialog(appActivity, mExitObsv);
    }
}
