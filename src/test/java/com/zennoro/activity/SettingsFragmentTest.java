/*
 * Drives the settings fragment inside MainFrameActivity under Robolectric. settings() logs in,
 * builds the main frame and clicks a menu row so the settings fragment is put into the container.
 * edit() clicks one of its rows, builds the activity named by the intent that row started, and
 * answers it by clicking a choice or typing a nickname, then pressing the shared confirm button.
 * Once that activity finishes, edit() hands its result code and intent back to the main frame, so
 * the fragment's result handling refreshes the row. The avatar test follows the gallery pick, then
 * the crop request, then waits for the upload's image url to reach the "token" preferences.
 */
package com.zennoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The settings screen in the main frame: sub-screens opened from its rows, their answers shown on return; avatar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Set by settings(); edit() and the tests read started intents and pass results through its
     * shadow, so settings() must run first in each test.
     */
    MainFrameActivity main;
    /**
     * The account returned by login; the avatar test looks up the server's record for it.
     */
    String acc;

    @After
    public void closeDialogs() {
        // Runs after each test and closes dialogs the screens left open.
        AppTestSupport.closeDialogs();
    }

    private View settings() {
        acc = AppTestSupport.login();
        main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        MenuListFragment menu = (MenuListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        // Clicks position 4 with id 4, the fifth menu row; the fragment that then lands in the
        // container is treated as the settings screen.
        menu.onListItemClick(menu.getListView(), null, 4, 4);
        // Fragment transactions are committed later by default; running them now makes the lookup
        // below return the new fragment and not the previous one.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return f.getView();
    }

    /** Clicks a row, runs the screen it opens and hands its answer back to the settings screen. */
    private void edit(View s, int row, int choice) {
        s.findViewById(row).performClick();
        // Takes the intent the row just started; if the row started nothing this is null and
        // classOf fails on it.
        Intent open = shadowOf(main).getNextStartedActivity();
        // The sub-screen is built from that same intent, so any extras the row put in reach it.
        Activity sub = Robolectric.buildActivity(classOf(open), open).setup().get();
        // A choice of 0 means the screen has no choice rows: the nickname field is filled in
        // instead, as the nickname row's call does.
        if (choice != 0) sub.findViewById(choice).performClick();
        else ((EditText) sub.findViewById(R.id.nickname_value_tx)).setText("阿龙");
        sub.findViewById(R.id.unique_button).performClick();
        // Submitting may wait for the server's answer, so the result is read only once the
        // sub-screen is finishing.
        TestSupport.waitFor(sub::isFinishing);
        // The original intent is passed back together with the sub-screen's code and data, so the
        // main frame routes the result to the request that opened it.
        shadowOf(main).receiveResult(open, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent i) {
        try {
            // The started intent names its target by class name, so the class is loaded from that
            // name; an unknown name fails the test through the AssertionError below.
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowsOpenTheirScreensAndShowTheAnswers() {
        View s = settings();
        edit(s, R.id.nickname_rl, 0);
        assertEquals("阿龙", ((TextView) s.findViewById(R.id.nickname_value_tx)).getText().toString());
        assertEquals("阿龙", ((TextView) main.findViewById(R.id.nickname_title)).getText().toString());
        // Picking driveage3_rl is expected to show the text "5-10年" on the age row.
        edit(s, R.id.age_rl, R.id.driveage3_rl);
        assertEquals("5-10年", ((TextView) s.findViewById(R.id.age_value_tx)).getText().toString());
        edit(s, R.id.sex_rl, R.id.woman_rl);
        assertEquals(View.VISIBLE, s.findViewById(R.id.sex_value_iv).getVisibility());
        // The sex icon must be the drawable created from R.drawable.woman, not just any visible
        // image.
        assertEquals(R.drawable.woman, shadowOf(((android.widget.ImageView) s.findViewById(R.id.sex_value_iv))
                .getDrawable()).getCreatedFromResId());
        // Rows and screens pair up by index; each click only has to start the right activity,
        // checked by class name, and the started screen is not run.
        int[] rows = {R.id.passwd_rl, R.id.feedback_rl, R.id.annouce_rl};
        Class<?>[] screens = {UpdatePasswordActivity.class, UpdateSuggestionActivity.class, AnnoucementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            s.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndShown() {
        // External storage is reported as mounted before the screen is built, so the avatar flow
        // sees storage present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View s = settings();
        s.findViewById(R.id.image_rl).performClick();
        // The newest dialog is the picture-source chooser; album_tx picks the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tx).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a content uri, after which the screen is expected to start a crop
        // request.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/9")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 95×95 bitmap is returned under the "data" extra as the crop result.
        Bitmap head = Bitmap.createBitmap(95, 95, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
        // The image url in the "token" preferences stays empty until the upload has been answered.
        TestSupport.waitFor(() -> !main.getSharedPreferences("token", 0).getString("imageurl", "").isEmpty());
        assertNotNull(AppTestSupport.server().user(acc).get("avatar"));
    }
}
