/*
 * Shows the comment list in the live page's hidden sliding area. doGetShowProgramCommentCallBack
 * parses a page of comments, then either replaces commentInfoList or appends to it, and calls
 * initData. initData rebuilds the container and reuses row views cached by position in
 * commentItemViewList. The listener given to setData is passed to rows only when they are rebuilt,
 * so it must be set before comments arrive for the rows to receive it. The program-info callback
 * only stores the parsed data.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.iface.ItemClickForArtistListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 直播页面隐藏的滑动区域
 */
public class SlidingZoneView extends LinearLayout {

    private JinQiHuoDong showProgramInfo;
    /**
     * Null until setData is called; it is handed to each comment row as-is.
     */
    private ItemClickForArtistListener<View> itemClickListener;

    private LinearLayout commentContainer;
    private RelativeLayout slidingRoot;

    /**
     * Row views cached by position; the cache grows to the size of the longest list shown so far.
     */
    private ArrayList<ShowCommentItemView> commentItemViewList = new ArrayList<>();
    private List<CommentInfo> commentInfoList = new ArrayList<>();

    public SlidingZoneView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    public void setData(ItemClickForArtistListener<View> itemClickListener) {
        this.itemClickListener = itemClickListener;


    }

    private void initData() {

        if (commentInfoList == null) {
            return;
        }


        // All rows are removed before being added again, because a cached row still attached from
        // the last pass cannot be added twice.
        commentContainer.removeAllViews();
        int index = 0;
        for (CommentInfo commentInfo : commentInfoList) {
            ShowCommentItemView showCommentItemView = getShowCommentItemView(index);
            // Each row receives its position and the total count along with its comment.
            showCommentItemView.setData(commentInfo, itemClickListener, index, commentInfoList.size());
            commentContainer.addView(showCommentItemView);
            index++;
        }
        // After the loop index equals the number of comments, so decrementing gives the last
        // filled position: 5 comments give 4, and an empty list gives -1.
        index--;


        BaseUtil.clearNoUseCache(index, commentItemViewList);
    }


    //---------------------------------以下是视图和监听操作-------------------

    private void initView() {
        inflate(getContext(), R.layout.view_show_sliding_zone, this);
        commentContainer = (LinearLayout) findViewById(R.id.sliding_comment_container);
        slidingRoot = (RelativeLayout) findViewById(R.id.show_sliding_root);
    }

    private void initListener() {

    }


    /**
     * Example: with 3 cached rows, i = 3 creates a new row and caches it at position 3, while i =
     * 1 returns the cached row at position 1.
     */
    private ShowCommentItemView getShowCommentItemView(int i) {

        ShowCommentItemView showCommentItemView;
        if (commentItemViewList.size() <= i) {
            showCommentItemView = new ShowCommentItemView(getContext());
            commentItemViewList.add(showCommentItemView);
        } else {
            showCommentItemView = commentItemViewList.get(i);
        }

        return showCommentItemView;
    }

    public void doGetShowProgramInfoCallBack(String data) {

        try {
            int result = JSONParser.getResult(data);

            if (result == 1) {
                showProgramInfo = JSONParser.getData(data, JinQiHuoDong.class);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a result code of 1, a refresh replaces the list and a load-more appends to it, showing a
     * toast when the new page is empty. The same shared list is returned in every case, unchanged
     * after a failed or unparsable response.
     */
    public List<CommentInfo> doGetShowProgramCommentCallBack(String data, boolean isRefresh) {
        try {
            int result = JSONParser.getResult(data);

            if (result == 1) {
                NewCommentInfo commentInfo = JSONParser.getData(data, NewCommentInfo.class);

                if (isRefresh) {
                    commentInfoList.clear();
                    commentInfoList.addAll(commentInfo.getComments());
                } else {
                    if (commentInfo.getComments().size() == 0) {
                        Toast.makeText(getContext(), "已经没有更多的数据了", Toast.LENGTH_SHORT).show();
                    }
                    commentInfoList.addAll(commentInfo.getComments());
                }

                initData();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commentInfoList;
    }

    public View getSlidingRoot(){
        return slidingRoot;
    }
}
