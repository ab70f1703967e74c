/*
 * Binds one shop from a list into a recycler row: name, address, review count, tag label and cover
 * image, plus an optional activity line and an optional show block with one or two artist heads. A
 * tap on the row as a whole goes to the supplied RecommendItemClickListener with the adapter
 * position. The activity and show blocks get their own MyOnClickListener, which opens the matching
 * detail screen. setSmallData runs on every bind, and each branch sets the visibility of the
 * blocks it controls, so a recycled row does not keep an earlier shop's content.
 */
package cn.zenrorio.dudumusic.activity.fragment.ViewHolder;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.domain.ShopBean;
import cn.zenrorio.dudumusic.recommend.iface.RecommendItemClickListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

/**
 * 通用单排显示的
 *
 */
public class ShopSmallItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Must be non-null, since onClick invokes it on every row tap.
     */
    private RecommendItemClickListener mItemClickListener;

    public TextView tvLabel;

    public TextView tvShopName;

    public TextView tvAddress;

    public TextView tvActivityName;

    public TextView tvCommentCount;

    public ImageView imgShop;

    public RelativeLayout rlActivity;

    public RelativeLayout rlShow;

    public TextView tvShowLookCount;

    public TextView tvShowLookText;

    public ImageView artistHead;

    public ImageView btnArtistMore;

    public ImageView artistHead02;

    public RelativeLayout rlArtist02;

    public TextView tvShowArtistName;

    /**
     * Wraps the viewer count and is hidden together with tvShowLookText when the show has no
     * viewers.
     */
    private LinearLayout showLookBlock;

    public ShopSmallItemViewHolder(View itemView, RecommendItemClickListener itemClickListener) {
        super(itemView);
        mItemClickListener = itemClickListener;
        tvLabel = (TextView) itemView.findViewById(R.id.shop_small_label);
        tvShopName = (TextView) itemView.findViewById(R.id.shop_small_name);
        tvAddress = (TextView) itemView.findViewById(R.id.shop_small_address);
        tvActivityName = (TextView) itemView.findViewById(R.id.shop_small_activity_name);
        tvCommentCount = (TextView) itemView.findViewById(R.id.shop_small_comment);
        tvShowLookCount = (TextView) itemView.findViewById(R.id.shop_small_show_look_count);
        tvShowLookText = (TextView) itemView.findViewById(R.id.shop_small_show_look_text);
        tvShowArtistName = (TextView) itemView.findViewById(R.id.shop_small_show_artist_name);
        imgShop = (ImageView) itemView.findViewById(R.id.shop_small_image);
        artistHead = (ImageView) itemView.findViewById(R.id.shop_small_show_artist_head01);
        btnArtistMore = (ImageView) itemView.findViewById(R.id.shop_small_show_artist_more);
        artistHead02 = (ImageView) itemView.findViewById(R.id.shop_small_show_artist_head02);
        rlActivity = (RelativeLayout) itemView.findViewById(R.id.shop_small_activity);
        rlShow = (RelativeLayout) itemView.findViewById(R.id.shop_small_show);
        rlArtist02 = (RelativeLayout) itemView.findViewById(R.id.shop_small_show_artist02);
        showLookBlock = (LinearLayout) itemView.findViewById(R.id.shop_small_show_look);
        // Only the root view reports here; the activity and show blocks get their own listeners in
        // setSmallData, which makes them take their own taps instead.
        itemView.setOnClickListener(this);
    }

    /**
     * Reads everything from shopBeans.get(position), so position must be a valid index into the
     * list.
     */
    public void setSmallData(Activity activity, List<ShopBean> shopBeans, int position) {
        tvShopName.setText(shopBeans.get(position).getName());
        tvAddress.setText(shopBeans.get(position).getAddress());
        // A count of 12 shows as "12点评".
        tvCommentCount.setText(shopBeans.get(position).getCommentcount() + "点评");
        ShopHomeManager.initLabel(activity, shopBeans.get(position).getTagType()
                , shopBeans.get(position).getInfoTag(), tvLabel);
        if (shopBeans.get(position).getImage() != null && shopBeans.get(position).getImage().size() > 0) {
            // The tag holds the URL already requested for this view, so rebinding the same shop
            // skips the reload and keeps the loaded bitmap.
            if(imgShop.getTag()==null || !imgShop.getTag().toString().equals(shopBeans.get(position).getImage().get(0))) {
                // The placeholder is set before loading so a recycled row never shows the previous
                // shop's picture while the new one arrives.
                imgShop.setImageResource(R.drawable.zhanweitu);
                imgShop.setTag(shopBeans.get(position).getImage().get(0));
                SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getFirstImage(
                        shopBeans.get(position).getImage())
                        , imgShop, 1200, 280, 2, 0);
            }
        } else {
            imgShop.setImageResource(R.drawable.zhanweitu);
            // Clearing the tag forces the next bind that has images to load, instead of matching a
            // stale URL.
            imgShop.setTag(null);
        }

        // The activity block needs both an activity and its name; otherwise it is GONE.
        if (shopBeans.get(position).getActivity() != null
                && shopBeans.get(position).getActivity().getName() != null) {
            rlActivity.setVisibility(View.VISIBLE);
            // A new listener per bind captures the current bean, so a tap opens this shop's
            // activity rather than one from an earlier bind of this row.
            rlActivity.setOnClickListener(new MyOnClickListener(activity, shopBeans.get(position)));

            String text = shopBeans.get(position).getActivity().getName()
                    + "  " + shopBeans.get(position).getActivity().getStarttime();

            SpannableString ss = new SpannableString(text);
            // Greys from the first double space to the end, i.e. the start time: "Jazz Night
            // 20:00" keeps "Jazz Night" in the default colour and greys "  20:00".
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.warmGrey)), text.indexOf("  "), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvActivityName.setText(ss);
        } else {
            rlActivity.setVisibility(View.GONE);
        }

        // The show block needs a show whose artist-head list is not null.
        if (shopBeans.get(position).getShow() != null
                && shopBeans.get(position).getShow().getArtistHeadImage() != null) {
            rlShow.setVisibility(View.VISIBLE);
            rlShow.setOnClickListener(new MyOnClickListener(activity, shopBeans.get(position)));
            // The viewer count and its caption appear only for a positive count; zero hides both.
            if(shopBeans.get(position).getShow().getPresenceCount() > 0) {
                tvShowLookCount.setText(""+shopBeans.get(position).getShow().getPresenceCount());
                showLookBlock.setVisibility(View.VISIBLE);
                tvShowLookText.setVisibility(View.VISIBLE);
            } else {
                showLookBlock.setVisibility(View.GONE);
                tvShowLookText.setVisibility(View.GONE);
            }
            // The head count picks the layout: one head shows the first name only, two add the
            // second head and "等", and more than two also show the more button. An empty list
            // matches no branch, so the artist views keep their previous content. getArtistName()
            // must have an entry whenever there are heads.
            if (shopBeans.get(position).getShow().getArtistHeadImage().size() == 1) {
                rlArtist02.setVisibility(View.GONE);
                btnArtistMore.setVisibility(View.GONE);
                tvShowArtistName.setText(shopBeans.get(position).getShow().getArtistName().get(0)
                        +" "+shopBeans.get(position).getShow().getActStatus());
                SyncCommonLocalLoadImage.getInstance().loadNetImage(shopBeans.get(position).getShow().getArtistHeadImage().get(0), artistHead, 99, 99, 2, 0);
            } else if (shopBeans.get(position).getShow().getArtistHeadImage().size() == 2) {
                rlArtist02.setVisibility(View.VISIBLE);
                btnArtistMore.setVisibility(View.GONE);
                tvShowArtistName.setText(shopBeans.get(position).getShow().getArtistName().get(0)+"等 "
                        +shopBeans.get(position).getShow().getActStatus());
                SyncCommonLocalLoadImage.getInstance().loadNetImage(shopBeans.get(position).getShow().getArtistHeadImage().get(0), artistHead, 99, 99, 2, 0);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(shopBeans.get(position).getShow().getArtistHeadImage().get(1), artistHead02, 99, 99, 2, 0);
            } else if (shopBeans.get(position).getShow().getArtistHeadImage().size() > 2) {
                rlArtist02.setVisibility(View.VISIBLE);
                btnArtistMore.setVisibility(View.VISIBLE);
                tvShowArtistName.setText(shopBeans.get(position).getShow().getArtistName().get(0)+"等 "
                        +shopBeans.get(position).getShow().getActStatus());
                SyncCommonLocalLoadImage.getInstance().loadNetImage(shopBeans.get(position).getShow().getArtistHeadImage().get(0), artistHead, 99, 99, 2, 0);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(shopBeans.get(position).getShow().getArtistHeadImage().get(1), artistHead02, 99, 99, 2, 0);
            }
        } else {
            rlShow.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the position can't be
        // determined, e.g. during an adapter update, and that value is passed on unchanged.
        mItemClickListener.onItemClick(v, getAdapterPosition());
    }

    /**
     * This is an inner class so it can compare the tapped view against this holder's rlActivity
     * and rlShow. One instance is made per block per bind.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private Activity activity;

        private ShopBean shopBean;

        public MyOnClickListener(Activity activity, ShopBean shopBean) {
            this.activity = activity;
            this.shopBean = shopBean;
        }

        @Override
        public void onClick(View v) {
            // Both blocks share this class, and view identity picks which screen opens.
            if (v == rlActivity) {
                jumpActivityAction(activity, shopBean);
            } else if (v == rlShow) {
                jumpShowAction(activity, shopBean);
            }
        }
    }

    private void jumpActivityAction(Activity activity, ShopBean shopBean) {
        Intent intent = new Intent();
        intent.setClass(activity, HuoDongContentActivity.class);
        intent.putExtra("activityid", shopBean.getActivity().get_id());
        activity.startActivity(intent);
    }

    private void jumpShowAction(Activity activity, ShopBean shopBean) {
        // Show type 5 opens ShowPKActivity and any other type opens ShowActivity. Both pass the
        // show id under the "activityid" key and slide the new screen in from the bottom with no
        // exit animation.
        if (shopBean.getShow().getType() != 5) {
            Intent intent = new Intent();
            intent.putExtra("activityid", shopBean.getShow().get_id());
            intent.setClass(activity, ShowActivity.class);
            activity.startActivity(intent);
            // overridePendingTransition comes right after startActivity so that it applies to this
            // transition.
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        } else {
            Intent intent = new Intent();
            intent.putExtra("activityid", shopBean.getShow().get_id());
            intent.setClass(activity, ShowPKActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        }
    }
}
