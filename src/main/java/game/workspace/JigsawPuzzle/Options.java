/*
 * Shows the game's settings as a list and writes each change straight into Configuration. onResume
 * rebuilds the rows from current Configuration values and restores the last scroll offset, which
 * the scroll listener saves in static fields. A tap on rows 1 to 3 flips the matching
 * Configuration flag, its checkbox and the row data together. Row 4 opens a confirmation dialog
 * whose OK handler resets the best times. The result intent is always RESULT_OK, and toggling
 * one-by-one also sets "result_changeMode" so the caller knows the puzzle mode changed.
 */
package game.workspace.JigsawPuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import game.workspace.JigsawPuzzle.Utils.FileIO;

import java.util.ArrayList;
import java.util.List;

public class Options extends Activity {

	protected static final boolean m_bFlagLog = false;
	protected static final String DEBUG_TAG = "*** Options ***";
	protected static final int DEF_ID = 21;

	private static final int DLG_RESET_TIME = 2;
	private static final int DLG_RESET_PUZZLE_DATA = 3;

	/**
	 * Static, so the scroll position outlives this activity instance and is reused the next time
	 * Options opens in the same process.
	 */
	private static int m_nLastPosition = 0;
	private static int m_nLastScrollY = 0;

	private Intent mResult;

	private ListView mOptionList;
	private List<OptionData> mOptionListData;
	private OptionAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.options_layout);
		Configuration.setContext(this);

		mResult = getIntent();
		// Set before any change, so the caller gets RESULT_OK even when the user only looks and
		// leaves.
		setResult(RESULT_OK, mResult);

		mOptionList = (ListView) findViewById(R.id.options_list);
		mOptionList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					m_nLastPosition = view.getFirstVisiblePosition();
					// Top of the first visible child is zero or negative when that row is partly
					// scrolled off; together with the position it feeds setSelectionFromTop in
					// onResume.
					m_nLastScrollY = view.getChildAt(0).getTop();
				}
			}

			@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});
		mOptionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				OptionData mOptData;
				try {
					// An item that is not OptionData is ignored rather than crashing the click
					// handler.
					mOptData = (OptionData) parent.getItemAtPosition(position);
				} catch (ClassCastException e) {
					return;
				}
				// Disabled rows take no action.
				if (mOptData.m_bEnabled) {
					boolean bChecked = false;
					// Positions must match the order rows are added in onResume: 0 is the section
					// header and matches no case, 1 to 4 follow the four added rows.
					switch (position) {
					case 1:	// One by one
						bChecked = Configuration.isOneByOne();
						// Flag, checkbox and row data are all flipped so a recycled row view
						// redraws with the same state the flag now holds.
						Configuration.setOneByOne(!bChecked);
						((CheckBox) v.findViewById(R.id.options_item_check)).setChecked(!bChecked);
						mOptData.m_bChecked = !bChecked;
						Intent mResult = getIntent();
						// Set on every toggle and never removed, so switching the mode twice still
						// reports a change.
						mResult.putExtra("result_changeMode", true);
						setResult(RESULT_OK, mResult);
						break;
					case 2:	// Vibrator
						bChecked = Configuration.isVibrator();
						Configuration.setVibrator(!bChecked);
						((CheckBox) v.findViewById(R.id.options_item_check)).setChecked(!bChecked);
						mOptData.m_bChecked = !bChecked;
						break;
					case 3:	// Effect
						bChecked = Configuration.isEffect();
						Configuration.setEffect(!bChecked);
						((CheckBox) v.findViewById(R.id.options_item_check)).setChecked(!bChecked);
						mOptData.m_bChecked = !bChecked;
						break;
					case 4:	// reset best-time
						// The first call builds the dialog through onCreateDialog; the activity
						// then keeps and reuses it.
						showDialog(DLG_RESET_TIME);
						break;
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		Configuration.setContext(this);

		// The list is rebuilt on every resume so the checkboxes always show the current
		// Configuration values.
		if (mOptionListData == null) {
			mOptionListData = new ArrayList<OptionData>();
		} else {
			mOptionListData.clear();
		}

		mOptionListData.add(new OptionData(this, R.string.options_section_general));
		mOptionListData.add(new OptionData(this, R.string.options_oneByOne_big, R.string.options_oneByOne_small, OptionData.TYPE_CHECK, true, Configuration.isOneByOne()));
		mOptionListData.add(new OptionData(this, R.string.options_vibrator_big, R.string.options_vibrator_small, OptionData.TYPE_CHECK, true, Configuration.isVibrator()));
		mOptionListData.add(new OptionData(this, R.string.options_effect_big, R.string.options_effect_small, OptionData.TYPE_CHECK, true, Configuration.isEffect()));
		// Last row, position 4 in the click handler; it carries no checked state.
		mOptionListData.add(new OptionData(this, R.string.options_resetBest_big, R.string.options_resetBest_small, 1, true));
		mAdapter = new OptionAdapter(this, 0, mOptionListData);
		mOptionList.setAdapter(mAdapter);
		// Restores the offset saved by the scroll listener, e.g. position 3 with -20 shows row 3
		// with 20 pixels hidden above.
		mOptionList.setSelectionFromTop(m_nLastPosition, m_nLastScrollY);

		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;

		switch (id) {
		case DLG_RESET_TIME:
			dlg = new AlertDialog.Builder(this)
					.setTitle(R.string.options_resetBest_big)
					.setMessage(R.string.options_resetBest_message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							// Reset best-time
							Configuration.resetBestTime();
							// Confirms to the user only after the reset call has returned.
							Configuration.showMessage(Options.this, R.string.options_resetBest_messageSuccess);
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.create();
			break;
		case DLG_RESET_PUZZLE_DATA:
			dlg = new AlertDialog.Builder(this)
					.setTitle(R.string.options_deletePuzzleData_big)
					.setMessage(R.string.options_deletePuzzleData_message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							// Removes only png files from the temp directory; onResume then
							// rebuilds the list.
							FileIO.deleteDir(Configuration.Path.TEMP_FULL, new String[]{"png"}, FileIO.DeleteDir.FILE_DELETE);
							Configuration.showMessage(Options.this, R.string.options_deletePuzzleData_messageSuccess);
							onResume();
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.create();
			break;
		default:
			dlg = super.onCreateDialog(id);
			break;
		}

		return dlg;
	}

	/**
	 * Adds the byte lengths of the png files in the temp directory; returns 0 when the listing is
	 * null or empty.
	 */
	private long getUseSpace() {
		long lUsed = 0;

		String strFiles[] = FileIO.getFilenames(Configuration.Path.TEMP_FULL, "png", false, false, false, FileIO.ORDER_ASC);
		if (strFiles != null && strFiles.length > 0) {
			for (int i = 0; i < strFiles.length; i++) {
				lUsed += FileIO.getLength(Configuration.Path.TEMP_FULL + "/" + strFiles[i]);
			}
		}
		return lUsed;
	}
}
