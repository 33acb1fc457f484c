/*
 * Holds the avatar, nickname, phone and action-button views of one list row, tied to its owning
 * SearchFriendsAdapter.
 */
package com.zennoro.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class LoginViewHolder {
    final SearchFriendsAdapter owner;
    ImageView avatarView;
    TextView nicknameView;
    TextView phoneView;
    Button actionButton;

    LoginViewHolder(SearchFriendsAdapter searchFriendsAdapter) {
        this.owner = searchFriendsAdapter;
    }
}
