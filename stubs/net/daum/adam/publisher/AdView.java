package net.daum.adam.publisher;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import net.daum.adam.publisher.impl.AdError;

/**
 * Stand-in for the AdAm SDK's AdView (not served by a registry; ad services are not rebuilt): a
 * banner-sized placeholder with the network's name on it. It loads nothing; it keeps the failed
 * listener it is given, so that a failure can be reported to it.
 */
public class AdView extends TextView {
	private OnAdFailedListener mFailedListener;

	public AdView(Context context) {
		super(context);
		float fDensity = context.getResources().getDisplayMetrics().density;
		setWidth((int) (320 * fDensity));
		setHeight((int) (50 * fDensity));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0xF5, 0xB8, 0x00));
		setTextColor(Color.BLACK);
		setText("AdAm");
	}

	public interface OnAdFailedListener {
		void OnAdFailed(AdError error, String message);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded();
	}

	public interface OnAdWillLoadListener {
		void OnAdWillLoad(String message);
	}

	public interface OnAdClickedListener {
		void OnAdClicked();
	}

	public interface OnAdClosedListener {
		void OnAdClosed();
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
		mFailedListener = listener;
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
	}

	public void setOnAdClickedListener(OnAdClickedListener listener) {
	}

	public void setOnAdClosedListener(OnAdClosedListener listener) {
	}

	public void setClientId(String clientId) {
	}

	public void setRequestInterval(int seconds) {
	}

	public void destroy() {
	}
}
