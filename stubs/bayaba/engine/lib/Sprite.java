package bayaba.engine.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the bayaba 2D engine's Sprite (an OpenGL engine no registry serves). It reads the
 * frame table from assets/<name>.spr, one line a frame: "motion frame left top width height hotX
 * hotY" ('#' starts a comment), and holds the sheet's image until Release(). It draws nothing.
 */
public class Sprite {
	// frame widths, indexed by GetFrame
	public int[] Xsize = new int[0];

	// one row a frame: motion, frame, left, top, width, height, hotX, hotY
	int[][] m_nFrames = new int[0][];
	private Bitmap mImage;

	public void LoadSprite(GL10 gl, Context context, String spr) {
		List<int[]> mRows = new ArrayList<int[]>();
		try {
			BufferedReader mReader = new BufferedReader(new InputStreamReader(context.getAssets().open(spr)));
			String strLine;
			while ((strLine = mReader.readLine()) != null) {
				strLine = strLine.trim();
				if (strLine.length() == 0 || strLine.startsWith("#")) continue;
				String[] strValues = strLine.split("\\s+");
				int[] nRow = new int[8];
				for (int i = 0; i < nRow.length; i++) nRow[i] = Integer.parseInt(strValues[i]);
				mRows.add(nRow);
			}
			mReader.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("sprite table " + spr, e);
		}
		m_nFrames = mRows.toArray(new int[mRows.size()][]);
		Xsize = new int[m_nFrames.length];
		for (int i = 0; i < m_nFrames.length; i++) Xsize[i] = m_nFrames[i][4];
	}

	public void LoadSprite(GL10 gl, Context context, int resId, String spr) {
		LoadSprite(gl, context, BitmapFactory.decodeResource(context.getResources(), resId), spr);
	}

	public void LoadSprite(GL10 gl, Context context, Bitmap image, String spr) {
		LoadSprite(gl, context, spr);
		mImage = image;
	}

	public void LoadSpriteFromSD(GL10 gl, Context context, String path, String spr) {
		LoadSprite(gl, context, BitmapFactory.decodeFile(path), spr);
	}

	public void Release() {
		if (mImage != null) mImage.recycle();
		mImage = null;
	}

	// The index of the frame in the table, -1 when the table has none such.
	public int GetFrame(int motion, int frame) {
		for (int i = 0; i < m_nFrames.length; i++) {
			if (m_nFrames[i][0] == motion && m_nFrames[i][1] == frame) return i;
		}
		return -1;
	}

	public void PutImage(GameInfo info, int x, int y) {
	}

	public void PutAni(GameInfo info, int x, int y, int motion, int frame, float scaleX, float scaleY) {
	}
}
