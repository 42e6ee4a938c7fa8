/*
 * Describes one puzzle pack, a directory under the pack root, with its title, stage files,
 * selection flag and a small preview bitmap. getData builds a pack by scanning the directory's jpg
 * files and keeping each image of exactly 480x800 or 800x480 as a one-file stage. getData_old
 * builds it instead from a text info file: the title, a stage count, then four lines per stage.
 * Each addStageFiles call also raises the puzzle count. loadPreview decodes the first file of the
 * first stage at reduced size, and getPreview stays null until it succeeds.
 */
package game.workspace.JigsawPuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import game.workspace.JigsawPuzzle.Utils.FileIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PackData {
	protected static final String DEBUG_TAG = "*** PackData ***";

	public static final String INFO_EXT = ".jigsaw";

	private String m_strPath;
	private String m_strInfoFile;
	private int m_nPuzzleCount;
	private String m_strPuzzleTitle;
	private List<String[]> mStageFiles;
	private Bitmap mPreview;
	private boolean m_bIsSelected = false;

	public static PackData getData(String pack) {
		String strDir = Configuration.Path.PACK_FULL + "/" + pack;
		String strFiles[] = FileIO.getFilenames(strDir, "jpg", false, false, false, FileIO.ORDER_ASC);
		PackData mData = new PackData(strDir, pack);
		// A pack is selected when its folder name equals the one stored in Configuration.
		mData.setSelected(Configuration.getPackFolder().equals(pack));
		// The folder name doubles as the title in this format.
		mData.setPuzzleTitle(pack);
		// Only 480x800 or 800x480 images become stages
		for (int j = 0; j < strFiles.length; j++) {
			Size mSize = Size.getSize(strDir + "/" + strFiles[j]);
			// Exact sizes only: 800x480 passes, 1024x768 or an unreadable file (null size) is
			// skipped.
			if (mSize != null && ((mSize.getWidth() == 480 && mSize.getHeight() == 800) || (mSize.getWidth() == 800 && mSize.getHeight() == 480))) {
				mData.addStageFiles(new String[] {strFiles[j]});
			}
		}

		return mData;
	}

	public static PackData getData_old(String pack) {
		PackData mData = null;
		String strInfoPath = Configuration.Path.PACK_FULL + "/" + pack;
		String strInfoFile = strInfoPath + "/" + pack + PackData.INFO_EXT;

		if (FileIO.isFile(strInfoFile)) {
			mData = new PackData(strInfoPath, pack);
			mData.setSelected(Configuration.getPackFolder().equals(pack));

			String strInfo = "";
			try {
				strInfo = FileIO.read(strInfoFile);
			} catch (IOException e) {
				// A read failure discards the whole pack, not just its stages.
				return null;
			}

			if (strInfo.length() > 0) {
				// Windows line endings are normalised so both formats split into the same lines.
				String strInfoArray[] = strInfo.replace("\r\n", "\n").split("\n");
				mData.setPuzzleTitle(strInfoArray[0]);
				int nPuzzleCount = 0;
				try {
					// A missing or non-numeric count leaves 0, so the pack gets a title but no
					// stages.
					nPuzzleCount = Integer.parseInt(strInfoArray[1]);
				} catch (NumberFormatException e) {}
				for (int i = 0; i < nPuzzleCount; i++) {
					mData.addStageFiles(new String[] {strInfoArray[i * 4 + 2], strInfoArray[i * 4 + 3], strInfoArray[i * 4 + 4], strInfoArray[i * 4 + 5]});
				}
			}
		}

		return mData;
	}

	/**
	 * info is the base name; getInfoFilename appends the extension.
	 */
	public PackData(String path, String info) {
		m_strPath = path;
		m_strInfoFile = info;
		m_nPuzzleCount = 0;
		mStageFiles = new ArrayList<String[]>();
	}

	public String getPath() {
		return m_strPath;
	}

	public String getFolder() {
		// The greedy pattern keeps only the text after the last slash, e.g.
		// "/sdcard/packs/animals" gives "animals"; a path with no slash does not match and comes
		// back unchanged.
		return getPath().replaceAll(".+/([^/]+)$", "$1");
	}

	public String getInfoFilename() {
		return m_strInfoFile + PackData.INFO_EXT;
	}

	public String getPuzzleTitle() {
		return m_strPuzzleTitle;
	}

	public void setPuzzleTitle(String title) {
		m_strPuzzleTitle = title;
	}

	public int getPuzzleCount() {
		return m_nPuzzleCount;
	}

	public void setPuzzleCount(int count) {
		m_nPuzzleCount = count;
	}

	public void addStageFiles(String[] files) {
		mStageFiles.add(files);
		// The count follows additions; setPuzzleCount can overwrite it independently.
		m_nPuzzleCount++;
	}

	public String[] getStageFiles(int index) {
		return mStageFiles.get(index);
	}

	public void loadPreview(Context context) {
		// A pack without stages has no preview
		if (mStageFiles.isEmpty()) {
			return;
		}
		BitmapFactory.Options mOpts = new BitmapFactory.Options();
		// A sample size of 8 cuts each side to one eighth, e.g. 480x800 decodes as 60x100.
		mOpts.inSampleSize = 8;
		// If decoding fails the preview stays null and a later call tries again.
		mPreview = BitmapFactory.decodeFile(getPath() + "/" + getStageFiles(0)[0], mOpts);
	}

	public Bitmap getPreview() {
		return mPreview;
	}

	public boolean isSelected() {
		return m_bIsSelected;
	}

	public void setSelected(boolean select) {
		m_bIsSelected = select;
	}
}
