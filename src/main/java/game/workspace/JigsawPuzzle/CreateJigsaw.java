/*
 * Cuts a source picture, either a drawable resource or an image file, into jigsaw pieces for one
 * of three board sizes and packs them into a 700x1024 sprite bitmap. A per-board geometry table
 * gives the cell size, grid shape, grid origin in the source and sprite spacing. A per-piece table
 * gives a mask drawable, an overlay drawable and the extra pixels each piece reaches beyond its
 * cell for its tabs. Each piece copies a padded rectangle from the source, keeps its colours,
 * takes its alpha from the mask, and then has the overlay drawn on top. loadJigsaw and saveJigsaw
 * build the sprite on the calling thread, keep it in a field, set the running flag around the work
 * and notify the optional listeners.
 */
package game.workspace.JigsawPuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.workspace.JigsawPuzzle.Utils.FileIO;

/**
 * One instance serves one board index and one source for its whole life. Every getter, cut and
 * sprite step indexes the tables by m_nBoard, so the board must be 0, 1 or 2 (the Block
 * constants), or each lookup throws ArrayIndexOutOfBoundsException.
 */
public class CreateJigsaw
{
	protected static final String DEBUG_TAG = "*** CreateJigsaw ***";
	
	private Context mContext;
	/**
	 * Holds the sprite built by the latest loadJigsaw or saveJigsaw call. It is null until one of
	 * them runs, and each call replaces it.
	 */
	private Bitmap mSpriteBitmap;
	/**
	 * First index into both m_nResIds and m_nJigsawSize.
	 */
	private int m_nBoard;
	/**
	 * A positive value makes every decode use this drawable. The file constructor stores -1, so
	 * its decodes take the path and file fields instead.
	 */
	private int m_nSourceResId;
	/**
	 * Directory part of the file source, without a trailing slash. The decode steps rejoin it to
	 * the file name with "/".
	 */
	private String m_strSourcePath;
	private String m_strSourceFile;
	/**
	 * Indexed [board][piece], with pieces numbered row by row, so index % cols is the column and
	 * index / cols is the row. Each entry holds the mask drawable, the overlay drawable, then the
	 * extra pixels left, right, top and bottom that the piece image reaches past its cell. Entries
	 * reuse the same drawables wherever a shape repeats.
	 */
	private int[][][] m_nResIds;
	/**
	 * One row per board, with columns laid out as the JigsawSize constants give.
	 */
	private int[][] m_nJigsawSize;
	/**
	 * True only between the start and the end of loadJigsaw or saveJigsaw.
	 */
	private boolean m_bIsRunning;
	/**
	 * A null listener field means no callback; the public setters below assign the same fields.
	 */
	public OnCreateJigsawListener onCreateJigsawListener;
	public OnBitmapSuccessListener onBitmapSuccessListener;
	public OnSaveSuccessListener onSaveSuccessListener;

