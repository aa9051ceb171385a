/*
 * Robolectric helper and runnable probe for the app. start resolves the activity that answers a
 * MAIN/LAUNCHER intent for the app's own package, fakes the GPU's OpenGL ES version on the
 * ActivityManager, and then runs the activity's lifecycle through setup. The launch test starts it
 * with ES 2.0, prints the content view as an indented tree, and prints the latest dialog's title,
 * message and positive-button text. MainActivityTest starts its activity through the same method.
 */
package com.alvobex.game.hycqks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android's launcher does and prints what is on the screen; the tests start it
 * the same way. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * Builds and sets up the manifest's launcher activity on a device reporting glEsVersion.
     */
    public static ActivityController<? extends Activity> start(int glEsVersion) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app, so a launcher activity from another package
        // cannot be chosen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest declares no launcher activity, resolveActivity returns null and the next
        // step throws NullPointerException.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent);
        // The GPU configuration must be set before setup, because setup runs onCreate, where the
        // activity can check the version; 0x20000 means ES 2.0, with the major number in the upper
        // 16 bits.
        ConfigurationInfo gpu = new ConfigurationInfo();
        gpu.reqGlEsVersion = glEsVersion;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gpu);
        // setup drives create, start, post-create, resume and the first layout, so the returned
        // controller is already resumed.
        return controller.setup();
    }

    @Test
    public void launch() throws Exception {
        Activity activity = start(0x20000).get();
        System.out.println("Screen:" + describe(activity.findViewById(android.R.id.content), ""));
        // Only the most recently shown dialog is printed, which here is whatever the start showed
        // last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage()
                + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
    }

    private static String describe(View view, String indent) {
        // Each view becomes one line with its class name, its resource entry name when it has a
        // real id (NO_ID is -1, so it is skipped), and quoted text for TextViews; for example, a
        // FrameLayout holding an ImageView with id bg gives "\nFrameLayout id/content\n  ImageView
        // id/bg".
        String line = "\n" + indent + view.getClass().getSimpleName()
                + (view.getId() > 0 ? " id/" + view.getResources().getResourceEntryName(view.getId()) : "")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are described with two more spaces of indent, so nesting depth shows as
                // indentation.
                line += describe(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
        return line;
    }
}
