package com.zennoro.widget;

import android.text.Editable;
import android.text.TextWatcher;

class RangeTextWatcher implements TextWatcher {
	private final int minValue;
	private final int maxValue;
	final NumberPickDialog dialog;
	
	RangeTextWatcher(NumberPickDialog dialog, int minValue, int maxValue) {
		this.dialog = dialog;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * An empty field is allowed. If the number exceeds max, or stays below min with as many digits
	 * as min, the character before the cursor is removed. With max 99, typing 5 after "12" deletes
	 * that "5".
	 */
	@Override
	public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text != null && !text.isEmpty()) {
	        int value = Integer.parseInt(text);
	        if (maxValue < value || (value < minValue && text.length() >= String.valueOf(minValue).length())) {
	        	s.delete(dialog.editText.getSelectionStart() - 1, dialog.editText.getSelectionEnd());
	        }
        }
	}

}
