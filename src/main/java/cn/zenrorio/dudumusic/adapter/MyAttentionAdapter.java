/*
 * Binds ArtistDomain entries to rows for followed artists. Each row shows an avatar, a name and an
 * unread badge, and when the artist has an activity time, a date that opens that activity through
 * ShowManager when tapped. Rows are recycled through a ViewHolder kept in the view's tag. Avatars
 * are fetched by SyncCommonLocalLoadImage, and initShowDate sets up the date line on every bind.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.yiren.MySingerListFragment;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class MyAttentionAdapter<T> extends MyBaseAdapter<ArtistDomain> {

    private ArtistDomain mArtistDomain;
    private String usertoken;

    private Intent intent;

    private MySingerListFragment fragment;

    public MyAttentionAdapter(Context context, List<ArtistDomain> list, Activity activity, MySingerListFragment fragment) {
        super(context, list, activity);

        // 编号
        usertoken = SPUtils.getUserInfo(context)[0];
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Gives zero when list is null or empty, so no row is requested in either case.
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
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_myattention_list, null);

            // 缓存View控件
            holder = new ViewHolder();
            holder.myattention_riv = (ImageView) contentView.findViewById(R.id.myattention_riv);
            holder.myattention_name_tv = (TextView) contentView.findViewById(R.id.myattention_name_tv);
            holder.myattention_dynamic_num = (TextView) contentView.findViewById(R.id.myattention_dynamic_num);
            holder.myattention_dynamic_rl = (RelativeLayout) contentView.findViewById(R.id.myattention_dynamic_rl);
            holder.tvDate = (TextView) contentView.findViewById(R.id.mine_follow_artist_date);
            holder.ivMacIcon = (ImageView) contentView.findViewById(R.id.mine_follow_artist_mac_icon);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
            // A recycled row starts with its badge hidden, and the unread check below shows it
            // again only for entries that have unread items.
            holder.myattention_dynamic_rl.setVisibility(View.GONE);
        }

        // Each entry must have at least one image and a non-null name, because get(0) and toString
        // run without checks.
        if (list.size() != 0) {
            mArtistDomain = list.get(position);
            // The avatar view's tag holds the URL last requested, so rebinding the same artist
            // skips the load. A new URL first shows the placeholder so the old avatar does not
            // stay visible.
            if (holder.myattention_riv.getTag() == null
                    || !holder.myattention_riv.getTag().toString().equals(mArtistDomain.getImage().get(0))) {
                holder.myattention_riv.setTag(mArtistDomain.getImage().get(0));
                holder.myattention_riv.setImageResource(R.drawable.test);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(mArtistDomain.getImage().get(0),
                        holder.myattention_riv, 142, 142, 2, 0);
            }

            // Runs on every bind, so the date text, icon and click listener left on a recycled row
            // are always overwritten.
            initShowDate(holder.tvDate, holder.ivMacIcon, mArtistDomain);
            holder.myattention_name_tv.setText(mArtistDomain.getName().toString());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(CommonUtil.dip2px(mContext, 5), 0, 0, 0);
            // An unread count of 4 shows the badge with the text 4. A count of zero or less hides
            // the badge.
            if (mArtistDomain.getUnread() > 0) {
                holder.myattention_dynamic_rl.setVisibility(View.VISIBLE);
                holder.myattention_dynamic_num.setText(mArtistDomain.getUnread() + "");
            } else {
                holder.myattention_dynamic_rl.setVisibility(View.GONE);
            }
        }
        return contentView;
    }

    /**
     * With a non-empty activity time, shows the icon and the text "date time", and a tap opens the
     * show page with the artist's activity id and type. With an empty time, it hides the icon,
     * clears the text and removes the listener, so a recycled row cannot open the previous
     * artist's activity. The listener captures artistBean rather than a position, so it stays tied
     * to the artist it was bound with.
     */
    private void initShowDate(TextView tvDate, ImageView ivMacIcon, final ArtistDomain artistBean) {
        View.OnClickListener jumpToShowPageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowManager.jumpToShowPage(mContext, artistBean.getActivityid(), artistBean.getActivityType());
            }
        };

        if (StringUtil.isEmpty(artistBean.getActivitytime())) {
            ivMacIcon.setVisibility(View.GONE);
            tvDate.setText("");
            tvDate.setOnClickListener(null);
        } else {
            ivMacIcon.setVisibility(View.VISIBLE);
            tvDate.setText(artistBean.getActivitydate() + " " + artistBean.getActivitytime());
            tvDate.setOnClickListener(jumpToShowPageListener);
        }
    }

    class ViewHolder {
        public ImageView myattention_riv;
        public TextView myattention_name_tv;
        public TextView myattention_dynamic_num;
        public RelativeLayout myattention_dynamic_rl;
        public ImageView ivMacIcon;
        public TextView tvDate;
    }
}
