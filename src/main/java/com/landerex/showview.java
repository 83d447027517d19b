/*
 * Label joining key and value with ':', e.g. 号牌种类 and 小型汽车 give 号牌种类:小型汽车.
 */
package com.landerex;

import android.content.Context;

/**
 * 目的:一行"名称:值"
 */
public class showview extends t {
	public showview(Context context,String key,String value) {
		super(context,key+":"+value);
	}
}