	/**
	 * Builds a cutter whose source is a drawable resource.
	 */
	public CreateJigsaw(Context context, int board, int sourceResId)
	{
		// For example, board 0 piece 2 holds {.., .., 35, 35, 0, 0}. That widens its 115-pixel
		// cell by 35 pixels on each side to a 185-pixel-wide image, with no extra height.
		m_nResIds = new int[][][] {
				{
						{ R.drawable.jigsaw_4x6_01, R.drawable.jigsaw_4x6_01_filter, 0, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_02, R.drawable.jigsaw_4x6_02_filter, 0, 0, 0, 35 },
						{ R.drawable.jigsaw_4x6_03, R.drawable.jigsaw_4x6_03_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_04, R.drawable.jigsaw_4x6_04_filter, 0, 0, 0, 35 },
						{ R.drawable.jigsaw_4x6_05, R.drawable.jigsaw_4x6_05_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_06, R.drawable.jigsaw_4x6_06_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_07, R.drawable.jigsaw_4x6_07_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_08, R.drawable.jigsaw_4x6_08_filter, 35, 0, 0, 0 },
						{ R.drawable.jigsaw_4x6_09, R.drawable.jigsaw_4x6_09_filter, 0, 35, 0, 0 },
						
						{ R.drawable.jigsaw_4x6_07, R.drawable.jigsaw_4x6_07_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_06, R.drawable.jigsaw_4x6_06_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_12, R.drawable.jigsaw_4x6_12_filter, 0, 0, 35, 35 },
						
						{ R.drawable.jigsaw_4x6_05, R.drawable.jigsaw_4x6_05_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_06, R.drawable.jigsaw_4x6_06_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_07, R.drawable.jigsaw_4x6_07_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_08, R.drawable.jigsaw_4x6_08_filter, 35, 0, 0, 0 },
						{ R.drawable.jigsaw_4x6_09, R.drawable.jigsaw_4x6_09_filter, 0, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_07, R.drawable.jigsaw_4x6_07_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_06, R.drawable.jigsaw_4x6_06_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_12, R.drawable.jigsaw_4x6_12_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_21, R.drawable.jigsaw_4x6_21_filter, 0, 0, 35, 0 },
						{ R.drawable.jigsaw_4x6_22, R.drawable.jigsaw_4x6_22_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_23, R.drawable.jigsaw_4x6_23_filter, 0, 0, 35, 0 },
						{ R.drawable.jigsaw_4x6_24, R.drawable.jigsaw_4x6_24_filter, 35, 0, 0, 0 }
        			}
				,
    			{
    					{ R.drawable.jigsaw_5x7_01, R.drawable.jigsaw_5x7_01_filter, 0, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_02, R.drawable.jigsaw_5x7_02_filter, 0, 0, 0, 30 },
    					{ R.drawable.jigsaw_5x7_03, R.drawable.jigsaw_5x7_03_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_02, R.drawable.jigsaw_5x7_02_filter, 0, 0, 0, 30 },
    					{ R.drawable.jigsaw_5x7_05, R.drawable.jigsaw_5x7_05_filter, 27, 0, 0, 0 },
    					{ R.drawable.jigsaw_5x7_06, R.drawable.jigsaw_5x7_06_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_10, R.drawable.jigsaw_5x7_10_filter, 0, 0, 30, 30 },
    					
    					{ R.drawable.jigsaw_5x7_11, R.drawable.jigsaw_5x7_11_filter, 0, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_15, R.drawable.jigsaw_5x7_15_filter, 27, 0, 0, 0 },
    			
    					{ R.drawable.jigsaw_5x7_06, R.drawable.jigsaw_5x7_06_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_10, R.drawable.jigsaw_5x7_10_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_11, R.drawable.jigsaw_5x7_11_filter, 0, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_15, R.drawable.jigsaw_5x7_15_filter, 27, 0, 0, 0 },
    					{ R.drawable.jigsaw_5x7_06, R.drawable.jigsaw_5x7_06_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_10, R.drawable.jigsaw_5x7_10_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_31, R.drawable.jigsaw_5x7_31_filter, 0, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_32, R.drawable.jigsaw_5x7_32_filter, 0, 0, 30, 0 },
    					{ R.drawable.jigsaw_5x7_33, R.drawable.jigsaw_5x7_33_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_32, R.drawable.jigsaw_5x7_32_filter, 0, 0, 30, 0 },
    					{ R.drawable.jigsaw_5x7_35, R.drawable.jigsaw_5x7_35_filter, 27, 0, 0, 0 }
    				}
				,
				{
		            	{ R.drawable.jigsaw_6x9_01, R.drawable.jigsaw_6x9_01_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_02, R.drawable.jigsaw_6x9_02_filter, 0, 0, 0, 23 },
		            	{ R.drawable.jigsaw_6x9_03, R.drawable.jigsaw_6x9_03_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_02, R.drawable.jigsaw_6x9_02_filter, 0, 0, 0, 23 },
		            	{ R.drawable.jigsaw_6x9_03, R.drawable.jigsaw_6x9_03_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_06, R.drawable.jigsaw_6x9_06_filter, 0, 0, 0, 23 },
		            	{ R.drawable.jigsaw_6x9_07, R.drawable.jigsaw_6x9_07_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_12, R.drawable.jigsaw_6x9_12_filter, 23, 0, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_13, R.drawable.jigsaw_6x9_13_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_18, R.drawable.jigsaw_6x9_18_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_07, R.drawable.jigsaw_6x9_07_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_12, R.drawable.jigsaw_6x9_12_filter, 23, 0, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_13, R.drawable.jigsaw_6x9_13_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_18, R.drawable.jigsaw_6x9_18_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_07, R.drawable.jigsaw_6x9_07_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_12, R.drawable.jigsaw_6x9_12_filter, 23, 0, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_13, R.drawable.jigsaw_6x9_13_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_18, R.drawable.jigsaw_6x9_18_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_07, R.drawable.jigsaw_6x9_07_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_12, R.drawable.jigsaw_6x9_12_filter, 23, 0, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_49, R.drawable.jigsaw_6x9_49_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_50, R.drawable.jigsaw_6x9_50_filter, 0, 0, 23, 0 },
		            	{ R.drawable.jigsaw_6x9_51, R.drawable.jigsaw_6x9_51_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_50, R.drawable.jigsaw_6x9_50_filter, 0, 0, 23, 0 },
		            	{ R.drawable.jigsaw_6x9_51, R.drawable.jigsaw_6x9_51_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_54, R.drawable.jigsaw_6x9_54_filter, 0, 0, 23, 0 }
        			}
        	};
        // Board 0 reads as 115x115 cells in 4 columns by 6 rows, a grid that starts at (10, 90) in
        // the source, and 45-pixel gaps between cells in the sprite.
        m_nJigsawSize = new int[][] {
        		{ 115, 115, 4, 6, 10, 90, 45, 45 },
        		{ 92, 98, 5, 7, 10, 92, 40, 40 },
        		{ 76, 76, 6, 9, 12, 93, 35, 35 }
        	};
        
		// Callbacks stay off until a listener is set.
		m_bIsRunning = false;
		onCreateJigsawListener = null;
		onBitmapSuccessListener = null;
		onSaveSuccessListener = null;
		
		mContext = context;
		m_nBoard = board;
		// Must be positive for the decodes to use this drawable. A value of zero or less sends
		// them to the file branch, whose path fields this constructor leaves unset.
		m_nSourceResId = sourceResId;
	}

