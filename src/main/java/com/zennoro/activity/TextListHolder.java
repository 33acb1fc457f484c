/*
 * Caches a TextListAdapter row's text view and highlight layout for reuse.
 */
package com.zennoro.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextListHolder {
    public TextView textView;
    public RelativeLayout colorLayout;
}
