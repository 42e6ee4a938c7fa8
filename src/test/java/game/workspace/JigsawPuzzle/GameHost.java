package game.workspace.JigsawPuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;

import game.workspace.JigsawPuzzle.Utils.FileIO;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The part of the Android host that Robolectric lacks. GLSurfaceView's GL thread can't run there,
 * so this plays it: a GL10 that does nothing is handed to the renderer that JigsawPuzzle gave its
 * GLView, which is then called once a frame, TIMER_DELAY ms of real time apart, with the main
 * looper idled between frames. Touches reach GLView.onTouchEvent as MotionEvents, given in game
 * units.
 */
public class GameHost {
	public static final int TIMER_DELAY = 30;

	public final ActivityController<JigsawPuzzle> mController;
	public final JigsawPuzzle mActivity;
	private final GLSurfaceView.Renderer mRenderer;
	private final GL10 mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> null);

	/* Starts the launcher activity as Android would, then the surface. */
	public GameHost() {
		// The storage folder outlives a test: each starts with no pack.
		FileIO.deleteDir(Configuration.Path.PACK_FULL, null, FileIO.DeleteDir.SUB_DELETE);
		mController = Robolectric.buildActivity(JigsawPuzzle.class).setup();
		mActivity = mController.get();
		mRenderer = (GLSurfaceView.Renderer) ReflectionHelpers.getField(mActivity.mGLView, "mRenderer");
		mRenderer.onSurfaceCreated(mGL, null);
		mRenderer.onSurfaceChanged(mGL, (int) mActivity.mInfo.ScreenXsize, (int) mActivity.mInfo.ScreenYsize);
		idle();
	}

	public GameMain main() {
		return mActivity.mMain;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			idle();
			mRenderer.onDrawFrame(mGL);
			try {
				Thread.sleep(TIMER_DELAY);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		idle();
	}

	/* Plays frames until done holds; false when it does not within the seconds given. */
	public boolean until(BooleanSupplier done, int seconds) {
		long lEnd = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > lEnd) return false;
			frames(1);
		}
		return true;
	}

	/* Waits for the menu bar, taps the state button and plays until the pieces are cut and have
	 * come to rest. */
	public boolean startGame() {
		until(() -> main().mObjState.show && main().mObjState.y <= JigsawPuzzle.VIEW_HEIGHT - 50, 5);
		tap(420, JigsawPuzzle.VIEW_HEIGHT - 50);
		return until(() -> {
			GameObject[] mPieces = main().mObjJigsaw;
			if (mPieces == null || !main().isPlaying()) return false;
			for (GameObject mPiece : mPieces) {
				if (mPiece.damage == 0 && (!mPiece.dead || mPiece.isMoving(main().getScale()))) return false;
			}
			return true;
		}, 60);
	}

	/* Presses the loose piece on top at x, y (game units on the screen) and drags it onto its own
	 * cell, plus the offset given; returns the piece that was picked (now last in the order). */
	public int placePiece(float x, float y, float offset) {
		GameMain mMain = main();
		touch(MotionEvent.ACTION_DOWN, x, y);
		int nPicked = mMain.getCurrentIndex()[mMain.mObjJigsaw.length - 1];
		GameObject mPiece = mMain.mObjJigsaw[nPicked];
		float fToX = mMain.getJigsawX(nPicked) - mPiece.x + x + offset;
		float fToY = mMain.getJigsawY(nPicked) - mPiece.y + y + offset;
		touch(MotionEvent.ACTION_MOVE, fToX, fToY);
		touch(MotionEvent.ACTION_UP, fToX, fToY);
		return nPicked;
	}

	/* Places every loose piece that shows until the game leaves START. */
	public boolean solve() {
		GameMain mMain = main();
		long lEnd = System.currentTimeMillis() + 60000;
		while (mMain.getState() == GameMain.State.START && System.currentTimeMillis() < lEnd) {
			boolean bPlaced = false;
			for (GameObject mPiece : mMain.mObjJigsaw) {
				if (mPiece.damage == 0 && mPiece.show) {
					placePiece(mPiece.x - mActivity.mInfo.ScrollX, mPiece.y - mActivity.mInfo.ScrollY, 0);
					bPlaced = true;
					break;
				}
			}
			if (!bPlaced) frames(1);
		}
		return mMain.getState() == GameMain.State.FINISH;
	}

	/* A one-finger event at x, y in game units (a hair past them, so that GLView's rounding down
	 * gives them back). */
	public void touch(int action, float x, float y) {
		MotionEvent mEvent = MotionEvent.obtain(0, 0, action, (x + 0.01f) * mActivity.mInfo.ScaleX, (y + 0.01f) * mActivity.mInfo.ScaleY, 0);
		mActivity.mGLView.onTouchEvent(mEvent);
		mEvent.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/* Two fingers on a horizontal line, moved from the first distance apart (pixels) to each next,
	 * a frame after each move. */
	public void pinch(float... distances) {
		pinchEvent(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), distances[0]);
		for (float d : distances) {
			pinchEvent(MotionEvent.ACTION_MOVE, d);
			frames(1);
		}
		pinchEvent(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), distances[distances.length - 1]);
	}

	private void pinchEvent(int action, float distance) {
		MotionEvent.PointerProperties[] mProps = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] mCoords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			mProps[i] = new MotionEvent.PointerProperties();
			mProps[i].id = i;
			mCoords[i] = new MotionEvent.PointerCoords();
			mCoords[i].x = 100 + i * distance;
			mCoords[i].y = 200;
		}
		MotionEvent mEvent = MotionEvent.obtain(0, 0, action, 2, mProps, mCoords, 0, 0, 1, 1, 0, 0, 0, 0);
		mActivity.mGLView.onTouchEvent(mEvent);
		mEvent.recycle();
	}

	/* What the game shows, read from its own objects. */
	public String describe() {
		GameMain mMain = main();
		String strPicture = mMain.getUserImage() != null ? "User Image"
				: (Configuration.getResIndex() + 1) + " / " + ((List<?>) ReflectionHelpers.getField(mMain, "mStageList")).size();
		int nBest = ((int[]) ReflectionHelpers.getField(mMain, "m_nBestTimes"))[0];
		return "state " + new String[] { "READY", "START", "PAUSE", "FINISH" }[mMain.getState()]
				+ ", picture " + strPicture
				+ ", difficulty " + mActivity.getResources().getStringArray(R.array.gameDifficulty)[Configuration.getDifficulty()]
				+ ", best time " + (nBest > 0 ? String.format("%02d:%02d", nBest / 60000, (nBest / 1000) % 60) : "none");
	}
}
