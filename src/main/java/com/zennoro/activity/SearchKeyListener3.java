/*
 * Enter-key handler for the friend search field. On key down it trims the text and warns with a
 * dialog if nothing remains. Otherwise it hides the soft keyboard and calls searchFriends with the
 * trimmed text.
 */
package com.zennoro.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class SearchKeyListener3 implements View.OnKeyListener{
	
	final  SearchFriendsActivity activity;
	
	SearchKeyListener3(SearchFriendsActivity parent){
		activity = parent;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		//当按下的是enter键时，开始查找账号或昵称类似的好友
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// Because of the trim, input made only of spaces counts as empty.
			String name = ((EditText) v).getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				new MessageDialog(activity,"请输入好友的账号或昵称",false).show();
			} else {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((EditText) v).getWindowToken(), 0);
				//按输入的内容搜索好友
				activity.searchFriends(name);
			}
			// Enter key-down is consumed whether or not a search ran. Other keys and the Enter
			// key-up return false, so the field still handles them.
			return true;
		}
		return false;					
	}

}
