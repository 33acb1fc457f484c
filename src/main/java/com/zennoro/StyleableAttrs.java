package com.zennoro;

/**
 * Attribute arrays of the app's own views, in the index order their constructors read.
 */
public final class StyleableAttrs {
	/** ringColor, progressColor, ringWidth, progressWidth, textColor, textSize, max, showText */
	public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
}
