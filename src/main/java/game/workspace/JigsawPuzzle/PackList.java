/*
 * Lists the puzzle packs found on storage and lets the user pick which one is active. getPackDirs
 * names the subdirectories of the pack root; a PackRunnable started from onResume turns them into
 * PackData on a background thread, while a progress bar shows. Its completion callback, posted
 * back to this activity, installs the adapter, restores the saved scroll position and shows either
 * the list or a not-found message. Tapping an unselected pack asks for confirmation, stores its
 * folder in Configuration and finishes with "result_changePack". Tapping the selected pack
 * deselects it and stays open. onDestroy tells an unfinished loader not to deliver.
 */
package game.workspace.JigsawPuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import game.workspace.JigsawPuzzle.Utils.FileIO;

import java.util.List;

public class PackList extends Activity {
	protected static final String DEBUG_TAG = "*** PackList ***";

	protected static final int DEF_ID = 31;

	private static int m_nLastPosition = 0;
	private static int m_nLastScrollY = 0;

	private ProgressBar mPrg;

	private ListView mListPacks;
	private TextView mTextNotFound;
	private List<PackData> mPackList;
	private PackRunnable mPackRun;

	/**
	 * Names are joined with "/" and split again, which is safe because a file name cannot contain
	 * "/"; e.g. dir "a", file "x.txt", dir "b" gives "a/b" and then {"a","b"}.
	 */
	public static String[] getPackDirs() {
		String strPackDirList = "";

		String strDirs[] = FileIO.getFilenames(Configuration.Path.PACK_FULL, "", false, false, true, FileIO.ORDER_ASC);
		if (strDirs != null) {
			for (int i = 0; i < strDirs.length; i++) {
				if (FileIO.isDirectory(Configuration.Path.PACK_FULL + "/" + strDirs[i])) {
					if (strPackDirList.length() > 0) {
						strPackDirList += "/";
					}
					strPackDirList += strDirs[i];
				}
			}
			if (strPackDirList.length() > 0) {
				return strPackDirList.split("/");
			}
		}

		// Empty array when the listing is null or holds no directories.
		return new String[] {};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Configuration.setContext(this);
		setContentView(R.layout.packlist_layout);

		mListPacks = (ListView) findViewById(R.id.packList_list);
		mTextNotFound = (TextView) findViewById(R.id.packList_text_notFound);
		mPrg = (ProgressBar) findViewById(R.id.packList_prg);
		// Both views stay hidden until the loader's callback decides which one to show.
		mListPacks.setVisibility(View.GONE);
		mTextNotFound.setVisibility(View.GONE);
		// Lets the clickable layout inside each row receive focus and clicks.
		mListPacks.setItemsCanFocus(true);
		mListPacks.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (view != null && scrollState == SCROLL_STATE_IDLE) {
					try {
						m_nLastPosition = view.getFirstVisiblePosition();
						// getChildAt(0) is null when the list has no rows, so the
						// NullPointerException is swallowed and the old position kept.
						m_nLastScrollY = view.getChildAt(0).getTop();
					} catch (NullPointerException e) {}
				}
			}

			@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});
		// Does nothing; row taps are handled by the adapter's own listener set in the load
		// callback.
		mListPacks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops a running loader from posting its result to a destroyed activity.
		if (mPackRun != null && mPackRun.isRunning())	mPackRun.setInterrupt();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Loading happens once per activity instance; later resumes keep the list already shown.
		if (mPackRun == null) {
			mPackRun = new PackRunnable();
			mPackRun.setOnLoadCompleteListener(new PackRunnable.OnLoadCompleteListener() {
				@Override public void onLoadComplete(List<PackData> list) {
					mPrg.setVisibility(View.GONE);
					mPackList = list;
					PackListAdapter mAdapter = new PackListAdapter(PackList.this, 0, mPackList);
					mListPacks.setAdapter(mAdapter);
					mAdapter.setOnItemClickListener(new PackListAdapter.OnItemClickListener() {
						@Override public void onItemClick(PackListAdapter adapter, final PackData data, int position) {
							if (data != null) {
								final boolean bIsSelected = data.isSelected();
								if (!bIsSelected) {
									new AlertDialog.Builder(PackList.this)
										.setTitle(data.getPuzzleTitle())
										.setMessage(R.string.message_packSelect)
										.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
											@Override public void onClick(DialogInterface dialog, int which) {
												// Clears every pack first so only one stays
												// selected.
												for (int i = 0; i < mPackList.size(); i++) {
													mPackList.get(i).setSelected(false);
												}
												// Stores just the last path segment, the same value
												// getData compares against.
												Configuration.setPackFolder(data.getFolder());
												data.setSelected(true);
												Intent mResult = getIntent();
												mResult.putExtra("result_changePack", true);
												setResult(RESULT_OK, mResult);
												finish();
											}
										})
										.setNegativeButton(android.R.string.cancel, null)
										.show();
								} else {
									data.setSelected(false);
									// An empty folder in Configuration means no pack is selected.
									Configuration.setPackFolder("");
									Intent mResult = getIntent();
									mResult.putExtra("result_changePack", true);
									setResult(RESULT_OK, mResult);
									// Redraws the rows so the checkbox reflects the deselection
									// without rebuilding the adapter.
									mListPacks.invalidateViews();
								}
							}
						}
					});
					// Applied after setAdapter so the new rows exist to scroll to.
					mListPacks.setSelectionFromTop(m_nLastPosition, m_nLastScrollY);
					if (mPackList.size() > 0) {
						mListPacks.setVisibility(View.VISIBLE);
						mTextNotFound.setVisibility(View.GONE);
					} else {
						mListPacks.setVisibility(View.GONE);
						mTextNotFound.setVisibility(View.VISIBLE);
					}
				}
			});

			// Shown before the thread starts and hidden in the completion callback.
			mPrg.setVisibility(View.VISIBLE);
			(new Thread(mPackRun)).start();
		}
		super.onResume();
	}
}
