/*
 * Binds MyActivityInfo items to rows of activity_huodong_list_item. Each row shows an image, a
 * name, a date range, related shops, a price and a tag. Every row view stores its bound item as
 * its tag. The adapter itself is each row's click listener and passes that tag to
 * mOnItemClickListener, which opens HuoDongContentActivity. The list belongs to the caller:
 * addDatas appends to it in place, and the caller then calls notifyDataForActivity.
 */
package cn.zenrorio.dudumusic.shophome.activitytab;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.common.entity.ActivityShopEntity;
import cn.zenrorio.dudumusic.domain.MyActivityInfo;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    /**
     * The list passed in by the caller, not a copy. setData swaps the reference without notifying.
     */
    private List<MyActivityInfo> dataList;
    private boolean needShowNoMoreData = false;
    private Activity activity;
    /**
     * Holds the item most recently bound and is overwritten on every onBindViewHolder call.
     */
    private MyActivityInfo mHuoDongInfo;
    private RecyclerView recyclerView;

    private OnRecyclerViewItemClickListener mOnItemClickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, MyActivityInfo data) {
            Intent intent = new Intent();
            intent.setClass(activity, HuoDongContentActivity.class);
            // 进入活动详情
            intent.putExtra("activityid", data.get_id());
            activity.startActivity(intent);
        }
    };

    public MyItemRecyclerViewAdapter(List<MyActivityInfo> dataList, Activity activity, RecyclerView recyclerView) {
        this.dataList = dataList;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    /**
     * Refreshes every row, then scrolls the list one pixel toward its start.
     */
    public void notifyDataForActivity() {
        super.notifyDataSetChanged();
        recyclerView.scrollBy(0, -1);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MyActivityInfo data);
    }

    public void setData(List<MyActivityInfo> data) {
        this.dataList = data;
    }

    /**
     * Appends without notifying, so rows appear only after a later notifyDataForActivity.
     */
    public void addDatas(List<MyActivityInfo> data) {
        dataList.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_huodong_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // A single listener serves every row and learns the clicked item from the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return vh;
    }

    public void setNeedShowNoMoreData(boolean needShowNoMoreData) {
        this.needShowNoMoreData = needShowNoMoreData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder holderItem = (ViewHolder) holder;

        // Positions outside the list leave the recycled row as it was.
        if (dataList != null && dataList.size() > position) {
            mHuoDongInfo = dataList.get(position);
            holderItem.itemView.setTag(mHuoDongInfo);
            holderItem.shopNamText.setText(mHuoDongInfo.getName());
            if (mHuoDongInfo.getImage() != null && mHuoDongInfo.getImage().size() > 0) {
                // The image view's tag remembers the URL already loaded. The placeholder and
                // network load happen only when the first image URL differs, so rebinding the same
                // item does not flash the placeholder.
                if (holderItem.bgImage.getTag() == null || !holderItem.bgImage.getTag().toString()
                        .equals(mHuoDongInfo.getImage().get(0))) {
                    holderItem.bgImage.setImageResource(R.drawable.zhanweitu);
                    holderItem.bgImage.setTag(mHuoDongInfo.getImage().get(0));
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(mHuoDongInfo.getImage().get(0), holderItem
                            .bgImage, 1200, 280, 2, 0);
                }
            } else {
                // Clearing the tag makes the next item that has an image load it again in this
                // recycled view.
                holderItem.bgImage.setImageResource(R.drawable.zhanweitu);
                holderItem.bgImage.setTag(null);
            }
            // Takes the first ten characters of each time string and replaces '-' with '.'. If
            // both match, one date is shown; otherwise it shows "start-end". Either string being
            // shorter than ten characters throws StringIndexOutOfBoundsException.
            if (mHuoDongInfo.getStarttime().substring(0, 10).replace("-", ".").equals(
                    mHuoDongInfo.getEndtime().substring(0, 10).replace("-", "."))) {
                holderItem.yanchuTimeText.setText(
                        mHuoDongInfo.getStarttime().substring(0, 10).replace("-", "."));
            } else {
                holderItem.yanchuTimeText.setText(
                        mHuoDongInfo.getStarttime().substring(0, 10).replace("-", ".")
                                + "-" + mHuoDongInfo.getEndtime().substring(0, 10).replace("-", "."));
            }
            // With no related shops the text is made INVISIBLE, so it keeps its space. One shop
            // shows its name, and more than one shows the first name plus the and_so_on string.
            if (mHuoDongInfo.getRelatedShops() == null || mHuoDongInfo
                    .getRelatedShops().size() == 0) {
                holderItem.activityAddressText.setVisibility(View.INVISIBLE);
            } else if (mHuoDongInfo.getRelatedShops().size() == 1) {
                holderItem.activityAddressText.setVisibility(View.VISIBLE);
                holderItem.activityAddressText.setText(mHuoDongInfo.getRelatedShops()
                        .get(0).getShopName());
            } else if (mHuoDongInfo.getRelatedShops().size() > 1) {
                holderItem.activityAddressText.setVisibility(View.VISIBLE);
                holderItem.activityAddressText.setText(mHuoDongInfo.getRelatedShops().get
                        (0).getShopName() + activity.getResources()
                        .getString(R.string.and_so_on));
            }
            // An empty ticket price hides the price text entirely. Otherwise the text is "¥", then
            // BaseUtil.removeMantissa's result, then "起".
            if (StringUtil.isEmpty(mHuoDongInfo.getTicketPrice())) {
                holderItem.activityPriceText.setVisibility(View.GONE);
            } else {
                holderItem.activityPriceText.setVisibility(View.VISIBLE);
                holderItem.activityPriceText.setText("¥" + BaseUtil.removeMantissa
                        (mHuoDongInfo.getTicketPrice()) + "起");
            }

            // The tag layout is removed with GONE when there is no info tag.
            if (StringUtil.isEmpty(mHuoDongInfo.getInfoTag())) {
                holderItem.activityTypeLayout.setVisibility(View.GONE);
            } else {
                holderItem.activityTypeLayout.setVisibility(View.VISIBLE);
                holderItem.activityTypeText.setText(mHuoDongInfo.getInfoTag());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so dataList must not be null here even though onBindViewHolder
        // checks for null.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView bgImage;
        public RelativeLayout backLayout;
        public TextView shopNamText;
        public TextView yanchuTimeText;
        public TextView activityAddressText;
        public TextView activityPriceText;
        public TextView activityTypeText;
        public RelativeLayout zhuangtai_layout;
        public View activity_list_tabbar;
        public LinearLayout activityPriceLl;
        public LinearLayout activityTypeLayout;

        public ViewHolder(View v) {
            super(v);
            bgImage = (ImageView) v.findViewById(R.id.huodong_big_image);
            backLayout = (RelativeLayout) v.findViewById(R.id.list_back_layout);
            shopNamText = (TextView) v.findViewById(R.id.huodongname_text);
            yanchuTimeText = (TextView) v.findViewById(R.id.yanchu_time_text1);
            activityAddressText = (TextView) v.findViewById(R.id.yanchu_address_text1);
            activityPriceText = (TextView) v.findViewById(R.id.activity_list_price_text);
            activityTypeText = (TextView) v.findViewById(R.id.activity_list_type);
            activityPriceLl = (LinearLayout) v.findViewById(R.id.activity_list_price_ll);
            activityTypeLayout = (LinearLayout) v.findViewById(R.id.activity_item_label_layout);
            activity_list_tabbar = v.findViewById(R.id.activity_list_tabbar);
        }
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the MyActivityInfo stored by onBindViewHolder, so a row clicked before it
            // is bound passes null.
            mOnItemClickListener.onItemClick(v, (MyActivityInfo) v.getTag());
        }
    }
}
