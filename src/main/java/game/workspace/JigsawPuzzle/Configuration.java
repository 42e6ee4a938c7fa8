/*
 * Keeps the game's settings and helpers in static members shared across the app. setContext must
 * run first, because every option accessor reads the SharedPreferences it caches and the best-time
 * methods use its context. Boolean, int and string options live in one preferences file and are
 * written through setPreferences. Best times live in a second file, under keys built from a name,
 * a difficulty and a mode. Path names the external-storage folders that isPackFolder and
 * isTempFolder create, and the remaining methods are stateless helpers for the app version,
 * locale, screen density, shapes, bitmaps, raw text and dialogs.
 */
package game.workspace.JigsawPuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import game.workspace.JigsawPuzzle.Utils.FileIO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class Configuration
{
	protected static final String	DEBUG_TAG				= "*** Configuration ***";
	protected static final String	PREF_FILE				= "JigsawPuzzle";
	protected static final String	FILE_BESTTIME			= "BestTime";
	protected static final boolean	m_bFlagLog				= false;

	private static Context mContext = null;
	/**
	 * Null until setContext runs; every getter and setter of the single-file options dereferences
	 * it.
	 */
	private static SharedPreferences mPreferences = null;

	private static final String	PREF_RES_INDEX			= "ResIndex";
	private static final String	PREF_DIFFICULTY			= "Difficulty";
	private static final String	PREF_PLAYTIME			= "PlayTime";
	private static final String	PREF_BACKGROUND			= "Background";
	private static final String	PREF_ONE_BY_ONE			= "OneByOne";
	private static final String	PREF_SOUNDPLAY			= "SoundPlay";
	private static final String	PREF_VIBRATOR			= "Vibrator";
	private static final String	PREF_EFFECT				= "Effect";
	private static final String	PREF_PACKFOLDER			= "PackFolder";
	/**
	 * Filled with name, difficulty and mode; e.g. name "5", difficulty 1 and mode 0 give
	 * BestTime_5_1_0.
	 */
	private static final String PREF_BESTTIME			= "BestTime_%s_%d_%d";

	public static void setContext(Context context) {
		mContext = context;
		mPreferences = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getPreferences() {
		return mPreferences;
	}

	/**
	 * The key decides the stored type, so value must box to that type or the cast throws
	 * ClassCastException; a key outside these lists writes nothing but still commits.
	 */
	private static void setPreferences(String title, Object value) {
		Editor mEditor = getPreferences().edit();
		if(title.equals(PREF_RES_INDEX) || title.equals(PREF_DIFFICULTY)) {
			mEditor.putInt(title, (Integer)value);
		} else if(title.equals(PREF_PLAYTIME) || title.equals(PREF_BACKGROUND) ||
				 title.equals(PREF_ONE_BY_ONE) || title.equals(PREF_SOUNDPLAY) ||
				 title.equals(PREF_VIBRATOR) || title.equals(PREF_EFFECT)) {
			mEditor.putBoolean(title, (Boolean)value);
		} else if(title.equals(PREF_PACKFOLDER)) {
			mEditor.putString(PREF_PACKFOLDER, (String)value);
		}
		mEditor.commit();
		// Re-reads the handle from the context after the commit, using the same file name as
		// setContext.
		mPreferences = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

	public static String getPackFolder() {
		String strFolder = getPreferences().getString(PREF_PACKFOLDER, "");
		// A saved folder that no longer exists as a directory under the pack path is reported as
		// unset.
		if(!FileIO.isDirectory(Path.PACK_FULL + "/" + strFolder)) strFolder = "";
		return strFolder;
	}
	public static void setPackFolder(String pack) {
		setPreferences(PREF_PACKFOLDER, pack);
	}
	public static int getResIndex() {
		return getPreferences().getInt(PREF_RES_INDEX, 0);
	}
	public static void setResIndex(int index) {
		setPreferences(PREF_RES_INDEX, index);
	}
	public static int getDifficulty() {
		return getPreferences().getInt(PREF_DIFFICULTY, 0);
	}
	public static void setDifficulty(int diff) {
		// Values above 2 are stored as 0, so 3 becomes 0; negative values pass through unchanged.
		setPreferences(PREF_DIFFICULTY, (diff > 2 ? 0 : diff));
	}
	public static boolean isShowPlayTime() {
		return getPreferences().getBoolean(PREF_PLAYTIME, true);
	}
	public static void setShowPlayTime(boolean show) {
		setPreferences(PREF_PLAYTIME, show);
	}
	public static boolean isShowBackground() {
		return getPreferences().getBoolean(PREF_BACKGROUND, false);
	}
	public static void setShowBackground(boolean show) {
		setPreferences(PREF_BACKGROUND, show);
	}
	public static boolean isOneByOne() {
		return getPreferences().getBoolean(PREF_ONE_BY_ONE, false);
	}
	public static void setOneByOne(boolean one) {
		setPreferences(PREF_ONE_BY_ONE, one);
	}
	public static boolean isSoundPlay() {
		return getPreferences().getBoolean(PREF_SOUNDPLAY, true);
	}
	public static void setSoundPlay(boolean sound) {
		setPreferences(PREF_SOUNDPLAY, sound);
	}
	public static boolean isVibrator() {
		return getPreferences().getBoolean(PREF_VIBRATOR, true);
	}
	public static void setVibrator(boolean vibrator) {
		setPreferences(PREF_VIBRATOR, vibrator);
	}
	public static boolean isEffect() {
		return getPreferences().getBoolean(PREF_EFFECT, true);
	}
	public static void setEffect(boolean effect) {
		setPreferences(PREF_EFFECT, effect);
	}

	public static int[] getBestTime(int resId, int difficulty, int mode) {
		return getBestTime(String.valueOf(resId), difficulty, mode);
	}
	public static int[] getBestTime(String name, int difficulty, int mode) {
		// Best times use their own preferences file, apart from PREF_FILE, so resetBestTime() can
		// clear them without touching the other settings.
		SharedPreferences mPreferences = mContext.getSharedPreferences(FILE_BESTTIME, Context.MODE_PRIVATE);
		int[] nValues = new int[2];
		// Stored as "time,value"; e.g. "95,12" returns {95, 12}, and any parts after the second
		// are ignored.
		String strTime = mPreferences.getString(String.format(PREF_BESTTIME, name, difficulty, mode), "");

		// An absent entry, one with fewer than two parts or a non-numeric one all yield {0, 0},
		// the same as a reset entry.
		if(strTime == null || strTime.length() <= 0) return nValues;
		String[] strArrays = strTime.split(",");
		if(strArrays.length < 2) return nValues;

		try {
			nValues[0] = Integer.parseInt(strArrays[0]);
			nValues[1] = Integer.parseInt(strArrays[1]);
		} catch (NumberFormatException e) {
			// Replaced rather than kept, so a half-parsed pair such as {95, 0} is not returned.
			nValues = new int[2];
		}
		return nValues;
	}
	public static void setBestTime(int resId, int difficulty, int mode, int time, int value) {
		setBestTime(String.valueOf(resId), difficulty, mode, time, value);
	}
	public static void setBestTime(String name, int difficulty, int mode, int time, int value) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(FILE_BESTTIME, Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();

		mEditor.putString(String.format(PREF_BESTTIME, name, difficulty, mode), String.valueOf(time)+","+String.valueOf(value));
		mEditor.commit();
	}
	public static void resetBestTime(int resId) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(FILE_BESTTIME, Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();

		// 3 difficulties x 2 modes
		for(int i=0; i<6; i++) {
			// i runs 0..5, giving difficulty i % 3 and mode i / 3; e.g. i = 4 writes difficulty 1,
			// mode 1, and only these six combinations are reset.
			mEditor.putString(String.format(PREF_BESTTIME, String.valueOf(resId), (i % 3), (i / 3)), "0,0");
		}
		mEditor.commit();
	}
	public static void resetBestTime() {
		SharedPreferences mPreferences = mContext.getSharedPreferences(FILE_BESTTIME, Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		// Removes every best time for every name in this file.
		mEditor.clear();
		mEditor.commit();
	}

	protected static class Path {
		/**
		 * Resolved once when Path is first loaded, so later changes to the storage location are
		 * not seen.
		 */
		public static final String SDCARD						= Environment.getExternalStorageDirectory().getAbsolutePath();
		public static final String WORKSPACE					= "workspace";
		public static final String PUZZLE						= "workspace/JigsawPuzzle";
		public static final String PACK							= "workspace/JigsawPuzzle/Pack";
		public static final String TEMP							= "workspace/JigsawPuzzle/Temp";
		public static final String PACK_FULL					= SDCARD + "/" + PACK;
		public static final String TEMP_FULL					= SDCARD + "/" + TEMP;
	}

	protected static String getVersion() {
		// Returned when the package lookup fails.
		String version = "1.0.0";
		try {
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	protected static String getSystemLocale(Context context) {
		Locale mLocale = context.getResources().getConfiguration().locale;
		// Only the language code, e.g. "ko", without the country.
		return mLocale.getLanguage();
	}

	protected static float getDensityDpi(Activity activity) {
		DisplayMetrics mMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		// Scale factor relative to the 160 dpi baseline; a 240 dpi screen returns 1.5.
		return mMetrics.densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT;
	}

	protected static ShapeDrawable getDrawable(float dpi, int width, int height, int color, float[] outerRadii) {
		// outerRadii needs at least eight values, an x and a y radius for each corner, and each is
		// multiplied by dpi to get pixels.
		ShapeDrawable rndRect = new ShapeDrawable(new RoundRectShape(new float[]{
				outerRadii[0]*dpi,outerRadii[1]*dpi,
				outerRadii[2]*dpi,outerRadii[3]*dpi,
				outerRadii[4]*dpi,outerRadii[5]*dpi,
				outerRadii[6]*dpi,outerRadii[7]*dpi
				}, null, null));
		// Sizes in density-independent units become pixels and are truncated; e.g. width 100 at
		// dpi 1.5 gives 150.
		rndRect.setIntrinsicHeight((int) (height * dpi));
		rndRect.setIntrinsicWidth((int) (width * dpi));
		rndRect.getPaint().setColor(color);
		return rndRect;
	}

	protected static Bitmap imageFlip(Context context, int resId) {
		Bitmap mImg = BitmapFactory.decodeResource(context.getResources(), resId);
		Matrix mMatrix = new Matrix();
		// A horizontal scale of -1 mirrors the image left to right.
		mMatrix.setScale(-1, 1);
		Bitmap mFlipImg = Bitmap.createBitmap(mImg, 0, 0, mImg.getWidth(), mImg.getHeight(), mMatrix, false);
		// The decoded source is freed, and only the flipped copy is returned for the caller to
		// own.
		mImg.recycle();
		return mFlipImg;
	}

	protected static boolean isPackFolder() {
		if(!new File(Path.PACK_FULL).isDirectory()) {
			File mFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Path.PACK);
			// Returns false only when the folder is missing and cannot be created.
			if (!mFolder.mkdirs()) {
				return false;
			}
		}
		// An empty .nomedia file tells the Android media scanner to skip this folder; if it cannot
		// be written, the method still returns true.
		File mFile = new File(Path.PACK_FULL + "/.nomedia");
		if(!mFile.exists()) {
			FileOutputStream mOutput = null;
			try {
				mOutput = new FileOutputStream(mFile);
				if (null != mOutput) {
					mOutput.close();
				}
			} catch (Exception e) {
			} finally {
		        if (null != mOutput) {
		            try {
		            	mOutput.close();
		            } catch (IOException e) {
		            	e.printStackTrace();
		            }
		        }
			}
		}
		return true;
	}

	protected static boolean isTempFolder() {
		if(!new File(Path.TEMP_FULL).isDirectory()) {
			File mFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Path.TEMP);
			if (!mFolder.mkdirs()) {
				return false;
			}
		}
		// Same marker for the temp folder, with the same outcome when writing it fails.
		File mFile = new File(Path.TEMP_FULL + "/.nomedia");
		if(!mFile.exists()) {
			FileOutputStream mOutput = null;
			try {
				mOutput = new FileOutputStream(mFile);
				if (null != mOutput) {
					mOutput.close();
				}
			} catch (Exception e) {
			} finally {
		        if (null != mOutput) {
		            try {
		            	mOutput.close();
		            } catch (IOException e) {
		            	e.printStackTrace();
		            }
		        }
			}
		}
		return true;
	}

	protected static String getRawTextFile(Context context, int resId) {
		StringBuffer mContent = new StringBuffer();
		String result = "";
		// Each read takes at most 1024 characters.
		char[] cBuffer = new char[1024];
		InputStream inputStream = context.getResources().openRawResource(resId);
		InputStreamReader mReader;
		try {
			mReader = new InputStreamReader(inputStream, "UTF8");
			try {
				int nRead;
				while ((nRead = mReader.read(cBuffer)) != -1) {
					// Only the characters that this read filled are appended.
					mContent.append(cBuffer, 0, nRead);
					cBuffer = new char[1024];
				}
				// Leading and trailing whitespace is dropped and Windows line endings become "\n".
				result = mContent.toString().trim().replace("\r\n", "\n");
			} catch (IOException e) {
				// A read error yields an empty string instead of partial text.
				result ="";
			} finally {
				if (mReader != null) {
					try {
						mReader.close();
					} catch (IOException e) {
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			result ="";
		}

		return result;
	}

	protected static void showMessage(Context context, int resId, DialogInterface.OnClickListener...listener) {
		showMessage(context, context.getResources().getString(resId), listener);
	}

	protected static void showMessage(Context context, String msg, DialogInterface.OnClickListener...listener) {
		try {
			AlertDialog.Builder mDlg = new AlertDialog.Builder(context).setMessage(msg);

			// The first listener, if given, handles OK; otherwise OK only dismisses. A second
			// listener adds a Cancel button, and any further listeners are ignored.
			if (listener.length > 0 && listener[0] != null) {
				mDlg.setPositiveButton(android.R.string.ok, listener[0]);
			} else {
				mDlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
			if (listener.length > 1 && listener[1] != null) {
				mDlg.setNegativeButton(android.R.string.cancel, listener[1]);
			}
			mDlg.show();
		} catch (WindowManager.BadTokenException e) {
			// If the dialog cannot attach to a window, e.g. because the activity has finished, the
			// message is shown as a toast instead.
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected static void showToast(Context context, int resId) {
		showToast(context, context.getResources().getString(resId));
	}

	protected static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
