/*
 * Click handler on the message screen that toggles the sliding menu, but only when the fragment's
 * host is a MainFrameActivity; other hosts ignore the click.
 */
package com.zennoro.activity;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    MenuToggleClickListener(MessageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() instanceof MainFrameActivity) {
            ((MainFrameActivity) fragment.getActivity()).toggle();
        }
    }

}
