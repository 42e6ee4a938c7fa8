/*
 * Turns raw touch events into puzzle actions on the shared GameMain and GameInfo. Each event's
 * position is first divided by the view scale. The gesture is then routed by game state: tapping
 * buttons, swiping between images in READY, and dragging pieces, pinch-zooming or scrolling in
 * START. Gesture state lives in fields across events: the grabbed piece index and its grab offset,
 * the swipe start point, the zoom flag and the last scroll anchors. The ScrollX and ScrollY values
 * in GameInfo are both read and written here.
 */
package game.workspace.JigsawPuzzle;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import bayaba.engine.lib.GameInfo;

public class GLView extends GLSurfaceView {
	protected static final String DEBUG_TAG = "*** GLView ***";	
	
	private GameInfo mInfo;	
	private GameMain mMain;	

	/**
	 * Holds -1 while no piece is grabbed, otherwise an index into mObjJigsaw. It is set on
	 * ACTION_DOWN in START and cleared on ACTION_UP or when a secondary pointer lifts.
	 */
	private int m_nJigsawIndex = -1;
	/**
	 * Offset from the unscrolled touch point to the piece position, so a dragged piece keeps its
	 * grab point instead of jumping under the finger.
	 */
	private float m_fJigsawX = 0, m_fJigsawY = 0;
	private Point mStartPoint;	
	private boolean m_bIsMove = false, m_bIsZoom = false;	
	/**
	 * Finger spacing from the previous pinch sample, in unscaled pixels; 0 means no sample has
	 * been taken yet.
	 */
	private float m_fLastDistance = 0;
	
	// 스크롤 시작지점 변수
	private int m_nLastScrollX = -1, m_nLastScrollY = -1;

