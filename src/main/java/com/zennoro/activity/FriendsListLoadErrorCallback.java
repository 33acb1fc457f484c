/*
 * On a failed friend-list load, the error is reported only once onRefresh has set refreshing.
 * After that, the loading dialog is dismissed and the refresh indicator is ended.
 */
package com.zennoro.activity;

class FriendsListLoadErrorCallback implements com.zennoro.net.ParamCallback {

    final FriendsListView view;

    FriendsListLoadErrorCallback(FriendsListView view) {
        this.view = view;
    }

    @Override
    public void onPair(String code, String content) {
        if (view.refreshing) {
            view.onLoadError(code, content);
        }
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        view.finishRefresh();
    }


}
