/*
 * Runs the vehicle setup screens under Robolectric, one activity at a time. Each test signs in a
 * fresh account, builds a screen and taps a brand, line, model or search result. It then builds
 * the next screen by hand from the intent the previous one started, and finally reads the
 * account's record back from the replacement server. next() and start() carry each step forward,
 * and loaded() waits for lists that fill after a server reply before anything in them is clicked.
 */
package com.zennoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.TestSupport;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.RegisterBean;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First vehicle setup and changing the vehicle, against the replacement server's vehicle table. */
@RunWith(RobolectricTestRunner.class)
public class CarSettingTest {

    /**
     * Runs after every test, so no dialog a test opened stays showing into the next test.
     */
    @After
    public void closeDialogs() {
        AppTestSupport.closeDialogs();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // requests it makes while starting are already sent when this returns.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static ListAdapter loaded(Activity a, int listId) {
        ListView l = (ListView) a.findViewById(listId);
        // The list is filled only after a server reply, so this polls until the adapter has at
        // least one row; a list that stays empty ends in the waitFor timeout rather than returning
        // an empty adapter.
        TestSupport.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        return l.getAdapter();
    }

    private static void click(Activity a, int listId, int pos) {
        ListView l = (ListView) a.findViewById(listId);
        // No row view is passed, and the position doubles as the row id.
        l.performItemClick(null, pos, pos);
    }

    /** The brand row of an initial in the brand list, as the adapter draws it. */
    private static View brandRow(Activity a, String initial) {
        ListView l = (ListView) a.findViewById(R.id.car_listView);
        ListAdapter ad = loaded(a, R.id.car_listView);
        // Rows are drawn through the adapter instead of read from the ListView's children, so a
        // row is found whether or not the list has laid it out; the first row whose car_capital
        // text equals the initial wins.
        for (int i = 0; i < ad.getCount(); i++) {
            View row = ad.getView(i, null, l);
            if (((TextView) row.findViewById(R.id.car_capital)).getText().toString().equals(initial)) return row;
        }
        // An initial without a row fails the test here instead of returning null.
        throw new AssertionError("no row " + initial);
    }

    private static String brands(View row) {
        GridView g = (GridView) row.findViewById(R.id.car_image_gridView);
        StringBuilder s = new StringBuilder();
        // Grid items are read as maps and their brand values are joined with no separator, so one
        // brand gives just its name and a row with no brand gives an empty string.
        for (int i = 0; i < g.getAdapter().getCount(); i++) s.append(((Map<?, ?>) g.getAdapter().getItem(i)).get("brand"));
        return s.toString();
    }

    private static void enter(Activity a, String text) {
        EditText e = (EditText) a.findViewById(R.id.search_tx);
        e.setText(text);
        // Only a key-down Enter is dispatched; the search screens below react to it without a
        // key-up.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static Intent next(Activity a) {
        // Robolectric removes the intent from its queue, so each call consumes one started
        // activity and returns null once none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstSetupByBrandLineAndModel() {
        String acc = AppTestSupport.login();
        CarSettingStepActivity1 s1 = start(CarSettingStepActivity1.class, new Intent());
        // The first brand tile under D is tapped, and step two must then show that brand as its
        // title.
        View d = brandRow(s1, "D");
        GridView g = (GridView) d.findViewById(R.id.car_image_gridView);
        g.performItemClick(null, 0, 0);
        CarSettingStepActivity2 s2 = start(CarSettingStepActivity2.class, next(s1));
        assertEquals("大众", ((TextView) s2.findViewById(R.id.car_setting2_tx)).getText().toString());
        // The line list has to load before its first line is tapped; that tap fills the model
        // sublist, which must hold two models, and the second model leads to the oil screen.
        loaded(s2, R.id.listView);
        click(s2, R.id.listView, 0);
        assertEquals(2, loaded(s2, R.id.subListView).getCount());
        click(s2, R.id.subListView, 1);
        CarSettingOilActivity oil = start(CarSettingOilActivity.class, next(s2));
        oil.findViewById(R.id.special_95_tx).performClick();
        // The oil screen finishes only after the bind request is answered, so waiting for
        // isFinishing orders the server and preference checks after it.
        TestSupport.waitFor(oil::isFinishing);
        Map<String, Object> u = AppTestSupport.server().user(acc);
        assertEquals(110, u.get("vehicleModelId"));
        assertEquals(APP_CONST.OIL_95, u.get("oilstyle"));
        assertEquals("大众 1.4T 豪华版", oil.getSharedPreferences("token", 0).getString("cartype", null));
        assertEquals(MainFrameActivity.class.getName(), next(oil).getComponent().getClassName());
    }

    @Test
    public void oilBindRefusedByTheServerSaysSo() {
        AppTestSupport.login();
        RegisterBean bean = new RegisterBean();
        bean.setVehicleLineMode("大众 朗逸");
        // The bean carries a line name and no model, and the server refuses the bind; the oil
        // screen then shows CAR_TYPE_SET_FAILURE in its dialog.
        CarSettingOilActivity oil = start(CarSettingOilActivity.class, new Intent().putExtra("bundleRegisterBean", bean));
        oil.findViewById(R.id.special_95_tx).performClick();
        TestSupport.waitFor(() -> APP_CONST.CAR_TYPE_SET_FAILURE.equals(TestSupport.dialogText()));
    }

