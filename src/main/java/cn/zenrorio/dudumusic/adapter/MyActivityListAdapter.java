/*
 * Binds MyActivityInfo items to list rows that show a cover picture, the activity name, its start
 * date and its shop name. list, mContext and the base constructor come from MyBaseAdapter. Rows
 * are recycled through a ViewHolder kept in the view's tag, and cover pictures are fetched by
 * SyncCommonLocalLoadImage.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.fragment.MyActivityFragment;
import cn.zenrorio.dudumusic.domain.MyActivityInfo;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

/*
 * 我的活动列表的适配器
 */
public class MyActivityListAdapter<T> extends MyBaseAdapter<MyActivityInfo> {
    private MyActivityInfo mHuoDongInfo;
    private String usertoken;

    private Intent intent;

    private MyActivityFragment fragment;

    public MyActivityListAdapter(Context context, List<MyActivityInfo> list, Activity activity, MyActivityFragment activityFragment) {
        super(context, list, activity);

        // 编号
        usertoken = SPUtils.getUserInfo(context)[0];
        fragment = activityFragment;
    }

    @Override
    public int getCount() {
        // Gives zero when list is null or empty, so getView is never asked for a row in either
        // case.
        int count = 0;
        if (list != null && list.size() > 0) {
            count = list.size();
        }
        return count;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (contentView == null) {
            // 声明View控件
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_myattention_activity, null);

            // 缓存View控件
            holder = new ViewHolder();
            holder.myattention_shop_iv = (ImageView) contentView.findViewById(R.id.myattention_shop_iv);
            holder.myattention_shopname_tv = (TextView) contentView.findViewById(R.id.myattention_shopname_tv);
            holder.myattention_shoptime_tv = (TextView) contentView.findViewById(R.id.myattention_shoptime_tv);
            holder.activityAddressText = (TextView) contentView.findViewById(R.id.favorite_activity_address_text);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
            holder.myattention_shoptime_tv.setVisibility(View.VISIBLE);
            holder.activityAddressText.setVisibility(View.VISIBLE);
        }

        // Each item must have at least one image and a start time of at least ten characters,
        // because get(0) and substring(0, 10) run without checks.
        if (list.size() != 0) {
            // mHuoDongInfo holds only the item for the row being bound and is overwritten on every
            // call.
            mHuoDongInfo = list.get(position);
            holder.myattention_shoptime_tv.setVisibility(View.VISIBLE);
            holder.activityAddressText.setVisibility(View.VISIBLE);
            // The image view's tag holds the URL last requested for it. A recycled row that
            // already shows this item's URL is left alone. Otherwise the placeholder is set first,
            // so the previous row's picture does not stay visible while the network load runs.
            if (holder.myattention_shop_iv.getTag() == null
                    || !holder.myattention_shop_iv.getTag().toString().equals(mHuoDongInfo.getImage().get(0))) {
                holder.myattention_shop_iv.setTag(mHuoDongInfo.getImage().get(0));
                holder.myattention_shop_iv.setImageResource(R.drawable.test);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(mHuoDongInfo.getImage().get(0),
                        holder.myattention_shop_iv, 308, 172, 2, 0);
            }
            holder.myattention_shopname_tv.setText(mHuoDongInfo.getName());
            // Keeps the first ten characters and turns dashes into dots, so a start time written
            // as yyyy-MM-dd HH:mm is shown as yyyy.MM.dd.
            holder.myattention_shoptime_tv.setText(mHuoDongInfo.getStarttime().substring(0, 10).replace("-", "."));
            holder.activityAddressText.setText(mHuoDongInfo.getShopname());
        }
        return contentView;
    }

    class ViewHolder {
        public ImageView myattention_shop_iv;
        public TextView myattention_shopname_tv;
        public TextView myattention_shoptime_tv;
        public TextView activityAddressText;
        public ViewGroup homepage_shopscreen_item_label_container;
    }
}
