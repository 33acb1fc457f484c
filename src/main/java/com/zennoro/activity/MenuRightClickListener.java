package com.zennoro.activity;

import android.view.View;

class MenuRightClickListener implements View.OnClickListener {
	
	final MyTripFragment fragment;
	
	MenuRightClickListener(MyTripFragment myTripFragment){
		this.fragment = myTripFragment;
	}

	@Override
	public void onClick(View v) {
		// Disabled at once to block repeated taps. Within this listener it is re-enabled once the
		// GPS dialog is shown, as the dialog then blocks taps.
		fragment.mMenuRightButton.setClickable(false);
		
		boolean isGpsEnable = MyTripFragment.isGPSEnable(fragment.mContext);
		
		if(isGpsEnable){
			fragment.flowToRunning();
		}else{
			MessageDialog dialog = new MessageDialog(fragment.mContext, "请您在室外环境下打开GPS服务", "确定");
			dialog.setOkListener(new GpsSettingsDialogListener(this, dialog));
			dialog.show();
			fragment.mMenuRightButton.setClickable(true);
		}
		
	}

}
