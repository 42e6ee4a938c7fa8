package game.workspace.JigsawPuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import game.workspace.JigsawPuzzle.Utils.FileIO;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The file work the game does: listing stages and packs, clearing a folder, saving a sheet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileIOTest {
	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	private String folder(String... files) throws Exception {
		for (String strFile : files) {
			File mFile = new File(mTemp.getRoot(), strFile);
			mFile.getParentFile().mkdirs();
			new FileOutputStream(mFile).close();
		}
		return mTemp.getRoot().getPath();
	}

	@Test
	public void listingFollowsTheExtensionDirectoryAndOrderFlags() throws Exception {
		String strPath = folder("b.JPG", "a.jpg", "c.png", "sub/x.jpg");
		assertArrayEquals(new String[] { "a.jpg" }, FileIO.getFilenames(strPath, "jpg", false, false, false, FileIO.ORDER_ASC));
		assertArrayEquals(new String[] { "a.jpg", "b.JPG" }, FileIO.getFilenames(strPath, "jpg", false, true, false, FileIO.ORDER_ASC));
		assertArrayEquals(new String[] { "b.JPG", "a.jpg" }, FileIO.getFilenames(strPath, "jpg", false, true, false, FileIO.ORDER_DESC));
		assertArrayEquals(new String[] { "a.jpg", "b.JPG" }, FileIO.getFilenames(strPath, "[ab]\\..*", true, false, false, FileIO.ORDER_ASC));
		assertArrayEquals(new String[] { "c.png", "sub" }, FileIO.getFilenames(strPath, "png", false, false, true, FileIO.ORDER_ASC));
		assertEquals(4, FileIO.getFilenames(strPath, "", false, false, true, FileIO.ORDER_NONE).length);
		assertNull(FileIO.getFilenames(strPath + "/a.jpg", "", false, false, true, FileIO.ORDER_ASC));
	}

	@Test
	public void deleteDirTakesTheExtensionsAndTheMode() throws Exception {
		String strPath = folder("x.png", "y.jpg", "sub/z.png");
		FileIO.deleteDir(strPath, new String[] { "png" }, FileIO.DeleteDir.FILE_DELETE);
		assertFalse(new File(strPath, "x.png").exists());
		assertTrue(new File(strPath, "y.jpg").exists());
		assertTrue(new File(strPath, "sub/z.png").exists());
		FileIO.deleteDir(strPath, null, FileIO.DeleteDir.SUB_DELETE);
		assertFalse(new File(strPath, "sub").exists());
		assertTrue(new File(strPath, "y.jpg").exists());
		FileIO.deleteDir(strPath, null, FileIO.DeleteDir.ALL_DELETE);
		assertFalse(new File(strPath).exists());
	}

	@Test
	public void savePNGAddsTheExtensionAndSaysWhenItFails() throws Exception {
		String strPath = folder();
		Bitmap mImage = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		assertTrue(FileIO.savePNG(RuntimeEnvironment.getApplication(), strPath + "/sheet", mImage));
		Bitmap mRead = BitmapFactory.decodeFile(strPath + "/sheet.png");
		assertEquals(30, mRead.getWidth());
		assertEquals(20, mRead.getHeight());
		assertFalse(FileIO.savePNG(RuntimeEnvironment.getApplication(), strPath + "/none/sheet", mImage));
	}
}
