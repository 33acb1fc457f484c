/*
 * Pull-to-refresh header: its owner sets the visible height as the user drags, and an arrow, hint
 * text and spinner show one of three states. setState plays the arrow's rotation animations only
 * on certain transitions. The stored state makes a repeated call with the same value do nothing.
 */
package com.zennoro.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennoro.R;

public class XListHeader extends LinearLayout
{
  private LinearLayout headerView;
  private ImageView arrowView;
  private ProgressBar progressBar;
  private TextView hintView;

  private int state = 0;

  private final int rotateDuration = 180;
  private Animation rotateUpAnimation;
  private Animation rotateDownAnimation;

  public XListHeader(Context context)
  {
    super(context);
    initView(context);
  }

  private void initView(Context context)
  {
    // 顶部刷新栏
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
    this.headerView = (LinearLayout) LayoutInflater.from(context).inflate(
        R.layout.xlistview_header, null);
    addView(this.headerView, lp);
    // Bottom gravity keeps the header row aligned to the bottom of this container.
    setGravity(Gravity.BOTTOM);

    // 获取控件
    this.arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
    this.hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    this.progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

    // 初始化动画
    this.rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, 1,
        0.5F, 1, 0.5F);
    this.rotateUpAnimation.setDuration(this.rotateDuration);
    // fillAfter keeps the arrow at its final angle once the animation ends, so it stays pointing
    // up while in the ready state.
    this.rotateUpAnimation.setFillAfter(true);
    this.rotateDownAnimation = new RotateAnimation(-180.0F,
        0.0F, 1, 0.5F, 1,
        0.5F);
    this.rotateDownAnimation.setDuration(this.rotateDuration);
    this.rotateDownAnimation.setFillAfter(true);

  }

  /**
   * Returns the last laid-out height, not the layout params height, so right after
   * setVisiableHeight it reports the old value until the next layout.
   */
  public int getVisiableHeight()
  {
    return this.headerView.getHeight();
  }

  // 0: normal, 1: ready to refresh, 2: loading
  public void setState(int state)
  {
    if (state == this.state)
    {
      return;
    }

    if (state == 2)
    {
      this.arrowView.setVisibility(View.INVISIBLE);
      this.progressBar.setVisibility(View.VISIBLE);
    }
    else
    {
      this.arrowView.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.INVISIBLE);
    }

    switch (state)
    {
    case 0:
      // Leaving ready, the arrow rotates back down. Leaving loading, any animation is just
      // cleared, because the arrow was hidden during loading.
      if (this.state == 1)
      {
        arrowView.startAnimation(rotateDownAnimation);
      }
      if (this.state == 2)
      {
        arrowView.clearAnimation();
      }
      hintView.setText(R.string.xlistview_header_hint_normal);
      break;
    case 1:
      // Entering ready clears any running animation and flips the arrow up from its resting angle.
      if (this.state != 1)
      {
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.rotateUpAnimation);
        this.hintView
            .setText(R.string.xlistview_header_hint_ready);
      }
      break;
    case 2:
      this.hintView
          .setText(R.string.xlistview_header_hint_loading);
      break;
    }

    this.state = state;
  }

  public void setVisiableHeight(int height)
  {
    // Negative heights are clamped to 0, which fully hides the header.
    if (height < 0)
    {
      height = 0;
    }
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
        .getLayoutParams();
    lp.height = height;
    headerView.setLayoutParams(lp);
  }
}