	/**
	 * Builds a cutter whose source is an image file given by its full path.
	 */
	public CreateJigsaw(Context context, int board, String sourceFile)
	{
		// These tables match the ones in the drawable constructor entry for entry, so a change to
		// a piece shape must be made in both constructors.
		m_nResIds = new int[][][] {
				{
						{ R.drawable.jigsaw_4x6_01, R.drawable.jigsaw_4x6_01_filter, 0, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_02, R.drawable.jigsaw_4x6_02_filter, 0, 0, 0, 35 },
						{ R.drawable.jigsaw_4x6_03, R.drawable.jigsaw_4x6_03_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_04, R.drawable.jigsaw_4x6_04_filter, 0, 0, 0, 35 },
						{ R.drawable.jigsaw_4x6_05, R.drawable.jigsaw_4x6_05_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_06, R.drawable.jigsaw_4x6_06_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_07, R.drawable.jigsaw_4x6_07_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_08, R.drawable.jigsaw_4x6_08_filter, 35, 0, 0, 0 },
						{ R.drawable.jigsaw_4x6_09, R.drawable.jigsaw_4x6_09_filter, 0, 35, 0, 0 },
						
						{ R.drawable.jigsaw_4x6_07, R.drawable.jigsaw_4x6_07_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_06, R.drawable.jigsaw_4x6_06_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_12, R.drawable.jigsaw_4x6_12_filter, 0, 0, 35, 35 },
						
						{ R.drawable.jigsaw_4x6_05, R.drawable.jigsaw_4x6_05_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_06, R.drawable.jigsaw_4x6_06_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_07, R.drawable.jigsaw_4x6_07_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_08, R.drawable.jigsaw_4x6_08_filter, 35, 0, 0, 0 },
						{ R.drawable.jigsaw_4x6_09, R.drawable.jigsaw_4x6_09_filter, 0, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_07, R.drawable.jigsaw_4x6_07_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_06, R.drawable.jigsaw_4x6_06_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_12, R.drawable.jigsaw_4x6_12_filter, 0, 0, 35, 35 },
						{ R.drawable.jigsaw_4x6_21, R.drawable.jigsaw_4x6_21_filter, 0, 0, 35, 0 },
						{ R.drawable.jigsaw_4x6_22, R.drawable.jigsaw_4x6_22_filter, 35, 35, 0, 0 },
						{ R.drawable.jigsaw_4x6_23, R.drawable.jigsaw_4x6_23_filter, 0, 0, 35, 0 },
						{ R.drawable.jigsaw_4x6_24, R.drawable.jigsaw_4x6_24_filter, 35, 0, 0, 0 }
        			}
				,
    			{
    					{ R.drawable.jigsaw_5x7_01, R.drawable.jigsaw_5x7_01_filter, 0, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_02, R.drawable.jigsaw_5x7_02_filter, 0, 0, 0, 30 },
    					{ R.drawable.jigsaw_5x7_03, R.drawable.jigsaw_5x7_03_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_02, R.drawable.jigsaw_5x7_02_filter, 0, 0, 0, 30 },
    					{ R.drawable.jigsaw_5x7_05, R.drawable.jigsaw_5x7_05_filter, 27, 0, 0, 0 },
    					{ R.drawable.jigsaw_5x7_06, R.drawable.jigsaw_5x7_06_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_10, R.drawable.jigsaw_5x7_10_filter, 0, 0, 30, 30 },
    					
    					{ R.drawable.jigsaw_5x7_11, R.drawable.jigsaw_5x7_11_filter, 0, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_15, R.drawable.jigsaw_5x7_15_filter, 27, 0, 0, 0 },
    			
    					{ R.drawable.jigsaw_5x7_06, R.drawable.jigsaw_5x7_06_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_10, R.drawable.jigsaw_5x7_10_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_11, R.drawable.jigsaw_5x7_11_filter, 0, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_15, R.drawable.jigsaw_5x7_15_filter, 27, 0, 0, 0 },
    					{ R.drawable.jigsaw_5x7_06, R.drawable.jigsaw_5x7_06_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_08, R.drawable.jigsaw_5x7_08_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_07, R.drawable.jigsaw_5x7_07_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_10, R.drawable.jigsaw_5x7_10_filter, 0, 0, 30, 30 },
    					{ R.drawable.jigsaw_5x7_31, R.drawable.jigsaw_5x7_31_filter, 0, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_32, R.drawable.jigsaw_5x7_32_filter, 0, 0, 30, 0 },
    					{ R.drawable.jigsaw_5x7_33, R.drawable.jigsaw_5x7_33_filter, 27, 27, 0, 0 },
    					{ R.drawable.jigsaw_5x7_32, R.drawable.jigsaw_5x7_32_filter, 0, 0, 30, 0 },
    					{ R.drawable.jigsaw_5x7_35, R.drawable.jigsaw_5x7_35_filter, 27, 0, 0, 0 }
    				}
				,
				{
		            	{ R.drawable.jigsaw_6x9_01, R.drawable.jigsaw_6x9_01_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_02, R.drawable.jigsaw_6x9_02_filter, 0, 0, 0, 23 },
		            	{ R.drawable.jigsaw_6x9_03, R.drawable.jigsaw_6x9_03_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_02, R.drawable.jigsaw_6x9_02_filter, 0, 0, 0, 23 },
		            	{ R.drawable.jigsaw_6x9_03, R.drawable.jigsaw_6x9_03_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_06, R.drawable.jigsaw_6x9_06_filter, 0, 0, 0, 23 },
		            	{ R.drawable.jigsaw_6x9_07, R.drawable.jigsaw_6x9_07_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_12, R.drawable.jigsaw_6x9_12_filter, 23, 0, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_13, R.drawable.jigsaw_6x9_13_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_18, R.drawable.jigsaw_6x9_18_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_07, R.drawable.jigsaw_6x9_07_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_12, R.drawable.jigsaw_6x9_12_filter, 23, 0, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_13, R.drawable.jigsaw_6x9_13_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_18, R.drawable.jigsaw_6x9_18_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_07, R.drawable.jigsaw_6x9_07_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_12, R.drawable.jigsaw_6x9_12_filter, 23, 0, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_13, R.drawable.jigsaw_6x9_13_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_18, R.drawable.jigsaw_6x9_18_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_07, R.drawable.jigsaw_6x9_07_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_08, R.drawable.jigsaw_6x9_08_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_09, R.drawable.jigsaw_6x9_09_filter, 0, 0, 23, 23 },
		            	{ R.drawable.jigsaw_6x9_12, R.drawable.jigsaw_6x9_12_filter, 23, 0, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_49, R.drawable.jigsaw_6x9_49_filter, 0, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_50, R.drawable.jigsaw_6x9_50_filter, 0, 0, 23, 0 },
		            	{ R.drawable.jigsaw_6x9_51, R.drawable.jigsaw_6x9_51_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_50, R.drawable.jigsaw_6x9_50_filter, 0, 0, 23, 0 },
		            	{ R.drawable.jigsaw_6x9_51, R.drawable.jigsaw_6x9_51_filter, 23, 23, 0, 0 },
		            	{ R.drawable.jigsaw_6x9_54, R.drawable.jigsaw_6x9_54_filter, 0, 0, 23, 0 }
        			}
        	};
        m_nJigsawSize = new int[][] {
        		{ 115, 115, 4, 6, 10, 90, 45, 45 },
        		{ 92, 98, 5, 7, 10, 92, 40, 40 },
        		{ 76, 76, 6, 9, 12, 93, 35, 35 }
        	};
        
		m_bIsRunning = false;
		onCreateJigsawListener = null;
		onBitmapSuccessListener = null;
		onSaveSuccessListener = null;
		
		mContext = context;
		m_nBoard = board;
		// Strips the last slash and everything after it, so "/sdcard/pics/cat.jpg" gives
		// "/sdcard/pics".
		m_strSourcePath = sourceFile.replaceAll("/[^/]+$", "");
		// Keeps only what follows the last slash, which is "cat.jpg" in the same example. A name
		// with no slash leaves this field and the path field both equal to the whole string.
		m_strSourceFile = sourceFile.replaceAll(".+/([^/]+)$", "$1");
		// Marks the source as a file for every later decode branch.
		m_nSourceResId = -1;
	}

