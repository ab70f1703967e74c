/*
 * Renders a list of comments as rows and handles liking them. getView inflates a row and caches a
 * ViewHolder in its tag the first time, resets the like state when a row is recycled, and then
 * fills in headers, role badge, level, reply line, like count, date and avatar. Row 0 carries the
 * tab header, which shows the name and total set through init. The constructor flags and state
 * decide which chrome is shown. A like tap is debounced and checked for login and ownership, then
 * sent through HttpImpls.getNice; on success the count in the CommentInfo is increased. The "fill
 * in" views forward taps to CommentCallBack.
 */
package cn.zenrorio.dudumusic.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifDrawable;

public class CommentListAdapter<T> extends MyBaseAdapter<CommentInfo> {

	/**
	 * Header text for row 0; it is set only by init, so it stays null until init is called.
	 */
	private String commentName;
	/**
	 * Total comment count, shown as "(n)" beside the header on row 0.
	 */
	private int totalSize;
	/**
	 * The hidden* flags are fixed at construction and applied at the end of getView, so they
	 * override the per-row visibility set earlier.
	 */
	private boolean hiddenTop=false;
	private boolean hiddenTitle=false;
	private boolean hiddenBottom=false;
	private boolean hiddenLetMeSay= false;
	/**
	 * Holds the id of the comment most recently tapped for a like; it is shared across all rows
	 * and overwritten on each tap.
	 */
	private String commentid;
	private Intent intent;
	private DisplayImageOptions options;
	public int state = 2;//1不显示评论标题栏，2显示评论标题栏
	private String id;
	/**
	 * Constant passed as the type argument of every like request.
	 */
	private String type;
	//  回调接口
    private CommentCallBack commentCallBack;

    /**
     * The other two constructors chain to this one, so type and the callback are always set.
     */
    public CommentListAdapter(Context context, List<CommentInfo> list,Activity activity, CommentCallBack commentCallBack) {
        super(context, list,activity);
        type = "3";
        this.commentCallBack = commentCallBack;
    }

    public CommentListAdapter(Context context, List<CommentInfo> list,int totalSize,Activity activity, CommentCallBack commentCallBack) {
        this(context, list, activity, commentCallBack);
		
		this.totalSize = totalSize;
	}
    
    /**
     * Note the parameter order: state comes before totalSize, and hiddenBottom comes before
     * hiddenTitle.
     */
    public CommentListAdapter(Context context,List<CommentInfo> list, 
    		Activity activity, int state, int totalSize,
    		boolean hiddenTop, boolean hiddenBottom, 
    		boolean hiddenTitle, 
    		CommentCallBack commentCallBack, boolean hiddenLetMeSay) {
    	this(context, list, activity, commentCallBack);
		this.hiddenTop = hiddenTop;
		this.hiddenTitle = hiddenTitle;
		this.hiddenBottom = hiddenBottom;
		this.state = state;
		this.totalSize = totalSize;
		this.hiddenLetMeSay = hiddenLetMeSay;
	}

	public void setCommentCallBack(CommentCallBack commentCallBack) {
		this.commentCallBack = commentCallBack;
	}

