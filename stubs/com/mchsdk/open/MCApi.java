package com.mchsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the channel SDK (com.mchsdk.open): no server signs players in. Its screens are plain
 * AlertDialogs on the activity that it is given; a login takes any account and gives it a fresh
 * random token.
 */
public class MCApi {
    public static final String TAG = "MCApi";

    private IGPUserObsv loginCallback;
    private LogoutCallback logoutCallback;
    private RealNameAuthenticationCallback authenticationCallback;
    private boolean ready;
    private boolean login;
    private Button floating;

    public void setLoginCallback(IGPUserObsv callback) {
        loginCallback = callback;
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
        authenticationCallback = callback;
    }

    /**
     * The user agreement; agreeing calls agreeFinish.
     */
    public void infoProtectionDialog(Activity activity, final ProtocolCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("User agreement")
                .setMessage("Agree to the user agreement and the privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.agreeFinish(1);
                    }
                })
                .show();
    }

    public void init(Activity activity, boolean landscape, IGPSDKInitObsv obsv) {
        ready = true;
        obsv.onInitFinish(1);
    }

    /**
     * The player agrees to the collection of device information; no information is collected here.
     */
    public void agreeCollect() {
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * The login dialog: an account, and an optional birthday (yyyy-MM-dd) for the real-name check.
     */
    public void startlogin(final Activity activity) {
        final EditText account = new EditText(activity);
        account.setId(android.R.id.text1);
        account.setHint("Account");
        final EditText birthday = new EditText(activity);
        birthday.setId(android.R.id.text2);
        birthday.setHint("Birthday (yyyy-MM-dd), optional");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(account);
        form.addView(birthday);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Log in")
                .setView(form)
                .setCancelable(false)
                .setPositiveButton("Log in", null)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        loginCallback.onFinish(new GPUserResult(-1, "", "", ""));
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accountNo = account.getText().toString().trim();
                String born = birthday.getText().toString().trim();
                if (accountNo.isEmpty()) {
                    Toast.makeText(activity, "Enter an account.", Toast.LENGTH_SHORT).show();
                    return;
                }
                int ageStatus = 0;
                if (!born.isEmpty()) {
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        format.setLenient(false);
                        Calendar adult = Calendar.getInstance();
                        adult.setTime(format.parse(born));
                        adult.add(Calendar.YEAR, 18);
                        ageStatus = adult.after(Calendar.getInstance()) ? 1 : 2;
                    } catch (ParseException e) {
                        Toast.makeText(activity, "Birthday: yyyy-MM-dd", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                dialog.dismiss();
                login = true;
                showFloating(activity);
                loginCallback.onFinish(new GPUserResult(1, accountNo, UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis())));
                if (ageStatus != 0) {
                    authenticationCallback.authenticationResult(new AuthenticationResult(ageStatus, born));
                }
            }
        });
    }

    /**
     * The floating logout button, on the decor view so that it stays over the game.
     */
    private void showFloating(Activity activity) {
        floating = new Button(activity);
        floating.setText("Logout");
        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login = false;
                logoutCallback.logoutResult("1");
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floating, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void stopFloating(Activity activity) {
        if (floating != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(floating);
            floating = null;
        }
    }

    /**
     * Before init the SDK cannot show its exit dialog and answers at once with code 0.
     */
    public void exitDialog(Activity activity, final IGPExitObsv obsv) {
        if (!ready) {
            obsv.onExitFinish(new GPExitResult(0));
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        obsv.onExitFinish(new GPExitResult(1));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    /**
     * Releases the SDK: it is no longer ready and no player stays logged in.
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        ready = false;
        login = false;
        floating = null;
    }
}
