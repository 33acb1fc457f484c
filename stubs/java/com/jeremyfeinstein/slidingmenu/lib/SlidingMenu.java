// Stand-in for the SlidingMenu library's SlidingMenu view (com.jeremyfeinstein.slidingmenu, which no registry
// here serves): a menu ("behind") under the content ("above"); showing the menu slides the content aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_NONE = 2;

    /** Draws on the menu's canvas before the menu is drawn; percentOpen runs from 0 (closed) to 1 (open). */
    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private Drawable shadow;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private float scrollScale = 0.33f;
    private CanvasTransformer transformer;
    private boolean menuShowing;
    private float percentOpen;
    private ValueAnimator animator;
    private float downX;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(INVISIBLE);
        setWillNotDraw(false);
    }

    public void setContent(View content) {
        above.removeAllViews();
        above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only LEFT (menu on the left) is kept. */
    public void setMode(int mode) {
        // The library also takes RIGHT and LEFT_RIGHT, which this stub rejects.
        if (mode != LEFT) throw new IllegalArgumentException("only LEFT is supported");
    }

    public void setTouchModeAbove(int touchMode) { touchModeAbove = touchMode; }

    public void setTouchModeBehind(int touchMode) { touchModeBehind = touchMode; }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getResources().getDrawable(resId);
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getContext().getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /** The strip of content still seen while the menu is open. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getContext().getResources().getDimensionPixelSize(resId);
        applyOffset();
    }

    public void setBehindCanvasTransformer(CanvasTransformer t) { transformer = t; }

    public void setFadeDegree(float degree) {
        if (degree < 0 || degree > 1) throw new IllegalArgumentException("fade degree must be within 0 and 1");
        fadeDegree = degree;
    }

    /** How far the menu moves along with the content: 0 keeps it still, 1 moves it as far. */
    public void setBehindScrollScale(float scale) { scrollScale = scale; }

    public boolean isMenuShowing() { return menuShowing; }

    public void showMenu(boolean animate) { moveTo(true, animate); }

    public void showContent() { moveTo(false, true); }

    public void toggle() { moveTo(!menuShowing, true); }

    private void applyOffset() {
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        lp.rightMargin = behindOffset;
        behind.setLayoutParams(lp);
    }

    private void moveTo(boolean open, boolean animate) {
        menuShowing = open;
        if (animator != null) animator.cancel();
        float target = open ? 1f : 0f;
        if (!animate || getWidth() == 0) {
            percentOpen = target;
            apply();
            return;
        }
        animator = ValueAnimator.ofFloat(percentOpen, target).setDuration(250);
        animator.addUpdateListener(a -> {
            percentOpen = (Float) a.getAnimatedValue();
            apply();
        });
        animator.start();
    }

    /** Places content and menu for the current percentOpen. */
    private void apply() {
        int menuWidth = Math.max(0, getWidth() - behindOffset);
        above.setTranslationX(menuWidth * percentOpen);
        behind.setTranslationX(-menuWidth * (1 - percentOpen) * scrollScale);
        behind.setVisibility(percentOpen > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != behind) return super.drawChild(canvas, child, drawingTime);
        int save = canvas.save();
        if (transformer != null) transformer.transformCanvas(canvas, percentOpen);
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (fadeDegree > 0) canvas.drawColor(Color.argb((int) (255 * fadeDegree * (1 - percentOpen)), 0, 0, 0));
        canvas.restoreToCount(save);
        return more;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && shadowWidth > 0 && percentOpen > 0) {
            int edge = (int) (above.getLeft() + above.getTranslationX());
            shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadow.draw(canvas);
        }
    }

    /** Where on the content a touch may start a drag that opens the menu. */
    private boolean inOpenZone(float x) {
        // Every touch mode other than NONE opens only from this 48 dp strip, including the
        // library's full-screen mode, which there lets a drag start anywhere on the content.
        return touchModeAbove != TOUCHMODE_NONE && x <= 48 * getResources().getDisplayMetrics().density;
    }

    /** True where the touch is on the strip of content still seen beside the open menu. */
    private boolean onContent(float x) {
        return x >= above.getLeft() + above.getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
            if (menuShowing && onContent(downX)) return true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (!menuShowing && dx > slop && inOpenZone(downX)) dragging = true;
            if (menuShowing && -dx > slop && touchModeBehind != TOUCHMODE_NONE) dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) return menuShowing && onContent(ev.getX());
        if (action == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // The content does not follow the finger while it moves, unlike the library, which
            // scrolls with the drag. Here only the sign of the total movement at release decides
            // whether the menu opens or closes.
            if (dragging) moveTo(dx > 0, true);
            else if (menuShowing && onContent(ev.getX())) showContent();
            dragging = false;
        }
        return true;
    }
}
