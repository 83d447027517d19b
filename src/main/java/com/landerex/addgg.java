package com.landerex;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad banner: no ad service is rebuilt here, so this is an empty view that only
 * keeps the banner's place in the layout.
 */
public class addgg extends LinearLayout {
	public addgg(Context context) {
		super(context);
	}
}
