/*
 * Renders one comment row for a show: avatar, commenter and optional reply-to names colored by
 * role, comment text, date, and a bottom spacer on the last row. setData stores the comment, click
 * listener, position and list size, then fills the views. A tap on the row reports its position to
 * the listener, and a tap on the head area sends a network request with the commenter's token.
 * Many branches only set a view when a field is present or matches a known value, so in other
 * cases a reused row keeps what it showed before.
 */
package cn.zenrorio.dudumusic.show.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickForArtistListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

/**
 * 演出评论item
 */
public class ShowCommentItemView extends LinearLayout {

    // view
    private MyTextView userName; //评论用户名
    private MyTextView userToName; //评论对象用户名
    private MyTextView userDo;
    private MyTextView commentContent; //评论内容
    private RoundImageView userImg; //评论用户头像
    private ImageView userVImg; //认证标记
    private MyTextView commentDate; //评论时间
    private View spaceView; //底部空间
    private RelativeLayout headRl;

    // data
    private CommentInfo commentInfo;
    private ItemClickForArtistListener<View> itemClickListener;
    private UserBean userData;
    private int size;//列表中总的表项数目，取其总数减一作为单次循环结束的标记
    private int position;

    // listener
    private OnClickListener myClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener gets the fixed tag "2", the tapped view passed twice, and the position
            // given to setData, so setData must have run before the first tap.
            itemClickListener.onMyItemClick("2", view, view, position);
        }
    };

    private OnClickListener myJumpDialogListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Needs setData to have run first and a context that is an Activity. It passes the
            // commenter's token, the first entry of the stored user info array, and myNetCallBack
            // as the callback.
            HttpImpls.getShowInfoV2((Activity)getContext(),getContext(), commentInfo.getUsertoken(), SPUtils.getUserInfo(getContext())[0], myNetCallBack);
        }
    };

    /**
     * 网络请求回调
     */
    private NetUtils.NetCallBackListener myNetCallBack = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String result, String url) {

        }

        @Override
        public void onFailure(String error, HttpException e, String url) {

        }
    };

    public ShowCommentItemView(Context context) {
        super(context);
        init();
    }

    public void setData(CommentInfo commentInfo, ItemClickForArtistListener<View> myClickListener, int position, int size) {
        this.commentInfo = commentInfo;
        this.itemClickListener = myClickListener;
        this.position = position;
        this.size = size;

        initData();
    }

    private void initData() {
        // A null comment returns early, leaving every view as it was.
        if (commentInfo == null) {
            return;
        }
        // 评论数据
        setCommentData();
    }

    private void setCommentData() {
        // 如果为最后一条则显示底部空间
        if (position == size - 1) {
            spaceView.setVisibility(View.VISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
        }
        // 首先制作假数据显示顺序,参数依次是（SRC,DEST,去除圆角边界范围dp,DP,模式,模式id)
        userImg.setImageResource(R.drawable.test);
        // 加载网络头像图片
        SyncCommonLocalLoadImage.getInstance().loadNetImage(commentInfo.getHeadurl().get(0), userImg, CommonUtil.dip2px(getContext(), 25),
                CommonUtil.dip2px(getContext(), 25), 3, 0);
        //判断用户角色
        if (commentInfo.getUserrole() != null) {
            // Role strings map to colors: NORMAL uses qian_hui and hides the badge, while INTERNAL
            // uses ju_huang and SINGER uses lan, both showing the badge. A null role or any other
            // value changes neither the color nor the badge, so both keep their previous state.
            if ("NORMAL".equals(commentInfo.getUserrole())) {
                userVImg.setVisibility(View.GONE);
                int color = getContext().getResources().getColor(R.color.qian_hui);
                userName.setTextColor(color);
            } else if ("INTERNAL".equals(commentInfo.getUserrole())) {
                userVImg.setVisibility(View.VISIBLE);
                int color = getContext().getResources().getColor(R.color.ju_huang);
                userName.setTextColor(color);
            } else if ("SINGER".equals(commentInfo.getUserrole())) {
                userVImg.setVisibility(View.VISIBLE);
                int color = getContext().getResources().getColor(R.color.lan);
                userName.setTextColor(color);
            }
        }
        // The reply-to name follows the same role-to-color mapping but never touches the badge,
        // which reflects only the commenter.
        if (commentInfo.getReplayuserrole() != null) {
            if ("NORMAL".equals(commentInfo.getReplayuserrole())) {
                int color = getContext().getResources().getColor(R.color.qian_hui);
                userToName.setTextColor(color);
            } else if ("INTERNAL".equals(commentInfo.getReplayuserrole())) {
                int color = getContext().getResources().getColor(R.color.ju_huang);
                userToName.setTextColor(color);
            } else if ("SINGER".equals(commentInfo.getReplayuserrole())) {
                int color = getContext().getResources().getColor(R.color.lan);
                userToName.setTextColor(color);
            }
        }

        // 昵称
        if (!StringUtil.isEmpty(commentInfo.getNickname())) {
            // With an empty nickname this whole block is skipped, leaving the name texts and the
            // reply views' visibility as they were. Otherwise, a non-empty reply name shows userDo
            // and userToName, and an empty one hides both.
            if (!StringUtil.isEmpty(commentInfo.getReplyname())) {
                userToName.setVisibility(View.VISIBLE);
                userDo.setVisibility(View.VISIBLE);
                userName.setText(commentInfo.getNickname());
                userToName.setText(commentInfo.getReplyname());
            } else {
                userToName.setVisibility(View.GONE);
                userDo.setVisibility(View.GONE);
                userName.setText(commentInfo.getNickname());
            }
        }

        // 内容
        commentContent.setText(commentInfo.getComment());

        // An empty creation date leaves the previous date text in place; otherwise DateUtils
        // formats the date for display.
        if (!StringUtil.isEmpty(commentInfo.getCreatedate())) {
            commentDate.setText(DateUtils.getCommentDate(commentInfo.getCreatedate()));
        }

    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        // inflate layout
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_comment_item, ShowCommentItemView.this);

        // init
        userImg = (RoundImageView) findViewById(R.id.show_comment_riv);
        userVImg = (ImageView) findViewById(R.id.show_comment_v);
        userName = (MyTextView) findViewById(R.id.show_comment_nick_tv);
        userDo = (MyTextView) findViewById(R.id.show_comment_nick_do_tv);
        userToName = (MyTextView) findViewById(R.id.show_comment_tocommentnick_tv);
        commentDate = (MyTextView) findViewById(R.id.show_comment_date_tv);
        commentContent = (MyTextView) findViewById(R.id.show_comment_content_tv);
        spaceView = findViewById(R.id.show_comment_space);
        headRl = (RelativeLayout) findViewById(R.id.show_comment_headrl);
    }

    /**
     * Click listeners are attached in the constructor, before setData runs, so on click they read
     * fields that setData fills in later.
     */
    private void initListener() {
        setOnClickListener(myClickListener);
        headRl.setOnClickListener(myJumpDialogListener);
    }
}
