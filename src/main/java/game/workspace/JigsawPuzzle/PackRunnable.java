/*
 * Builds the PackData list for every pack directory off the UI thread and hands it to a listener
 * on the thread that created this object. The Handler is made at construction, so PackList, which
 * creates it in onResume, receives the result on the main thread. setInterrupt raises a volatile
 * flag that is checked between packs and before delivery, so an interrupted run posts nothing.
 */
package game.workspace.JigsawPuzzle;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class PackRunnable implements Runnable {
	protected static final String DEBUG_TAG = "*** PackRunnable ***";

	/**
	 * Bound to the looper of the thread that constructs this runnable, not the thread that runs
	 * it.
	 */
	private Handler mHandler = new Handler();
	public OnLoadCompleteListener onLoadCompleteListener = null;
	private volatile boolean m_bIsInterrupt = false;
	private boolean m_bIsRunning = false;

	public boolean isRunning() {
		return m_bIsRunning;
	}

	public void setInterrupt() {
		m_bIsInterrupt = true;
	}

	@Override
	public void run() {
		m_bIsRunning = true;
		// Final so the posted runnable can capture it; after posting it belongs to the listener.
		final List<PackData> mPackList = new ArrayList<PackData>();

		String strPackDirs[] = PackList.getPackDirs();
		// A pack already being read still finishes; the flag only stops further ones.
		for (int i = 0; i < strPackDirs.length && !m_bIsInterrupt; i++) {
			PackData mData = PackData.getData(strPackDirs[i]);
			if (mData != null) {
				mPackList.add(mData);
			}
		}

		// Deliver the result on the thread that created the handler
		if (!m_bIsInterrupt && onLoadCompleteListener != null) {
			mHandler.post(new Runnable() {
				@Override public void run() {
					onLoadCompleteListener.onLoadComplete(mPackList);
				}
			});
		}
		m_bIsRunning = false;
	}

	public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
		onLoadCompleteListener = listener;
	}

	public interface OnLoadCompleteListener {
		void onLoadComplete(List<PackData> list);
	}
}
