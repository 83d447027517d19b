/*
 * Static holder for the screen width in pixels, set by main.onCreate or by a test; 0 until then.
 */
package com.landerex;

/**
 * 目的:全局状态,width为屏幕宽度
 */
public class stat {
	public static int width;
}
