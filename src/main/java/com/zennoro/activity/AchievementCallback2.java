/*
 * Turns an Achievement result into the achievement grid on the personal home page. Each of the
 * seven counters that is above zero adds one icon and one label, in a fixed order, to two parallel
 * lists. The first five pairs become rows of a SimpleAdapter that is set on the activity's grid.
 * The result is also stored on the activity, and a result with no positive counter hides the
 * achievement layout instead.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.SimpleAdapter;

import com.zennoro.R;
import com.zennoro.bean.Achievement;
import com.zennoro.net.ObjectCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AchievementCallback2 implements ObjectCallback<Achievement> {
	
	final PersonalHomeActivity activity;
	
	AchievementCallback2(PersonalHomeActivity personalHomeActivity){
		this.activity = personalHomeActivity;
	}

	@Override
	public void onResult(Achievement result) {
		if (result != null) {
            // Stored before any filtering, so the activity keeps the whole result even when the
            // grid shows fewer entries.
            activity.achievement = result;
            List<Integer> slices = new ArrayList<Integer>();
            List<String> texts = new ArrayList<String>();
            // Unit suffix appended to every label, whether the count is exact or capped.
            String brand = activity.getResources().getString(R.string.personal_brand_unit);


            // Each block adds an icon and a text together, so index i of both lists always refers
            // to the same counter; a zero or negative count adds nothing.
            if(result.getFamouspeople()>0) {
                slices.add(R.drawable.achieve_share);
                // Counts above 1000 show as the fixed text "1000+" plus the unit; for example 1500
                // shows "1000+" and 1000 itself shows "1000".
                if(result.getFamouspeople()>1000){
                    texts.add("1000+" + brand);
                }else {
                    texts.add(result.getFamouspeople() + brand);
                }
            }

            if(result.getFivestars()>0) {
                slices.add(R.drawable.achieve_five_star);
                if(result.getFivestars()>1000) {
                    texts.add("1000+" + brand);
                }else {
                    texts.add(result.getFivestars() + brand);
                }
            }

            if(result.getPrejudgment()>0) {
                slices.add(R.drawable.achieve_presentence);
                if(result.getPrejudgment()>1000){
                    texts.add("1000+" + brand);
                }else {
                    texts.add(result.getPrejudgment() + brand);
                }
            }

            if(result.getSafety()>0) {
                slices.add(R.drawable.achieve_safe);
                if(result.getSafety()>1000) {
                    texts.add("1000+" + brand);
                }else {
                    texts.add(result.getSafety() + brand);
                }
            }

            if(result.getSmooth()>0) {
                slices.add(R.drawable.achieve_smooth);
                if(result.getSmooth()>1000){
                    texts.add("1000+" + brand);
                }else {
                    texts.add(result.getSmooth() + brand);
                }
            }

            if(result.getChallengechampion()>0) {
                slices.add(R.drawable.achieve_champion);
                if(result.getChallengechampion()>1000){
                    texts.add("1000+" + brand);
                }else {
                    texts.add(result.getChallengechampion() + brand);
                }
            }

            if(result.getChallengecomplete()>0) {
                slices.add(R.drawable.achieve_finish);
                if(result.getChallengecomplete()>1000) {
                    texts.add("1000+" + brand);
                }else {
                    texts.add(result.getChallengecomplete() + brand);
                }
            }

            ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
            // At most five achievements are shown, so entries added after the fifth are dropped
            // and the later counters in this order lose out first.
            int count = slices.size() >5? 5: slices.size();

            if(count == 0){
                // Returns before building an adapter, so the grid keeps whatever adapter it
                // already had.
                activity.achieveLayout.setVisibility(View.INVISIBLE);
                return;
            }

            for (int i = 0; i < count; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // These keys must match the from array given to SimpleAdapter below; SimpleAdapter
                // binds an Integer value to an ImageView as a resource id.
                map.put("itemImage", slices.get(i));
                map.put("itemText", texts.get(i));
                items.add(map);
            }

            SimpleAdapter adapter = new SimpleAdapter(activity,
                    items, R.layout.achieve_grid_adapter,
                    new String[]{"itemImage", "itemText"}, new int[]{
                    R.id.itemImage, R.id.itemText});
            activity.achieveGrid.setAdapter(adapter);

        }
	}

}
