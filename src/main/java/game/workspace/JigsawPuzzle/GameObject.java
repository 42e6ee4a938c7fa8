package game.workspace.JigsawPuzzle;

import android.util.Log;

import bayaba.engine.lib.GameInfo;
import bayaba.engine.lib.Sprite;

// ================================================== //
// 게임용오브젝트 클래스 (현재 프레임 상태 확인 / 충돌체크 등의 기능 확장)
// ================================================== //
public class GameObject extends bayaba.engine.lib.GameObject {

	protected static final String DEBUG_TAG = "*** GameObject ***";

	// 충돌 체크 로그 출력 여부
	private boolean m_bFlagLog = false;
	
	// 이동 타겟지점
	private float m_fTargetX, m_fTargetY;	
	private int m_nMoveSpeed;
	// 동작에 따른 오브젝트 구성 생성
	public GameObject() {
	}

	public GameObject(Sprite pattern, float x, float y, int motion, int frame) {
		SetObject(pattern, 0, 0, x, y, motion, frame);
	}

	public GameObject(Sprite pattern, int type, float layer, float x, float y, int motion, int frame) {
		SetObject(pattern, type, layer, x, y, motion, frame);
	}
	
	public float getDistance(float x, float y) {
		return (float)Math.abs(Math.sqrt( (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) ));
	}	

	// source, dest, max체크(어떤 오브젝트를 기준으로 할것인가)
	public boolean isCrash(GameObject dest, int max, float per, int maxY, float perY) {
		return isCrash(dest.x1, dest.y1, dest.x2, dest.y2, max, per, maxY, perY);
	}

