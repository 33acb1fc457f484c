/*
 * Scales the sliding menu's canvas horizontally by its open fraction from the left edge; at 0.5
 * open it draws at half width.
 */
package com.zennoro.activity;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuCanvasTransformer implements SlidingMenu.CanvasTransformer {
    final MainFrameActivity activity;

    MenuCanvasTransformer(MainFrameActivity mainFrameActivity) {
        activity = mainFrameActivity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        canvas.scale(percentOpen, 1F, 0, 0);
    }
}