	/**
	 * Call this before the list is shown, or row 0's header will show no name and whatever total
	 * the constructor gave.
	 */
	public void init(int totalSize, String commentName) {
		this.totalSize = totalSize;
		this.commentName = commentName;
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, so getView is only asked for positions inside the list.
		if(list != null){
			return list.size();
		}else{
			return 0;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		
		// First use of this row view: inflate it, look up every child once and store the holder in
		// the tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_com_comment_list_item, null);
			
			viewHolder = new ViewHolder();

			viewHolder.commentlist_headface_riv = (RoundImageView) convertView
					.findViewById(R.id.commentlist_headface_riv);
			viewHolder.commentlist_commentnick_tv = (TextView) convertView
					.findViewById(R.id.commentlist_commentnick_tv);
			viewHolder.commentlist_commentcontent_tv = (TextView) convertView
					.findViewById(R.id.commentlist_commentcontent_tv);
			viewHolder.commentlist_zannums_tv = (TextView) convertView
					.findViewById(R.id.commentlist_zannums_tv);
			viewHolder.commentlist_teb_tv = (TextView) convertView
					.findViewById(R.id.commentlist_teb_tv);
			viewHolder.commentlist_tebnums_tv = (TextView) convertView
					.findViewById(R.id.commentlist_tebnums_tv);
			viewHolder.commentlist_date_tv = (TextView) convertView
					.findViewById(R.id.commentlist_date_tv);
			viewHolder.commentlist_space_tv = (TextView) convertView
					.findViewById(R.id.commentlist_space_tv);
			viewHolder.commentlist_line_tv = (TextView) convertView
					.findViewById(R.id.commentlist_line_tv);
			viewHolder.commentlist_zancomment_iv = (ImageView) convertView
					.findViewById(R.id.commentlist_zancomment_iv);
			viewHolder.commentlist_headface_v = (ImageView) convertView
					.findViewById(R.id.commentlist_headface_v);
			viewHolder.commentlist_teb_ll = (LinearLayout) convertView
					.findViewById(R.id.commentlist_teb_ll);
			viewHolder.commentlist_zancomment_ll = (ViewGroup) convertView
					.findViewById(R.id.commentlist_zancomment_ll);
			viewHolder.blockHotTitle = convertView.findViewById(R.id.commentlist_hot_title_block);
			viewHolder.blockMoreTitle = convertView.findViewById(R.id.commentlist_more_title_block);
			viewHolder.titleBlock = convertView.findViewById(R.id.commentlist_title_block);
			viewHolder.tvFillin = convertView.findViewById(R.id.commentlist_title_fillin);
			viewHolder.ivFillinIcon = convertView.findViewById(R.id.commentlist_title_fillin_icon);

            viewHolder.tvUserLevel = (TextView) convertView.findViewById(R.id.user_level);
            viewHolder.tvReplayUserName = (TextView) convertView.findViewById(R.id.commentlist_tocommentnick_tv);

			convertView.setTag(viewHolder);
		} else {
			// Recycled row: clear the like icon, count and divider left by whichever comment was
			// bound here before, ahead of binding the new one.
			viewHolder = (ViewHolder) convertView.getTag();
			initLike(false,viewHolder, true);
			viewHolder.commentlist_zannums_tv.setText("0");
			viewHolder.commentlist_line_tv.setVisibility(View.VISIBLE);
		}
		
		if (list.size() != 0) {
			// Only the last row shows the bottom spacer; for example, in a 5-item list only
			// position 4 gets it.
			if (list.size() - 1 == position) {
				viewHolder.commentlist_space_tv.setVisibility(View.VISIBLE);
				viewHolder.commentlist_line_tv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.commentlist_space_tv.setVisibility(View.GONE);
			}
			final CommentInfo data = list.get(position);

			initInterval(position, viewHolder);
			// Only row 0 carries the tab header, and state 1 hides it; row 0 also forces its
			// content views visible, undoing the INVISIBLE states set by the empty-list branch.
			if(position == 0){
				if(state == 1){
					//不显示
					viewHolder.commentlist_teb_ll.setVisibility(View.GONE);
				}else{
					//显示
					viewHolder.commentlist_teb_ll.setVisibility(View.VISIBLE);
					viewHolder.commentlist_teb_tv.setText(commentName);
					viewHolder.commentlist_tebnums_tv.setText("("+totalSize+")");
				}
			
				viewHolder.commentlist_headface_riv.setVisibility(View.VISIBLE);
				viewHolder.commentlist_commentnick_tv.setVisibility(View.VISIBLE);
				viewHolder.commentlist_commentcontent_tv.setVisibility(View.VISIBLE);
				viewHolder.commentlist_date_tv.setVisibility(View.VISIBLE);
				viewHolder.commentlist_zannums_tv.setVisibility(View.VISIBLE);
				viewHolder.commentlist_zancomment_iv.setVisibility(View.VISIBLE);

			}else{
				viewHolder.commentlist_teb_ll.setVisibility(View.GONE);
			}
			
			// Role to badge: NORMAL, INSHOP and SHOP_STAFF get none; INTERNAL and SINGER get
			// user_v; IRONFANS gets user_ironfans; any other role gets none.
			if("NORMAL".equals(data.getUserrole())|| "INSHOP".equals(data.getUserrole())|| "SHOP_STAFF".equals(data.getUserrole())){
                viewHolder.commentlist_headface_v.setVisibility(View.GONE);
			}else if("INTERNAL".equals(data.getUserrole())|| "SINGER".equals(data.getUserrole())){
				viewHolder.commentlist_headface_v.setVisibility(View.VISIBLE);
				viewHolder.commentlist_headface_v.setImageResource(R.drawable.user_v);
			}else if("IRONFANS".equals(data.getUserrole())){
				viewHolder.commentlist_headface_v.setVisibility(View.VISIBLE);
				viewHolder.commentlist_headface_v.setImageResource(R.drawable.user_ironfans);
			}else {
				viewHolder.commentlist_headface_v.setVisibility(View.GONE);
			}
			// The level is read from getPointsLevel() on every bind, so each CommentInfo must
			// carry a points level object.
			BaseViewUtil.initUserLevel(activity, data.getUserrole(), viewHolder.tvUserLevel, data.getPointsLevel().getLevel());
			BaseViewUtil.initHeadImage(activity, data.getUserrole(), viewHolder.commentlist_commentnick_tv);

			if (!StringUtil.isEmpty(data.getNickname())) {
                viewHolder.commentlist_commentnick_tv.setText(data.getNickname());

                if (!StringUtil.isEmpty(data.getReplyname())) {

					viewHolder.tvReplayUserName.setVisibility(View.VISIBLE);
                    // The span offsets assume the formatted comment_v text begins with the
                    // nickname. For example, with nickname "Ann" (3 chars), a 7-char formatted
                    // prefix and reply "Bob", characters 3–7 are greyish brown and 7–10 are
                    // qian_hui.
                    String replyName = mContext.getResources().getString(R.string.comment_v, data.getNickname());
					SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mContext.getResources()
							.getString(R.string.comment_v, data.getNickname()) + data.getReplyname());
					ForegroundColorSpan nickSpan = new ForegroundColorSpan(mContext.getResources()
							.getColor(R.color.greyish_brown));
					stringBuilder.setSpan(nickSpan, data.getNickname().length(), replyName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ForegroundColorSpan replaySpan = new ForegroundColorSpan(activity.getResources()
							.getColor(R.color.qian_hui));
					stringBuilder.setSpan(replaySpan, replyName.length(), stringBuilder.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.tvReplayUserName.setText(stringBuilder);
                } else {
					viewHolder.tvReplayUserName.setVisibility(View.GONE);
                }
            } else {
				viewHolder.commentlist_commentnick_tv.setText("");
				viewHolder.tvReplayUserName.setVisibility(View.GONE);
            }

			viewHolder.commentlist_commentcontent_tv.setText(data.getComment());

			// A missing like count is shown as "0", which setCommentCount then renders as blank
			// text.
			if (!StringUtil.isEmpty(data.getNicecount())) {
				viewHolder.commentlist_zannums_tv.setVisibility(View.VISIBLE);
				setCommentCount(viewHolder.commentlist_zannums_tv,
						data.getNicecount());
			} else {
				viewHolder.commentlist_zannums_tv.setVisibility(View.VISIBLE);
				setCommentCount(viewHolder.commentlist_zannums_tv ,"0");
			}
			if (!StringUtil.isEmpty(data.getCreatedate())) {
				viewHolder.commentlist_date_tv.setText(DateUtils.getTimeAgo2(data
						.getCreatedate()));
			} else {
				viewHolder.commentlist_date_tv.setText("");
			}
			// The icon is blue unless cannice is exactly "-1"; a null cannice or "0" gives blue,
			// and "-1" gives grey.
			initLike(data.getCannice() == null || !"-1".equals(data.getCannice()),viewHolder,true);

			if (data.getHeadurl() != null && data.getHeadurl().size() > 0) {
				// The avatar is reloaded only when the tag is unset, the tag points to a different
				// first URL, or the shown bitmap has been recycled. This avoids a new download on
				// every rebind of the same comment, and the cast expects the current drawable to
				// be a BitmapDrawable.
				if(viewHolder.commentlist_headface_riv.getTag() == null
						|| !viewHolder.commentlist_headface_riv.getTag().toString().equals(data.getHeadurl().get(0))
						|| (viewHolder.commentlist_headface_riv.getDrawable() != null
						&& ((BitmapDrawable) viewHolder.commentlist_headface_riv.getDrawable()).getBitmap().isRecycled())) {
					// The default image and new tag are set before the load starts, so a later
					// bind can tell which URL this view is waiting for.
					viewHolder.commentlist_headface_riv.setImageDrawable(InmemoryCache.getInstance().getDrawable(mContext,R.drawable.test));
					viewHolder.commentlist_headface_riv.setTag(data.getHeadurl().get(0));
					SyncCommonLocalLoadImage
							.getInstance()
							.loadNetImage(
									data.getHeadurl().get(0),
									viewHolder.commentlist_headface_riv, 80,
									80, 2, 0);
				}
			}
			if(position == list.size()){
				viewHolder.commentlist_space_tv.setVisibility(View.VISIBLE);
			}
			viewHolder.commentlist_headface_riv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A SINGER role opens the artist-bound home page and every other role opens
					// the plain user home, using this row's usertoken.
					if ("SINGER".equals(list.get(position).getUserrole())) {
						UserHomeManager.jumpArtistBindUserHome(activity, data.getUsertoken());
					}else{
						UserHomeManager.jumpUserHome(activity, data.getUsertoken(), false);
					}
				}
			});
			final ViewHolder holder=viewHolder;
			// The tag marks which CommentInfo this row is bound to; the async callback compares it
			// by identity to see whether the row has since been recycled.
			viewHolder.commentlist_zancomment_ll.setTag(data);
			//论论的点赞事件
			viewHolder.commentlist_zancomment_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Taps that come too quickly after the last one are dropped.
					if (ButtonClickUtils.isFastDoubleClick()) {
						return;
					}