	/**
	 * Frees the sprite's pixel memory but does not clear the field. After this, getSpriteBitmap
	 * returns the recycled bitmap, which must not be drawn.
	 */
	public void recycle()
	{
		if ( mSpriteBitmap != null )
			mSpriteBitmap.recycle();
	}
	
	/**
	 * Builds a name that identifies both the source and the board. For example, "cat.jpg" on board
	 * 0 gives "cat_4x6", and a drawable source uses its resource entry name instead.
	 */
	public String getFilename()
	{
		String strFilename;
		
		// Only a lowercase jpg or png ending is removed from a file name; any other extension
		// stays in the result.
		if ( m_nSourceResId > 0 )
			strFilename = mContext.getResources().getResourceEntryName(m_nSourceResId);
		else
			strFilename = m_strSourceFile.replaceAll(".(jpg|png)$", "");

		// Add board size to filename
		strFilename = strFilename + Block.getBlockString(m_nBoard);

		return strFilename;
	}
	
	// 열을 반환
	public int getCols()
	{
		return m_nJigsawSize[m_nBoard][JigsawSize.COLS];
	}

	// 행을 반환
	public int getRows()
	{
		return m_nJigsawSize[m_nBoard][JigsawSize.ROWS];
	}
	
	public int getCount()
	{
		// Gives 24, 35 or 54 for boards 0, 1 and 2, from their rows in m_nJigsawSize.
		return getCols() * getRows();
	}
	
