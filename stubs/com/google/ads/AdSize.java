package com.google.ads;

/**
 * Stand-in for the AdMob SDK's AdSize: the banner's size in dp.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int m_nWidth, m_nHeight;

	private AdSize(int width, int height) {
		m_nWidth = width;
		m_nHeight = height;
	}
}
