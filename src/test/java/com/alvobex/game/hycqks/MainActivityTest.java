/*
 * Robolectric tests that drive MainActivity through the stubbed channel SDK and engine. Each test
 * starts the launcher activity with Launch.start, clicks the SDK's dialogs, and checks the
 * resulting views, toasts, dialogs and log lines. What the app sends to the game is read back from
 * the engine stub's log tag, and SDK lifecycle calls from MCApi's tag. The @After hook destroys
 * the activity unless a test already did.
 */
package com.alvobex.game.hycqks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mchsdk.open.MCApi;
import com.prideno.mianmi.account.shield.e.DataLoader;
import com.sh.data.APPConfig;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * OpenGL ES 2.0 in reqGlEsVersion form, which is the lowest value the GL check accepts;
     * start(0) makes that check fail.
     */
    private static final int GL_ES_2 = 0x20000;

    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    /**
     * Keeps the controller for later lifecycle steps and for teardown, and keeps the activity cast
     * to MainActivity for its engine and orientation fields.
     */
    private void start(int glEsVersion) throws Exception {
        controller = Launch.start(glEsVersion);
        activity = (MainActivity) controller.get();
    }

    @After
    public void destroy() {
        // The check skips tests that never started and tests such as lifecycleReachesSdk that
        // already destroyed the activity, so each activity is destroyed only once.
        if (controller != null && !activity.isDestroyed()) {
            controller.destroy();
        }
    }

    private static AlertDialog dialog() {
        // Only the most recently shown dialog can be reached, so every helper acts on whichever
        // SDK dialog came last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        // Running the main looper's queued tasks lets work posted by the click finish before the
        // test inspects anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Agrees to the SDK's agreement and logs in through its login dialog.
     */
    private static void login(String account, String birthday) {
        // The first press accepts the user agreement, which opens the login dialog, and the second
        // press submits the form; an empty birthday leaves the age unknown, so no real-name result
        // is reported.
        press(AlertDialog.BUTTON_POSITIVE);
        ((EditText) dialog().findViewById(android.R.id.text1)).setText(account);
        ((EditText) dialog().findViewById(android.R.id.text2)).setText(birthday);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Keeps only the message text, in the order the lines were logged.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private View logoutButton() {
        ArrayList<View> found = new ArrayList<>();
        // The SDK stub adds the logout button to the decor view, outside the content view, so the
        // search must start at the decor view; null means no button is shown.
        activity.getWindow().getDecorView().findViewsWithText(found, "Logout", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void startShowsLoginBackgroundAgreementThenLogin() throws Exception {
        start(GL_ES_2);
        // onCreate must keep the screen on and request sensor landscape before any dialog appears.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertNotNull(activity.findViewById(R.id.bg));
        assertEquals("User agreement", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(dialog().findViewById(android.R.id.text1));
    }

    @Test
    public void startWithoutGlEs2OnlyToasts() throws Exception {
        start(0);
        // Without ES 2.0 the activity must stop after the toast, so neither the agreement dialog
        // nor any other dialog appears.
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginStartsGameAtItsUrlOnce() throws Exception {
        start(GL_ES_2);
        View background = activity.findViewById(R.id.bg);
        login("alice", "");
        ViewGroup game = activity.nativeAndroid.getRootFrameLayout();
        // The engine's root layout must replace the background as the content view's first child.
        assertSame(game, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // With no cutout, safeTop is 0, and Token must match SDKUtil.token because the stub gives
        // each login a new random token.
        assertEquals(APPConfig.ins.getAPP_gameUrl() + "?userid=alice&safeTop=0&platformId=190&qudao=625&channel=631&Token="
                + SDKUtil.token + "&debug=0&ingameVersion=1.0", ((TextView) game.getChildAt(0)).getText().toString());
        AlertDialog loginDialog = dialog();
        // After login, clicking the old background must not open a second login dialog, so the
        // latest dialog stays the same one.
        background.performClick();
        assertSame(loginDialog, dialog());
    }

    @Test
    public void cancelledLoginKeepsBackground() throws Exception {
        start(GL_ES_2);
        press(AlertDialog.BUTTON_POSITIVE);
        // Cancel makes the SDK stub report error code -1, and the app must then keep the
        // background and show no logout button.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(activity.findViewById(R.id.bg));
        assertNull(logoutButton());
    }

    @Test
    public void gameMessagesAreAnswered() throws Exception {
        start(GL_ES_2);
        login("alice", "");
        // The inset answer must come from this applied cutout, and the same request must get the
        // same reply after the orientation changes.
        DisplayCutout cutout = new DisplayCutout(Insets.of(80, 10, 0, 0), new Rect(0, 0, 80, 100), null, null, null);
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder().setDisplayCutout(cutout).build());
        activity.nativeAndroid.callFromGame("ReqGetUserName", "");
        activity.nativeAndroid.callFromGame("ReqGetExtraParam", "");
        OrientationEventListener listener = activity.myOrientation;
        // Only 90 and 270 appear in the expected log, so the 180 reading must send nothing to the
        // game.
        listener.onOrientationChanged(90);
        listener.onOrientationChanged(180);
        listener.onOrientationChanged(270);
        activity.nativeAndroid.callFromGame("ReqGetUserName", "");
        // Orientation changes must not replace the listener.
        assertSame(listener, activity.myOrientation);
        assertEquals(Arrays.asList("ResSafeInsetTop 10:0:284:0:", "ResExtraParam " + SDKUtil.extra_param,
                "ResOrientationChange 90", "ResOrientationChange 270", "ResSafeInsetTop 10:0:284:0:"),
                logged(EgretNativeAndroid.TAG));
    }

    @Test
    public void logoutBringsBackLogin() throws Exception {
        start(GL_ES_2);
        login("alice", "");
        // Logging out must restore the background, remove the floating button and show the login
        // dialog again.
        logoutButton().performClick();
        assertNotNull(activity.findViewById(R.id.bg));
        assertNull(logoutButton());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void backKeyExitDialogStopsFloatingAndFinishes() throws Exception {
        start(GL_ES_2);
        login("alice", "");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission but throws on exit, so System.exit surfaces as an
        // exception instead of stopping the test JVM; the previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            press(AlertDialog.BUTTON_POSITIVE);
            // Reaching this line means the exit button did not end in System.exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Before exiting, the app must remove the floating button and finish the activity.
        assertNull(logoutButton());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitBeforeSdkReadyConfirmsAndKills() throws Exception {
        start(GL_ES_2);
        // At this point the agreement has not been accepted, and the expected message is the app's
        // own confirmation rather than the SDK stub's exit dialog; confirming must kill the
        // process.
        activity.onBackPressed();
        assertEquals("确定退出游戏吗", shadowOf(dialog()).getMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void adultLoginLogsRealName() throws Exception {
        start(GL_ES_2);
        login("alice", "1990-01-01");
        // With birthday 1990-01-01 the stub computes 2008-01-01 as the adult date, which is before
        // now, so it reports ageStatus 2, and the app's first line under the empty tag must end
        // with the birthday.
        assertTrue(logged("").get(0).endsWith("该玩家生日为：1990-01-01"));
    }

    @Test
    public void lifecycleReachesSdk() throws Exception {
        start(GL_ES_2);
        // setup has already resumed the activity, so the log must contain exactly these four calls
        // in this order.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onDestroy"), logged(MCApi.TAG));
    }

    @Test
    public void dataLoaderReturnsItsBuffer() {
        // DataLoader.load() must return exactly 15416 elements.
        assertEquals(15416, DataLoader.load().length);
    }
}
