package game.workspace.JigsawPuzzle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its Android host, as the launcher would, plays a second of frames
 * and prints what the game shows. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() {
		GameHost mHost = new GameHost();
		mHost.frames(30);
		System.out.println("JigsawPuzzle: " + mHost.describe());
	}
}
