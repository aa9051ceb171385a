package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Egret Native engine: it renders nothing. The game's view shows the url that the
 * game was started at, and what the app hands to the game is logged under TAG.
 */
public class EgretNativeAndroid {
    public static final String TAG = "EgretNative";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the device reports OpenGL ES 2.0 or later.
     */
    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /**
     * Starts the game at url.
     */
    public boolean initialize(String url) {
        TextView game = new TextView(activity);
        game.setText(url);
        rootFrameLayout = new FrameLayout(activity);
        rootFrameLayout.addView(game);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface iface) {
        interfaces.put(name, iface);
    }

    /**
     * The game's side: hands message to the interface registered under name.
     */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface iface = interfaces.get(name);
        if (iface != null) {
            iface.callback(message);
        }
    }

    /**
     * Hands value to the game.
     */
    public void callExternalInterface(String name, String value) {
        Log.i(TAG, name + " " + value);
    }

    /**
     * Stops the game: its registered interfaces are dropped.
     */
    public void exitGame() {
        interfaces.clear();
    }
}
