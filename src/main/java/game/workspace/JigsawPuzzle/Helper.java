/*
 * Provides static drawing helpers used by the game. drawValue and drawTime render digits one glyph
 * at a time from a sprite, laid out by an alignment mode and offset by the current scroll. The
 * file also offers a point distance helper and a bitmap rotation helper.
 */
package game.workspace.JigsawPuzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import bayaba.engine.lib.GameInfo;
import bayaba.engine.lib.Sprite;

public class Helper {
	protected static final String DEBUG_TAG = "*** Helper ***";

	private static final boolean m_bFlagLog = false;

	// 정렬 모드 설정 상수
	class Align {
		// 좌측정렬, 우측정렬, 가운데 정렬
		public static final int LEFT = 0, RIGHT = 1, CENTER = 2;
	}

	// 숫자를 찍어주는 함수//
	public static void drawValue(GameInfo info, Sprite pattern,
			int nMotion, float fTargetX, float fTargetY,
			float fScaleX, float fScaleY,
			int nFontGap, int align, int value) {
		String str = String.valueOf(value);
		float fOft = 0;
		// Glyph advance is nFontGap when positive; otherwise it is the width of the motion's first
		// frame times fScaleX.
		float fFontWidth = (nFontGap > 0) ? nFontGap : pattern.Xsize[pattern.GetFrame(nMotion, 0)] * fScaleX; // 숫자의 넓이
		switch (align) {
		case Align.RIGHT:
			// The last glyph starts at the target. For "123" with width 20 and target 100, the
			// offset is 60 and the glyphs land at 60, 80 and 100; CENTER would give an offset of
			// 80.
			fOft = fTargetX - (((str.length() - 1) * fFontWidth));
			break;
		case Align.CENTER:
			fOft = fTargetX - (((str.length() - 1) * fFontWidth) / 2);
			break;
		case Align.LEFT:
			fOft = fTargetX;
			break;
		}
		for (int i = 0; i < str.length(); i++) {
			pattern.PutAni(info,
					(int) (i * fFontWidth + fOft + info.ScrollX),
					(int) (fTargetY + info.ScrollY),
					nMotion,
					str.charAt(i) - 48, fScaleX, fScaleY);
		}
	}
	
	public static void drawTime(GameInfo info, Sprite pattern,
			int nMotion, int nTargetX, int nTargetY,
			float fScaleX, float fScaleY,
			int nFontGap, int align, int time) {
		// time is in milliseconds, so 125000 gives "02:05". The colon maps to frame 10 in the loop
		// below.
		String str = String.format("%02d:%02d", (time / 1000 / 60), (time / 1000) % 60);
		float fOft = 0;
		float fFontWidth = (nFontGap > 0) ? nFontGap : pattern.Xsize[pattern.GetFrame(nMotion, 0)] * fScaleX; // 숫자의 넓이
		switch (align) {
		case Align.RIGHT:
			fOft = nTargetX - (((str.length() - 1) * fFontWidth));
			break;
		case Align.CENTER:
			fOft = nTargetX - ((str.length() - 1) * fFontWidth / 2);
			break;
		case Align.LEFT:
			fOft = nTargetX;
			break;
		}
		for (int i = 0; i < str.length(); i++) {
			pattern.PutAni(info,
					(int) (i * fFontWidth + fOft + info.ScrollX),
					(int) (nTargetY + info.ScrollY),
					nMotion,
					str.charAt(i) - 48, fScaleX, fScaleY);
		}
	}	

	// 거리 구하기
	public static float getDistance(float x1, float y1, float x2, float y2) {
		return (float)Math.abs(Math.sqrt( (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));
	}		
	
	/* 이미지 회전 */
	protected static Bitmap rotateBitmap(Bitmap source, int angle) {
		Bitmap rotate = null;
		// Returns null, not the source, when the source is null or the angle is 0 or negative. On
		// success the source is recycled unless createBitmap returned that same object, so callers
		// must switch to the returned bitmap. On OutOfMemoryError the result is null.
		if ((source != null) && (angle > 0)) {
			try {
				Matrix matrix = new Matrix();
				matrix.setRotate(angle, source.getWidth()/2, source.getHeight()/2);
				try {
					rotate = Bitmap.createBitmap(source, 0, 0,
							source.getWidth(), source.getHeight(), matrix, true);
					if (source != rotate) {
						source.recycle();
					}
				} catch (OutOfMemoryError ole) {
					if (rotate != null) {
						rotate.recycle();
						rotate = null;
					}
				}
			} catch (Exception e) {
			}
		}
		return rotate;
	}
}
