package game.workspace.JigsawPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Cutting a picture into the pieces of a board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateJigsawTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void fileNamesFollowTheSourceAndTheBoard() {
		assertEquals("pic_200807273638_4x6", new CreateJigsaw(mContext, 0, R.drawable.pic_200807273638).getFilename());
		assertEquals("cat_5x7", new CreateJigsaw(mContext, 1, "/sd/Pack/cat.jpg").getFilename());
		assertEquals("dog_6x9", new CreateJigsaw(mContext, 2, "dog.png").getFilename());
		assertEquals("cat.PNG_5x7", new CreateJigsaw(mContext, 1, "/sd/cat.PNG").getFilename());
	}

	@Test
	public void aPieceIsItsCellWithItsTabs() {
		CreateJigsaw mJigsaw = new CreateJigsaw(mContext, 0, R.drawable.pic_200807273638);
		assertEquals(185, mJigsaw.getImageWidth(2));
		assertEquals(115, mJigsaw.getImageHeight(2));
		assertEquals(115, mJigsaw.getImageWidth(1));
		assertEquals(150, mJigsaw.getImageHeight(1));
		mJigsaw = new CreateJigsaw(mContext, 2, R.drawable.pic_200807273638);
		assertEquals(54, mJigsaw.getCount());
		assertEquals(76, mJigsaw.getImageWidth(6));
		assertEquals(122, mJigsaw.getImageHeight(6));
	}

	private static File writePng(int width, int height, int[] pixels) throws Exception {
		Bitmap mImage = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		File mFile = File.createTempFile("pic", ".png");
		FileOutputStream mOut = new FileOutputStream(mFile);
		mImage.compress(Bitmap.CompressFormat.PNG, 100, mOut);
		mOut.close();
		return mFile;
	}

	// the picture's colour under the filter: white at alpha 64
	private static void assertFiltered(int picture, int piece) {
		assertEquals(255, Color.alpha(piece));
		assertEquals(64 + Color.red(picture) * 191 / 255, Color.red(piece), 2);
		assertEquals(64 + Color.green(picture) * 191 / 255, Color.green(piece), 2);
		assertEquals(64 + Color.blue(picture) * 191 / 255, Color.blue(piece), 2);
	}

	@Test
	public void eachPieceLandsOnItsCellInTheSheet() throws Exception {
		int[] nPixels = new int[480 * 800];
		for (int i = 0; i < nPixels.length; i++) nPixels[i] = Color.rgb((i % 480) / 2, (i / 480) / 4, 128);
		CreateJigsaw mJigsaw = new CreateJigsaw(mContext, 1, writePng(480, 800, nPixels).getPath());
		mJigsaw.loadJigsaw();
		Bitmap mSheet = mJigsaw.getSpriteBitmap();
		assertEquals(700, mSheet.getWidth());
		assertEquals(1024, mSheet.getHeight());
		int nW = mJigsaw.getWidth(), nH = mJigsaw.getHeight(), nSpace = 40;
		for (int i = 0; i < mJigsaw.getCount(); i++) {
			int nCol = i % mJigsaw.getCols(), nRow = i / mJigsaw.getCols();
			int nX = nSpace + nCol * (nW + nSpace), nY = nSpace + nRow * (nH + nSpace);
			int nSrcX = mJigsaw.getStartX() + nCol * nW, nSrcY = mJigsaw.getStartY() + nRow * nH;
			assertFiltered(nPixels[(nSrcY + nH / 2) * 480 + nSrcX + nW / 2], mSheet.getPixel(nX + nW / 2, nY + nH / 2));
			assertFiltered(nPixels[(nSrcY + 1) * 480 + nSrcX + 1], mSheet.getPixel(nX + 1, nY + 1));
			assertEquals(0, Color.alpha(mSheet.getPixel(nX - 1, nY + nH / 2)));
			assertEquals(0, Color.alpha(mSheet.getPixel(nX + nW / 2, nY - 1)));
		}
	}

	@Test
	public void aLandscapeFileIsTurnedLeftSideUp() throws Exception {
		int[] nPixels = new int[800 * 480];
		for (int i = 0; i < nPixels.length; i++) nPixels[i] = (i % 800) < 400 ? Color.RED : Color.BLUE;
		CreateJigsaw mJigsaw = new CreateJigsaw(mContext, 0, writePng(800, 480, nPixels).getPath());
		mJigsaw.loadJigsaw();
		Bitmap mSheet = mJigsaw.getSpriteBitmap();
		assertFiltered(Color.RED, mSheet.getPixel(45 + 57, 45 + 57));
		assertFiltered(Color.BLUE, mSheet.getPixel(45 + 3 * 160 + 57, 45 + 5 * 160 + 57));
		assertTrue(mSheet.getPixel(45 + 3 * 160 + 57, 45 + 57) != mSheet.getPixel(45 + 57, 45 + 5 * 160 + 57));
	}

	@Test
	public void aSourceThatIsGoneGivesNoSheet() {
		CreateJigsaw mJigsaw = new CreateJigsaw(mContext, 0, "/none/pic.jpg");
		mJigsaw.loadJigsaw();
		assertNull(mJigsaw.getSpriteBitmap());
		assertFalse(mJigsaw.isRunning());
	}
}
