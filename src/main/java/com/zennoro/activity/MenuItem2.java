/*
 * Data holder for one side-menu entry: its title, its normal and selected icon resources, a
 * clickable flag, and whether the red notification dot shows. MenuListAdapter draws it, and the
 * push receiver flips showRedDot on existing entries. The shorter constructor starts with the dot
 * hidden.
 */
package com.zennoro.activity;

class MenuItem2 {
    final MenuListFragment fragment;

    public String title;
    public int iconRes;
    public int selectedIconRes;
    public boolean clickable;
    public boolean showRedDot;

    public MenuItem2( MenuListFragment fragment,String tutle, int iconRes, int selectedIconRes, boolean clickable){
        this.fragment = fragment;
        this.title = tutle;
        this.iconRes = iconRes;
        this.selectedIconRes  = selectedIconRes;
        this.clickable = clickable;
        showRedDot = false;
    }
    public MenuItem2( MenuListFragment fragment,String tutle, int iconRes, int selectedIconRes, boolean clickable, boolean showNotice){
        this.fragment = fragment;
        this.title = tutle;
        this.iconRes = iconRes;
        this.selectedIconRes  = selectedIconRes;
        this.clickable = clickable;
        showRedDot = showNotice;
    }
}
