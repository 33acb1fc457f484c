/*
 * Failure callback for the ChallengingDetail load. It hides progressDialog when one exists, then
 * passes the error pair to showErrorForCode.
 */
package com.zennoro.activity;

import com.zennoro.net.ParamCallback;

class ChallengingDetailErrorCallback implements ParamCallback
{

	final ChallengingDetail activity;
	ChallengingDetailErrorCallback(ChallengingDetail activity)
	{
		this.activity = activity;
	}
	@Override
	public void onPair(String varible, String value)
	{
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		activity.showErrorForCode(varible, value);
	}

}
