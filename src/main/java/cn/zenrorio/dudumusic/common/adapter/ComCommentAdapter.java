/*
 * Binds comment entries to list rows showing the avatar, user name, text, a role badge and the
 * user level. getView stores the row position on both the CommentInfo and the row's holder.
 * updateSingleRow later uses that pair to find the visible row for a changed comment and rebind it
 * in place without refreshing the whole list. Taps on the avatar or name open an artist page for
 * the "SINGER" role and a user home page for any other role.
 */
package cn.zenrorio.dudumusic.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.MyBaseAdapter;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 功能：评论适配器
 */
public class ComCommentAdapter<T> extends MyBaseAdapter<CommentInfo> {

    /**
     * The only style getItemView inflates a layout for.
     */
    public static final int COMMENT_STYLE_COMMON = 1;

    private int commentStyle = COMMENT_STYLE_COMMON;

    public ComCommentAdapter(Context context, List<CommentInfo> list, Activity activity, int style) {
        super(context, list, activity);
        this.commentStyle = style;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComCommentViewHolder holder;
        if (convertView == null) {
            ComCommentViewHolder comCommentViewHolder = getItemView();
            holder = comCommentViewHolder;
            convertView = comCommentViewHolder.itemView;
        } else {
            holder = (ComCommentViewHolder) convertView.getTag();
        }
        final CommentInfo commentInfo = list.get(position);
        // Both positions are set on each bind so updateSingleRow can match a changed comment to
        // the row currently showing it.
        commentInfo.setPosition(position);
        holder.setPosition(position);

        // The avatar tag holds the URL being loaded; a recycled row already showing this URL skips
        // the placeholder and the reload.
        if (holder.ivHead.getTag() == null ||
                !holder.ivHead.getTag().toString().equals(commentInfo.getImage())) {
            holder.ivHead.setTag(commentInfo.getImage());
            holder.ivHead.setImageDrawable(InmemoryCache.getInstance().getDrawable(mContext, R.drawable.test));
            SyncCommonLocalLoadImage.getInstance().loadNetImage(commentInfo.getImage(), holder.ivHead, 0);
        }
        holder.tvUserName.setText(commentInfo.getName());
        holder.tvContent.setText(commentInfo.getComment());
        // One listener is shared by the avatar and the name, so both open the same page.
        View.OnClickListener headClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("SINGER".equals(commentInfo.getUserrole())) {
                    UserHomeManager.jumpArtistBindUserHome(activity, commentInfo.getUsertoken());
                } else {
                    UserHomeManager.jumpUserHome(activity, commentInfo.getUsertoken(), false);
                }

            }
        };
        holder.ivHead.setOnClickListener(headClickListener);
        holder.tvUserName.setOnClickListener(headClickListener);
        BaseViewUtil.initHeadImage(activity, commentInfo.getUserrole(), holder.ivHeadV, holder.tvUserName);
        BaseViewUtil.initUserLevel(activity, commentInfo.getUserrole(), holder.tvUserLevel, commentInfo.getPointsLevel().getLevel());
        // Only the last comment shows the bottom line.
        if (position == list.size() - 1) {
            holder.lineBottom.setVisibility(View.VISIBLE);
        } else {
            holder.lineBottom.setVisibility(View.GONE);
        }
        return convertView;
    }

    private ComCommentViewHolder getItemView() {
        ComCommentViewHolder comCommentViewHolder = null;
        switch (commentStyle) {
            case COMMENT_STYLE_COMMON:
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_com_comment_item, null);
                comCommentViewHolder = new ComCommentViewHolder(view);
                // The holder is stored as the tag so getView and updateSingleRow can read it back
                // from a row.
                view.setTag(comCommentViewHolder);
                break;
        }
        return comCommentViewHolder;
    }

    public void updateSingleRow(ListView listView, CommentInfo dataChanged) {
        // Only rows currently attached to the ListView are searched. If the changed comment is off
        // screen nothing is rebound here, and it gets its normal bind when scrolled into view.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            Object obj = row.getTag();
            if (null != obj) {
                ComCommentViewHolder viewHolder = (ComCommentViewHolder) obj;
                // dataChanged must carry the position set when it was last bound by getView.
                if (viewHolder.position == dataChanged.getPosition()) {
                    getView(dataChanged.getPosition(), row, listView);
                    break;
                }
            }
        }
    }

    private class ComCommentViewHolder {
        public View itemView;
        public ImageView ivHead;
        public TextView tvUserName;
        public TextView tvContent;
        public GifImageView ivHeadV;
        public TextView lineBottom;
        public GifDrawable userVDrawable;
        public int position;
        public TextView tvUserLevel;

        public ComCommentViewHolder(View convertView) {
            this.itemView = convertView;
            ivHead = (ImageView) itemView.findViewById(R.id.com_comment_item_headimg);
            tvUserName = (TextView) itemView.findViewById(R.id.com_comment_item_username);
            tvContent = (TextView) itemView.findViewById(R.id.com_comment_item_con);
            ivHeadV = (GifImageView) itemView.findViewById(R.id.com_comment_item_headimg_v);
            lineBottom = (TextView) convertView.findViewById(R.id.com_comment_item_bottom_line);
            tvUserLevel = (TextView) itemView.findViewById(R.id.user_level);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
