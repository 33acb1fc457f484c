/*
 * Group-click handler for the medals list that consumes every group tap, so tapping does not
 * collapse or expand a group; MedalsListView keeps the groups expanded itself.
 */
package com.zennoro.activity;

import android.view.View;
import android.widget.ExpandableListView;

class MedalsGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MedalsListView view;

    MedalsGroupClickListener( MedalsListView view){
        this.view = view;
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, final View view, final int groupPosition, final long id) {
        //返回true可以阻止系统的展开事件
        return true;
    }

}
