/*
 * Builds grid cells for DrinksBigKindsBean items, each showing the bean's name and a background
 * image. The image first shows a placeholder drawable. It is handed to SyncCommonLocalLoadImage
 * for a network load only when the bean's first image string is present and non-empty. Views are
 * reused through a ViewHolder stored in the view's tag.
 */
package cn.zenrorio.dudumusic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.DrinksBigKindsBean;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class DrinksBigKindsGridViewAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater layoutInflater;
	private List<DrinksBigKindsBean> kindsBeans;

	private DisplayImageOptions options;

	public DrinksBigKindsGridViewAdapter(Activity context, List<DrinksBigKindsBean> kindsBeans) {
		this.context = context;
		this.kindsBeans = kindsBeans;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return kindsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the bean, so a caller that needs the bean must look it up
		// in its own list by position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_drinks_big_kinds_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The holder's views are looked up on every call, even for recycled views, because they
		// are not cached at inflation.
		holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
		holder.nameText.setText(kindsBeans.get(position).getName());
		
		holder.bgImage = (ImageView) convertView.findViewById(R.id.bg_image);
		// Resetting to the placeholder keeps a recycled cell from showing the previous item's
		// image while the new one loads, or when the bean has no image.
		holder.bgImage.setImageResource(R.drawable.zhanweitu);
		// Requires getImage() to return a list. The load only runs when that list has a first
		// entry that is non-null and longer than zero characters.
		if (!kindsBeans.get(position).getImage().isEmpty() && kindsBeans.get(position).getImage().get(0) != null && kindsBeans.get(position).getImage().get(0).length() > 0) {
			holder.bgImage.setImageResource(R.drawable.zhanweitu);
			SyncCommonLocalLoadImage.getInstance().loadNetImage(kindsBeans.get(position).getImage().get(0), holder.bgImage, 240, 180, 2, 0);
		}

		return convertView;
	}

	class ViewHolder {

		RelativeLayout backLayout;
		ImageView bgImage;
		TextView nameText;
	}

}
