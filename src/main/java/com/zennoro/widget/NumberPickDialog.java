/*
 * Asks for one whole number in an AlertDialog with an edit field, an optional unit label, and
 * confirm and cancel buttons. A RangeTextWatcher trims input that leaves the min to max range.
 * Confirm parses the field and passes the int to the NumberPickListener. The typed text survives
 * state save and restore under the key "number".
 */
package com.zennoro.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennoro.R;

public class NumberPickDialog extends AlertDialog implements DialogInterface.OnClickListener{
	 private final NumberPickListener listener;
	 /**
	  * Field initialisers run after the super constructor returns, so getContext is valid here.
	  */
	 private int textColor = getContext().getResources().getColor(R.color.zennoro_normal_black);
	 private TextView unitView;

	 public NumberPickDialog(Context context, NumberPickListener listener,int num,int min,int max,int titleStr,String unit){
		 this(context,R.style.DatePickDialogStyle,listener,num,min,max,titleStr,unit);
	 }
	 
	 public NumberPickDialog(Context context, int theme, NumberPickListener listener
			 ,int num,int min,int max,int titleStr,String unit){
		 super(context, theme);
		 // titleStr is a string resource id, hence setTitle(int).
		 setTitle(titleStr);
	     this.setButton(BUTTON_POSITIVE, context.getText(R.string.confirm_tx), this);
	     this.setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel_tx), (OnClickListener) null);
		 this.listener = listener;
		 LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View view = inflater.inflate(R.layout.numpicker_dialog, null);	     
	     editText = (EditText)view.findViewById(R.id.et_content);
	     String num_Str = String.valueOf(num);
	     editText.setText(num_Str);
	     // The cursor sits at the end so digits append; the watcher deletes the character before
	     // the cursor when input leaves the range.
	     editText.setSelection(num_Str.length());
	     editText.addTextChangedListener(new RangeTextWatcher(this, min, max));
	     
	     unitView = (TextView)view.findViewById(R.id.tx_numunit);
	     if (unit != null && !unit.isEmpty()){
	    	 unitView.setText(unit);
	    	 unitView.setVisibility(View.VISIBLE);
	    }
	     setView(view);	     
	 }
	 	 
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
	     if (listener != null) {
	    	 editText.clearFocus();
	         // parseInt needs digits in the field, and an empty field, which the watcher allows,
	         // throws NumberFormatException. With no listener, this click does nothing.
	         listener.onNumberPicked(Integer.parseInt(editText.getText().toString()));
	    	 dialog.dismiss();
	     }
	 }
	 
	 /**
	  * Package-private so RangeTextWatcher can read the cursor position.
	  */
	 EditText editText;
	 @Override
	 public void onRestoreInstanceState(Bundle savedInstanceState) {
		 super.onRestoreInstanceState(savedInstanceState);
		 String num = savedInstanceState.getString("number");
		 editText.setText(num);
	 }
	 
	 @Override
	 public Bundle onSaveInstanceState() {
		 Bundle state = super.onSaveInstanceState();
		 state.putString("number", editText.getText().toString());
		 return state;
	 }
	 
	 @Override
	 public void show() {
		 super.show();
		 // The divider id is looked up by name at run time; the null check covers layouts that
		 // have none.
		 int divierId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		 View e = findViewById(divierId);   
		 if (e != null) {
			 e.setBackgroundColor(getContext().getResources().getColor(R.color.zennoro_blue));
		 }

		 // The buttons exist only once the dialog is shown, so recolouring must follow
		 // super.show().
		 this.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(textColor);
		 this.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(textColor);
	 }
}
