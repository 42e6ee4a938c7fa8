package bayaba.engine.lib;

/**
 * Stand-in for the bayaba 2D engine's GameInfo (an OpenGL engine no registry serves). It keeps
 * the view's geometry that the game reads and writes; it draws nothing.
 */
public class GameInfo {
	// screen pixels per game unit
	public float ScaleX, ScaleY;
	public float ScrollX, ScrollY;
	// the game view in game units, times the zoom
	public float ScreenX, ScreenY;
	// the surface in pixels
	public float ScreenXsize, ScreenYsize;
	public float BackR, BackG, BackB;

	// The screen shake is drawing only: nothing to keep.
	public void SetQuake(int time, float quakeX, float quakeY) {
	}

	public void DoQuake() {
	}
}
