package bayaba.engine.lib;

/**
 * Stand-in for the bayaba 2D engine's GameObject (an OpenGL engine no registry serves). It keeps
 * the state the game reads: position, bounds, zoom, flags and timers. Drawing sets the bounds
 * x1..x2, y1..y2 from the position, the frame's size and hot spot and the zoom, and draws nothing.
 */
public class GameObject {
	public float x, y;
	public float x1, y1, x2, y2;
	public boolean show = true;
	public boolean scroll = true;
	public float trans = 1;
	public long timer, atimer;
	public int effect, damage, move, current, frame;
	public boolean dead;

	private Sprite mPattern;
	private int m_nMotion;
	private float m_fZoomX = 1, m_fZoomY = 1;

	public void SetObject(Sprite pattern, int type, float layer, float x, float y, int motion, int frame) {
		mPattern = pattern;
		this.x = x;
		this.y = y;
		m_nMotion = motion;
		this.frame = frame;
		PutSprite(null);
	}

	public void PutSprite(GameInfo info) {
		int nIndex = (mPattern == null) ? -1 : mPattern.GetFrame(m_nMotion, frame);
		if (nIndex < 0) {
			x1 = x2 = x;
			y1 = y2 = y;
			return;
		}
		int[] nRow = mPattern.m_nFrames[nIndex];
		x1 = x - nRow[6] * m_fZoomX;
		y1 = y - nRow[7] * m_fZoomY;
		x2 = x1 + nRow[4] * m_fZoomX;
		y2 = y1 + nRow[5] * m_fZoomY;
	}

	public void DrawSprite(GameInfo info) {
		PutSprite(info);
	}

	public boolean CheckPos(int px, int py) {
		return px >= x1 && px <= x2 && py >= y1 && py <= y2;
	}

	public void Zoom(GameInfo info, float dx, float dy) {
		SetZoom(info, m_fZoomX + dx, m_fZoomY + dy);
	}

	public void SetZoom(GameInfo info, float sx, float sy) {
		m_fZoomX = sx;
		m_fZoomY = sy;
		PutSprite(info);
	}

	// The direction from x, y to the point, in degrees.
	public float GetAngle(float tx, float ty) {
		return (float) Math.toDegrees(Math.atan2(ty - y, tx - x));
	}

	public void MovebyAngle(GameInfo info, float angle, float speed) {
		x += (float) Math.cos(Math.toRadians(angle)) * speed;
		y += (float) Math.sin(Math.toRadians(angle)) * speed;
	}
}