					if (SPUtils.isLogin(mContext)) {
						commentid = list.get(position).get_id();
						// Liking one's own comment does nothing: no request is sent and no message
						// is shown.
						if(list.get(position).getUsertoken().equals(BaseUtil.getUserToken(mContext))){
							return;
						}

						// Sends the comment id, the constant type, the current user's token, the
						// commenter's nickname, the current user's info element 3, the comment's
						// own type and the commenter's token.
						HttpImpls.getNice(activity,mContext,
								commentid, type,
								BaseUtil.getUserToken(mContext),
								list.get(position).getNickname(),
								SPUtils.getUserInfo(mContext)[3],
								list.get(position).getType(),
								list.get(position).getUsertoken(),
								new NetUtils.NetCallBackListener() {
									
									@Override
									public void onSuccess(String url, String result) {
										try {
											// A result of 1 means the like was recorded. The count
											// is increased in the data, for example "4" becomes 5,
											// and a blank count becomes 1. The visible row is
											// updated and animated only if it still shows this
											// comment. cannice becomes "0" either way, so a later
											// bind shows blue.
											int res= JSONParser.getResult(result);
											if (res == 1) {
												String  num = StringUtil.isEmpty(data
														.getNicecount()) ? "0"
														: data.getNicecount();
												int cum = Integer.parseInt(num)+1;
												if (holder.commentlist_zancomment_ll.getTag() == data) {
													holder.commentlist_zannums_tv.setVisibility(View.VISIBLE);
													initLike(true,holder,false);
													setCommentCount(holder.commentlist_zannums_tv,cum+"");
												}
												data.setCannice("0");
												data.setNicecount(cum+"");
											}
											
											// A result of -1 shows the "already liked" toast.
											if (res== -1 ) {
												JSONParser.getError(result);
												Toast.makeText(mContext, "您已赞过", Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onStartRequest() {
									}

									// A failed request is ignored; the row keeps its current
									// state.
									@Override
									public void onFailure(String url, HttpException errorMessage, String result) {
									}
								});
						
					}else{
						//未登陆跳转登陆页面
						JumpScrubManager.jumpLoginRegistPage(activity, false);
					}
				}
			});
		} else if (list.size() == 0) {
			// Empty-list layout: content views are INVISIBLE rather than GONE, so the row keeps
			// its height, and the divider is removed.
			viewHolder.commentlist_line_tv.setVisibility(View.GONE);
			viewHolder.commentlist_space_tv.setVisibility(View.INVISIBLE);
			viewHolder.commentlist_headface_riv.setVisibility(View.INVISIBLE);
			viewHolder.commentlist_commentnick_tv.setVisibility(View.INVISIBLE);
			viewHolder.commentlist_commentcontent_tv
					.setVisibility(View.INVISIBLE);
			viewHolder.commentlist_date_tv.setVisibility(View.INVISIBLE);
			viewHolder.commentlist_zannums_tv.setVisibility(View.INVISIBLE);
			viewHolder.commentlist_zancomment_iv.setVisibility(View.INVISIBLE);
		}

