/*
 * Lists shops, one row each, with a name, address, labels, an optional introduction, a large image
 * and, when a position is known, the distance from it. The two coordinates given to the
 * constructor are used for every row; passing -1.0 for both hides the distance. Rows are recycled
 * through a ViewHolder. The image view's tag remembers the URL last requested, so rebinding the
 * same shop does not restart its image load. Label text is set by ShopHomeManager.initLabel from
 * the shop's tag type and info tag.
 */
package cn.zenrorio.dudumusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ShopBean;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import java.util.List;

/**
 * 店铺列表的适配器
 *
 */
public class ShopListAdapter<T> extends MyBaseAdapterForFagment<ShopBean> {

	/**
	 * With WeiDu, this is the reference point for distances; -1.0 in both means no position is
	 * known.
	 */
	private double JingDu;
	private double WeiDu;
	private ShopBean data;
	private LayoutInflater layoutInflater;

	public ShopListAdapter(double jingdu, double weidu, Context sdContext,
			List<ShopBean> laiList  ) {
		super(sdContext, laiList  );
		this.JingDu = jingdu;
		this.WeiDu = weidu;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_shop_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.bgImage = (ImageView) convertView.findViewById(R.id.shop_big_image);
			viewHolder.backLayout = (RelativeLayout) convertView.findViewById(R.id.list_back_layout);
			viewHolder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			viewHolder.juLiText = (TextView) convertView.findViewById(R.id.shopjuli_text);
			viewHolder.shopTypeText = (TextView)convertView.findViewById(R.id.shop_list_type);
			viewHolder.shopIntroduceText = (TextView)convertView.findViewById(R.id.shop_list_introduce);
			viewHolder.introduceLayout = (LinearLayout)convertView.findViewById(R.id.shop_list_introduce_ll);
			viewHolder.shop_list_tabbar = convertView.findViewById(R.id.shop_list_tabbar);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.homepage_shopscreen_item_title);
			viewHolder.introducePointIcon = (ImageView) convertView.findViewById(R.id.shop_list_introduce_point);

			viewHolder.tvShopLabel = (TextView) convertView.findViewById(R.id.shop_list_label);
			convertView.setTag(viewHolder);
		} else {
			// Recycled rows get the placeholder background back and have the tab bar hidden before
			// they are bound again.
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.bgImage.setBackgroundResource(R.drawable.zhanweitu);

			viewHolder.shop_list_tabbar.setVisibility(View.GONE);
		}
		if(list!=null&&list.size()>0){
			data = list.get(position);
			viewHolder.tvTitle.setText(data.getName());
			viewHolder.address_tv.setText(data.getAddress());
			//标签
			ShopHomeManager.initLabel(data.getTagType(), data.getInfoTag(), viewHolder.shopTypeText, viewHolder.tvShopLabel);

			// The introduction block is shown only when the text is non-empty.
			viewHolder.introduceLayout.setVisibility(StringUtil.isEmpty(data.getIntroduce())?View.GONE:View.VISIBLE);
			viewHolder.shopIntroduceText.setText(data.getIntroduce());
			if(data.getImage()!=null&&data.getImage().size()>0){
				// The tag holds the URL this view last requested. A load starts only when the tag
				// is unset or differs from the shop's first image, which avoids reloading and
				// flicker when the same shop is shown again.
				if(viewHolder.bgImage.getTag()==null||!viewHolder.bgImage.getTag().toString().equals(data.getImage().get(0))){
					viewHolder.bgImage.setImageResource(R.drawable.zhanweitu);
					viewHolder.bgImage.setTag(data.getImage().get(0));
					SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getFirstImage(data.getImage()), viewHolder.bgImage, 1200,
							280, 2, 0);
				}
			}else{
				// Shops with no images get the placeholder and a cleared tag, so a later shop with
				// an image will always start a load in this view.
				viewHolder.bgImage.setImageResource(R.drawable.zhanweitu);
				viewHolder.bgImage.setTag(null);
			}
			// INVISIBLE rather than GONE keeps the distance view's space in the layout.
			if (-1.0==JingDu&&-1.0==WeiDu) {
				viewHolder.juLiText.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.juLiText.setVisibility(View.VISIBLE);
				// The shop's location values go through Double.valueOf before the distance text is
				// built from the two coordinate pairs.
				String juli = ViewUtil.getJuLi(JingDu, WeiDu, Double.valueOf(data.getLocationx()),
						Double.valueOf(data.getLocationy()));
				viewHolder.juLiText.setText(juli);
			}
		}



		return convertView;
	}

	public class ViewHolder {
		
		public RelativeLayout backLayout;
		public ImageView bgImage;
		public TextView shopNamText;
		public TextView address_tv;
		public TextView juLiText;
		public TextView shopTypeText;
		public LinearLayout introduceLayout;
		public TextView shopIntroduceText;
		public View shop_list_tabbar;
		public TextView zanNumText;
		public TextView commentNumText;
		public ImageView zanImage;
		public ImageView commentImage;
		public ImageView dituImage;
		public TextView tvTitle;
		public ImageView introducePointIcon;
		public TextView tvShopLabel;

	}
}