	public int getStartX()
	{
		// Left edge of the piece grid in the source picture; every source column is offset from
		// here.
		return m_nJigsawSize[m_nBoard][JigsawSize.START_X];
	}

	public int getStartY()
	{
		// Top edge of the piece grid in the source picture; every source row is offset from here.
		return m_nJigsawSize[m_nBoard][JigsawSize.START_Y];
	}
	
	public int getWidth()
	{
		// Cell width without tab padding. The same value steps the columns both in the source and
		// in the sprite.
		return m_nJigsawSize[m_nBoard][JigsawSize.WIDTH];
	}
	
	public int getHeight()
	{
		// Cell height without tab padding, used as the row step in the source and the sprite.
		return m_nJigsawSize[m_nBoard][JigsawSize.HEIGHT];
	}
	
	public int getImageWidth(int index)
	{
		// Board 0 piece 2 gives 115 + 35 + 35 = 185 pixels.
		return getWidth() + m_nResIds[m_nBoard][index][ResIds.ADD_LEFT] + m_nResIds[m_nBoard][index][ResIds.ADD_RIGHT];
	}
	
	public int getImageHeight(int index)
	{
		// Board 0 piece 6 has 35 above and 35 below, so it gives 115 + 35 + 35 = 185 pixels.
		return getHeight() + m_nResIds[m_nBoard][index][ResIds.ADD_TOP] + m_nResIds[m_nBoard][index][ResIds.ADD_BOTTOM];
	}
	
