/*
 * A ProgressDialog that replaces the standard look with activity_custom_progress_dialog stretched
 * over the whole window, with an optional sentence line.
 */
package com.zennoro.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoro.R;

public class LoadingDialog extends ProgressDialog {
	private TextView sentenceView;
    private String sentence = null;
    private boolean sentenceShown = false;
    private View.OnClickListener cancelListener = null;


    public LoadingDialog(Context context) {
        // Without a theme argument, the MyProgressDialog style is used.
        super(context, R.style.MyProgressDialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_progress_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sentenceView = (TextView) findViewById(R.id.tx_progresssentence);
        // The sentence is read once in onCreate: a non-null value is shown, and otherwise the text
        // view is GONE and takes no space.
        if(sentence != null){
        	sentenceView.setVisibility(View.VISIBLE);
        	sentenceView.setText(sentence.toString());
        }else{
        	sentenceView.setVisibility(View.GONE);
        }
    }
}