		if(hiddenTop){
			// hiddenTop only clears the spacer's background; the spacer stays, and the
			// hiddenBottom check below is what removes it.
			viewHolder.commentlist_space_tv.setBackgroundDrawable(null);
		}
		
		if(hiddenTitle){
			// The title block is only ever hidden, never shown again here, which is consistent
			// because the flag does not change after construction.
			viewHolder.titleBlock.setVisibility(View.GONE);
		}
		
		if(hiddenBottom){
			viewHolder.commentlist_space_tv.setVisibility(View.GONE);
		}
		
		// Both fill-in listeners are attached again on every bind; they read the current callback
		// when tapped, so a later setCommentCallBack takes effect.
		initFillinClick(viewHolder);

		initLetMeSay(viewHolder);

		return convertView;
	}

	/**
	 * Shows or hides the fill-in icon and text together, according to the constructor flag.
	 */
	private void initLetMeSay(ViewHolder viewHolder) {
		if (hiddenLetMeSay) {
			viewHolder.ivFillinIcon.setVisibility(View.GONE);
			viewHolder.tvFillin.setVisibility(View.GONE);
		} else {
			viewHolder.ivFillinIcon.setVisibility(View.VISIBLE);
			viewHolder.tvFillin.setVisibility(View.VISIBLE);
		}
	}

	private void initFillinClick(ViewHolder viewHolder) {
		// Either the text or the icon fires onClickFillin; with no callback set, a tap does
		// nothing.
		viewHolder.tvFillin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (commentCallBack != null) {
					commentCallBack.onClickFillin();
				}
			}
		});
		viewHolder.ivFillinIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (commentCallBack != null) {
					commentCallBack.onClickFillin();
				}
			}
		});
	}

	/**
	 * Both section headers are hidden first, then at most one is shown. Row 0 gets the hot header
	 * if it is pinned to the top and the "more" header if not; any later row gets the "more"
	 * header only where the row before it is top and it is not. For top flags [true, true, false],
	 * rows 0 and 2 get headers and row 1 gets none.
	 */
	private void initInterval(int position, ViewHolder viewHolder) {
		viewHolder.blockMoreTitle.setVisibility(View.GONE);
		viewHolder.blockHotTitle.setVisibility(View.GONE);
		if (position == 0 && !list.get(position).isTop()) {
			viewHolder.blockMoreTitle.setVisibility(View.VISIBLE);
		} else if (position == 0 && list.get(position).isTop()) {
			viewHolder.blockHotTitle.setVisibility(View.VISIBLE);
		} else if (list.get(position - 1).isTop() && !list.get(position)
				.isTop()) {
			viewHolder.blockMoreTitle.setVisibility(View.VISIBLE);
		}
	}

	//TextView 内容为空 显示"" 不显示"0"
	private void setCommentCount(TextView textView, String s){
		// s must parse as a decimal integer: "0" or "-2" show blank text, "12" shows "12", and a
		// null or empty s leaves the text unchanged.
		if (textView == null ||StringUtil.isEmpty(s)){
			return;
		}
		if (Integer.parseInt(s) <= 0){
			textView.setText("");
		} else {
			textView.setText(s);
		}
	}

	//设置点赞图标和数字颜色，withoutclick 为 false 时播放点击动画
	private void initLike(boolean canclicked,ViewHolder viewHolder,boolean withoutclick) {
		// true gives the blue icon with qian_lan text and false gives the grey icon with warm_grey
		// text; the press animation runs only for true with withoutclick false, which only the
		// like-success path passes.
		if (canclicked == true) {
			viewHolder.commentlist_zancomment_iv.setImageDrawable(InmemoryCache.getInstance().getDrawable(mContext,
					R.drawable.comment_like_blue));
			viewHolder.commentlist_zannums_tv.setTextColor(viewHolder.commentlist_zannums_tv.getContext().getResources().getColor(R.color.qian_lan));
			if (withoutclick == false) {
				BaseUtil.buttonPressAnimNormal(viewHolder.commentlist_zancomment_iv);
			}
		} else {
			viewHolder.commentlist_zancomment_iv.setImageDrawable(InmemoryCache.getInstance().getDrawable(mContext,
					R.drawable.comment_like_grey));
			viewHolder.commentlist_zannums_tv.setTextColor(viewHolder.commentlist_zannums_tv.getContext().getResources().getColor(R.color.warm_grey));
		}

	}

	/**
	 * Per-row view cache stored in the row's tag, so findViewById runs once per inflated view.
	 */
	class ViewHolder {
		public RoundImageView commentlist_headface_riv;
		public TextView commentlist_commentnick_tv;
		public TextView commentlist_commentcontent_tv;
		public TextView commentlist_zannums_tv;
		public TextView commentlist_teb_tv;
		public TextView commentlist_tebnums_tv;
		public TextView commentlist_date_tv;
		public TextView commentlist_space_tv;
		public TextView commentlist_line_tv;
		public ImageView commentlist_teb;
		public ImageView commentlist_zancomment_iv;
		public ImageView commentlist_headface_v;
		public LinearLayout commentlist_teb_ll;
		public ViewGroup commentlist_zancomment_ll;

		public TextView tvUserLevel;
		public TextView tvReplayUserName;
		private View blockHotTitle;
		private View blockMoreTitle;
		private View titleBlock;
		private View tvFillin;
		private View ivFillinIcon;

		public GifDrawable userVDrawable;
	}
}
