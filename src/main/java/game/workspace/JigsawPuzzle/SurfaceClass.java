package game.workspace.JigsawPuzzle;

import android.opengl.GLSurfaceView;

import bayaba.engine.lib.GameInfo;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// OpenGL Surface
public class SurfaceClass implements GLSurfaceView.Renderer {
    // Debugging
    protected static final String DEBUG_TAG = "*** SurfaceClass ***";

    // view ratio
    public float m_fScaleX;
    public float m_fScaleY;
    public float m_fSy;

    /*
     * General information relating to the game */
    public GameInfo mInfo;

    public GameMain mMain; // Hub to interact with game

    // Constructor
    public SurfaceClass(GameMain main, GameInfo info) {
        mMain = main;
        mInfo = info;
    }

    /*
     * Create: onSurfaceCreated
     * Set up the basics of the game surface.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(mInfo.BackR, mInfo.BackG, mInfo.BackB, 1);

        gl.glClearDepthf(1.0f);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

        m_fScaleX = mInfo.ScreenXsize * (mInfo.ScreenXsize / mInfo.ScreenX);
        m_fScaleY = mInfo.ScreenYsize * (mInfo.ScreenYsize / mInfo.ScreenY);
        // Vertical leftover between the target height and the scaled height; onSurfaceChanged uses
        // it as the viewport's y origin.
        m_fSy = mInfo.ScreenYsize - m_fScaleY;
        gl.glOrthof(0, m_fScaleX, m_fScaleY, 0, 1, 1);
        gl.glViewport(0, 0, (int) m_fScaleX, (int) m_fScaleY);
        // Runs on the GL thread after the projection is set, so loaded data sees a live context.
        mMain.LoadData(gl);
    }

    /*
     * Change: onSurfaceChanged
     * Used for settings relating to the surface.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The width and height arguments are ignored; the projection always follows mInfo's screen
        // size.
        gl.glOrthof(0,
                mInfo.ScreenXsize,
                mInfo.ScreenYsize,
                0, 1, -1);
        // Left in modelview mode so that glLoadIdentity in onDrawFrame resets only the model
        // transform.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glViewport(0, (int) m_fSy, (int) m_fScaleX, (int) m_fScaleY);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnable(GL10.GL_BLEND);
        // Source colour is not multiplied by alpha, so textures need premultiplied alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    /*
     * Paint: onDrawFrame
     * Called for each frame; clears the screen and runs the game.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT |
                    GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity();
            mMain.DoGame(); // Do any game logic, then draw to screen
        }
    }

}