    @Test
    public void brandsAreGroupedUnderTheirInitial() {
        AppTestSupport.login();
        CarSettingStepActivity1 s1 = start(CarSettingStepActivity1.class, new Intent());
        assertEquals("奥迪", brands(brandRow(s1, "A")));
        assertEquals("宝马", brands(brandRow(s1, "B")));
        assertEquals("吉利", brands(brandRow(s1, "J")));
        // Z still has a row in the brand list but no brand in its grid.
        assertEquals("", brands(brandRow(s1, "Z")));
        // a tap on an initial scrolls the brand list to that initial's row
        ListView capitals = (ListView) s1.findViewById(R.id.capital_listView);
        // Position 7 of the capital list is J, and the brand list must select its own row 7, so
        // the two lists must keep their positions in step.
        capitals.performItemClick(null, 7, 7);
        assertEquals("J", s1.capitals.get(7));
        assertEquals(7, ((ListView) s1.findViewById(R.id.car_listView)).getSelectedItemPosition());
    }

    @Test
    public void firstSetupBySearch() {
        String acc = AppTestSupport.login();
        CarSettingStepActivity1 s1 = start(CarSettingStepActivity1.class, new Intent());
        // A keyword of one space counts as empty and shows SEARCH_CAR_TYPE_EMPTY, so the intent
        // read next belongs to the later keyword.
        enter(s1, " ");
        assertEquals(APP_CONST.SEARCH_CAR_TYPE_EMPTY, TestSupport.dialogText());
        enter(s1, "3系");
        CarSettingSearchActivity search = start(CarSettingSearchActivity.class, next(s1));
        ListAdapter found = loaded(search, R.id.car_search_listView);
        assertEquals(2, found.getCount());
        // the keyword is matched against brand, line and model, in any case
        enter(search, "sdrive");
        // The adapter taken earlier is polled, so the search has to refresh that same adapter in
        // place; an adapter set anew would never reach one row and the wait would time out.
        TestSupport.waitFor(() -> found.getCount() == 1);
        click(search, R.id.car_search_listView, 0);
        CarSettingOilActivity oil = start(CarSettingOilActivity.class, next(search));
        // The other oil button stores OIL_0 against model 106.
        oil.findViewById(R.id.caiyou_tx).performClick();
        TestSupport.waitFor(oil::isFinishing);
        assertEquals(106, AppTestSupport.server().user(acc).get("vehicleModelId"));
        assertEquals(APP_CONST.OIL_0, AppTestSupport.server().user(acc).get("oilstyle"));
    }

    @Test
    public void changeVehicleByBrandAndBySearch() {
        String acc = AppTestSupport.login();
        Intent i = new Intent().putExtra("currentVehicle", "大众 朗逸");
        UpdateCarSettingStepOneActivity s1 = start(UpdateCarSettingStepOneActivity.class, i);
        // The currentVehicle extra appears on step one behind a prefix.
        assertEquals("原车型 大众 朗逸", ((TextView) s1.findViewById(R.id.car_old_setting_tx)).getText().toString());
        GridView g = (GridView) brandRow(s1, "F").findViewById(R.id.car_image_gridView);
        g.performItemClick(null, 0, 0);
        Intent toStepTwo = next(s1);
        UpdateCarSettingStepTwoActivity s2 = start(UpdateCarSettingStepTwoActivity.class, toStepTwo);
        loaded(s2, R.id.listView);
        click(s2, R.id.listView, 1);
        loaded(s2, R.id.subListView);
        click(s2, R.id.subListView, 0);
        // Choosing a model on step two binds it at once, then ends step two with result 1002 and
        // the new car type in the extra cartype.
        TestSupport.waitFor(s2::isFinishing);
        assertEquals(113, AppTestSupport.server().user(acc).get("vehicleModelId"));
        assertEquals(1002, shadowOf(s2).getResultCode());
        Intent back = shadowOf(s2).getResultIntent();
        assertEquals("凯美瑞2.0L 精英版", back.getStringExtra("cartype"));
        // Robolectric does not return results by itself, so step two's result is handed back to
        // step one here; step one then finishes with 1000.
        shadowOf(s1).receiveResult(toStepTwo, 1002, back);
        assertEquals(1000, shadowOf(s1).getResultCode());
        assertTrue(s1.isFinishing());

        // A fresh step one with the same intent covers the search path: the first match is bound
        // straight from the search screen, which finishes with 1001 and stores the car type in the
        // token preferences.
        s1 = start(UpdateCarSettingStepOneActivity.class, i);
        enter(s1, "博越");
        UpdateCarSettingSearchActivity search = start(UpdateCarSettingSearchActivity.class, next(s1));
        loaded(search, R.id.car_search_listView);
        click(search, R.id.car_search_listView, 0);
        TestSupport.waitFor(search::isFinishing);
        assertEquals(115, AppTestSupport.server().user(acc).get("vehicleModelId"));
        assertEquals(1001, shadowOf(search).getResultCode());
        assertEquals("吉利 博越 1.8T 智尊型", search.getSharedPreferences("token", 0).getString("cartype", null));
    }
}
