/*
 * Text watcher for the chat input that rejects inserted text EmojiUtil does not support. It resets
 * the input to the copy taken before the edit and shows a toast. ChatActivity.isLoading is a
 * shared flag that makes the watcher skip the change its own setText causes.
 */
package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zennoro.util.EmojiUtil;

class EmojiInputWatcher implements TextWatcher
{

	final ChatActivity activity;
	private String previousText;
	EmojiInputWatcher(ChatActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable e)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
		// The snapshot is skipped during the watcher's own reset, so previousText keeps the last
		// accepted text.
		if (!activity.isLoading) {
			previousText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (!activity.isLoading) {
			if (count != 0) {
				System.out.println(count);
				String inString = s.subSequence(start, start + count).toString();
				if (!EmojiUtil.isSupported(inString)) {
					// The flag is set before setText, so the onTextChanged call that setText
					// triggers only clears the flag.
					activity.isLoading = true;
					if (previousText == null || previousText.isEmpty()) {
						activity.messageInput.setText("");
						activity.messageInput.setSelection(0);
						activity.messageInput.invalidate();
					} else {
						activity.messageInput.setText(previousText);
						activity.messageInput.invalidate();
						activity.messageInput.setSelection(previousText.length());
					}
					Toast.makeText(activity, "不支持表情输入",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Clearing the flag here consumes the reset's echo, so the next user edit is checked
			// again.
			activity.isLoading = false;
		}
	}
}
