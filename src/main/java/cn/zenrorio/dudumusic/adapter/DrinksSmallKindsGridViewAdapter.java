/*
 * Shows drinks as grid cells with name, price and image, and optionally a checkbox for
 * multi-selection. Selection lives in two shared structures, CheckMap (position to true) and pids
 * (the ids of checked items). The checkbox listener updates both, and getView reads CheckMap back
 * when a recycled cell is rebound. isShowRound switches between hidden and visible checkboxes and
 * clears the selection. setUnSelect clears the selection without changing the mode.
 */
package cn.zenrorio.dudumusic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.DrinksXiangQingBean;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class DrinksSmallKindsGridViewAdapter<T> extends MyBaseAdapterForFagment<DrinksXiangQingBean> {

	private DisplayImageOptions options;
	/**
	 * 0 hides the checkboxes and 1 shows them; any other value leaves whatever visibility the
	 * recycled view had.
	 */
	private int select_type = 0;
	private int select_position = -1;

	/**
	 * Holds the direction of the most recent checkbox change, not whether any box is currently
	 * checked.
	 */
	private boolean isSelcted;

	/**
	 * Position of the checkbox that changed last, read from its tag.
	 */
	private int radiaoId = -1;
	public String selectPid = "";
	/**
	 * Ids of the checked items in the order they were checked. Unchecking removes one matching
	 * entry.
	 */
	public List<String> pids = new ArrayList<String>();
	/**
	 * Keyed by position. Unchecked entries are removed, so every stored value is true.
	 */
	public Map<Integer, Boolean> CheckMap;

	/**
	 * Recomputed on every getView call as whether pids is non-empty.
	 */
	public boolean isCanClick;
	private Button mButton;

	public DrinksSmallKindsGridViewAdapter(Context mContext, List<DrinksXiangQingBean> list, Button btnPayment) {
		super(mContext, list);
		this.mButton = btnPayment;
		this.CheckMap = new HashMap<Integer, Boolean>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null ) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_drinks_small_kinds_item, null);
			holder = new ViewHolder();
			holder.bgImage = (ImageView) convertView.findViewById(R.id.bg_image);
			holder.selectBox = (CheckBox) convertView.findViewById(R.id.duoxuan_image);
			holder.item_deinks_select_iv = (ImageView) convertView.findViewById(R.id.item_deinks_select_iv);
			holder.backLayout = (RelativeLayout) convertView.findViewById(R.id.bg_layout);
			holder.small_allbg_layout = (RelativeLayout) convertView.findViewById(R.id.small_allbg_layout);
			
			
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.jiaGeText = (TextView) convertView.findViewById(R.id.jiage_text);
			holder.showview = convertView.findViewById(R.id.showview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The footer view is hidden on reuse; it is shown again only for the last position.
			holder.showview.setVisibility(View.GONE);
		}

		if (list != null && list.size() > 0) {
			convertView.setVisibility(View.VISIBLE);
			DrinksXiangQingBean data = list.get(position);
			holder.nameText.setText(data.getName());
			holder.jiaGeText.setText("¥ " + data.getPrice());

			holder.bgImage.setImageResource(R.drawable.zhanweitu);

			// If the image list is null or empty, the placeholder set above stays.
			if (data.getImage() != null && data.getImage().size() > 0) {
				SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getImage().get(0), holder.bgImage, 150, 225, 2, 0);
			}

			if (select_type == 0) {
				holder.selectBox.setVisibility(View.GONE);
			} else if (select_type == 1) {
				holder.selectBox.setVisibility(View.VISIBLE);
			}

			// Status 1 or 2 hides the checkbox and shows the marker icon, overriding select_type
			// for that cell.
			if (list.get(position).getStatus() == 1 || list.get(position).getStatus() == 2) {
				holder.selectBox.setVisibility(View.GONE);
				holder.item_deinks_select_iv.setVisibility(View.VISIBLE);
			} else {
				holder.item_deinks_select_iv.setVisibility(View.GONE);
			}
			// The state before rebinding is kept, so the backgrounds are redrawn only when the
			// restored state differs from it. The backgrounds always follow the check state, so
			// they already match otherwise.
			boolean wasChecked = holder.selectBox.isChecked();
			// The listener is detached before setChecked, so restoring the state does not fire the
			// previous position's listener and change CheckMap or pids.
			holder.selectBox.setOnCheckedChangeListener(null);
			// The tag carries the current position, so the listener acts on whichever item this
			// reused box now shows.
			holder.selectBox.setTag(position);

			// Example: position 3 is checked and scrolled away. When a cell is rebound for
			// position 3, it reads true here and shows as checked again.
			if ((CheckMap != null && CheckMap.containsKey(position))) {
				holder.selectBox.setChecked(CheckMap.get(position));
			} else {
				holder.selectBox.setChecked(false);
			}
			if (holder.selectBox.isChecked() != wasChecked) {
				holder.selectBox.setBackgroundResource(holder.selectBox.isChecked() ? R.drawable.choosed : R.drawable.choose);
				holder.small_allbg_layout.setBackgroundColor(mContext.getResources().getColor(holder.selectBox.isChecked() ? R.color.lan : R.color.dan_hui));
			}
			if (pids.size() > 0) {
				isCanClick = true;
			} else {
				isCanClick = false;
			}
			
			// A final copy lets the anonymous listener reach this holder.
			final ViewHolder holderRef = holder;

			holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					radiaoId = (Integer) buttonView.getTag();
					if (isChecked) {
						holderRef.selectBox.setBackgroundResource(R.drawable.choosed);
						holderRef.small_allbg_layout.setBackgroundColor(mContext.getResources().getColor(R.color.lan));
						isSelcted = true;
						CheckMap.put(radiaoId, isChecked);
						// Example: checking positions 2 then 5 gives CheckMap {2: true, 5: true}
						// and pids [id of 2, id of 5].
						String select_pid = list.get(radiaoId).get_id();
						pids.add(select_pid);
					} else {
						holderRef.selectBox.setBackgroundResource(R.drawable.choose);
						holderRef.small_allbg_layout.setBackgroundColor(mContext.getResources().getColor(R.color.dan_hui));
						isSelcted = false;
						CheckMap.remove(radiaoId);
						String select_pid = list.get(radiaoId).get_id();
						pids.remove(select_pid);
					}

				}
			});

			// The footer view belongs only to the last cell, and Constant.ISSHOWVIEW decides
			// whether it shows.
			if (position == list.size() - 1) {
				if (Constant.ISSHOWVIEW) {
					holder.showview.setVisibility(View.VISIBLE);
				} else {
					holder.showview.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView bgImage;
		CheckBox selectBox;
		RelativeLayout backLayout;
		public RelativeLayout small_allbg_layout;
		public ImageView item_deinks_select_iv;
		TextView nameText;
		TextView jiaGeText;
		public View showview;
	}

	/**
	 * Changes the checkbox mode, drops all selection state and redraws, so every box comes back
	 * unchecked.
	 */
	public void isShowRound(int type) {
		select_type = type;
		CheckMap.clear();
		pids.clear();
		notifyDataSetChanged();
	}

	/**
	 * Triggers a redraw, then reports the direction of the last checkbox change.
	 */
	public boolean getIsSelect() {
		notifyDataSetChanged();
		return isSelcted;
	}

	/**
	 * Clears pids and CheckMap, so boxes redraw as unchecked.
	 */
	public void setUnSelect(int position) {
		CheckMap.clear();
		pids.clear();
		notifyDataSetChanged();
	}

	public void setSelect(int position) {
		select_position = position;
	}

}