	public GLView(Context context, GameMain Main, GameInfo Info) {
		super(context);
		setFocusable(true);
		mMain = Main;
		mInfo = Info;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int count = event.getPointerCount();

		// Converts to view units; with ScaleX 2, a touch at x 300 becomes 150.
		int rawX = (int)(event.getX() / mInfo.ScaleX);
		int rawY = (int)(event.getY() / mInfo.ScaleY);

		switch (action & MotionEvent.ACTION_MASK) {
		// Lifting any finger of a multi-touch gesture ends the zoom, the scroll and any drag, so
		// the remaining finger does not carry on the old gesture.
		case MotionEvent.ACTION_POINTER_UP:
			m_fLastDistance = 0;
			m_bIsZoom = false;
			m_nLastScrollX = -1;
			m_nLastScrollY = -1;
			m_nJigsawIndex = -1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Pinch zoom is only armed in START, and only once a second pointer is down.
			if (count >= 2 && mMain.getState() == GameMain.State.START) {
				m_bIsZoom = true;
			}
			break;
		
		case MotionEvent.ACTION_DOWN:
			// 난이도 셋팅 체크
			if (mMain.mObjDifficulty.CheckPos(rawX, rawY)) {
				JigsawPuzzle.showDlg(JigsawPuzzle.DLG_DIFFICULTY);
				break;
			}
			switch (mMain.getState()) {
			case GameMain.State.PAUSE:
				if (mMain.mObjState.CheckPos(rawX, rawY)) {
					mMain.setState(GameMain.State.START);
				}
				break;
			case GameMain.State.FINISH:
				if (mMain.mObjState.CheckPos(rawX, rawY)) {						
					mMain.setState(GameMain.State.READY);
				}
				break;
			case GameMain.State.READY:
				if (mMain.mObjState.CheckPos(rawX, rawY)) {
					mMain.setState(GameMain.State.START);						
				}
				m_bIsMove = true;
				mStartPoint = new Point(rawX, rawY);
				break;
			case GameMain.State.START:
				if (mMain.isPlaying()) {
					int[] nReIndex = mMain.getCurrentIndex();
					// Walks the reordered indices from the end, and the first hit stops the loop.
					// Placed pieces (damage 1) and hidden pieces are skipped. changeCurrentIndex
					// receives the position i, not the piece index.
					for (int i = mMain.mObjJigsaw.length - 1; i >= 0; i--) {
						GameObject ObjFrom = mMain.mObjJigsaw[nReIndex[i]];
						if (ObjFrom.damage != 1
								&& ObjFrom.show) {
							// Pieces are hit-tested in scrolled coordinates, while the drag offset
							// below is kept in unscrolled ones.
							if (ObjFrom.CheckPos(// 이동시킬 오브젝트 검사
									(int) (rawX + mInfo.ScrollX),
									(int) (rawY + mInfo.ScrollY))) {
								if (ObjFrom.isMoving(mMain.getScale())) { // 이동중인 조각
									ObjFrom.moveStop(); // 취소
								}
								m_nJigsawIndex = nReIndex[i];
								m_fJigsawX = ObjFrom.x - rawX;
								m_fJigsawY = ObjFrom.y - rawY;
								mMain.changeCurrentIndex(i);
								break;
							}
						}
					}
				}
				break;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (m_bIsZoom) {
				float distance = Helper.getDistance(
						event.getX(0),
						event.getY(0),
						event.getX(1),
						event.getY(1));
				// The first sample only records the spacing. After that, the step is the previous
				// spacing divided by 30000, so a 300 pixel spread changes the scale by 0.01 per
				// move, up or down. An unchanged spacing leaves the scale alone.
				if (m_fLastDistance > 0) {
					if (distance > m_fLastDistance) {
						mMain.changeScale(mMain.getScale() + (m_fLastDistance / 30000));
					} else if (distance < m_fLastDistance) {
						mMain.changeScale(mMain.getScale() - (m_fLastDistance / 30000));
					}
				}			
				m_fLastDistance = distance;				
			} else if (m_nJigsawIndex > -1) {
				switch (mMain.getState()) {
				case GameMain.State.START:
					mMain.mObjJigsaw[m_nJigsawIndex].x = rawX + m_fJigsawX;
					mMain.mObjJigsaw[m_nJigsawIndex].y = rawY + m_fJigsawY;
					break;
				}
			} else if (mMain.getState() == GameMain.State.START) {
				// The first move only sets the anchor. Later moves scroll by the anchor minus the
				// current point, so a finger moving 10 units left raises ScrollX by 10. Under
				// screen lock the result is clamped to between 0 and 480 × scale − 480; at scale
				// 1.5 the limit is 240.
				if (m_nLastScrollX > -1) {
					// 화면 잠금 시 X 스크롤을 0 ~ max 범위로 제한
					if (mMain.isScreenLock() && mInfo.ScrollX + m_nLastScrollX - rawX < 0) {
						mInfo.ScrollX = 0;
					}	
					else if (mMain.isScreenLock() && (mInfo.ScrollX + m_nLastScrollX - rawX) > (480.0F * mMain.getScale()) - 480.0F) {
						mInfo.ScrollX = (480.0F * mMain.getScale()) - 480.0F;
					}
					else {
						mInfo.ScrollX += (m_nLastScrollX - rawX);
					}						
				}
				
				m_nLastScrollX = rawX;	
				
				if (m_nLastScrollY >  -1) {
					// 화면 잠금 시 Y 스크롤을 0 ~ max 범위로 제한
					if (mMain.isScreenLock() && mInfo.ScrollY + m_nLastScrollY - rawY < 0) {
						mInfo.ScrollY = 0;
					}	
					else if ( (mMain.isScreenLock() ) && (mInfo.ScrollY + m_nLastScrollY - rawY) > (JigsawPuzzle.VIEW_HEIGHT * mMain.getScale())  - JigsawPuzzle.VIEW_HEIGHT) {
						mInfo.ScrollY = (JigsawPuzzle.VIEW_HEIGHT * mMain.getScale())  - JigsawPuzzle.VIEW_HEIGHT;
					}
					else
					{
						mInfo.ScrollY += (m_nLastScrollY - rawY);			
					}
				}
				m_nLastScrollY = rawY;	
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (mMain.getState()) {
			case GameMain.State.START:
				if (m_nJigsawIndex > -1) {
					GameObject ObjFrom = mMain.mObjJigsaw[m_nJigsawIndex];
					// A piece dropped within 10 units of its target snaps onto it and is marked
					// placed with damage 1. When no piece is left with damage 0, the puzzle is
					// finished.
					if (ObjFrom.checkPosRange(mMain.getJigsawX(m_nJigsawIndex), mMain.getJigsawY(m_nJigsawIndex), 10)) {						
						if (Configuration.isEffect()) ObjFrom.effect = 1; // 효과						
						ObjFrom.damage = 1;
						ObjFrom.x = mMain.getJigsawX(m_nJigsawIndex);
						ObjFrom.y = mMain.getJigsawY(m_nJigsawIndex);
						mMain.setVibrator(GameMain.VibratorTime.SUCCESS);
						boolean bIsComplete = true;
						// 끝났는지 체크
						for (int i = 0; i < mMain.mObjJigsaw.length; i++) {
							if (mMain.mObjJigsaw[i].damage == 0) {
								bIsComplete = false;
								break;
							}
						}						
						if (bIsComplete) mMain.setState(GameMain.State.FINISH); // 조각맞추기 완료
					}
					m_nJigsawIndex = -1;
					m_fJigsawX = 0;
					m_fJigsawY = 0;
				}
				break;
			case GameMain.State.READY:
				if (m_bIsMove && mStartPoint != null) {
					// Swipe in READY: vertical travel must stay under 200 and horizontal travel
					// must exceed 100. A leftward swipe shows the next image and a rightward one
					// the previous.
					if (Math.abs(rawY - mStartPoint.y) < 200) {
						// 이전 /다음 이미지 변경
						if (rawX - mStartPoint.x < -100) {
							mMain.nextImage();
						} else {
							if (rawX - mStartPoint.x > 100) {
								mMain.prevImage();
							}
						}
					}
					m_bIsMove = false;
					mStartPoint = null;
				}
				break;
			}
			// The scroll anchors and the zoom flag reset on every final lift in any state, so the
			// next drag starts a fresh scroll.
			m_nLastScrollX = -1;
			m_nLastScrollY = -1;
			m_bIsZoom = false;
			break;
		}
		return true;
	}
}
