/*
 * Text watcher for the name field that undoes an insertion TripFormatUtil.isValidName rejects, and
 * also one that starts an empty name with "_" or ".". It restores the text saved before the edit.
 * ignoreChange stops the snapshot from being retaken while that restore runs.
 */
package com.zennoro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zennoro.util.TripFormatUtil;

class NameTextWatcher implements TextWatcher {

    final ChallengeSettingActivity activity;
    private int selectionEnd;
	private String previousText;
	private boolean ignoreChange;

    NameTextWatcher(ChallengeSettingActivity activity) {
        this.activity = activity;
    	ignoreChange = false;
    }

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (!ignoreChange) {
			selectionEnd = activity.nameEdit.getSelectionEnd();
			previousText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Deletions have count 0 and skip every check, including the submit-button refresh.
		if (count > 0) {
			String inString = s.subSequence(start, start + count).toString();
			if (!TripFormatUtil.isValidName(inString)) {
				ignoreChange = true;
			} else {
				// an empty name may not start with "_" or "."
				if ((previousText == null || previousText.isEmpty()) && (inString.startsWith("_") || inString.startsWith("."))) {
					ignoreChange = true;
				} else {
					ignoreChange = false;
				}
			}
			if (ignoreChange) {
				// Example: previous text "ab" plus a rejected character resets to "ab" with the
				// cursor at 2.
				if (previousText == null || previousText.isEmpty()) {
					activity.nameEdit.setText("");
					activity.nameEdit.setSelection(0);
					activity.nameEdit.invalidate();
				} else {
					activity.nameEdit.setText(previousText);
					activity.nameEdit.setSelection(previousText.length());
					activity.nameEdit.invalidate();
				}
			}
			activity.updateSubmitButton();
		}
	}
	}
