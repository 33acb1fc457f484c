/*
 * Exercises the personal home screen, the medal list and the achievement detail against the
 * replacement server, with two logged-in users who are already friends. Setup mounts storage,
 * installs the chat-app package, logs in a friend and then the user under test, and has the friend
 * accept an invite, so the session ends up holding the second user. Tests build activities from
 * intent extras, click views and the latest dialog's buttons, and feed back results of started
 * activities or location fixes. They then wait on the app's preferences or check the server's user
 * record for avatar, background and share counts.
 */
package com.zennoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zennoro.R;
import com.zennoro.TestSupport;
import com.zennoro.bean.Achievement;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Medals, personal home (view, avatar, background, share), achievement detail and share. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeTest {
    /**
     * me is the value returned by the second login and is used to read the server's user record;
     * friendId is the first login's user id.
     */
    String me, friendId;

    @Before
    public void friends() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The chat-app package is registered so the share paths find it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        // Each login replaces the session, so the first user's token and id are read before the
        // second login.
        String other = AppTestSupport.login();
        String otherToken = SessionManager.getInstance().getToken();
        friendId = SessionManager.getInstance().getUserId();
        me = AppTestSupport.login();
        TestSupport.call("friend/invite?token=" + SessionManager.getInstance().getToken() + "&inviteeid=" + friendId);
        // The invite's id is taken to be the number of invites the server has recorded, which
        // holds only if ids count up from 1 in order.
        TestSupport.call("friend/reply?inviteResult=1&token=" + otherToken + "&id=" + AppTestSupport.server().invites().size());
        assertEquals(1, AppTestSupport.server().friendAccounts(other).size());
    }

    @After
    public void closeDialogs() {
        AppTestSupport.closeDialogs();
    }

    private PersonalHomeActivity home(String id, boolean self) {
        // self picks the nickname passed and whether the head may be changed; bgType 0 is passed
        // in every case.
        Intent i = new Intent().putExtra("friendId", id).putExtra("nickName", self ? "me" : "pal")
                .putExtra("bChangeHead", self).putExtra("bgType", 0);
        PersonalHomeActivity a = Robolectric.buildActivity(PersonalHomeActivity.class, i).setup().get();
        GridView friends = (GridView) a.findViewById(R.id.personal_friends);
        // Waits for the friend grid's adapter and the loaded achievement; the grid must then hold
        // the single friend.
        TestSupport.waitFor(() -> friends.getAdapter() != null && a.achievement != null);
        assertEquals(1, friends.getAdapter().getCount());
        return a;
    }

    private Map<String, Object> user() {
        return AppTestSupport.server().user(me);
    }

    @Test
    public void friendsHomeShowsScoresAndOffersChat() {
        PersonalHomeActivity a = home(friendId, false);
        assertEquals("pal", ((TextView) a.findViewById(R.id.title_tx)).getText().toString());
        assertEquals("发消息", ((TextView) a.findViewById(R.id.button_to_share)).getText().toString());
        // The friend has driven no trips, so the total distance shows 0.0Km.
        assertEquals("0.0Km", ((TextView) a.findViewById(R.id.tv_personal_total_distance)).getText().toString());
    }

    @Test
    public void avatarPickedFromGalleryIsCroppedAndUploaded() {
        PersonalHomeActivity a = home(SessionManager.getInstance().getUserId(), true);
        a.findViewById(R.id.iv_personal_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tx).performClick();
        // The album option starts a pick intent; its result is handed back and must start a crop
        // of the same URI.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        // The crop result carries the cropped head as a 95x95 bitmap in the data extra.
        Bitmap head = Bitmap.createBitmap(95, 95, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
        // The upload is done once an image url reaches the preferences; the server must then hold
        // an avatar, and the activity's result code must be 1500.
        TestSupport.waitFor(() -> !a.getSharedPreferences("token", 0).getString("imageurl", "").isEmpty());
        assertNotNull(user().get("avatar"));
        assertEquals(1500, shadowOf(a).getResultCode());
    }

    @Test
    public void backgroundFromGalleryThenFromLocation() throws Exception {
        PersonalHomeActivity a = home(SessionManager.getInstance().getUserId(), true);
        a.findViewById(R.id.personal_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bendi).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop result carries no bitmap, so a 360x250 JPEG is written at the activity's
        // bgFilePath, after making its parent directories, for the activity to read.
        new File(a.bgFilePath).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(a.bgFilePath)) {
            Bitmap.createBitmap(360, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // bgType 2 in the preferences marks the gallery background; the server must then hold a
        // background file.
        TestSupport.waitFor(() -> a.getSharedPreferences("token", 0).getInt("bgType", 0) == 2);
        assertNotNull(user().get("bgFile"));

        a.findViewById(R.id.personal_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dizhi).performClick();
        // The location option needs a fix: a network fix stamped with the current time is
        // simulated, after which bgType 1 is expected both locally and on the server.
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        TestSupport.waitFor(() -> a.getSharedPreferences("token", 0).getInt("bgType", 0) == 1);
        assertEquals(1, user().get("bgType"));
    }

    @Test
    public void shareToChatFriendMarksTheShare() {
        PersonalHomeActivity a = home(SessionManager.getInstance().getUserId(), true);
        a.findViewById(R.id.button_to_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.friend_btn).performClick();
        // The share starts later, so the test waits until an activity start is recorded before
        // checking its class.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The server must count the share.
        assertEquals(1, user().get("shares"));
    }

    @Test
    public void medalsCountTheShares() throws Exception {
        // One share is marked on the server before the fragment loads.
        TestSupport.call("trip/share_mark?tripid=000000&type=1&token=" + SessionManager.getInstance().getToken());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain FragmentActivity hosts the fragment in its content view; the pending transaction
        // is run so the fragment's views exist.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AchievementFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ExpandableListView medals = (ExpandableListView) host.findViewById(R.id.list_medals);
        // Three medal groups are expected, and the count view of group index 2 must show the one
        // share.
        TestSupport.waitFor(() -> medals.getExpandableListAdapter().getGroupCount() == 3);
        TextView got = (TextView) medals.getExpandableListAdapter().getGroupView(2, true, null, medals)
                .findViewById(R.id.tv_count);
        assertEquals("1", got.getText().toString());
    }

    @Test
    public void achievementDetailSharedToTimeline() throws Exception {
        TestSupport.call("trip/share_mark?tripid=000000&type=1&token=" + SessionManager.getInstance().getToken());
        // The achievement is fetched from the server as a bean and passed in the intent.
        Achievement ach = JSON.parseObject(TestSupport.call("user/achievement?token="
                + SessionManager.getInstance().getToken()), Achievement.class);
        Intent i = new Intent().putExtra("userid", SessionManager.getInstance().getUserId())
                .putExtra("nickname", "me").putExtra("achievement", ach);
        AchievementActivity a = Robolectric.buildActivity(AchievementActivity.class, i).setup().get();
        // Opened for the logged-in user's own id, the title is the own-achievement text and one
        // achievement row is listed.
        assertEquals("我的成就", ((TextView) a.findViewById(R.id.title_tx)).getText().toString());
        assertEquals(1, a.achieveData.size());
        ResolveInfo wxApp = new ResolveInfo();
        wxApp.activityInfo = new ActivityInfo();
        wxApp.activityInfo.packageName = "com.tencent.mm";
        wxApp.activityInfo.name = "com.tencent.mm.Entry";
        // A resolve entry for the chat app's send action lets the share request resolve.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.tencent.mm.sdk.openapi.SEND_MESSAGE").setPackage("com.tencent.mm"), wxApp);
        a.findViewById(R.id.img_to_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_btn).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm.sdk.openapi.SEND_MESSAGE", shadowOf(a).getNextStartedActivity().getAction());
        // Two shares on the server: the one marked above and the one made by this share.
        assertEquals(2, user().get("shares"));
    }
}
