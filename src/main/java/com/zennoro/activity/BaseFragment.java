/*
 * Base class for fragments with a shared top menu bar, made of a toggle icon, a red-dot badge and
 * a title. A subclass passes its root view to initParent. That call binds the bar and registers a
 * receiver for "ZennoroPushReceiver" broadcasts, and onDestroyView unregisters it. Push commands
 * reach handlePushCmd, which maps them to the badge. NEUSERVICE_CLASS_NAME is the page name
 * reported on resume and pause, and it stays null unless a subclass sets it.
 */
package com.zennoro.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.util.CloudPushCmdEnum;

public class BaseFragment extends Fragment {
    protected String NEUSERVICE_CLASS_NAME;
	protected BroadcastReceiver myReceiver = new BaseFragmentPushReceiver(this);
    protected ImageView mRedImage;
    protected ImageView mMenu;
    protected TextView mTitle;

    private void initTopMenu(ViewGroup mViewGroup) {
        mMenu = (ImageView) mViewGroup.findViewById(R.id.menu_toggle);
        mMenu.setOnClickListener(new MainFrameToggleClickListener(this));

        mRedImage = (ImageView) mViewGroup.findViewById(R.id.menu_redhot);
        // Only unread chat messages set the initial badge here, while pending invites are not
        // counted.
        if (APP_CONST.CHAT_MSG_NUM > 0) {
            updateMenuRedstatus(true);
        } else {
            updateMenuRedstatus(false);
        }

        mTitle = (TextView) mViewGroup.findViewById(R.id.menu_title);
    }
    
    /**
     * Three commands turn the badge on, and CHAT_MSG_NONE turns it off. Any other command leaves
     * it unchanged.
     */
    protected void handlePushCmd(CloudPushCmdEnum cmd){
		switch (cmd) {
		case FRIEND_CHAT_MSG:
		case FRIEND_INVITE:
		case NOT_USE_NOTIFY:
			updateMenuRedstatus(true);
			break;
		case CHAT_MSG_NONE:
			updateMenuRedstatus(false);
			break;
		default:
			break;

		}
	}

    /**
     * Must run before onDestroyView. Unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    protected void initParent(ViewGroup mViewGroup) {
    	initTopMenu(mViewGroup);
    	
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("ZennoroPushReceiver");
    	getActivity().registerReceiver(myReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initParent.
        getActivity().unregisterReceiver(myReceiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        NeuService.onPageEnd(getActivity(), NEUSERVICE_CLASS_NAME);
        super.onPause();
    }

    @Override
    public void onResume() {
        NeuService.onPageStart(getActivity(), NEUSERVICE_CLASS_NAME);
        super.onResume();
    }

    /**
     * mTitle is bound in initParent, so this must not be called before it.
     */
    protected void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    protected void updateMenuRedstatus(boolean showRed) {
        if (showRed) {
            mRedImage.setVisibility(View.VISIBLE);
        } else {
            mRedImage.setVisibility(View.GONE);
        }
    }
}
