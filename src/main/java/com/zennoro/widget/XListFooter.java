/*
 * Footer row for a pull-to-load list: it inflates xlistview_footer and exposes the content view's
 * height, bottom margin and hint state to its owner. hideContent collapses the content to zero
 * height and showContent gives it back wrap_content height. setState shows the ready hint, the
 * progress view or the normal hint.
 */
package com.zennoro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoro.R;

public class XListFooter extends LinearLayout
{
  private Context context;

  private View contentView;
  private View progressView;
  private TextView hintView;

  public XListFooter(Context context)
  {
    super(context);
    initView(context);
  }

  private void initView(Context context)
  {
    this.context = context;
    // Inflated with no parent, so the layout params are set explicitly just below.
    LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
    addView(moreView);
    moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));

    this.contentView = moreView.findViewById(R.id.xlistview_footer_content);
    this.progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
    this.hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
  }

  public void hideContent()
  {
    // Works only while the content view's parent is a LinearLayout; otherwise this cast fails.
    LayoutParams lp = (LayoutParams) this.contentView.getLayoutParams();
    lp.height = 0;
    this.contentView.setLayoutParams(lp);
  }

  public void showContent()
  {
    LayoutParams lp = (LayoutParams) this.contentView.getLayoutParams();
    lp.height = LayoutParams.WRAP_CONTENT;
    this.contentView.setLayoutParams(lp);
  }

  public int getBottomMargin()
  {
    LayoutParams lp = (LayoutParams) this.contentView.getLayoutParams();
    return lp.bottomMargin;
  }

  public void setBottomMargin(int height)
  {
    // Negative values are ignored and the margin stays as it was.
    if (height < 0)
    {
      return;
    }
    LayoutParams lp = (LayoutParams) this.contentView.getLayoutParams();
    lp.bottomMargin = height;
    this.contentView.setLayoutParams(lp);
  }

  // 1: ready to load, 2: loading, otherwise normal
  public void setState(int state)
  {
    // Everything is hidden first so that only the view for the new state ends up visible.
    this.hintView.setVisibility(View.INVISIBLE);
    this.progressView.setVisibility(View.INVISIBLE);
    this.hintView.setVisibility(View.INVISIBLE);
    if (state == 1)
    {
      this.hintView.setVisibility(View.VISIBLE);
      this.hintView.setText(R.string.xlistview_footer_hint_ready);
    }
    else if (state == 2)
    {
      this.progressView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.hintView.setVisibility(View.VISIBLE);
      this.hintView.setText(R.string.xlistview_footer_hint_normal);
    }
  }
}
