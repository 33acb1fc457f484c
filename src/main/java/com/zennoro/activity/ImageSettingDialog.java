/*
 * A themed dialog that offers two choices for setting an image from a Fragment: take a photo or
 * pick one from the album. Each choice's click listener receives this dialog and can reach the
 * stored fragment and image view.
 */
package com.zennoro.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoro.R;

public class ImageSettingDialog extends Dialog{
	private ImageView imageView;
	private Context context;
	private TextView photographTextView;
	private TextView albumTextView;
	Fragment fragment;
	
	public ImageSettingDialog(Context context, int theme, ImageView avatarView,Fragment fragment){
		super(context,theme);
		this.context=context;
		this.imageView=avatarView;
		this.fragment=fragment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up only after setContentView, because findViewById searches the
		// inflated layout. UserImageDialog uses the same layout.
		setContentView(R.layout.activity_update_user_image_dialog);
		photographTextView=(TextView) this.findViewById(R.id.photograph_tx);
		albumTextView=(TextView) this.findViewById(R.id.album_tx);
		photographTextView.setOnClickListener(new ImageSettingPhotographListener(this));
		albumTextView.setOnClickListener(new ImageSettingAlbumListener(this));
	}
}
