/*
 * Drives a view's height from a ValueAnimator. On each frame it writes the animated value into the
 * shared layout params and applies them again so the view is laid out anew. The adapter argument
 * is accepted but not stored.
 */
package com.zennoro.widget;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
  private final ViewGroup.LayoutParams layoutParams;
  private final View targetView;

  HeightAnimatorListener(final CollapsibleListAdapter collapsibleListAdapter,
      final ViewGroup.LayoutParams layoutParams,
      final View targetView)
  {
    super();
    this.layoutParams = layoutParams;
    this.targetView = targetView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator)
  {
    // The animator must produce Integer values, as ValueAnimator.ofInt does; any other type fails
    // this cast.
    this.layoutParams.height = ((Integer) valueAnimator.getAnimatedValue())
        .intValue();
    this.targetView.setLayoutParams(this.layoutParams);
  }
}