	/**
	 * Cuts one piece from a source that is already decoded, and returns null only when that source
	 * is null. The source must contain the whole padded rectangle, or getPixels throws
	 * IllegalArgumentException. The mask drawable must be at least the padded size too, since
	 * getPixel reads every coordinate of it.
	 */
	private Bitmap getJigsaw(Bitmap source, int index) 
	{
		Bitmap mJigsaw = null;
		
		if ( source != null )
		{
			int nWidth = getImageWidth(index);
			int nHeight = getImageHeight(index);
			// One ARGB int per pixel, stored row by row with a stride of nWidth.
			int[] nPixels = new int[nWidth * nHeight];
	
			Bitmap mLayout = BitmapFactory.decodeResource(mContext.getResources(), m_nResIds[m_nBoard][index][ResIds.JIGSAW]);
			// Steps back by the left padding so the tab area falls inside the rectangle. Board 0
			// piece 2 gives 10 + 2*115 - 35 = 205.
			int srcX = getStartX() + (index % getCols()) * getWidth() - m_nResIds[m_nBoard][index][ResIds.ADD_LEFT];
			// Board 0 piece 6 sits in row 1 and has 35 top padding, so this gives 90 + 1*115 - 35
			// = 170.
			int srcY = getStartY() + (index / getCols()) * getHeight() - m_nResIds[m_nBoard][index][ResIds.ADD_TOP];
	
			// Copies the padded rectangle into the buffer, starting at offset 0 with row stride
			// nWidth, so buffer index p maps to x = p % nWidth and y = p / nWidth.
			source.getPixels(nPixels, 0, nWidth, srcX, srcY, nWidth, nHeight);
			// The source is only read and is never recycled here, so the caller that decoded it
			// still owns it.
			mJigsaw = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
			// Keep the source colour, take the alpha from the piece layout
			for ( int p = 0 ; p < nPixels.length ; p++ )
			{
				// Clears the source alpha, so 0xFF336699 becomes 0x00336699.
				nPixels[p] &= 0x00FFFFFF;
				// ORs in the mask alpha at the same x and y. A mask pixel with alpha 0x80 turns
				// the example into 0x80336699, and a fully transparent mask pixel hides the source
				// there, which cuts out the piece shape.
				nPixels[p] |= (mLayout.getPixel(p % nWidth, p / nWidth) & 0xFF000000);
			}
			// Writes the masked pixels into the new bitmap before the overlay is drawn, so
			// setPixels cannot erase the overlay.
			mJigsaw.setPixels(nPixels, 0, nWidth, 0, 0, nWidth, nHeight);
	
			Canvas mCanvas = new Canvas(mJigsaw);
			Bitmap mFilter = BitmapFactory.decodeResource(mContext.getResources(), m_nResIds[m_nBoard][index][ResIds.FILTER]);
			// The default Paint blends the overlay over the masked colours by the overlay's own
			// alpha.
			mCanvas.drawBitmap(mFilter, 0, 0, new Paint());
			
			// The mask and overlay are decoded again for each piece and freed here, so only the
			// returned piece stays allocated.
			mLayout.recycle();
			mFilter.recycle();
		}
		
		return mJigsaw;
	}
	
	/**
	 * Decodes the whole source, cuts one piece and frees the source, so each call pays a full
	 * decode; makeSpriteBitmap decodes once for all pieces. Returns null when decoding fails. This
	 * path does not apply the 800x480 rotation that makeSpriteBitmap applies.
	 */
	public Bitmap getJigsaw(int index) 
	{
		Bitmap mSource;
        Bitmap mJigsaw = null;
        
		if ( m_nSourceResId > 0 )
	        mSource = BitmapFactory.decodeResource(mContext.getResources(), m_nSourceResId);
		else
			mSource = BitmapFactory.decodeFile(m_strSourcePath + "/" + m_strSourceFile);

        if ( mSource != null )
        {
        	mJigsaw = getJigsaw(mSource, index);
        	// The caller owns the returned piece and is responsible for recycling it.
        	mSource.recycle();
        }

		return mJigsaw;
	}
	
