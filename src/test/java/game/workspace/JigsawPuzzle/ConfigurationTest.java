package game.workspace.JigsawPuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings the game keeps: best times, difficulty, pack folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	@Before
	public void setUp() {
		Configuration.setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void bestTimesArePerPictureDifficultyAndMode() {
		Configuration.setBestTime(12, 1, 0, 5000, 3);
		assertArrayEquals(new int[] { 5000, 3 }, Configuration.getBestTime("12", 1, 0));
		assertArrayEquals(new int[] { 0, 0 }, Configuration.getBestTime(12, 1, 1));
		assertArrayEquals(new int[] { 0, 0 }, Configuration.getBestTime(12, 2, 0));
		assertArrayEquals(new int[] { 0, 0 }, Configuration.getBestTime(13, 1, 0));
	}

	@Test
	public void aBestTimeThatIsMissingShortOrNotANumberReadsAsNone() {
		String[] strStored = { "123", "x,5", "7,y", "" };
		for (String strValue : strStored) {
			RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.FILE_BESTTIME, Context.MODE_PRIVATE)
					.edit().putString("BestTime_p_0_0", strValue).commit();
			assertArrayEquals(strValue, new int[] { 0, 0 }, Configuration.getBestTime("p", 0, 0));
		}
		assertArrayEquals(new int[] { 0, 0 }, Configuration.getBestTime("none", 0, 0));
	}

	@Test
	public void aDifficultyPastTheLastFallsBackToTheFirst() {
		Configuration.setDifficulty(2);
		assertEquals(2, Configuration.getDifficulty());
		Configuration.setDifficulty(3);
		assertEquals(0, Configuration.getDifficulty());
	}

	@Test
	public void aStoredPackFolderThatIsGoneReadsAsNone() {
		File mPack = new File(Configuration.Path.PACK_FULL, "Gone");
		assertTrue(mPack.mkdirs());
		Configuration.setPackFolder("Gone");
		assertEquals("Gone", Configuration.getPackFolder());
		assertTrue(mPack.delete());
		assertEquals("", Configuration.getPackFolder());
	}
}
