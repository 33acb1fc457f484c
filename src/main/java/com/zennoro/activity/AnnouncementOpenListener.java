/*
 * Starts AnnoucementActivity when clicked, the same as AnnouncementClickListener: an explicit
 * intent with no extras, launched through the fragment's attached host activity, with no result
 * expected.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class AnnouncementOpenListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    AnnouncementOpenListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AnnoucementActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
