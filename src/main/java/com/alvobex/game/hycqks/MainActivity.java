/*
 * Hosts an Egret native game in a full-screen landscape activity. onCreate shows a tappable login
 * background, configures the EgretNativeAndroid runtime and hands the activity to SDKUtil, whose
 * login callback later initializes the runtime and swaps in its root view. Screen cutout margins
 * are collected into fields, either from window insets on API 28 and above or from the status bar
 * height on older devices. They are sent to the game when it calls the ReqGetUserName interface.
 * Lifecycle events are forwarded to the MCApi SDK, and the back key opens the SDK exit dialog.
 */
package com.alvobex.game.hycqks;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mchsdk.open.MCApiFactory;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.MessageDialog;

import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * 主场景
 */
public class MainActivity extends Activity implements View.OnClickListener {
    public final String TAG = "MainActivity";

    /**
     * Created in onCreate; SDKUtil's login callback calls initialize on it, and the exit
     * confirmation checks it for null.
     */
    public EgretNativeAndroid nativeAndroid;
    //刘海高度
    public int screenTopMargin = 0;
    /**
     * Cutout margins in pixels, like screenTopMargin; they stay 0 unless an insets callback
     * reports bounding rects.
     */
    private int screenBottomMargin = 0;
    private int screenLeftMargin = 0;
    private int screenRightMargin = 0;
    /**
     * Created lazily on the first ReqGetUserName call and disabled in onDestroy.
     */
    public OrientationEventListener myOrientation;

    private String[] requestPermissions = new String[]{"android.permission.READ_PHONE_STATE"};

    //登录背景
    private RelativeLayout btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The override of setRequestedOrientation below ignores this value and requests sensor
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Hides the status and navigation bars; IMMERSIVE keeps them hidden until the user swipes
        // in from an edge.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // Registered here so the asynchronous insets are measured before login builds the game URL.
        getCutoutInfor();

        //显示登录界面
        showLoginBg();

        APPVersion.ins.init(this);
        MessageDialog.ins.init(getApplicationContext());
        nativeAndroid = new EgretNativeAndroid(this);
        // Without OpenGL ES 2.0, onCreate returns here, so the runtime config and SDKUtil wiring
        // below never run.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 60;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        //全屏模式。
        nativeAndroid.config.immersiveMode = true;

        //是否需要考虑刘海屏的问题。
        nativeAndroid.config.useCutout = true;

        nativeAndroid.config.preloadPath = APPConfig.ins.getAPP_preloadPath();

        // Must be assigned before SDKUtil.onCreate, which passes appActivity to the SDK protocol
        // dialog and its later callbacks.
        SDKUtil.appActivity = this;
        SDKUtil.onCreate(savedInstanceState);
    }

    /**
     * Replaces the whole content view, so the logout callback also uses it to bring back the login
     * screen in place of the game's root view.
     */
    public void showLoginBg() {
        setContentView(R.layout.activity_launcher);
        btnLogin = findViewById(R.id.bg);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the background view triggers login; loginSdk does nothing if the SDK already
        // reports a session.
        if (view.getId() == R.id.bg) {
            SDKUtil.loginSdk();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Ignores the argument, so both landscape rotations are allowed in every call, including
        // the one in onCreate.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    //Android 9.0之前获取刘海的方式
    public static int getStatusBarHeight(Resources resources) {
        // Looks up the platform's status_bar_height dimension by name and returns its size in
        // pixels.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    //Android 9.0以及之后获取刘海的方式
    public void getCutoutInfor() {

        //9.0以后才能取到
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (insets == null) {
                        return insets;
                    }
                    // Every branch returns insets unchanged, so the listener only reads them.
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    if (displayCutout == null) {
                        Log.e("notch", "无刘海");
                    } else {
                        List<Rect> boundingRects = displayCutout.getBoundingRects();
                        // A cutout with no bounding rects leaves the margins at their previous
                        // values.
                        if (boundingRects != null && boundingRects.size() > 0) {
                            Log.e(" ", "该手机有刘海");
                            //安全区域距离屏幕左边的距离 SafeInsetLeft
                            screenLeftMargin = displayCutout.getSafeInsetLeft();
                            //安全区域距离屏幕底部的距离 SafeInsetBottom
                            screenBottomMargin = displayCutout.getSafeInsetBottom();
                            //安全区域距离屏幕顶部的距离
                            screenTopMargin = displayCutout.getSafeInsetTop();
                            //安全区域距离屏幕右部的距离 SafeInsetRight
                            screenRightMargin = displayCutout.getSafeInsetRight();
                        }
                    }
                    return insets;
                }
            });
        } else {
            //先使用高度来计算
            screenTopMargin = getStatusBarHeight(getResources());
            screenBottomMargin = 0;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super here; the SDK exit dialog decides through mExitObsv
        // whether to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //用sdk来退出
            MCApiFactory.getMCApi().exitDialog(this, SDKUtil.mExitObsv);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and then the SDK exit dialog is requested through
        // SDKUtil.exitGame.
        super.onBackPressed();
        SDKUtil.exitGame();
    }

    /**
     * Called by SDKUtil only after the runtime has initialized successfully.
     */
    public void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("ReqGetUserName", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                //这个是获取屏幕真实的尺寸
                Point size = new Point();
                // getRealSize includes the system bar areas, so the width is the full physical
                // width in the current orientation.
                getWindowManager().getDefaultDisplay().getRealSize(size);
                int width = size.x;

                Log.e("进入游戏,刘海高：", screenLeftMargin * 1136 / width + "");
                // Only the left margin is scaled to a 1136-unit-wide layout; the others stay in
                // pixels. For example, top 0, bottom 0, left 80, right 80 on a 2272 px wide screen
                // sends "0:0:40:80:", with a trailing colon.
                String safeInsets = screenTopMargin + ":" + screenBottomMargin + ":" + screenLeftMargin * 1136 / width + ":" + screenRightMargin + ":";
                nativeAndroid.callExternalInterface("ResSafeInsetTop", safeInsets);

                // Repeated ReqGetUserName calls reuse the existing listener instead of registering
                // more.
                if (myOrientation == null) {
                    myOrientation = new OrientationEventListener(MainActivity.this) {
                        @Override
                        public void onOrientationChanged(int rotation) {
                            // Reported when the device lies flat or the angle cannot be measured.
                            if (rotation == ORIENTATION_UNKNOWN) {
                                return;
                            }
                            //屏幕变化
                            if (rotation <= 350 && rotation >= 10) {
                                if (rotation > 80 && rotation < 100) {
                                    nativeAndroid.callExternalInterface("ResOrientationChange", "90");
                                } else {
                                    if (rotation > 170 && rotation < 190) {
                                        //180度左右不处理
                                    } else if (rotation > 260 && rotation < 280) {
                                        nativeAndroid.callExternalInterface("ResOrientationChange", "270");

                                    }
                                }
                            }
                        }
                    };
                    // Sensor callbacks start only after enable.
                    myOrientation.enable();
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override calls super first and then forwards the event to the SDK.
        MCApiFactory.getMCApi().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MCApiFactory.getMCApi().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MCApiFactory.getMCApi().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MCApiFactory.getMCApi().onDestroy();
        // The listener exists only if the game has called ReqGetUserName.
        if (myOrientation != null) {
            myOrientation.disable();
        }
    }
}
