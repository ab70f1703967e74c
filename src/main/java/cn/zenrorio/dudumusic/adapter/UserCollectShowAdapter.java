/*
 * Lists collected shows grouped under day headers through a section adapter. Header entries go to
 * convertHead, which shows the day and weekday. Content entries go to convert, which adds one
 * inflated row per artist into artist_info_layout. Both read the wrapped show from item.t, and its
 * isExpired flag switches the text colours and icons to gray.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseUserCollectShowEntity;
import cn.zenrorio.dudumusic.entity.UserCollectShowArtistEntity;
import cn.zenrorio.dudumusic.entity.UserCollectShowEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCollectShowAdapter extends BaseSectionQuickAdapter<BaseUserCollectShowEntity,BaseViewHolder> {

    public UserCollectShowAdapter(List<BaseUserCollectShowEntity> data) {
        super(R.layout.item_user_collect_show,R.layout.item_user_collect_show_head, data);
    }

    /**
     * Inflates a new artist row without a parent and fills the avatar, name, time range and shop.
     * The expired flag picks gray text with gray time and map icons. Otherwise the row uses the
     * coloured text and the blue time and activity-map icons.
     */
    private View getShowInfoView(String photoUrl,String artistName,String timeRange,String shopName,boolean isExpired){
        View view=View.inflate(mContext,R.layout.view_user_collect_show,null);
        RImageView artistImg=view.findViewById(R.id.artist_img);
        TextView artistNameTv=(CustomTextView) view.findViewById(R.id.artist_name_tv);
        CustomTextView timeTv=view.findViewById(R.id.show_time_tv);
        CustomTextView shopTv=view.findViewById(R.id.show_address_tv);

        ViewUtil.loadImg(mContext,photoUrl,artistImg, R.drawable.userpic);

        if (isExpired){
            // The colour strings are ARGB hex. "#FFD6D6D6" is opaque light gray, and "#CC000000"
            // in the other branch is black at alpha 0xCC.
            artistNameTv.setTextColor(Color.parseColor("#FFD6D6D6"));
            timeTv.setTextColor(Color.parseColor("#FFD6D6D6"));
            shopTv.setTextColor(Color.parseColor("#FFD6D6D6"));
            timeTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,R.drawable.icon_time),null,null,null);
            shopTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,R.drawable.icon_map_gray),null,null,null);
        }else{
            artistNameTv.setTextColor(Color.parseColor("#CC000000"));
            timeTv.setTextColor(Color.parseColor("#FF33C3C2"));
            shopTv.setTextColor(Color.parseColor("#FFADADAD"));
            timeTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,R.drawable.icon_time_blue),null,null,null);
            shopTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,R.drawable.icon_activity_map),null,null,null);
        }

        timeTv.setText(timeRange);
        artistNameTv.setText(artistName);
        shopTv.setText(shopName);

        return view;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseUserCollectShowEntity item) {

        // The more icon is a child click target, so its taps reach the host's item-child click
        // listener with this position.
        helper.addOnClickListener(R.id.icon_more);
        ViewGroup artistInfoLayout=(LinearLayout) helper.getView(R.id.artist_info_layout);

        // Start and end go through TimeUtils.getNormalDateByUTC with the pattern "H:mm" and are
        // joined with " ~ ". Every artist row of this show gets the same range and shop name.
        String timeRange= TimeUtils.getNormalDateByUTC(item.t.getStarttime(),"H:mm")+" ~ "+
                TimeUtils.getNormalDateByUTC(item.t.getEndtime(),"H:mm");
        String shopName=item.t.getShopname();
        // A recycled holder still contains the artist rows from its earlier binding, so the layout
        // is cleared first. Without this, rows would pile up on each rebind.
        artistInfoLayout.removeAllViews();
        for (UserCollectShowArtistEntity artistEntity: item.t.getArtists()){
            // Null artists, and artists whose image list is null or empty, are skipped and get no
            // row.
            if (artistEntity!=null){
                if (artistEntity.getImage()!=null&&artistEntity.getImage().size()>0){
                    artistInfoLayout.addView(getShowInfoView(artistEntity.getImage().get(0),artistEntity.getName(),timeRange,shopName,item.t.isExpired()));
                }

            }

        }

    }

    @Override
    protected void convertHead(BaseViewHolder helper, BaseUserCollectShowEntity item) {
        // Expired days get light gray header text, and other days get dark gray text.
        if (item.t.isExpired()){
            helper.setTextColor(R.id.time_tv, Color.parseColor("#FFD6D6D6"))
                    .setTextColor(R.id.week_tv,Color.parseColor("#FFD6D6D6"));
        }else{
            helper.setTextColor(R.id.time_tv, Color.parseColor("#FF333333"))
                    .setTextColor(R.id.week_tv,Color.parseColor("#FF333333"));
        }
        // first_head_layout is visible only for entries whose isFirstExpired returns true, and it
        // is gone for all others.
        helper.setText(R.id.time_tv,item.t.getDays())
                .setText(R.id.week_tv,item.t.getWeek())
                .setGone(R.id.first_head_layout, item.t.isFirstExpired());
    }
}
