/*
 * On click, opens AnnoucementActivity from the fragment's host activity with an explicit intent
 * carrying no extras; getActivity() must be non-null, so the fragment must be attached.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class AnnouncementClickListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    AnnouncementClickListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AnnoucementActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