	public boolean isRunning()
	{
		return m_bIsRunning;
	}
	
	public Bitmap getSpriteBitmap()
	{
		// Null before the first build or when the last build could not decode the source; it is
		// already recycled after recycle().
		return mSpriteBitmap;
	}
	
	/**
	 * Decodes the source once, cuts every piece and draws it into a new sprite, reporting progress
	 * after each piece. This runs entirely on the calling thread. Returns null when the source
	 * cannot be decoded.
	 */
	private Bitmap makeSpriteBitmap()
	{
		Bitmap mSource;
        
		if ( m_nSourceResId > 0 )
			mSource = BitmapFactory.decodeResource(mContext.getResources(), m_nSourceResId);
		else
		{
			mSource = BitmapFactory.decodeFile(m_strSourcePath + "/" + m_strSourceFile);
			// An image file of exactly 800x480 is passed to Helper.rotateBitmap with 90 before
			// cutting. Files of other sizes and drawable sources are used as decoded.
			if ( mSource != null && mSource.getWidth() == 800 && mSource.getHeight() == 480 )
			{
				mSource = Helper.rotateBitmap(mSource, 90);
			}
		}
		// A failed decode returns here, before the sprite is allocated.
		if ( mSource == null )
			return null;
		
        // The fixed size holds every board's grid. On board 2, for example, the last column ends
        // at 35 + 5*111 + 76 = 666 and the last row at 35 + 8*111 + 76 = 999.
        Bitmap mSprite = Bitmap.createBitmap(700, 1024, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(mSprite);
		Paint mPaint = new Paint();
		Bitmap mJigsaw;

		// Stops at the smaller of the cell count and the piece table length, so a table shorter
		// than cols*rows leaves its last cells empty instead of reading past the table.
		for ( int i = 0 ; i < getCount() && i < m_nResIds[m_nBoard].length ; i++ )
		{
			mJigsaw = getJigsaw(mSource, i);
			// Subtracts the padding so the cell body lands on the sprite grid. Board 0 piece 2
			// goes to x = 45 + 2*160 - 35 = 330 and y = 45. The vertical margin reads
			// SPRITE_SPACE_X, which equals SPRITE_SPACE_Y in every geometry row.
			mCanvas.drawBitmap(mJigsaw,
					m_nJigsawSize[m_nBoard][JigsawSize.SPRITE_SPACE_X] + (i % getCols()) * (getWidth() + m_nJigsawSize[m_nBoard][JigsawSize.SPRITE_SPACE_X]) - m_nResIds[m_nBoard][i][ResIds.ADD_LEFT],
					m_nJigsawSize[m_nBoard][JigsawSize.SPRITE_SPACE_X] + (i / getCols()) * (getHeight() + m_nJigsawSize[m_nBoard][JigsawSize.SPRITE_SPACE_Y]) - m_nResIds[m_nBoard][i][ResIds.ADD_TOP],
					mPaint);
			// The piece is freed as soon as it is drawn, so the sprite is the only large bitmap
			// kept alive.
			mJigsaw.recycle();
			// The index is zero-based, so board 0 reports 0 through 23, each time with a max of
			// 24.
			if ( onCreateJigsawListener != null )
				onCreateJigsawListener.onCreateJigsaw(i, getCount());
		}
		
		// The source is freed only after every piece has been cut from it.
		mSource.recycle();
		return mSprite;
	}
	
	/**
	 * Builds the sprite on the calling thread, keeps it and hands it to the listener. The listener
	 * is called even when decoding failed, in which case the bitmap is null and the count is still
	 * the board's cell count.
	 */
	public void loadJigsaw()
	{
		m_bIsRunning = true;
        // Replaces any sprite already held in the field.
        mSpriteBitmap = makeSpriteBitmap();
        if ( onBitmapSuccessListener != null )
        	onBitmapSuccessListener.onBitmapSuccess(getCount(), mSpriteBitmap);
        m_bIsRunning = false;
	}

	/**
	 * Builds a fresh sprite, which replaces any one held in the field, and writes it through
	 * FileIO.savePNG to targetFile. It returns savePNG's result, and the listener is called
	 * whatever that result is, so only the return value shows whether the save worked.
	 */
	public boolean saveJigsaw(String targetFile)
	{
		m_bIsRunning = true;
        mSpriteBitmap = makeSpriteBitmap();
		boolean bIsSuccess = FileIO.savePNG(mContext, targetFile, mSpriteBitmap);
		if ( onSaveSuccessListener != null )			
			onSaveSuccessListener.onSaveSuccess(getCount(), targetFile);
		m_bIsRunning = false;
		return bIsSuccess;
	}
	
	/*
	 * 조각을 만들면 호출되는 리스너
	 */
	public interface OnCreateJigsawListener
	{
		/**
		 * index runs from 0 to max - 1, and max is getCount().
		 */
		public void onCreateJigsaw(int index, int max);
	}
	
	/*
	 * 비트맵 생성되면 호출되는 리스너
	 */
	public interface OnBitmapSuccessListener
	{
		/**
		 * bitmap is the same object kept in mSpriteBitmap, so recycle() on the cutter frees it as
		 * well; it is null when the source could not be decoded.
		 */
		public void onBitmapSuccess(int count, Bitmap bitmap);
	}

	/*
	 * 파일 저장되면 호출되는 리스너
	 */
	public interface OnSaveSuccessListener
	{
		/**
		 * filename is the targetFile exactly as it was passed to saveJigsaw.
		 */
		public void onSaveSuccess(int count, String filename);
	}

	/*
	 * 조각을 만들면 호출되는 리스너 설졍
	 */
	public void setOnCreateJigsawListener(OnCreateJigsawListener l)
	{
		// Replaces any earlier listener; passing null turns the progress callback off.
		onCreateJigsawListener = l;
	}
	
	/*
	 * 비트매 생성되면 호출되는 리스너 설졍
	 */
	public void setOnBitmapSuccessListener(OnBitmapSuccessListener l)
	{
		// Replaces any earlier listener; passing null turns the sprite callback off.
		onBitmapSuccessListener = l;
	}
	
	/*
	 * 파일 저장되면 호출되는 리스너 설졍
	 */
	public void setOnSaveSuccessListener(OnSaveSuccessListener l)
	{
		// Replaces any earlier listener; passing null turns the save callback off.
		onSaveSuccessListener = l;
	}
	
	/**
	 * Column positions within each m_nJigsawSize row.
	 */
	class JigsawSize
	{
		public static final int WIDTH = 0;
		public static final int HEIGHT = 1;
		public static final int COLS = 2;
		public static final int ROWS = 3;
		public static final int START_X = 4;
		public static final int START_Y = 5;
		/**
		 * The sprite gap is also used as the margin before the first column and the first row.
		 */
		public static final int SPRITE_SPACE_X = 6;
		public static final int SPRITE_SPACE_Y = 7;
	}
	
	/**
	 * Column positions within each m_nResIds entry.
	 */
	class ResIds
	{
		public static final int JIGSAW = 0;		// 레이아웃 이미지
		public static final int FILTER = 1;		// 픽셀 필터 이미지
		public static final int ADD_LEFT = 2;	// 왼쪽 추가픽셀 수
		public static final int ADD_RIGHT = 3;	// 오른쪽 추가픽셀 수
		public static final int ADD_TOP = 4;	// 위쪽 추가픽셀 수
		public static final int ADD_BOTTOM = 5;	// 아래쪽 추가픽셀 수
	}

	static class Block
	{
		/**
		 * Board indices; each value is also the first index into both tables.
		 */
		public static final int SIZE_4X6 = 0;
		public static final int SIZE_5X7 = 1;
		public static final int SIZE_6X9 = 2;
		
		public static String getBlockString(int block)
		{
			String blockString;
			
			switch ( block )
			{
			case SIZE_4X6:
				blockString = "_4x6";
				break;
			case SIZE_5X7:
				blockString = "_5x7";
				break;
			case SIZE_6X9:
				blockString = "_6x9";
				break;
			// An unknown board gives an empty suffix, so getFilename returns the bare source name,
			// while the table getters would throw for the same value.
			default:
				blockString = "";
				break;
			}
			
			return blockString;
		}

	}
}