	// 충돌 체크
	public boolean isCrash(float x1, float y1, float x2, float y2, int max, float per, int maxY, float perY) { // 비교할 좌표,좌표,max,%
		// Dest corners are normalised, so either corner order may be passed.
		if (x1 > x2) { // x1좌표가 x2좌표보다 큰 경우, 두좌표 변경
			float tmp = x1;
			x1 = x2;
			x2 = tmp;			
		}
		if (y1 > y2) { // y1좌표가 y2좌표보다 큰 경우, 두좌표 변경
			float tmp = y1;
			y1 = y2;
			y2 = tmp;			
		}

		// The source box is shrunk by max on each X side and maxY on each Y side, then truncated
		// to int. This x1=0, x2=100, max=10 gives 10..90, width 80.
		int nSourX1 = (int)(this.x1 + max); // (this)의 x1좌표에 max값 적용
		int nSourX2 = (int)(this.x2 - max); // (this)의 x2좌표에 max값 적용
		int nSourY1 = (int)(this.y1 + maxY); // (this)의 y1좌표에 max값 적용
		int nSourY2 = (int)(this.y2 - maxY); // (this)의 y2좌표에 max값 적용
		int nCrashX1 = 0, nCrashX2 = 0, nCrashY1 = 0, nCrashY2 = 0; // 교차되는 영역의 x1, x2좌표 변수 선언
		boolean bIsCrashX = false, bIsCrashY = false;

		if ((nSourX2 >= x1 && nSourX2 <= x2)
				|| ((nSourX1 >= x1 && nSourX1 <= x2))) { // source X영역 체크(x1에서 적용된 max값 포함)
			if (nSourX1 <= x2 && nSourX1 >= x1) {
				nCrashX1 = nSourX1;
				// x2가 대상의 x2보다 큰 경우 대상의 x값 적용(무리)
				if (nSourX2 > x2)	nCrashX2 =(int)x2;
				else nCrashX2 = nSourX2;
			}
			if (nSourX2 >= x1 && nSourX2 <= x2) {
				nCrashX2 = nSourX2;
				// x1이 대상의 x1보다 클 경우 x1, 아닐경우 대상의 x1 적용
				if (nSourX1 > x1) nCrashX1 = nSourX1;
				else nCrashX1 = (int)x1;
			}
			// 충돌되는 비율 체크(x2에서 x1의 값을 뺀값을 this의 x영역으로 나눈값)
			if ((float)(nCrashX2 - nCrashX1) / (nSourX2 - nSourX1) >= per) {
				bIsCrashX = true;
			}
		}

		if (m_bFlagLog) {
			Log.i(DEBUG_TAG, "Crash check : ");
			Log.i(DEBUG_TAG, " sour x1 : " + this.x1 + "(" + nSourX1 + ")"
					+ ", x2 : " + this.x2 + "(" + nSourX2 + ")");
			Log.i(DEBUG_TAG, " dest x1 : " + x1 + ", x2 : " + x2);
			Log.i(DEBUG_TAG, "crash x1 : " + nCrashX1 + ", x2 : " + nCrashX2
					+ ", " + (float) (nCrashX2 - nCrashX1) / (nSourX2 - nSourX1) + "%");
		}		
		
		// On Y, an overlap also counts when a dest edge lies inside the shrunk source (the else
		// branch). The ratio is still taken against the shrunk source height.
		if ((nSourY2 >= y1 && nSourY2 <= y2) || ((nSourY1 >= y1 && nSourY1 <= y2))) { // source Y영역 체크(y1에서 적용된 max값 포함)
			if (nSourY1 >= y1 && nSourY1 <= y2) {
				nCrashY1 = nSourY1;
			    if (nSourY2 > y2) // y2가 대상의 y2보다 큰 경우 대상의 y값 적용(무리)
			    	nCrashY2 = (int)y2;
			    else
			    	nCrashY2 = nSourY2;
			}
			if (nSourY2 >= y1 && nSourY2 <= y2) {
				nCrashY2 = nSourY2;
			    if (nSourY1 > y1) // y1이 대상의 y1보다 클 경우 y1, 아닐경우 대상의 y1 적용
			    	nCrashY1 = nSourY1;
			    else
			    	nCrashY1 = (int)y1;
			}
			// 충돌되는 비율 체크(y2에서 y1의 값을 뺀값을 this의 y영역으로 나눈값)
			if ((float)(nCrashY2 - nCrashY1) / (nSourY2 - nSourY1) >= perY) {
				bIsCrashY = true;
			}
		}
		else if( (y1 >= nSourY1 && y1 <= nSourY2) || (y2 >= nSourY1 && y2 <= nSourY2)) { // 방어 로직 (대상 영역이 source 영역 안에 걸친 경우)
			if (y1 >= nSourY1 && y1 <= nSourY2) {
				nCrashY1 = (int)y1;
				// y2가 대상의 y2보다 큰 경우 대상의 y값 적용(무리)				
			    if (y2 > nSourY2) nCrashY2 = nSourY2;
			    else nCrashY2 = (int)y2;
			}
			else {
				nCrashY2 = (int)y2;
				// y1이 대상의 y1보다 클 경우 y1, 아닐경우 대상의 y1 적용
			    if (y1 > nSourY1 ) nCrashY1 = (int)y1;
				else nCrashY1 = nSourY1;
			}
			// 충돌되는 비율 체크(y2에서 y1의 값을 뺀값을 this의 y영역으로 나눈값)
			if ((float)(nCrashY2 - nCrashY1) / (nSourY2 - nSourY1) >= perY) {
				bIsCrashY = true;
			}			
		}
			
		if (m_bFlagLog) {
			Log.i(DEBUG_TAG, "Crash check : ");
			Log.i(DEBUG_TAG, " sour y1 : " + this.y1 + "(" + nSourY1 + ")"
					+ ", y2 : " + this.y2 + "(" + nSourY2 + ")");
			Log.i(DEBUG_TAG, " dest y1 : " + y1 + ", y2 : " + y2);
			Log.i(DEBUG_TAG, "crash y1 : " + nCrashY1 + ", y2 : " + nCrashY2
					+ ", " + (float) (nCrashY2 - nCrashY1) / (nSourY2 - nSourY1) + "%");
		}
		// True only when both axes reach their ratio.
		return (bIsCrashX && bIsCrashY);
	}

	// 해당좌표에 범위 안에 있는지 체크
	public boolean checkPosRange(float nx, float ny, int max) {
		// A square window of half-size max, with the bounds excluded. A point exactly max away
		// does not count.
		return x > nx - max && x < nx + max
				&& y > ny - max && y < ny + max;
	}

	// 줌인아웃
	private int zoomAni = 0, transAni = 0;

