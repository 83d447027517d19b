/*
 * A grey view at least one pixel high, drawn as a separator.
 */
package com.landerex;

import android.content.Context;
import android.view.View;

/**
 * 目的:分隔线
 */
public class line extends View {
	public line(Context context) {
		super(context);
		setBackgroundColor(0xffa8a9a8);
		setMinimumHeight(1);
	}
}
