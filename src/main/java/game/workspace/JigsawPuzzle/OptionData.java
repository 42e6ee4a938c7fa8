package game.workspace.JigsawPuzzle;

import android.content.Context;

/**
 * One row of the Options list: a section title (type 0), or an item with a big and a small label
 * that carries a check box (type 2) or none (type 1).
 */
public class OptionData {
	protected static final String DEBUG_TAG = "*** OptionData ***";

	public static final int TYPE_SECTION = 0;
	public static final int TYPE_CHECK = 2;

	public int m_nType;
	public String m_strBig;
	public String m_strSmall;
	public boolean m_bEnabled;
	public boolean m_bChecked;

	public OptionData(Context context, int sectionResId) {
		m_nType = TYPE_SECTION;
		m_strBig = context.getString(sectionResId);
		m_bEnabled = false;
	}

	public OptionData(Context context, int bigResId, int smallResId, int type, boolean enabled) {
		this(context, bigResId, smallResId, type, enabled, false);
	}

	public OptionData(Context context, int bigResId, int smallResId, int type, boolean enabled, boolean checked) {
		m_nType = type;
		m_strBig = context.getString(bigResId);
		m_strSmall = context.getString(smallResId);
		m_bEnabled = enabled;
		m_bChecked = checked;
	}
}
