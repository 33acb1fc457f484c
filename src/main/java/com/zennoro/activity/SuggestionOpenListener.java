/*
 * Behaves like SuggestionClickListener: each click starts UpdateSuggestionActivity through the
 * attached host activity, passing no extras and asking for no result.
 */
package com.zennoro.activity;

import android.content.Intent;
import android.view.View;

class SuggestionOpenListener implements View.OnClickListener {
    final MySettingtFragment fragment;

    SuggestionOpenListener(MySettingtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), UpdateSuggestionActivity.class);
        fragment.getActivity().startActivity(intent);

    }
}
