/*
 * End-to-end tests of the puzzle app under Robolectric. Each test builds a GameHost and advances
 * frames. It feeds taps, drags, pinches, key events and menu clicks, then checks GameMain state,
 * Configuration values, dialogs and views. Screens started for a result (Options, PackList, the
 * image picker) are built separately from the intent the main activity started, and receiveResult
 * hands their result back. clickOk presses a dialog's positive button and then runs GameHost.idle.
 * writeJpeg makes solid-colour JPEGs of a chosen size for the pack and picked-image tests.
 */
package game.workspace.JigsawPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bayaba.engine.lib.GameInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a user does with the app, one test each: the app started from the launcher
 * activity, driven through the host part (frames, touches, menu items, activity results).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawPuzzleTest {

	@Test
	public void startShowsTheFirstStage() {
		GameHost mHost = new GameHost();
		// Forty frames let start-up run. After them the pack and temp folders exist, the GL view
		// is the first child of view_layout with a SurfaceClass renderer, and the banner holds one
		// view.
		mHost.frames(40);

		assertTrue(new File(Configuration.Path.PACK_FULL).isDirectory());
		assertTrue(new File(Configuration.Path.TEMP_FULL).isDirectory());
		LinearLayout mView = (LinearLayout) mHost.mActivity.findViewById(R.id.view_layout);
		assertSame(mHost.mActivity.mGLView, mView.getChildAt(0));
		assertTrue(ReflectionHelpers.getField(mHost.mActivity.mGLView, "mRenderer") instanceof SurfaceClass);
		assertEquals(1, ((LinearLayout) mHost.mActivity.findViewById(R.id.banner_admob)).getChildCount());
		// describe() sums up the state, the picture position, the difficulty with its grid and the
		// best time. A fresh start is READY on picture 1 of 15 at Easy, 4x6, with no best time.
		assertEquals("state READY, picture 1 / 15, difficulty Easy (4x6), best time none", mHost.describe());
		assertTrue(mHost.main().mObjState.show);
	}

	@Test
	public void swipesBrowseThePicturesAndStopAtTheEnds() {
		GameHost mHost = new GameHost();
		mHost.frames(2);
		mHost.drag(100, 400, 300, 400); // right: previous, none before the first
		mHost.frames(2);
		assertEquals(0, Configuration.getResIndex());
		mHost.drag(300, 400, 100, 400); // left: next
		// Thirty frames let the change of picture play out before describe() reports picture 2.
		mHost.frames(30);
		assertTrue(mHost.describe().contains("picture 2 / 15"));
		// From index 14, the last of 15, a left swipe has no next picture, so the index stays.
		Configuration.setResIndex(14);
		mHost.drag(300, 400, 100, 400);
		mHost.frames(2);
		assertEquals(14, Configuration.getResIndex());
	}

	@Test
	public void theDifficultyButtonOpensTheDialogAndChangesTheBoard() {
		GameHost mHost = new GameHost();
		// Polls until the difficulty button is shown and has come up to 50 above the bottom of the
		// view, so the tap lands on it.
		mHost.until(() -> mHost.main().mObjDifficulty.show && mHost.main().mObjDifficulty.y <= JigsawPuzzle.VIEW_HEIGHT - 50, 5);
		mHost.tap(60, JigsawPuzzle.VIEW_HEIGHT - 50);
		AlertDialog mDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(mDialog);
		assertEquals("Difficulty", shadowOf(mDialog).getTitle().toString());
		assertEquals(3, shadowOf(mDialog).getItems().length);
		// Item 2 is the third of the three difficulties. The button's frame follows the choice,
		// and the next board has 54 pieces instead of the 24 on Easy.
		shadowOf(mDialog).clickOnItem(2);
		mHost.frames(2);
		assertEquals(2, Configuration.getDifficulty());
		assertEquals(2, mHost.main().mObjDifficulty.frame);
		assertTrue(mHost.startGame());
		assertEquals(54, mHost.main().mObjJigsaw.length);
	}

	@Test
	public void theStateButtonCutsAndScattersThePieces() {
		GameHost mHost = new GameHost();
		assertTrue(mHost.startGame());
		GameMain mMain = mHost.main();
		assertEquals(GameMain.State.START, mMain.getState());
		assertEquals(24, mMain.mObjJigsaw.length);
		// The progress dialog held in mPrgDlg must have been shown while the picture was cut, and
		// must be closed once the game has started.
		ProgressDialog mProgress = ReflectionHelpers.getField(mMain, "mPrgDlg");
		assertTrue(ShadowDialog.getShownDialogs().contains(mProgress));
		assertFalse(mProgress.isShowing());
		// Sorting a copy of the piece order must give 0 to 23 in turn. That means the shuffle is a
		// permutation, with no repeats and no gaps.
		int[] nOrder = mMain.getCurrentIndex().clone();
		Arrays.sort(nOrder);
		for (int i = 0; i < nOrder.length; i++) assertEquals(i, nOrder[i]);
		// Every scattered piece must be visible and lie within x 40 to 440, and between 160 and 40
		// above the bottom of the view.
		for (GameObject mPiece : mMain.mObjJigsaw) {
			assertTrue(mPiece.show);
			assertTrue(mPiece.x >= 40 && mPiece.x <= 440);
			assertTrue(mPiece.y >= JigsawPuzzle.VIEW_HEIGHT - 160 && mPiece.y <= JigsawPuzzle.VIEW_HEIGHT - 40);
		}
	}

	@Test
	public void playingToTheEndKeepsTheBestTime() {
		GameHost mHost = new GameHost();
		assertTrue(mHost.startGame());
		// Finishing the game gives a 30 ms vibration and a default-mode best time above 0, and
		// describe() then shows that best time.
		assertTrue(mHost.solve());
		Vibrator mVibrator = (Vibrator) mHost.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(30, shadowOf(mVibrator).getMilliseconds());
		int nBest = Configuration.getBestTime(R.drawable.pic_200807273638, 0, GameMain.Mode.DEFAULT)[0];
		assertTrue(nBest > 0);
		assertFalse(mHost.describe().contains("best time none"));
		// The state button leaves a finished game
		assertTrue(mHost.until(() -> mHost.main().mObjState.y <= JigsawPuzzle.VIEW_HEIGHT - 50, 10));
		// Once the state button has come up, tapping it at x 420 leaves the finished game and goes
		// back to READY.
		mHost.tap(420, JigsawPuzzle.VIEW_HEIGHT - 50);
		assertEquals(GameMain.State.READY, mHost.main().getState());
	}

	@Test
	public void pauseResumeAndCancel() {
		GameHost mHost = new GameHost();
		GameMain mMain = mHost.main();
		assertTrue(mHost.startGame());
		mHost.frames(5);
		// Pausing the activity pauses the game. The play time is read one frame later as the
		// baseline.
		mHost.mController.pause();
		assertEquals(GameMain.State.PAUSE, mMain.getState());
		mHost.frames(1);
		int nPlayTime = (int) ReflectionHelpers.getField(mMain, "m_nPlayTime");
		assertTrue(mHost.until(() -> mMain.mObjState.y <= JigsawPuzzle.VIEW_HEIGHT - 50, 5));
		// Thirty frames pass while paused. After resuming and tapping the state button, the play
		// time must stay within 700 of the baseline, so the paused frames were not counted.
		mHost.frames(30);
		mHost.mController.resume();
		mHost.tap(420, JigsawPuzzle.VIEW_HEIGHT - 50);
		assertEquals(GameMain.State.START, mMain.getState());
		mHost.frames(1);
		int nResumed = (int) ReflectionHelpers.getField(mMain, "m_nPlayTime");
		assertTrue(nResumed >= nPlayTime && nResumed < nPlayTime + 700); // paused for over 2 s

		// Back during play asks whether to cancel the game. OK returns to READY and keeps the
		// activity running.
		mHost.mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog mDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mHost.mActivity.getString(R.string.message_gameCancel), shadowOf(mDialog).getMessage().toString());
		clickOk(mDialog);
		assertEquals(GameMain.State.READY, mMain.getState());
		assertFalse(mHost.mActivity.isFinishing());
	}

	@Test
	public void pinchZoomsWithinTheLimitAndScrollStaysOnTheBoard() {
		GameHost mHost = new GameHost();
		GameMain mMain = mHost.main();
		GameInfo mInfo = mHost.mActivity.mInfo;
		assertTrue(mHost.startGame());
		float[] fApart = new float[60];
		// Sixty distances from 300 to 890, in steps of 10, widen the pinch well past the zoom
		// limit.
		for (int i = 0; i < fApart.length; i++) fApart[i] = 300 + i * 10;
		mHost.pinch(fApart);
		assertEquals(1.3f, mMain.getScale(), 0.001f); // the 4x6 board's limit
		// This drag of −200, −250 pans as far as it can go. The scroll stops at the zoomed size
		// minus the view size, for example 480 × 1.3 − 480 = 144 on X.
		mHost.drag(240, 300, 40, 50);
		assertEquals(480 * 1.3f - 480, mInfo.ScrollX, 0.01f);
		assertEquals(JigsawPuzzle.VIEW_HEIGHT * 1.3f - JigsawPuzzle.VIEW_HEIGHT, mInfo.ScrollY, 0.01f);
		// The opposite drag pans back and stops at 0 on both axes.
		mHost.drag(40, 50, 440, 500);
		assertEquals(0, mInfo.ScrollX, 0.01f);
		assertEquals(0, mInfo.ScrollY, 0.01f);
		// Shrinking distances bring the scale below 1.3, but never under 1.0.
		mHost.pinch(900, 800, 700, 600, 500, 400, 300, 200, 100, 50, 40, 30, 20);
		assertTrue(mMain.getScale() < 1.3f && mMain.getScale() >= 1.0f);
	}

	@Test
	public void oneByOneShowsOnePieceAtATimeAndKeepsItsOwnBestTime() {
		GameHost mHost = new GameHost();
		// Row 1 of Options turns on one-by-one mode. The board must then show only one piece with
		// damage 0 at a time, both at first and ten frames later.
		setOptionRow(mHost, 1);
		assertTrue(Configuration.isOneByOne());
		GameMain mMain = mHost.main();
		assertTrue(mHost.startGame());
		assertTrue(mHost.until(() -> shownLoosePieces(mMain) == 1, 5));
		mHost.frames(10);
		assertEquals(1, shownLoosePieces(mMain));
		assertTrue(mHost.solve());
		// One-by-one mode keeps its own best time: its time is set, while the default mode's time
		// stays 0.
		assertTrue(Configuration.getBestTime(R.drawable.pic_200807273638, 0, GameMain.Mode.ONE_BY_ONE)[0] > 0);
		assertEquals(0, Configuration.getBestTime(R.drawable.pic_200807273638, 0, GameMain.Mode.DEFAULT)[0]);
	}

	/**
	 * Counts the pieces that are shown and have damage 0; the tests treat these as the loose
	 * pieces still to place.
	 */
	private static int shownLoosePieces(GameMain main) {
		int nCount = 0;
		for (GameObject mPiece : main.mObjJigsaw) {
			if (mPiece.damage == 0 && mPiece.show) nCount++;
		}
		return nCount;
	}

	/* Opens Options from the menu, taps the row and hands the result back; returns the rows. */
	private static ListView setOptionRow(GameHost host, int position) {
		// Clicks the Options menu item and takes the intent it started, whose request code must be
		// Options.DEF_ID.
		assertTrue(shadowOf(host.mActivity).clickMenuItem(JigsawPuzzle.MENU_OPTIONS));
		ShadowActivity.IntentForResult mStarted = shadowOf(host.mActivity).getNextStartedActivityForResult();
		assertEquals(Options.DEF_ID, mStarted.requestCode);
		// Options is built from that intent and its row is clicked. The activity is then finished,
		// so its result code and intent are read only after that and passed back through
		// receiveResult.
		ActivityController<Options> mOptions = Robolectric.buildActivity(Options.class, mStarted.intent).setup();
		ListView mList = (ListView) mOptions.get().findViewById(R.id.options_list);
		shadowOf(mList).performItemClick(position);
		mOptions.get().finish();
		shadowOf(host.mActivity).receiveResult(mStarted.intent, shadowOf(mOptions.get()).getResultCode(), shadowOf(mOptions.get()).getResultIntent());
		return mList;
	}

	@Test
	public void optionsToggleTheSettingsAndResetTheBestTimes() {
		GameHost mHost = new GameHost();
		// A stored best time of 5000 for mode 0 gives the later reset something to clear.
		Configuration.setBestTime(R.drawable.pic_200807273638, 0, 0, 5000, 0);
		mHost.main().loadBestTime();
		assertTrue(mHost.startGame());
		ListView mList = setOptionRow(mHost, 1);
		// Options has five rows. After the one-by-one toggle its box is ticked, and the running
		// game went back to READY.
		assertEquals(5, mList.getAdapter().getCount());
		assertTrue(((CheckBox) mList.getChildAt(1).findViewById(R.id.options_item_check)).isChecked());
		assertEquals(GameMain.State.READY, mHost.main().getState()); // result_changeMode

		// A second Options, built from an empty intent, turns off vibration and effects. Neither
		// toggle puts result_changeMode into its result intent.
		Options mOptions = Robolectric.buildActivity(Options.class, new Intent()).setup().get();
		mList = (ListView) mOptions.findViewById(R.id.options_list);
		shadowOf(mList).performItemClick(2);
		assertFalse(Configuration.isVibrator());
		shadowOf(mList).performItemClick(3);
		assertFalse(Configuration.isEffect());
		assertFalse(((CheckBox) mList.getChildAt(3).findViewById(R.id.options_item_check)).isChecked());
		assertFalse(shadowOf(mOptions).getResultIntent().hasExtra("result_changeMode"));
		// Row 4 only asks for confirmation at first: the best time stays 5000 until OK is pressed,
		// then reads 0.
		shadowOf(mList).performItemClick(4);
		assertEquals(5000, Configuration.getBestTime(R.drawable.pic_200807273638, 0, 0)[0]);
		clickOk(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, Configuration.getBestTime(R.drawable.pic_200807273638, 0, 0)[0]);
	}

	@Test
	public void aPackIsListedChosenAndPlayed() throws Exception {
		GameHost mHost = new GameHost();
		File mPack = new File(Configuration.Path.PACK_FULL, "Animals");
		mPack.mkdirs();
		// The Animals pack gets a portrait and a landscape JPEG of screen size, plus a 100x100 one
		// that the count of 2 leaves out.
		writeJpeg(new File(mPack, "a.jpg"), 480, 800);
		writeJpeg(new File(mPack, "b.jpg"), 800, 480);
		writeJpeg(new File(mPack, "small.jpg"), 100, 100);
		assertTrue(shadowOf(mHost.mActivity).clickMenuItem(JigsawPuzzle.MENU_ADD_PACK));
		ShadowActivity.IntentForResult mStarted = shadowOf(mHost.mActivity).getNextStartedActivityForResult();
		assertEquals(PackList.DEF_ID, mStarted.requestCode);
		PackList mPackList = Robolectric.buildActivity(PackList.class, mStarted.intent).setup().get();
		ListView mList = (ListView) mPackList.findViewById(R.id.packList_list);
		// PackList fills its list later, so the test waits until the adapter is set and then one
		// more frame for the rows to appear.
		assertTrue(mHost.until(() -> mList.getAdapter() != null, 10));
		mHost.frames(1);
		View mRow = mList.getChildAt(0);
		assertEquals("Pack: Animals", ((TextView) mRow.findViewById(R.id.packItem_text_packTitle)).getText().toString());
		assertEquals("Pictures: 2", ((TextView) mRow.findViewById(R.id.packItem_text_packCount)).getText().toString());
		assertNotNull(((ImageView) mRow.findViewById(R.id.packItem_img_preview)).getDrawable());
		// Tapping the row and confirming selects the pack, finishes PackList and stores Animals as
		// the pack folder. Once the result is passed back, the game shows picture 1 of 2.
		mRow.findViewById(R.id.packItem_layout).performClick();
		clickOk(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(mPackList.isFinishing());
		assertEquals("Animals", Configuration.getPackFolder());
		shadowOf(mHost.mActivity).receiveResult(mStarted.intent, shadowOf(mPackList).getResultCode(), shadowOf(mPackList).getResultIntent());
		mHost.frames(30);
		assertTrue(mHost.describe().contains("picture 1 / 2"));

		// Tapping the ticked pack again goes back to the built-in pictures.
		assertTrue(shadowOf(mHost.mActivity).clickMenuItem(JigsawPuzzle.MENU_ADD_PACK));
		ShadowActivity.IntentForResult mAgain = shadowOf(mHost.mActivity).getNextStartedActivityForResult();
		PackList mClear = Robolectric.buildActivity(PackList.class, mAgain.intent).setup().get();
		ListView mClearList = (ListView) mClear.findViewById(R.id.packList_list);
		assertTrue(mHost.until(() -> mClearList.getAdapter() != null, 10));
		mHost.frames(1);
		// The pack in use shows as ticked. Tapping it again clears the tick and sets the pack
		// folder to empty, and the 15 built-in pictures come back.
		CheckBox mCheck = (CheckBox) mClearList.getChildAt(0).findViewById(R.id.packItem_check);
		assertTrue(mCheck.isChecked());
		mClearList.getChildAt(0).findViewById(R.id.packItem_layout).performClick();
		mHost.frames(1);
		assertFalse(mCheck.isChecked());
		assertEquals("", Configuration.getPackFolder());
		shadowOf(mHost.mActivity).receiveResult(mAgain.intent, shadowOf(mClear).getResultCode(), shadowOf(mClear).getResultIntent());
		mHost.frames(30);
		assertTrue(mHost.describe().contains("picture 1 / 15"));
	}

	@Test
	public void noPackSaysSo() {
		GameHost mHost = new GameHost();
		// With no pack folders, PackList shows its not-found text after a wait and hides the list.
		PackList mPackList = Robolectric.buildActivity(PackList.class, new Intent()).setup().get();
		View mNotFound = mPackList.findViewById(R.id.packList_text_notFound);
		assertTrue(mHost.until(() -> mNotFound.getVisibility() == View.VISIBLE, 10));
		assertEquals(View.GONE, mPackList.findViewById(R.id.packList_list).getVisibility());
	}

	/**
	 * Writes a solid-colour JPEG of the given size at quality 90.
	 */
	static void writeJpeg(File file, int width, int height) throws Exception {
		Bitmap mImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mImage.eraseColor(Color.rgb(40, 120, 200));
		FileOutputStream mOut = new FileOutputStream(file);
		mImage.compress(Bitmap.CompressFormat.JPEG, 90, mOut);
		mOut.close();
	}

	@Test
	public void aPickedPictureBecomesThePuzzle() throws Exception {
		GameHost mHost = new GameHost();
		assertTrue(shadowOf(mHost.mActivity).clickMenuItem(JigsawPuzzle.MENU_GALLERY));
		ShadowActivity.IntentForResult mStarted = shadowOf(mHost.mActivity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, mStarted.intent.getAction());
		assertEquals("image/*", mStarted.intent.getType());
		File mPicked = new File(mHost.mActivity.getCacheDir(), "picked.jpg");
		writeJpeg(mPicked, 1000, 600);
		shadowOf(mHost.mActivity).receiveResult(mStarted.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mPicked)));
		// The picked image first opens a confirmation dialog whose message is in a custom view.
		// After OK and 50 frames, the puzzle uses the image, saved at 480 by VIEW_HEIGHT whatever
		// the size of the source.
		AlertDialog mDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mHost.mActivity.getString(R.string.message_userImageChange),
				((TextView) shadowOf(mDialog).getView().findViewById(R.id.userImage_text_message)).getText().toString());
		clickOk(mDialog);
		mHost.frames(50);
		assertTrue(mHost.describe().contains("picture User Image"));
		Size mSize = Size.getSize(mHost.main().getUserImage());
		assertEquals(480, mSize.getWidth());
		assertEquals(JigsawPuzzle.VIEW_HEIGHT, mSize.getHeight());

		// Overwriting the file with text makes decoding fail, so the same result now opens the
		// failure message.
		FileOutputStream mOut = new FileOutputStream(mPicked);
		mOut.write("not a picture".getBytes());
		mOut.close();
		shadowOf(mHost.mActivity).receiveResult(mStarted.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mPicked)));
		assertEquals(mHost.mActivity.getString(R.string.message_userImageFailed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void menuTogglesPlayTimeAndBackground() {
		GameHost mHost = new GameHost();
		// RoboMenu holds the menu so the item titles can be read before and after the toggles.
		// onPrepareOptionsMenu must run again before the titles change.
		Menu mMenu = new RoboMenu(mHost.mActivity);
		mHost.mActivity.onCreateOptionsMenu(mMenu);
		mHost.mActivity.onPrepareOptionsMenu(mMenu);
		assertEquals("Hide play time", mMenu.findItem(JigsawPuzzle.MENU_PLAY_TIME).getTitle().toString());
		assertEquals("Show background", mMenu.findItem(JigsawPuzzle.MENU_BACKGROUND).getTitle().toString());
		shadowOf(mHost.mActivity).clickMenuItem(JigsawPuzzle.MENU_PLAY_TIME);
		shadowOf(mHost.mActivity).clickMenuItem(JigsawPuzzle.MENU_BACKGROUND);
		assertFalse(Configuration.isShowPlayTime());
		assertTrue(Configuration.isShowBackground());
		mHost.mActivity.onPrepareOptionsMenu(mMenu);
		assertEquals("Show play time", mMenu.findItem(JigsawPuzzle.MENU_PLAY_TIME).getTitle().toString());
		assertEquals("Hide background", mMenu.findItem(JigsawPuzzle.MENU_BACKGROUND).getTitle().toString());
	}

	@Test
	public void aboutShowsTheVersionAndTheText() {
		GameHost mHost = new GameHost();
		shadowOf(mHost.mActivity).clickMenuItem(JigsawPuzzle.MENU_ABOUT);
		AlertDialog mDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The About title is the app name followed by the version.
		assertEquals("Jigsaw Puzzle 1.0.0", shadowOf(mDialog).getTitle().toString());
		assertTrue(shadowOf(mDialog).getMessage().toString().startsWith("Jigsaw Puzzle\n\nCut a picture"));
	}

	@Test
	@Config(qualifiers = "ko")
	public void aboutInKorean() {
		// Under the ko qualifier, the About text comes from the Korean strings.
		GameHost mHost = new GameHost();
		shadowOf(mHost.mActivity).clickMenuItem(JigsawPuzzle.MENU_ABOUT);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("직소 퍼즐"));
	}

	@Test
	public void theBannerShowsAdMobAndAnAdAmFailureMovesToIt() {
		GameHost mHost = new GameHost();
		LinearLayout mAdMob = (LinearLayout) mHost.mActivity.findViewById(R.id.banner_admob);
		LinearLayout mAdam = (LinearLayout) mHost.mActivity.findViewById(R.id.banner_adam);
		// By default banner_admob holds a com.google.ads.AdView and is visible, while banner_adam
		// is gone.
		assertTrue(mAdMob.getChildAt(0) instanceof com.google.ads.AdView);
		assertEquals(View.VISIBLE, mAdMob.getVisibility());
		assertEquals(View.GONE, mAdam.getVisibility());

		AdBanner mBanner = mHost.mActivity.mAdBanner;
		mBanner.showAdam(); // the draw that picks AdAm in Korea
		assertEquals(View.VISIBLE, mAdam.getVisibility());
		assertEquals(View.GONE, mAdMob.getVisibility());
		((net.daum.adam.publisher.AdView.OnAdFailedListener) ReflectionHelpers.getField(mAdam.getChildAt(0), "mFailedListener")).OnAdFailed(null, "no fill");
		// Firing the failure listener held in the banner_adam view's mFailedListener field
		// switches back: banner_admob is visible again with an AdView, and banner_adam is gone.
		assertEquals(View.VISIBLE, mAdMob.getVisibility());
		assertEquals(View.GONE, mAdam.getVisibility());
		assertTrue(mAdMob.getChildAt(0) instanceof com.google.ads.AdView);
	}

	@Test
	public void backInReadyAsksThenQuits() {
		GameHost mHost = new GameHost();
		mHost.frames(2);
		// Back in READY asks whether to quit, and OK finishes the activity.
		mHost.mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog mDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mHost.mActivity.getString(R.string.message_quit), shadowOf(mDialog).getMessage().toString());
		clickOk(mDialog);
		assertTrue(mHost.mActivity.isFinishing());
	}

	/**
	 * Presses the positive button and then runs GameHost.idle, so the work the click posted has
	 * run before the caller asserts.
	 */
	static void clickOk(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHost.idle();
	}
}
