package bayaba.engine.lib;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the bayaba 2D engine's Font: text drawing is the renderer's part, so it draws
 * nothing.
 */
public class Font {
	public void BeginFont() {
	}

	public void DrawColorFont(GL10 gl, int x, int y, float r, float g, float b, int size, String text) {
	}

	public void EndFont() {
	}
}
