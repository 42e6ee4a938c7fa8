/*
 * Tests how packs are read from Configuration.Path.PACK_FULL: which folders count as packs, which
 * files in a pack become stages, and how PackData gets its folder name. setUp first gives
 * Configuration the test application, then deletes the pack folder and makes it again. Each test
 * therefore starts from an empty pack folder and creates only the folders and files it checks.
 */
package game.workspace.JigsawPuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import game.workspace.JigsawPuzzle.Utils.FileIO;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * What becomes a pack and a stage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackTest {

	@Before
	public void setUp() {
		// Configuration gets its context before Path.PACK_FULL is used, and the folder is made
		// again after the delete so the tests can write into it.
		Configuration.setContext(RuntimeEnvironment.getApplication());
		FileIO.deleteDir(Configuration.Path.PACK_FULL, null, FileIO.DeleteDir.ALL_DELETE);
		new File(Configuration.Path.PACK_FULL).mkdirs();
	}

	@Test
	public void onlyPortraitOrLandscapeJpgsOfTheScreenBecomeStages() throws Exception {
		File mPack = new File(Configuration.Path.PACK_FULL, "Mixed");
		mPack.mkdirs();
		// Only a.jpg (480x800) and b.jpg (800x480) become stages. The square image, the .jpeg name
		// and the one-byte file are all left out, which gives 2 stages: a first, then b.
		JigsawPuzzleTest.writeJpeg(new File(mPack, "a.jpg"), 480, 800);
		JigsawPuzzleTest.writeJpeg(new File(mPack, "b.jpg"), 800, 480);
		JigsawPuzzleTest.writeJpeg(new File(mPack, "c.jpg"), 800, 800);
		JigsawPuzzleTest.writeJpeg(new File(mPack, "d.jpeg"), 480, 800);
		FileOutputStream mOut = new FileOutputStream(new File(mPack, "e.jpg"));
		mOut.write(1);
		mOut.close();
		PackData mData = PackData.getData("Mixed");
		assertEquals(2, mData.getPuzzleCount());
		assertEquals("a.jpg", mData.getStageFiles(0)[0]);
		assertEquals("b.jpg", mData.getStageFiles(1)[0]);
	}

	@Test
	public void plainFilesInThePackFolderAreNoPacks() throws Exception {
		new File(Configuration.Path.PACK_FULL, "Zoo").mkdirs();
		new File(Configuration.Path.PACK_FULL, "Birds").mkdirs();
		new FileOutputStream(new File(Configuration.Path.PACK_FULL, "readme.txt")).close();
		// Only directories are listed, sorted by name, so Birds comes before Zoo and readme.txt is
		// skipped. After SUB_DELETE the list is empty.
		assertArrayEquals(new String[] { "Birds", "Zoo" }, PackList.getPackDirs());
		FileIO.deleteDir(Configuration.Path.PACK_FULL, null, FileIO.DeleteDir.SUB_DELETE);
		assertArrayEquals(new String[] {}, PackList.getPackDirs());
	}

	@Test
	public void theFolderIsTheLastPartOfThePath() {
		// getFolder returns the part after the last slash of the path, or the whole path when it
		// has no slash.
		assertEquals("Animals", new PackData("/sd/Pack/Animals", "Animals").getFolder());
		assertEquals("Animals", new PackData("Animals", "Animals").getFolder());
	}
}
