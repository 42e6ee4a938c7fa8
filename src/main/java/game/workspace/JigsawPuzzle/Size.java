/*
 * Decodes an image file only to read its pixel width and height, frees the bitmap, and returns
 * them as an immutable Size.
 */
package game.workspace.JigsawPuzzle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Size {
    private static final String DEBUG_TAG = "*** Size ***";
    private int m_nWidth;
    private int m_nHeight;

    /* Create Size Object */
    public static Size getSize(String file) {

        Size mSize = null;
        Bitmap mImg = BitmapFactory.decodeFile(file);

        // decodeFile yields null for an unreadable file, so getSize then returns null and callers
        // must check.
        if(mImg != null) {

            mSize = new Size(mImg.getWidth(), mImg.getHeight());
            // Only the dimensions are kept, so the pixel memory is released at once.
            mImg.recycle();
        }
        return mSize;
    }

    /* Constructor */
    public Size(int width, int height) {

        m_nWidth = width;
        m_nHeight = height;
    }

    /* Getter Method */
    public int getWidth() {
        return m_nWidth;
    }
    public int getHeight() {
        return m_nHeight;
    }
}
