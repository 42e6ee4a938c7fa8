/*
 * Renders PackData rows with a preview image, title, stage count and a checkbox for the selected
 * pack. getView reuses row views through a ViewHolder kept in the view tag and loads each pack's
 * preview the first time the row is drawn. Taps on a row's layout carry the row position in that
 * layout's tag, and mClickItem turns them into calls on the adapter's OnItemClickListener. The
 * checkbox only displays state; selection logic belongs to the listener.
 */
package game.workspace.JigsawPuzzle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class PackListAdapter extends ArrayAdapter<PackData> {
	protected static final String DEBUG_TAG = "*** PackListAdapter ***";

	private Context mContext;
	public OnItemClickListener onItemClickListener = null;

	public PackListAdapter(Context context, int textViewResourceId, List<PackData> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
	}

	public interface OnItemClickListener {
		void onItemClick(PackListAdapter adapter, PackData data, int position);
	}

	private View.OnClickListener mClickItem = new View.OnClickListener() {
		@Override public void onClick(View v) {
			// The tag is rewritten in every getView, so a recycled view reports its current
			// position, not the one it was inflated for.
			int nPosition = (Integer) v.getTag();
			PackData mData = getItem(nPosition);
			// A listener that was never set makes the tap do nothing.
			if (mData != null) {
				if (onItemClickListener != null)
					onItemClickListener.onItemClick(PackListAdapter.this, mData, nPosition);
			}
		}
	};

	class ViewHolder {
		public LinearLayout mLayoutItem;
		public ImageView mImgPreview;
		public TextView mTextPackTitle;
		public TextView mTextPackCount;
		public CheckBox mCheck;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;

		// Inflate and look up child views only for a new row; recycled rows reuse the cached
		// holder.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.pack_item_layout, null);
			mHolder = new ViewHolder();
			mHolder.mLayoutItem = (LinearLayout) convertView.findViewById(R.id.packItem_layout);
			mHolder.mImgPreview = (ImageView) convertView.findViewById(R.id.packItem_img_preview);
			mHolder.mTextPackTitle = (TextView) convertView.findViewById(R.id.packItem_text_packTitle);
			mHolder.mTextPackCount = (TextView) convertView.findViewById(R.id.packItem_text_packCount);
			mHolder.mCheck = (CheckBox) convertView.findViewById(R.id.packItem_check);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.mLayoutItem.setTag(position);
		// Not clickable, so taps reach the layout listener and the checkbox only mirrors
		// isSelected.
		mHolder.mCheck.setClickable(false);

		PackData mData = getItem(position);

		if (mData != null) {
			if (mData.getPreview() == null) {
				// Decoded on the UI thread the first time the row is drawn and kept in PackData,
				// so later draws reuse it.
				mData.loadPreview(mContext);
			}
			mHolder.mImgPreview.setImageBitmap(mData.getPreview());
			// The title and count are passed into format resources, e.g. a count of 12 fills the
			// count string's placeholder.
			mHolder.mTextPackTitle.setText(String.format(mContext.getResources().getString(R.string.format_packFolder), mData.getPuzzleTitle()));
			mHolder.mTextPackCount.setText(String.format(mContext.getResources().getString(R.string.format_packCount), mData.getPuzzleCount()));
			mHolder.mCheck.setChecked(mData.isSelected());
			// One shared listener serves all rows; the row is told apart by the layout tag.
			mHolder.mLayoutItem.setOnClickListener(mClickItem);
		}

		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}
}
