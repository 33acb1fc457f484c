/*
 * Exercises each settings sub-screen against the replacement server. Tests log in, build one
 * screen with open(), fill fields with type() and press the shared confirm button with submit(). A
 * valid entry is followed by a wait for the activity to finish, then checks of the server record,
 * the "token" preferences and the result code and intent. The rule tests feed several bad entries,
 * one after another, into a single screen instance and expect a dialog for each. In nicknameRules
 * and passwordRules, a final read of the server record shows that none of those entries changed
 * it. The about screen is checked without a login and installs a WeChat package record to switch
 * between its two branches.
 */
package com.zennoro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.TestSupport;
import com.zennoro.appconst.APP_CONST;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings sub-screens against the replacement server, and their input rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @After
    public void closeDialogs() {
        AppTestSupport.closeDialogs();
    }

    /**
     * The extra's type follows the value: an Integer is put as an int, any other non-null value is
     * cast to String (another type throws ClassCastException), and null adds no extra.
     */
    private <T extends Activity> T open(Class<T> c, String key, Object value) {
        Intent i = new Intent();
        if (value instanceof Integer) i.putExtra(key, (Integer) value);
        else if (value != null) i.putExtra(key, (String) value);
        // setup() runs the screen through create, start and resume, so its views exist when the
        // test looks them up.
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        return ac.get();
    }

    private void submit(Activity a) {
        a.findViewById(R.id.unique_button).performClick();
    }

    private void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * The server's record for the account as a map, read by keys such as "nickName", "pw", "sex"
     * and "driveage".
     */
    private Map<String, Object> user(String account) {
        return AppTestSupport.server().user(account);
    }

    @Test
    public void nicknameIsSavedAndReturned() {
        String acc = AppTestSupport.login();
        // The screen starts with "old" as the current nickname in its extras.
        UpdateNickNameActivity a = open(UpdateNickNameActivity.class, "nickname", "old");
        type(a, R.id.nickname_value_tx, "新名字_1");
        submit(a);
        TestSupport.waitFor(a::isFinishing);
        assertEquals("新名字_1", user(acc).get("nickName"));
        assertEquals("新名字_1", a.getSharedPreferences("token", 0).getString("nickname", null));
        // 20001 is the result code checked for the nickname screen; the sex screen's checked code
        // is 20002.
        assertEquals(20001, shadowOf(a).getResultCode());
        assertEquals("新名字_1", shadowOf(a).getResultIntent().getStringExtra("nickname"));
    }

    @Test
    public void nicknameRules() {
        String acc = AppTestSupport.login();
        UpdateNickNameActivity a = open(UpdateNickNameActivity.class, "nickname", null);
        // Blank input, input with a space and "!", and a 21-letter name, each paired with the
        // dialog text it must raise.
        String[][] cases = {{"  ", "请输入昵称"}, {"a b!", "请确认昵称格式正确"},
                {"abcdefghijklmnopqrstu", APP_CONST.NICK_TOO_LONG_ERROR}};
        for (String[] c : cases) {
            type(a, R.id.nickname_value_tx, c[0]);
            submit(a);
            assertEquals(c[1], TestSupport.dialogText());
        }
        // The server still holds the part of the account before '@' as the nickname, so no
        // rejected case was sent.
        assertEquals(acc.substring(0, acc.indexOf('@')), user(acc).get("nickName"));
    }

    @Test
    public void passwordChangedAfterOldOneChecked() {
        String acc = AppTestSupport.login();
        UpdatePasswordActivity a = open(UpdatePasswordActivity.class, null, null);
        // "abc123" is the password the server record holds after login, as the last assertion of
        // passwordRules shows.
        type(a, R.id.old_passwd_value_tx, "abc123");
        type(a, R.id.new_passwd_value_tx, "xyz789");
        type(a, R.id.repeat_passwd_value_tx, "xyz789");
        submit(a);
        TestSupport.waitFor(a::isFinishing);
        assertEquals("xyz789", user(acc).get("pw"));
        assertEquals("xyz789", a.getSharedPreferences("token", 0).getString("password", null));
    }

    @Test
    public void passwordRules() {
        String acc = AppTestSupport.login();
        UpdatePasswordActivity a = open(UpdatePasswordActivity.class, null, null);
        // Cases in order: empty old password, repeat differing in its last digit, new equal to
        // old, and a new password "x_y" of the wrong format; each must stop at its own dialog.
        String[][] cases = {{"", "xyz789", "xyz789", "请输入当前密码"},
                {"abc123", "xyz789", "xyz780", APP_CONST.PASSWORD_REPEAT_ERROR},
                {"abc123", "abc123", "abc123", "请您更换不同于旧密码的新密码"},
                {"abc123", "x_y", "x_y", APP_CONST.PASSWORD_FORMAT_ERROR}};
        for (String[] c : cases) {
            type(a, R.id.old_passwd_value_tx, c[0]);
            type(a, R.id.new_passwd_value_tx, c[1]);
            type(a, R.id.repeat_passwd_value_tx, c[2]);
            submit(a);
            assertEquals(c[3], TestSupport.dialogText());
        }
        // a wrong old password is refused by the server's login check: nothing changes
        type(a, R.id.old_passwd_value_tx, "wrong1");
        type(a, R.id.new_passwd_value_tx, "xyz789");
        type(a, R.id.repeat_passwd_value_tx, "xyz789");
        submit(a);
        // The wrong old password is only found out by the server, so the dialog appears after a
        // wait, not at once.
        TestSupport.waitFor(() -> "请您确认旧密码正确".equals(TestSupport.dialogText()));
        assertEquals("abc123", user(acc).get("pw"));
    }

    @Test
    public void sexChoiceIsSentAsZeroOrOne() {
        String acc = AppTestSupport.login();
        // -1 opens the screen with no sex chosen, so the first submit must be refused.
        UpdateSexActivity a = open(UpdateSexActivity.class, "sex", -1);
        submit(a);
        assertEquals(APP_CONST.USER_INFO_SEX_EMPTY_FAILURE, TestSupport.dialogText());
        a.findViewById(R.id.woman_rl).performClick();
        submit(a);
        TestSupport.waitFor(a::isFinishing);
        // Choosing woman is sent and stored as 1; the second run shows man as 0.
        assertEquals(1, user(acc).get("sex"));
        assertEquals(20002, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("sex", -1));

        // A fresh screen, opened with 1 already chosen, so picking man is a real change.
        a = open(UpdateSexActivity.class, "sex", 1);
        a.findViewById(R.id.man_rl).performClick();
        submit(a);
        TestSupport.waitFor(a::isFinishing);
        assertEquals(0, user(acc).get("sex"));
        assertEquals(0, a.getSharedPreferences("token", 0).getInt("sex", -1));
    }

    @Test
    public void driveAgeChoicesMapToZeroToFour() {
        String acc = AppTestSupport.login();
        int[] rows = {R.id.driveage0_rl, R.id.driveage1_rl, R.id.driveage2_rl, R.id.driveage3_rl, R.id.driveage4_rl};
        // -1 means no drive age chosen yet, which must raise the empty-choice dialog.
        UpdateDriveAgeActivity first = open(UpdateDriveAgeActivity.class, "driverage", -1);
        submit(first);
        assertEquals(APP_CONST.USER_INFO_DRIVER_AGE_EMPTY_FAILURE, TestSupport.dialogText());
        for (int age = 4; age >= 0; age--) {
            // The preset (age + 1) % 5 always differs from the row clicked: age 4 opens with 0,
            // age 0 opens with 1.
            UpdateDriveAgeActivity a = open(UpdateDriveAgeActivity.class, "driverage", (age + 1) % 5);
            a.findViewById(rows[age]).performClick();
            submit(a);
            TestSupport.waitFor(a::isFinishing);
            // The row's index, 0 to 4, must arrive on the server, in the result intent and in the
            // preferences alike.
            assertEquals(age, user(acc).get("driveage"));
            assertEquals(age, shadowOf(a).getResultIntent().getIntExtra("driverage", -1));
            assertEquals(age, a.getSharedPreferences("token", 0).getInt("driveage", -1));
        }
    }

    @Test
    public void feedbackIsSent() {
        AppTestSupport.login();
        UpdateSuggestionActivity a = open(UpdateSuggestionActivity.class, null, null);
        type(a, R.id.et_usersuggestion, "导航很好用");
        submit(a);
        TestSupport.waitFor(() -> "反馈成功".equals(TestSupport.dialogText()));
        // The newest feedback is the last in the server's list; the screen sends it with type "0".
        Map<String, Object> f = AppTestSupport.server().feedback().get(AppTestSupport.server().feedback().size() - 1);
        assertEquals("导航很好用", f.get("text"));
        assertEquals("0", f.get("type"));
    }

    @Test
    public void feedbackRules() {
        AppTestSupport.login();
        // The count before any submit, used at the end to show nothing was sent.
        int before = AppTestSupport.server().feedback().size();
        UpdateSuggestionActivity a = open(UpdateSuggestionActivity.class, null, null);
        submit(a);
        assertEquals("您尚未输入任何反馈文字", TestSupport.dialogText());
        // the field stops input at 1000 characters, so a longer text arrives cut to 1000
        type(a, R.id.et_usersuggestion, "长".repeat(1001));
        // 1001 characters were typed but the field kept 1000.
        assertEquals(1000, ((EditText) a.findViewById(R.id.et_usersuggestion)).length());
        assertEquals(before, AppTestSupport.server().feedback().size());
    }

    @Test
    public void aboutShowsVersionAndCopiesOfficialAccount() throws Exception {
        // Opened without a login; the version text and the WeChat branches do not need a session.
        AnnoucementActivity a = open(AnnoucementActivity.class, null, null);
        assertEquals("爱驾驶 V1.0", ((TextView) a.findViewById(R.id.text3)).getText().toString());
        a.findViewById(R.id.ll_follow_public).performClick();
        // With no WeChat package installed the screen shows this dialog and starts nothing.
        assertEquals("未安装微信", TestSupport.dialogText());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registers a package record named com.tencent.mm with the shadow package manager, so the
        // screen now finds WeChat.
        shadowOf(a.getPackageManager()).installPackage(wx);
        a.findViewById(R.id.ll_follow_public).performClick();
        // The copy button in the dialog both puts "aijiashi" on the clipboard and starts the
        // WeChat launcher activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_number_bt).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("aijiashi", cm.getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
