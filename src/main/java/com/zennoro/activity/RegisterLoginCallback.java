/*
 * Handles the result of registration. A non-null result saves the returned token, ids and entered
 * credentials to the "token" preferences, fills the session, broadcasts a user-login operation and
 * shows a success dialog whose dismissal moves on to the main screen. A null result shows a
 * failure message and re-enables submitting. Past closing the progress dialog, nothing is done
 * when the activity is finishing.
 */
package com.zennoro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;

import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.LoginReturn;
import com.zennoro.net.ObjectCallback;
import com.zennoro.trip.OperationType;

class RegisterLoginCallback implements ObjectCallback<LoginReturn> {

    /**
     * Package-visible so RegisterDismissListener can start the main screen from this activity.
     */
    final UserRegisterActivity activity;

    /**
     * Username and password as entered in the form, kept until a successful result so they can be
     * written to preferences.
     */
    private final String username;
    private final String password;

    RegisterLoginCallback(final UserRegisterActivity activity,
                          final String username,
                          final String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    public void onResult(LoginReturn checkResult) {
        // The progress dialog is closed for every result, even when the activity is finishing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (!activity.isFinishing()) {
            if (checkResult != null) {
                // Sets registering and keeps the finish button disabled while the success dialog
                // is up.
                activity.registering = true;
                activity.finishButton.setEnabled(false);

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.userEdit.getWindowToken(), 0);

                // Save Token
                activity.prefs = activity.getSharedPreferences("token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString("token", checkResult.getToken());
                editor.putString("userid", checkResult.getUserid());
                editor.putString("username", username);
                editor.putString("password", password);
                editor.putString("customid", checkResult.getCustomid());

                // 注册成功后，将昵称设置为注册的账户前面一段
                String nName = username.substring(0, username.indexOf("@"));
                editor.putString("nickname", nName);
                // Phone, car type and image URL start empty for a new account.
                editor.putString("phone", "");
                editor.putString("cartype", "");
                editor.putString("imageurl", "");
                editor.commit();

                // The session is filled after the preferences commit.
                SessionManager.getInstance().setToken(checkResult.getToken());
                SessionManager.getInstance().setUserId(checkResult.getUserid());
                SessionManager.getInstance().setNickname(username);
                SessionManager.getInstance().setPassword(nName);

                SessionManager.getInstance().setUsername(checkResult.getCustomid());

                MessageDialog messageDialog = new MessageDialog(activity, APP_CONST.REGIST_SUCCESS);
                // The user-login broadcast is sent before the success dialog is shown.
                Intent loginIntent = new Intent("AutoModeOperation");
                loginIntent.putExtra("Operation", OperationType.USERLOGIN);
                activity.sendBroadcast(loginIntent);

                // The main screen opens only once this dialog is dismissed, through
                // RegisterDismissListener.
                messageDialog.setOnDismissListener(new RegisterDismissListener(this));

                // Show Message
                messageDialog.show();

            } else {
                // Clears registering so the form can be submitted again.
                activity.registering = false;
                if (activity.isFinishing()) {
                    activity.finishButton.setEnabled(true);
                } else {
                    // Shows the failure message and re-enables the finish button so the user can
                    // retry.
                    new MessageDialog(activity, APP_CONST.REGIST_FAILURE, false).show();
                    activity.finishButton.setEnabled(true);
                }
            }
        }
    }
}
