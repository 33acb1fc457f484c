package com.zennoro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zennoro.R;

/**
 * Builds a share dialog from an AlertDialog. It uses the same layout and button ids as
 * ShareDialog, but the caller supplies the click listeners. The listeners are applied only inside
 * show(), so setFriendClickListener and setTimelineClickListener must be called before show().
 */
public class ShareDialogHelper {

    private Context context;

    Dialog dialog;

    private LayoutInflater inflater;

    private View contentView;

    private View.OnClickListener friendClickListener = null;
    private View.OnClickListener timelineClickListener = null;


    public ShareDialogHelper(Context context) {
        super();
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyProgressDialog)).create();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void show(){

        // A new layout is inflated on each show, so listener changes between shows take effect.
        contentView = inflater.inflate(R.layout.dialog_share, null);

        TextView shareFriendBtn = (TextView)contentView.findViewById(R.id.friend_btn);
        TextView shareTimelineBtn = (TextView)contentView.findViewById(R.id.share_btn);

        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // AlertDialog installs its own layout when it is first shown. The content is therefore
        // replaced after show(), or the dialog's default layout would take its place.
        dialogWindow.setContentView(contentView);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A listener left null means taps on that button do nothing.
        shareFriendBtn.setOnClickListener(friendClickListener);
        shareTimelineBtn.setOnClickListener(timelineClickListener);



    }


    public void setFriendClickListener(View.OnClickListener friendClickListener) {
        this.friendClickListener = friendClickListener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setTimelineClickListener(View.OnClickListener timelineClickListener) {
        this.timelineClickListener = timelineClickListener;
    }
}
