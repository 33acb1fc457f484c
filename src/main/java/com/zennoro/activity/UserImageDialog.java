/*
 * A themed dialog with photograph and album choices for changing the user's image from an
 * Activity. Its click listeners receive this dialog and can reach the stored activity and avatar
 * view.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoro.R;

public class UserImageDialog extends Dialog{
	Activity activity;
	private ImageView avatarView;
	private Context context;
	private TextView photographTextView;
	private TextView albumTextView;

	public UserImageDialog(Context context, int theme, ImageView avatarView,Activity activity){
		super(context,theme);
		this.context=context;
		this.avatarView=avatarView;
		this.activity=activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same layout as ImageSettingDialog but serves Activities instead of Fragments.
		// Views are looked up only after the layout is set.
		setContentView(R.layout.activity_update_user_image_dialog);
		photographTextView=(TextView) this.findViewById(R.id.photograph_tx);
		albumTextView=(TextView) this.findViewById(R.id.album_tx);
		photographTextView.setOnClickListener(new UserImagePhotographListener(this));
		albumTextView.setOnClickListener(new UserImageAlbumListener(this));
	}
}
