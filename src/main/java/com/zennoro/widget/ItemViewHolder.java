/*
 * Holds one list row's image view and three text views so a row can be reused without looking them
 * up again.
 */
package com.zennoro.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{
  ImageView imageView;
  TextView firstText;
  TextView secondText;
  TextView thirdText;
}
