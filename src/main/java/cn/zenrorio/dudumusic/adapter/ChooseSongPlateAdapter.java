/*
 * Binds a list of CommentInfo records to rows by filling in AbsBaseAdapter's four hooks:
 * createItemView inflates a row, createViewHolder and setViewHolder cache its views, and
 * setItemData fills one position. An empty list turns each row into a placeholder message. A
 * non-empty list shows the nickname, an optional message, a formatted date, the joined song titles
 * and an avatar. Tapping the avatar opens an artist or user home page, chosen by the poster's
 * role. The songname field is scratch state that every setItemData call rebuilds.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.qiangge.MyViewHolder;
import cn.zenrorio.dudumusic.common.adapter.AbsBaseAdapter;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.ArrayList;

/**
 * 描述: 选择歌单适配器
 */
public class ChooseSongPlateAdapter extends AbsBaseAdapter<MyViewHolder, CommentInfo> {

    private Context mContext;
    /**
     * The same list object is handed to the superclass, so both this adapter and AbsBaseAdapter
     * read one shared list by position.
     */
    private ArrayList<CommentInfo> list;
    /**
     * Accumulates the song titles for the row being bound; it is a field rather than a local, so
     * it must be cleared at the start of each bind.
     */
    private String songname;
    private Intent intent;
    /**
     * Needed by UserHomeManager to start the home-page navigation when an avatar is tapped.
     */
    private Activity activity;

    public ChooseSongPlateAdapter(AbsListView pullToRefreshListView, ArrayList<CommentInfo> list, boolean isscroll, Context context, Activity activity) {
        super(pullToRefreshListView, list, isscroll);
        this.list = list;
        this.mContext = context;
        this.activity = activity;
    }

    @Override
    public View createItemView() {
        // Inflated without a parent.
        return LayoutInflater.from(mContext).inflate(R.layout.item_shopcontent_qiangge, null);
    }

    @Override
    public MyViewHolder createViewHolder() {
        return new MyViewHolder();
    }

    @Override
    public void setViewHolder(MyViewHolder viewHolder, View convertView) {

        viewHolder.shopcontent_qianggeban_name = (TextView) convertView.findViewById(R.id.shopcontent_qianggeban_name);
        viewHolder.shopcontent_qianggeban_content = (TextView) convertView.findViewById(R.id.shopcontent_qianggeban_content);
        viewHolder.shopcontent_qianggeban_time = (TextView) convertView.findViewById(R.id.shopcontent_qianggeban_time);
        viewHolder.shopcontent_nullqiangge_tv = (TextView) convertView.findViewById(R.id.shopcontent_nullqiangge_tv);
        viewHolder.shopcontent_qianggeban_title = (TextView) convertView.findViewById(R.id.shopcontent_qianggeban_title);
        viewHolder.shopcontent_qianggeban_headface = (RoundImageView) convertView.findViewById(R.id.shopcontent_qianggeban_headface);
        viewHolder.qianggeban_content = (RelativeLayout) convertView.findViewById(R.id.qianggeban_content);


    }

    @Override
    public void setItemData(View view, MyViewHolder viewHolder, final int position) {
        // Without this reset, titles from earlier rows would pile up, because the field outlives
        // each call.
        songname = "";

        // An empty list shows the placeholder text and hides the content views; a null list
        // matches neither branch and leaves the row as it was.
        if(list !=null && list.size() == 0){

            viewHolder.shopcontent_qianggeban_name.setVisibility(View.GONE);
            viewHolder.shopcontent_qianggeban_content.setVisibility(View.GONE);
            viewHolder.shopcontent_qianggeban_time.setVisibility(View.GONE);
            viewHolder.shopcontent_qianggeban_headface.setVisibility(View.GONE);
            viewHolder.shopcontent_qianggeban_title.setVisibility(View.GONE);
            viewHolder.shopcontent_nullqiangge_tv.setVisibility(View.VISIBLE);

        }else if(list !=null && list.size() > 0) {
            // Every view is made visible again first, because a recycled row may have been hidden
            // by the empty branch or the comment check below.
            viewHolder.shopcontent_qianggeban_name.setVisibility(View.VISIBLE);
            viewHolder.shopcontent_qianggeban_content.setVisibility(View.VISIBLE);
            viewHolder.shopcontent_qianggeban_headface.setVisibility(View.VISIBLE);
            viewHolder.shopcontent_qianggeban_time.setVisibility(View.VISIBLE);
            viewHolder.shopcontent_qianggeban_title.setVisibility(View.VISIBLE);
            viewHolder.shopcontent_nullqiangge_tv.setVisibility(View.GONE);

            viewHolder.shopcontent_qianggeban_name.setText(list.get(position).getNickname());
            // The message row is hidden when the comment is null or empty; otherwise it is
            // prefixed with the "TA的留言：" label.
            if (list.get(position).getComment() !=null && !StringUtil.isEmpty(list.get(position).getComment())) {
                viewHolder.shopcontent_qianggeban_content.setText("TA的留言："+list.get(position).getComment());
            }else{
                viewHolder.shopcontent_qianggeban_content.setVisibility(View.GONE);
            }
            viewHolder.shopcontent_qianggeban_time.setText(DateUtils.getCommentDate(list.get(position).getCreatedate()));
            // Each title is wrapped as two spaces plus 《name》; titles "A" and "B" give "抢到好听的  《A》
            // 《B》".
            for (int i = 0; i < list.get(position).getTitle().size(); i++) {
                songname += "  《" + list.get(position).getTitle().get(i).getSongname() + "》";
            }
            viewHolder.shopcontent_qianggeban_title.setText("抢到好听的" + songname);
            if (list.get(position).getHeadurl() != null) {
                // A default image is set before loading, so a recycled row does not keep the
                // previous poster's avatar while the download runs.
                viewHolder.shopcontent_qianggeban_headface.setImageResource(R.drawable.test);

                if (!list.get(position).getHeadurl().isEmpty()) {
                    // Only the first URL in the list is loaded, at 80×80.
                    SyncCommonLocalLoadImage.getInstance()
                            .loadNetImage(list.get(position).getHeadurl().get(0), viewHolder.shopcontent_qianggeban_headface, 80, 80, 2, 0);
                }
            }
            viewHolder.shopcontent_qianggeban_headface.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read when the tap happens, not when the row is bound; a SINGER
                    // role goes to the artist-bound home page and every other role goes to the
                    // plain user home.
                    if ("SINGER".equals(list.get(position).getUserrole())) {
                        UserHomeManager.jumpArtistBindUserHome(activity, list.get(position).getUsertoken());
                    }else {
                        UserHomeManager.jumpUserHome(activity, list.get(position).getUsertoken(), false);
                    }
                }
            });
        }
    }
}
