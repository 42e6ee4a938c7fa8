package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the AdMob SDK's AdView (not served by a registry; ad services are not rebuilt): a
 * banner-sized placeholder with the network's name on it. It loads nothing and shows no ad.
 */
public class AdView extends TextView {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float fDensity = activity.getResources().getDisplayMetrics().density;
		setWidth((int) (size.m_nWidth * fDensity));
		setHeight((int) (size.m_nHeight * fDensity));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0x1A, 0x73, 0xE8));
		setTextColor(Color.WHITE);
		setText("AdMob");
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
