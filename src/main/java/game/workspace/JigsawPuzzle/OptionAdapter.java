package game.workspace.JigsawPuzzle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows for OptionData. The check box only shows the value; the row takes the tap, so ListView's
 * item click reaches Options.
 */
public class OptionAdapter extends ArrayAdapter<OptionData> {
	protected static final String DEBUG_TAG = "*** OptionAdapter ***";

	private Context mContext;

	public OptionAdapter(Context context, int textViewResourceId, List<OptionData> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
	}

	class ViewHolder {
		public TextView mTextSection;
		public LinearLayout mLayoutItem;
		public TextView mTextBig;
		public TextView mTextSmall;
		public CheckBox mCheck;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.options_item_layout, null);
			mHolder = new ViewHolder();
			mHolder.mTextSection = (TextView) convertView.findViewById(R.id.options_item_section);
			mHolder.mLayoutItem = (LinearLayout) convertView.findViewById(R.id.options_itemView_layout);
			mHolder.mTextBig = (TextView) convertView.findViewById(R.id.options_item_label_big);
			mHolder.mTextSmall = (TextView) convertView.findViewById(R.id.options_item_label_small);
			mHolder.mCheck = (CheckBox) convertView.findViewById(R.id.options_item_check);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		OptionData mData = getItem(position);
		boolean bIsSection = (mData.m_nType == OptionData.TYPE_SECTION);

		mHolder.mTextSection.setVisibility(bIsSection ? View.VISIBLE : View.GONE);
		mHolder.mLayoutItem.setVisibility(bIsSection ? View.GONE : View.VISIBLE);
		if (bIsSection) {
			mHolder.mTextSection.setText(mData.m_strBig);
		} else {
			mHolder.mTextBig.setText(mData.m_strBig);
			mHolder.mTextSmall.setText(mData.m_strSmall);
			mHolder.mCheck.setVisibility(mData.m_nType == OptionData.TYPE_CHECK ? View.VISIBLE : View.GONE);
			mHolder.mCheck.setChecked(mData.m_bChecked);
		}

		return convertView;
	}
}
