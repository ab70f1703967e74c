/*
 * Fills a fragment's event list from HuoDongBean items. Each row shows a cover image, the event
 * name, a single date or a date range, the venue, a starting ticket price and an info tag. Views
 * are cached in a ViewHolder. On recycle, the cover background is reset and the tab bar is hidden
 * before the row is bound. The cover image is reloaded only when its URL differs from the one
 * tagged on the ImageView.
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
import cn.zenrorio.dudumusic.domain.HuoDongBean;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class HuoDongListAdapter<T> extends MyBaseAdapterForFagment<HuoDongBean> {
    private LayoutInflater layoutInflater;
    private HuoDongBean data;
    private double JingDu;
    private double WeiDu;

    /**
     * The two coordinates are stored here but not read anywhere in getView.
     */
    public HuoDongListAdapter(double JingDu,double WeiDu,Context context, List<HuoDongBean> list) {
        super(context, list);
        this.JingDu=JingDu;
        this.WeiDu=WeiDu;
    }

    @Override
    public int getCount() {
        // This reads list.size() without the null check that getView performs.
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_huodong_list_item, null);
            mHolder = new ViewHolder();
            mHolder.bgImage=(ImageView)convertView.findViewById(R.id.huodong_big_image);
            mHolder.backLayout=(RelativeLayout)convertView.findViewById(R.id.list_back_layout);
            mHolder.shopNamText=(TextView)convertView.findViewById(R.id.huodongname_text);
            mHolder.yanchuTimeText=(TextView)convertView.findViewById(R.id.yanchu_time_text1);
            mHolder.activityAddressText=(TextView)convertView.findViewById(R.id.yanchu_address_text1);
            mHolder.activityPriceText=(TextView)convertView.findViewById(R.id.activity_list_price_text);
            mHolder.activityTypeText=(TextView)convertView.findViewById(R.id.activity_list_type);
            mHolder.activityPriceLl = (LinearLayout) convertView.findViewById(R.id.activity_list_price_ll);
            mHolder.activityTypeLayout = (LinearLayout) convertView.findViewById(R.id.activity_item_label_layout);
            mHolder.activity_list_tabbar = convertView.findViewById(R.id.activity_list_tabbar);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();

            // Only recycled rows get these resets. A freshly inflated row keeps whatever its
            // layout declares, and nothing below makes the tab bar visible again.
            mHolder.bgImage.setBackgroundResource(R.drawable.zhanweitu);
            mHolder.activity_list_tabbar.setVisibility(View.GONE);
        }

        if(list!=null&&list.size()>0) {
            //取出数据
            data=list.get(position);
            mHolder.shopNamText.setText(data.getName());
            // The ImageView's tag remembers the URL it last loaded. Example: a row recycled from
            // an item tagged u1 and now bound to an item whose first image is u2 gets the
            // placeholder, takes tag u2 and loads u2, while a rebind with u1 again does nothing.
            // An item with no images leaves the picture and tag of the row's previous item.
            if(data.getImage()!=null&&data.getImage().size()>0&&(mHolder.bgImage.getTag()==null||!mHolder.bgImage.getTag().toString().equals(data.getImage().get(0)))){
                mHolder.bgImage.setImageResource(R.drawable.zhanweitu);
                mHolder.bgImage.setTag(data.getImage().get(0));
                SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getImage().get(0), mHolder.bgImage, 1200, 280, 2, 0);
            }
            // The first ten characters of the start and end text are compared after turning '-'
            // into '.'. If they are equal one value is shown, otherwise "start-end". Text shorter
            // than ten characters throws StringIndexOutOfBoundsException.
            if(data.getStarttime().substring(0,10).replace("-",".").equals(data.getEndtime().substring(0,10).replace("-","."))){
                mHolder.yanchuTimeText.setText(data.getStarttime().substring(0,10).replace("-","."));
            }else{
                mHolder.yanchuTimeText.setText(data.getStarttime().substring(0,10).replace("-",".")+"-"+data.getEndtime().substring(0,10).replace("-","."));
            }

            // Venue rules: with no shops the text is INVISIBLE but keeps its space, with one shop
            // it shows that shop's name, and with more it shows the first name followed by the
            // and_so_on string.
            if(data.getRelatedShops() == null || data.getRelatedShops().size()==0){
                mHolder.activityAddressText.setVisibility(View.INVISIBLE);
            }else if(data.getRelatedShops().size() == 1){
                mHolder.activityAddressText.setVisibility(View.VISIBLE);
                mHolder.activityAddressText.setText(data.getRelatedShops().get(0).getShopName());
            }else if(data.getRelatedShops().size() > 1){
                mHolder.activityAddressText.setVisibility(View.VISIBLE);
                mHolder.activityAddressText.setText(data.getRelatedShops().get(0).getShopName()+mContext.getResources().getString(R.string.and_so_on));
            }

            // An empty price hides the text. Otherwise it shows "¥", then the value passed through
            // BaseUtil.removeMantissa, then "起".
            if(StringUtil.isEmpty(data.getTicketPrice())){
                mHolder.activityPriceText.setVisibility(View.GONE);
            }else {
                mHolder.activityPriceText.setVisibility(View.VISIBLE);
                mHolder.activityPriceText.setText("¥"+ BaseUtil.removeMantissa(data.getTicketPrice())+ "起");
            }
            // The whole label layout is hidden, not just the text, so an empty tag leaves no empty
            // box behind.
            if (StringUtil.isEmpty(data.getInfoTag())) {
                mHolder.activityTypeLayout.setVisibility(View.GONE);
            } else {
                mHolder.activityTypeLayout.setVisibility(View.VISIBLE);
                mHolder.activityTypeText.setText(data.getInfoTag());
            }
        }

        return convertView;
    }

    /**
     * Only the fields assigned in getView are filled. Every other field in this holder stays null.
     */
    class ViewHolder {
        ImageView bgImage;
        RelativeLayout backLayout;
        TextView shopNamText;
        TextView yanchuTimeText;
        TextView zhuangtaiText;
        TextView juLiText;
        TextView activityAddressText;
        TextView activityPriceText;
        TextView activityTypeText;
        public LinearLayout activityPriceLl;
        public LinearLayout activityTypeLayout;
        public View activity_list_tabbar;


        ImageView zanImage;
        TextView zanNumText;
        ImageView commentImage;
        TextView commentNumText;
        public RelativeLayout zhuangtai_layout;
    }
}
