package com.zennoro.widget;

/**
 * Moves the released slider block back to the left ring, a step every clickDelay ms.
 */
class SlideRunnable implements Runnable {
	final SliderRunningLayout layout;

	SlideRunnable(SliderRunningLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.touchX -= (int) (SliderRunningLayout.clickDelay * SliderRunningLayout.slideRatio);
		if (layout.touchX > 0) {
			layout.mainHandler.postDelayed(this, SliderRunningLayout.clickDelay);
		} else {
			layout.touchX = 0;
		}
		layout.invalidate();
	}
}
