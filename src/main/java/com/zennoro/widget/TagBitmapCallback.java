/*
 * Sets a loaded avatar on the holder's image view only when the bitmap is non-null and the view's
 * tag still equals the requested key, so a reused row does not show another row's image.
 */
package com.zennoro.widget;

import android.graphics.Bitmap;

import com.zennoro.activity.AvatarLoadCallback;

class TagBitmapCallback implements AvatarLoadCallback
{
  private final ItemViewHolder holder;

  TagBitmapCallback(final ChallengeMemberAdapter challengeManagerAdapter,
      final ItemViewHolder holder)
  {
    super();
    this.holder = holder;
  }

  @Override
  public void onImageLoaded(Integer url,
      Bitmap bitmap)
  {
    if (bitmap != null)
    {
      if (this.holder.imageView.getTag().equals(url))
      {
        this.holder.imageView.setImageBitmap(bitmap);
      }
    }
  }
}
