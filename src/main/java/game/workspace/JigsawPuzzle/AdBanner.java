/*
 * Shows one banner ad, from either the AdMob view or the Adam view, inside LinearLayout containers
 * the caller supplies, and moves it between containers as screens change. showAd records the new
 * containers, picks a provider once and hands off to showAdMob or showAdam. Each of those detaches
 * the shared view from the previous container, adds it to the new one and hides the other
 * provider's container. Both ad views are created lazily and reused across calls; after destroyAd
 * the next show builds fresh views. An Adam load failure switches this instance to AdMob for good.
 */
package game.workspace.JigsawPuzzle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

import net.daum.adam.publisher.impl.AdError;

public class AdBanner
{
	protected static final String	DEBUG_TAG		= "*** AdBanner ***";
	protected static final boolean	m_bFlagLog		= false;
	protected static final int		AD_NONE 		= -1;
	protected static final int		AD_ADMOB 		= 1;
	protected static final int		AD_ADAM 		= 2;

	protected Context	mContext		= null;
	protected LinearLayout mLayoutAdMob_old = null;
	protected LinearLayout mLayoutAdam_old = null;
	protected LinearLayout mLayoutAdMob = null;
	protected LinearLayout mLayoutAdam = null;
	protected AdView mAdMobView = null;
	protected net.daum.adam.publisher.AdView mAdamView = null;

	private String	m_strAdMob		= "";
	private String	m_strAdam		= "";
	/**
	 * Chosen on the first showAd call and kept afterwards; only an Adam load failure changes it
	 * later, to AD_ADMOB.
	 */
	private int 	m_nAdMode	= AD_NONE;

	public AdBanner(Context context, String admob, String adam) {
		mContext = context;
		m_strAdMob = admob;
		m_strAdam = adam;
	}

	protected void showAd(LinearLayout admob, LinearLayout adam) {
		// The previous containers are remembered so removeAdMob and removeAdam can detach the
		// reused view from them before it is added to the new one, since Android refuses to add a
		// view that still has a parent.
		if (mLayoutAdMob != null) { mLayoutAdMob_old = mLayoutAdMob; }
		if (mLayoutAdam != null) { mLayoutAdam_old = mLayoutAdam; }
		mLayoutAdMob = admob;
		mLayoutAdam = adam;

		if (m_nAdMode == AD_NONE) {
			if(Configuration.getSystemLocale(mContext).equals("ko")){
				// nextInt(2) yields 0 or 1, so adding 1 picks AD_ADMOB or AD_ADAM with equal
				// chance; every other language gets AdMob.
				m_nAdMode = new Random(System.currentTimeMillis()).nextInt(2)+1;
			} else {
				m_nAdMode = AD_ADMOB;
			}
		}

		switch(m_nAdMode) {
		case AD_ADMOB:
			showAdMob();
			break;
		case AD_ADAM:
			showAdam();
			break;
		default:
			break;
		}
	}

	protected void removeAd() {
		switch(m_nAdMode) {
		case AD_ADMOB:
			removeAdMob();
			break;
		case AD_ADAM:
			removeAdam();
			break;
		default:
			break;
		}
	}

	protected AdView getAdMob() {
		if (mAdMobView == null) {
			// Requires mContext to be an Activity, otherwise this cast throws.
			mAdMobView = new AdView((Activity)mContext, AdSize.BANNER, m_strAdMob);
			mAdMobView.loadAd(new AdRequest());
		}
		return mAdMobView;
	}

	protected void removeAdMob() {
		// Clears the old container once and forgets it; later calls fall back to clearing the
		// current container.
		if (mLayoutAdMob_old != null) {
			mLayoutAdMob_old.removeAllViews();
			mLayoutAdMob_old = null;
		} else if (mLayoutAdMob != null) {
			mLayoutAdMob.removeAllViews();
		}
	}

	protected void showAdMob() {
		if (getAdMob() != null && mLayoutAdMob != null) {
			removeAdMob();
			try {
				// Failures while attaching are swallowed, leaving the container without an ad.
				mLayoutAdMob.addView(getAdMob());
				mLayoutAdMob.setVisibility(View.VISIBLE);
			} catch (Exception e) {}
		}
		if (mLayoutAdam != null) {
			mLayoutAdam.setVisibility(View.GONE);
		}
	}

	protected net.daum.adam.publisher.AdView getAdam() {
		if (mAdamView == null) {
			mAdamView = new net.daum.adam.publisher.AdView(mContext);

			mAdamView.setOnAdFailedListener(new net.daum.adam.publisher.AdView.OnAdFailedListener() {
				public void OnAdFailed(AdError errorno, String errMsg) {
					// Falls back to AdMob in the containers last passed to showAd.
					if (mAdamView != null) { mAdamView.destroy(); }
					m_nAdMode = AD_ADMOB;
					showAdMob();
				}
			});
			mAdamView.setOnAdLoadedListener(new net.daum.adam.publisher.AdView.OnAdLoadedListener() {
				public void OnAdLoaded() {}
			});
			mAdamView.setOnAdWillLoadListener(new net.daum.adam.publisher.AdView.OnAdWillLoadListener () {
				public void OnAdWillLoad(String errMsg) {}
			});
			mAdamView.setOnAdClickedListener(new net.daum.adam.publisher.AdView.OnAdClickedListener() {
				public void OnAdClicked() {}
			});
			mAdamView.setOnAdClosedListener(new net.daum.adam.publisher.AdView.OnAdClosedListener() {
				public void OnAdClosed() {}
			});

			mAdamView.setClientId(m_strAdam);
			mAdamView.setRequestInterval(60);
			mAdamView.setVisibility(View.VISIBLE);
		}
		return mAdamView;
	}

	protected void removeAdam() {
		if (mLayoutAdam_old != null) {
			mLayoutAdam_old.removeAllViews();
			mLayoutAdam_old = null;
		} else if (mLayoutAdam != null) {
			mLayoutAdam.removeAllViews();
		}
	}

	protected void showAdam() {
		if (getAdam() != null && mLayoutAdam != null && mAdamView != null) {
			removeAdam();
			try {
				mLayoutAdam.addView(mAdamView);
				mLayoutAdam.setVisibility(View.VISIBLE);
			} catch (Exception e) {}
		}
		if (mLayoutAdMob != null) {
			mLayoutAdMob.setVisibility(View.GONE);
		}
	}

	protected void destroyAd() {
		if (mAdMobView != null) {
			mAdMobView.destroy();
			mAdMobView = null;
		}
		if (mAdamView != null) {
			mAdamView.destroy();
			mAdamView = null;
		}
	}
}