	// count 프레임 동안 커지고 count 프레임 동안 원래 크기로 돌아온 뒤 루프 완료(true) 반환
	public boolean zoomAni(GameInfo info, int count, float zoom, float zoomY) {
		boolean loop = false;
		if (zoomAni < count) { // 커지게
			Zoom(info, zoom, zoomY);
		} else if (zoomAni < count * 2) { // 원래크기로 돌아오게
			Zoom(info, -zoom, -zoomY);
		}
		if (zoomAni >= count * 2) {
			loop = true;
			zoomAni = 0;
		} else {
			zoomAni++;
		}
		return loop;
	}

	/**
	 * Reaching trans 1 or more resets the counter early, so the next call starts fading down
	 * again.
	 */
	public void transAni(GameInfo info, int count, float alpha) {
		// count 프레임 동안 trans 감소, 이후 count 프레임 동안 trans 증가
		if (transAni < count) {
			trans -= alpha;
		} else if (transAni < count * 2) { // 원래대로 돌아오게
			trans += alpha;
		}
		if (trans >= 1 || transAni >= count * 2) {
			transAni = 0;
		} else {
			transAni++;
		}
	}

	private boolean m_bIsMoveLeft2Right = false;	
	
	/**
	 * The first call puts x at startX. The step before pauseX is (pauseX-x)/moveSpeed+1: pauseX
	 * 200, x 0, speed 10 gives 21. After pauseTime ms (timer holds a wall-clock deadline) the step
	 * grows with the distance past pauseX. Once x1 reaches endX it returns true once and resets
	 * for the next run. endX is raised to pauseX if it is smaller.
	 */
	public boolean moveLeft2Right(int startX, int endX, int pauseX, int pauseTime, int moveSpeed) { // 시작점 종료점, 휴식점, 휴식시간(ms)
		boolean Loop = false;
		if (pauseX > endX)
			endX = pauseX;
		if (!m_bIsMoveLeft2Right) {
			m_bIsMoveLeft2Right = true;
			timer = 0;
			x = startX;
		}
		if (show) {
			if (x < pauseX) {
				x += (pauseX - x) / moveSpeed + 1;
			} else {
				// 일정시간 쉬었다가 다시 이동하게
				if (timer <= 0) {
					timer = System.currentTimeMillis() + pauseTime;
				} else {
					if (timer < System.currentTimeMillis()) {
						if (x1 >= endX) {
							Loop = true;
							timer = 0;
							m_bIsMoveLeft2Right = false;
						} else {
							x += (x - pauseX) / moveSpeed + 1;
						}
					}
				}
			}
		}
		return Loop;
	}


	// 이펙트 호출//
	public boolean showEffect(GameInfo info, float scale){
		boolean isOK = true;
		switch(this.effect){
			case 1:
				if(this.zoomAni(info, 10, 0.01f, 0.01f)){
					this.effect = 0;
					this.SetZoom(info, scale, scale);
				}
				break;
			default:
				isOK = false;
				break;			
		}
		return isOK;
	}
	
	public void setTarget(float x, float y, int speed) {		
		m_fTargetX = x;
		m_fTargetY = y;	
		m_nMoveSpeed = speed;
	}
	
	public float getTargetX() {
		return m_fTargetX;
	}
	
	public float getTargetY() {
		return m_fTargetY;
	}
	
	public int getMoveSpeed() {
		return m_nMoveSpeed;
	}

	/**
	 * A target of zero or below on either axis means no target; moveStop sets -1. The target is
	 * compared after scaling.
	 */
	public boolean isMoving(float scale) {
		if (getTargetX() > 0 && getTargetY() > 0) {
			if (x != getTargetX() * scale || y != getTargetY() * scale) {
				return true;
			}
		}	    		
		return false;
	}
	
	public void moveTarget(GameInfo info, float nScale){
		// 대상 까지의 이동		
		MovebyAngle(info,
				(float) GetAngle(getTargetX() * nScale, getTargetY() * nScale),
				getMoveSpeed() * nScale);
		// 완료 체크
		if (getDistance(getTargetX() * nScale, getTargetY() * nScale) < (getMoveSpeed() * nScale)) {
			moveStop();
		}
	}
	
	public void moveStop() {
		setTarget(-1, -1, 0);
	}
	
}
