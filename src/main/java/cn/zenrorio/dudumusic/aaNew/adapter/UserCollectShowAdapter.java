/*
 * Renders a user's collected shows grouped under date headers through a section adapter, where
 * header and show items share BaseUserCollectShowEntity and carry their data in the t field.
 * convertHead draws the day and weekday, greyed when expired, and toggles first_head_layout from
 * isFirstExpired. convert rebuilds each row's artist container with one inflated view per artist,
 * each repeating the show's time range and shop name. getShowInfoView builds those child views and
 * switches colours and icons between the expired and active styles.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.BaseUserCollectShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserCollectShowArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserCollectShowEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCollectShowAdapter extends BaseSectionQuickAdapter<BaseUserCollectShowEntity, BaseViewHolder> {

    public UserCollectShowAdapter(List<BaseUserCollectShowEntity> data) {
        super(R.layout.item_user_collect_show, R.layout.item_user_collect_show_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BaseUserCollectShowEntity item) {
        // Expired dates use light grey #FFD6D6D6; others use dark grey #FF333333.
        if (item.t.isExpired()) {
            helper.setTextColor(R.id.time_tv, Color.parseColor("#FFD6D6D6"))
                    .setTextColor(R.id.week_tv, Color.parseColor("#FFD6D6D6"));
        } else {
            helper.setTextColor(R.id.time_tv, Color.parseColor("#FF333333"))
                    .setTextColor(R.id.week_tv, Color.parseColor("#FF333333"));
        }
        helper.setText(R.id.time_tv, item.t.getDays())
                .setText(R.id.week_tv, item.t.getWeek())
                .setGone(R.id.first_head_layout, item.t.isFirstExpired());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseUserCollectShowEntity item) {
        helper.addOnClickListener(R.id.icon_more);
        LinearLayout linearLayout = helper.getView(R.id.artist_info_layout);

        // Start and end are formatted with the pattern H:mm and joined with " ~ ", e.g. "9:05 ~
        // 21:30"; the same string and shop name go on every artist view of the show.
        String times = TimeUtils.getNormalDateByUTC(item.t.getStarttime(), "H:mm") + " ~ " + TimeUtils.getNormalDateByUTC(item.t.getEndtime(), "H:mm");
        String address = item.t.getShopname();

        // Clearing the old children first keeps a recycled row from accumulating artist views
        // across binds.
        linearLayout.removeAllViews();

        // The cast assumes every non-header item wraps a UserCollectShowEntity, and each artist
        // contributes its first image, so each artist needs a non-empty image list.
        for (UserCollectShowArtistEntity entity : ((UserCollectShowEntity) item.t).getArtists()) {
            linearLayout.addView(getShowInfoView(entity.getImage().get(0), entity.getName(), times, address, item.t.isExpired()));
        }
    }


    /**
     * Inflated with a null parent; the view gets layout params only when the container adds it.
     */
    private View getShowInfoView(String imgUrl, String wordOne, String wordTwo, String wordThree, boolean isExpired) {
        View view = View.inflate(mContext, R.layout.view_user_collect_show, null);

        RImageView artistImg = view.findViewById(R.id.artist_img);
        CustomTextView wordOneTv = view.findViewById(R.id.artist_name_tv);
        CustomTextView wordTwoTv = view.findViewById(R.id.show_time_tv);
        CustomTextView wordThreenTv = view.findViewById(R.id.show_address_tv);

        ViewUtil.loadImg(mContext, imgUrl, artistImg, R.drawable.userpic);
        // Expired shows get grey text and grey icons; active ones get #CC000000 name, #FF33C3C2
        // time and #FFADADAD address text with their coloured icons.
        if (isExpired) {
            wordOneTv.setTextColor(Color.parseColor("#FFD6D6D6"));
            wordTwoTv.setTextColor(Color.parseColor("#FFD6D6D6"));
            wordThreenTv.setTextColor(Color.parseColor("#FFD6D6D6"));

            // Icons go into the left compound slot at their intrinsic size.
            wordTwoTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_time), null, null, null);
            wordThreenTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_map_gray), null, null, null);
        } else {
            wordOneTv.setTextColor(Color.parseColor("#CC000000"));
            wordTwoTv.setTextColor(Color.parseColor("#FF33C3C2"));
            wordThreenTv.setTextColor(Color.parseColor("#FFADADAD"));

            wordTwoTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_time_blue), null, null, null);
            wordThreenTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_activity_map), null, null, null);
        }

        wordTwoTv.setText(wordTwo);
        wordOneTv.setText(wordOne);
        wordThreenTv.setText(wordThree);

        return view;
    }
}
