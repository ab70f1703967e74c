/*
 * Binds a list of CommentInfo entries into comment rows and handles taps on those rows. Each row
 * shows a nickname with an optional reply target, the comment text, a like count, a relative date,
 * a user-level badge and an avatar, plus a section header that initInterval chooses from the isTop
 * flags. Tapping a row goes to the adapter's own onClick, which passes the CommentInfo stored in
 * the row's tag to the item listener. Tapping the avatar opens a home page. Tapping the like area
 * sends a like request, and a successful reply updates both the visible row and the list entry.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.CommentCallBack;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * The adapter itself is the click listener for every row's root view, so one instance serves all
 * rows.
 */
public class CommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * The caller's list is kept as given, not copied. getItemCount reads its size directly, so it
     * must be non-null whenever the RecyclerView asks for the count.
     */
    private List<CommentInfo> commentInfoList;
    private boolean hiddenLetMeSay;
    private Context mContext;
    private Activity activity;
    /**
     * Holds the id of the comment in the most recent like tap and is overwritten by each one.
     */
    private String commentid;
    private Intent intent;

    private CommentCallBack commentCallBack;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private boolean needShowNoMoreData = false;

    /**
     * Kept only so notifyDataForActivity can scroll the list after a full refresh.
     */
    private RecyclerView recyclerView;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        /**
         * view is the row's root view and data is the CommentInfo the row was last bound to, read
         * back from the view's tag.
         */
        void onItemClick(View view, CommentInfo data);
    }


    public CommentRecyclerAdapter(Activity activity, Context mContext, RecyclerView recyclerView, List<CommentInfo> commentInfoList,
                                  boolean hiddenLetMeSay, CommentCallBack commentCallBack, OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.commentInfoList = commentInfoList;
        this.activity = activity;
        this.mContext = mContext;
        this.hiddenLetMeSay = hiddenLetMeSay;
        this.commentCallBack = commentCallBack;
        this.mOnItemClickListener = mOnItemClickListener;
        this.recyclerView = recyclerView;
    }

    /**
     * Only swaps the reference; nothing is redrawn until notifyDataForActivity or another notify
     * method is called.
     */
    public void setCommentInfoList(List<CommentInfo> commentInfoList) {
        this.commentInfoList = commentInfoList;
    }

    /**
     * After the full refresh, the list is scrolled by one pixel toward the top so the RecyclerView
     * runs a scroll pass straight away.
     */
    public void notifyDataForActivity() {
        super.notifyDataSetChanged();
        recyclerView.scrollBy(0, -1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_comment_list_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Taps on the row body reach onClick; the avatar and like area get their own listeners in
        // onBindViewHolder, which take their taps first.
        view.setOnClickListener(this);
        return holder;
    }

    public void setNeedShowNoMoreData(boolean needShowNoMoreData) {
        this.needShowNoMoreData = needShowNoMoreData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mHolder = (ViewHolder) holder;
        // If the list is null or has shrunk below this position, the row is left with whatever it
        // showed before.
        if (commentInfoList == null || commentInfoList.size() <= position) {
            return;
        }

        if (commentInfoList.size() != 0) {
            final CommentInfo data = commentInfoList.get(position);
            // The tag links the row view to its data. onClick reads it, and the like callback
            // compares it to see whether this holder still shows the same comment.
            holder.itemView.setTag(data);
            //初始化区间
            initInterval(position, mHolder);
            // Only row 0 sets the main fields back to visible; other rows change only the tab
            // strip.
            if (position == 0) {
                mHolder.commentlist_teb_ll.setVisibility(View.GONE);
                mHolder.commentlist_headface_riv.setVisibility(View.VISIBLE);
                mHolder.commentlist_commentnick_tv.setVisibility(View.VISIBLE);
                mHolder.commentlist_commentcontent_tv.setVisibility(View.VISIBLE);
                mHolder.commentlist_date_tv.setVisibility(View.VISIBLE);
                mHolder.commentlist_zannums_tv.setVisibility(View.VISIBLE);
                mHolder.commentlist_zancomment_iv.setVisibility(View.VISIBLE);
            } else {
                mHolder.commentlist_teb_ll.setVisibility(View.GONE);
            }
            BaseViewUtil.initUserVandName(activity, data.getUserrole(), mHolder.commentlist_commentnick_tv, mHolder.commentlist_headface_v, mHolder.userVDrawable);
            // getPointsLevel() must return non-null, since its level is read at once.
            BaseViewUtil.initUserLevel(activity, data.getUserrole(), mHolder.tvUserLevel, data.getPointsLevel().getLevel());

            if (!StringUtil.isEmpty(data.getNickname())) {
                mHolder.commentlist_commentnick_tv.setText(data.getNickname());
                //回复某人
                if (!StringUtil.isEmpty(data.getReplyname())) {
                    mHolder.tvReplayUserName.setVisibility(View.VISIBLE);
                    // The reply line is the comment_v string formatted with the nickname, followed
                    // by the reply name.
                    String replayUserName = mContext.getResources().getString(R.string.comment_v, data.getNickname());
                    SpannableStringBuilder ssb = new SpannableStringBuilder(mContext.getResources().getString(R.string.comment_v, data.getNickname()) + data.getReplyname());
                    // Two spans colour the text. Take nickname "Ann" (3 chars), a formatted prefix
                    // of 5 chars and reply name "Bob": the text is 8 chars long, greyish_brown
                    // covers 3..5 and qian_hui covers 5..8.
                    ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.greyish_brown)), data.getNickname().length(), replayUserName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.qian_hui)), replayUserName.length(), ssb.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mHolder.tvReplayUserName.setText(ssb);
                } else {
                    mHolder.tvReplayUserName.setVisibility(View.GONE);
                }
            } else {
                mHolder.commentlist_commentnick_tv.setText("");
                mHolder.tvReplayUserName.setVisibility(View.GONE);
            }
            mHolder.commentlist_commentcontent_tv.setText(data.getComment());

            // A missing count is passed as "0", which setCommentCount turns into blank text while
            // the view stays visible.
            if (!StringUtil.isEmpty(data.getNicecount())) {
                mHolder.commentlist_zannums_tv.setVisibility(View.VISIBLE);
                setCommentCount(mHolder.commentlist_zannums_tv, data.getNicecount());
            } else {
                mHolder.commentlist_zannums_tv.setVisibility(View.VISIBLE);
                setCommentCount(mHolder.commentlist_zannums_tv, "0");
            }
            if (!StringUtil.isEmpty(data.getCreatedate())) {
                mHolder.commentlist_date_tv.setText(DateUtils.getTimeAgo2(data.getCreatedate()));
            } else {
                mHolder.commentlist_date_tv.setText("");
            }
            // The icon is drawn blue for any cannice value other than "-1", null included, and
            // grey only for "-1".
            initLike(!(null != data.getCannice() && "-1".equals(data.getCannice())), mHolder, true);
            // The avatar is reloaded only when the tag is missing, when it differs from the first
            // URL, or when the current bitmap has been recycled. A recycled holder that already
            // shows the same URL keeps its image. The cast assumes the current drawable is a
            // BitmapDrawable.
            if (data.getHeadurl() != null && data.getHeadurl().size() > 0) {
                if (mHolder.commentlist_headface_riv.getTag() == null ||
                        !(mHolder.commentlist_headface_riv.getTag().toString().equals(data.getHeadurl().get(0)))
                        || (mHolder.commentlist_headface_riv.getDrawable() != null && ((BitmapDrawable) mHolder.commentlist_headface_riv.getDrawable()).getBitmap().isRecycled())) {
                    // A placeholder is shown first, and the tag is set to the URL before the load
                    // starts, so later binds can tell which URL this view is showing.
                    mHolder.commentlist_headface_riv.setImageDrawable(InmemoryCache.getInstance().getDrawable(mContext, R.drawable.test));
                    mHolder.commentlist_headface_riv.setTag(data.getHeadurl().get(0));
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getHeadurl().get(0), mHolder.commentlist_headface_riv, 80, 80, 2, 0);
                }
            }

            //头像 用户信息
            mHolder.commentlist_headface_riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Users with the SINGER role go to the artist page; every other role goes to
                    // the ordinary user home.
                    if ("SINGER".equals(data.getUserrole())) {
                        // 艺人个人主页
                        UserHomeManager.jumpArtistBindUserHome(activity, data.getUsertoken());
                    } else {
                        UserHomeManager.jumpUserHome(activity, data.getUsertoken(), false);
                    }
                }
            });

            mHolder.commentlist_zancomment_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeat taps are dropped before any login check or request.
                    if (ButtonClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Users who are not logged in are sent to the login/register page and no
                    // request is made.
                    if (SPUtils.isLogin(mContext)) {
                        commentid = commentInfoList.get(position).get_id();
                        //不能给自己的评论点赞
                        if (commentInfoList.get(position).getUsertoken().equals(BaseUtil.getUserToken(mContext))) {
                            return;
                        }
                        // The request carries the comment id, the liker's token, the author's
                        // nickname, the fourth entry of the stored user info, the comment type and
                        // the author's token.
                        HttpImpls.getNice(activity, mContext, commentid, "3", BaseUtil.getUserToken(mContext),
                                commentInfoList.get(position).getNickname(), SPUtils.getUserInfo(mContext)[3],
                                commentInfoList.get(position).getType(), commentInfoList.get(position).getUsertoken(), new NetUtils.NetCallBackListener() {
                                    @Override
                                    public void onSuccess(String url, String content) {
                                        try {
                                            int result = JSONParser.getResult(content);
                                            // A result of 1 means the like was accepted; -1 is
                                            // handled below, and any other value changes nothing.
                                            if (result == 1) {
                                                // The holder may have been rebound to another
                                                // comment before the reply arrives, so the view is
                                                // touched only if its tag is still this same object.
                                                if (mHolder.itemView.getTag() == data) {
                                                    mHolder.commentlist_zannums_tv.setVisibility(View.VISIBLE);
                                                    initLike(true, mHolder, false);
                                                }

                                                // The new count is built from the stored count. For
                                                // example, "4" becomes 5, and an empty count becomes
                                                // 0 + 1 = 1.
                                                int commentCount = Integer.parseInt(StringUtil.isEmpty(data.getNicecount()) ? "0" : data.getNicecount()) + 1;
                                                if (mHolder.itemView.getTag() == data) {
                                                    setCommentCount(mHolder.commentlist_zannums_tv, "" + commentCount);
                                                }

                                                // The list entry is updated even if the row has
                                                // scrolled away. cannice "0" is not "-1", so a later
                                                // rebind draws the blue icon and the new count.
                                                commentInfoList.get(position).setCannice("0");
                                                commentInfoList.get(position).setNicecount("" + commentCount);
                                            }
                                            // A result of -1 shows an "already liked" toast after
                                            // the error is parsed from the reply.
                                            if (result == -1) {
                                                JSONParser.getError(content);
                                                Toast.makeText(mContext, "您已赞过", Toast.LENGTH_SHORT).show();

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onStartRequest() {
                                    }

                                    @Override
                                    public void onFailure(String error, HttpException exception, String url) {
                                    }
                                });

                    } else {
                        JumpScrubManager.jumpLoginRegistPage(activity, false);
                    }
                }
            });
        } else if (commentInfoList.size() == 0) {
            mHolder.commentlist_line_tv.setVisibility(View.GONE);
            mHolder.commentlist_headface_riv.setVisibility(View.INVISIBLE);
            mHolder.commentlist_commentnick_tv.setVisibility(View.INVISIBLE);
            mHolder.commentlist_commentcontent_tv.setVisibility(View.INVISIBLE);
            mHolder.commentlist_date_tv.setVisibility(View.INVISIBLE);
            mHolder.commentlist_zannums_tv.setVisibility(View.INVISIBLE);
            mHolder.commentlist_zancomment_iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * At most one header is shown per row. Row 0 gets the hot header if it is a top comment,
     * otherwise the more header. A later row gets the more header only when it is the first
     * non-top entry after a top one. For isTop values [T, T, F, F], row 0 shows hot and row 2
     * shows more; for [F, F], only row 0 shows more. This assumes top comments come first in the
     * list.
     */
    private void initInterval(int position, ViewHolder holder) {
        // Both headers are hidden first because holders are reused and may still show a header
        // from an earlier row.
        holder.blockMoreTitle.setVisibility(View.GONE);
        holder.blockHotTitle.setVisibility(View.GONE);
        if (position==0&&!commentInfoList.get(position).isTop()) {
            holder.blockMoreTitle.setVisibility(View.VISIBLE);
        } else if (position == 0 && commentInfoList.get(position).isTop()) {
            holder.blockHotTitle.setVisibility(View.VISIBLE);
        } else if (commentInfoList.get(position - 1).isTop() && !commentInfoList.get(position).isTop()) {
            holder.blockMoreTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts of zero or less show blank text: "0" gives "" and "12" gives "12". A null or empty
     * count, or a null view, leaves the old text in place, and a non-numeric count makes parseInt
     * throw.
     */
    private void setCommentCount(TextView text, String count) {
        if (text != null && !StringUtil.isEmpty(count)) {
            if (Integer.parseInt(count) <= 0) {
                text.setText("");
            } else {
                text.setText(count);
            }
        }
    }

    /**
     * Liked rows get the blue icon with qian_lan count text; the rest get the grey icon with
     * warm_grey text. The icons come from the shared in-memory drawable cache.
     */
    private void initLike(boolean isExistLike, ViewHolder holder, boolean isNotify) {
        if (isExistLike) {
            holder.commentlist_zancomment_iv.setImageDrawable(InmemoryCache.getInstance().getDrawable(mContext, R.drawable.comment_like_blue));
            holder.commentlist_zannums_tv.setTextColor(holder.commentlist_zannums_tv.getContext().getResources().getColor(R.color.qian_lan));
        } else {
            holder.commentlist_zancomment_iv.setImageDrawable(InmemoryCache.getInstance().getDrawable(mContext, R.drawable.comment_like_grey));
            holder.commentlist_zannums_tv.setTextColor(holder.commentlist_zannums_tv.getContext().getResources().getColor(R.color.warm_grey));
        }
    }

    @Override
    public int getItemCount() {
        return commentInfoList.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (CommentInfo) view.getTag());
        }
    }

    /**
     * Each view is looked up once per holder, so binding only sets values and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView commentlist_headface_riv;
        public TextView commentlist_commentnick_tv;
        public TextView commentlist_commentcontent_tv;
        public TextView commentlist_zannums_tv;
        public TextView commentlist_date_tv;
        public TextView commentlist_line_tv;
        public TextView tvUserLevel;
        public TextView tvReplayUserName; //评论回复人
        public ImageView commentlist_zancomment_iv;
        public ImageView commentlist_teb;
        public LinearLayout commentlist_teb_ll;
        public GifDrawable userVDrawable;   // 用户V标识
        public GifImageView commentlist_headface_v;
        public ViewGroup commentlist_zancomment_ll;

        /**
         * These two header views are private; only initInterval shows or hides them.
         */
        private View blockHotTitle;
        private View blockMoreTitle;


        public ViewHolder(View viewItem) {
            super(viewItem);
            commentlist_headface_riv = (RoundImageView) viewItem.findViewById(R.id.commentlist_headface_riv);
            commentlist_commentnick_tv = (TextView) viewItem.findViewById(R.id.commentlist_commentnick_tv);
            commentlist_commentcontent_tv = (TextView) viewItem.findViewById(R.id.commentlist_commentcontent_tv);
            commentlist_zannums_tv = (TextView) viewItem.findViewById(R.id.commentlist_zannums_tv);
            commentlist_date_tv = (TextView) viewItem.findViewById(R.id.commentlist_date_tv);

            commentlist_line_tv = (TextView) viewItem.findViewById(R.id.commentlist_line_tv);
            tvUserLevel = (TextView) viewItem.findViewById(R.id.user_level);
            // The reply text view is looked up by the tocommentnick id.
            tvReplayUserName = (TextView) viewItem.findViewById(R.id.commentlist_tocommentnick_tv);
            commentlist_zancomment_iv = (ImageView) viewItem.findViewById(R.id.commentlist_zancomment_iv);

            commentlist_headface_v = (GifImageView) viewItem.findViewById(R.id.commentlist_headface_v);
            commentlist_teb_ll = (LinearLayout) viewItem.findViewById(R.id.commentlist_teb_ll);
            commentlist_zancomment_ll = (ViewGroup) viewItem.findViewById(R.id.commentlist_zancomment_ll);
            // The hot and more section headers are in every row's layout and start hidden on each
            // bind.
            blockHotTitle = viewItem.findViewById(R.id.commentlist_hot_title_block);
            blockMoreTitle = viewItem.findViewById(R.id.commentlist_more_title_block);
        }
    }


}
