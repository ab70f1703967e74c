/*
 * Binds one artist to a list row: setData stores the artist, the click listener, the filter-page
 * flag and the position, then redraws the avatar, name, introduction, follow state, top padding
 * and artist badge. Tapping the avatar reports the click and opens the artist's home page. Tapping
 * follow needs a login first, then sends a follow or unfollow request whose response comes back
 * through netCallBackListener. Follow state is read from the artist's cannice value, where "-1"
 * means not followed, and the response handlers rewrite cannice and nicecount, redraw the row and
 * post a FollowRecordEntity on RxBus.
 */
package cn.zenrorio.dudumusic.artist.view.general;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.view.FollowedIconView;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class ArtistGeneralListItemView extends LinearLayout {

    private ImageView ivArtistIcon;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvSign;
    private TextView btnFollow;
    private FollowedIconView btnFollowed;

    private int position;
    /**
     * Item type sent with every follow and unfollow request; it is also appended to the request
     * URLs so netCallBackListener can tell their responses apart.
     */
    private final String FOLLOW_TYPE = "5";//歌手类型为5

    private ItemClickListener<View> itemClickListener;
    private ArtistDomain artistInfo;
    /**
     * Artist whose follow request is in flight. It is set only when a follow starts and is
     * compared by identity with artistInfo in the callbacks, because setData may bind this row to
     * another artist before the response arrives.
     */
    private ArtistDomain followArtist;
    private boolean isPalaceFilterPage;

    public ArtistGeneralListItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    /**
     * 设置数据
     * @param itemClickListener list点击事件监听
     * @param isPalaceFilterPage 是否大厅筛选界面
     * @param position 数组下标
     */
    public void setData(ArtistDomain artistInfo, ItemClickListener<View> itemClickListener,
                        boolean isPalaceFilterPage, int position) {
        // Must run before any tap reaches the row, since the click handlers read artistInfo and
        // itemClickListener without null checks.
        this.itemClickListener = itemClickListener;
        this.artistInfo = artistInfo;
        this.position = position;
        this.isPalaceFilterPage = isPalaceFilterPage;

        initOtherView();
    }

    private void initData() {
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_artist_general_list_item, this);

        ivHead = (ImageView) findViewById(R.id.artist_general_list_item_img);
        ivArtistIcon = (ImageView) findViewById(R.id.artist_general_list_artisticon);
        tvName = (TextView) findViewById(R.id.artist_general_list_item_artistname);
        tvSign = (TextView) findViewById(R.id.artist_general_list_item_sign);
        btnFollow = (TextView) findViewById(R.id.artist_general_list_item_follow);
        btnFollowed = (FollowedIconView) findViewById(R.id.artist_general_list_item_followed);
    }

    private void initListener() {
        btnFollow.setOnClickListener(onClickListener);
        ivHead.setOnClickListener(onClickListener);
    }

    private void initOtherView() {
        //设置数据
        if (artistInfo == null) { return;}

        if (artistInfo.getImage() != null && artistInfo.getImage().size() != 0) {
            // The avatar's tag holds the URL already loaded, so rebinding the same artist skips
            // the placeholder reset and the network load. A different URL shows the placeholder
            // first and then loads the big image at 500dp by 500dp.
            if (ivHead.getTag() == null ||
                    !ivHead.getTag().toString().equals(BaseUtil.getBigImg(artistInfo.getImage().get(0)))) {
                ivHead.setTag(BaseUtil.getBigImg(artistInfo.getImage().get(0)));
                ivHead.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.test));
                SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getBigImg(artistInfo.getImage().get(0)),
                        ivHead, ViewUtil.dipToPix(getContext(), 500), ViewUtil.dipToPix(getContext(), 500),
                        2, 0);
            }
        } else {
            // Clearing the tag makes the next artist with an image load again, even if that image
            // was shown here before.
            ivHead.setTag(null);
            ivHead.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.test));
        }
        tvName.setText(artistInfo.getName());
        tvSign.setText(artistInfo.getIntroduce());

        // The followed icon is reset before redrawing, and passing false hides it for followed
        // artists, so a rebound row does not carry over another artist's animation.
        btnFollowed.reSetData();
        initFollowStatus(false);

        //大厅筛选页面
        initItemPadding();

        //歌手标识
        initArtistIcon();
    }

    /**初始化每个item的padding*/
    private void initItemPadding() {
        //如果是大厅筛选页面，则不修改item的padding
        if (isPalaceFilterPage) { return;}
        // Only the top padding is set to zero; left, right and bottom keep their current values.
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
    }

    /**获取个性签名,优先用tag,其次用postiontag*/
    private String getSign() {
        String sign = "";
        if (artistInfo.getTag() != null && artistInfo.getTag().size() != 0) {
            for (String tag : artistInfo.getTag()) {
                sign += (tag + " ");
            }
        } else if (artistInfo.getPostiontag() != null && artistInfo.getPostiontag().size() != 0) {
            sign = artistInfo.getPostiontag().get(0);
        } else {
            sign = "";
        }
        return sign;
    }

    /**是否显示歌手标识*/
    private void initArtistIcon() {
        if (artistInfo.isArtist()) {
            ivArtistIcon.setVisibility(View.VISIBLE);
        } else {
            ivArtistIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置关注与否的状态
     * @param showAnim 是否显示动画
     */
    private void initFollowStatus(boolean showAnim) {
        if (artistInfo == null) { return ;}

        //根据信息判断关注状态
        if ("-1".equals(artistInfo.getCannice())) {//未关注
            btnFollow.setSelected(false);
            btnFollow.setVisibility(View.VISIBLE);
            btnFollowed.setVisibility(View.GONE);
        } else {//已关注
            btnFollow.setSelected(true);
            btnFollow.setVisibility(View.GONE);
            // With showAnim true the followed icon keeps its current visibility, so the icon shown
            // and started by doClickFollowAction stays visible after a successful follow. With
            // false it is hidden, and a followed artist shows neither control.
            btnFollowed.setVisibility(showAnim ? btnFollowed.getVisibility() : View.GONE);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == btnFollow) {
                doClickFollowAction();
            } else if (view == ivHead) {
                doClickItemAction(view);
            }
        }
    };

    /**
     * 点击关注按钮的响应事件
     */
    private void doClickFollowAction() {
        if (!SPUtils.isLogin(getContext())) {
            // The cast requires the view's context to be an Activity. No follow request is sent on
            // this tap; the user must log in and tap again.
            JumpScrubManager.jumpLoginRegistPage((Activity) getContext(), false);
            return;
        }

        if ("-1".equals(artistInfo.getCannice())) {//关注动作
            // Remembered so that the response updates this artist object even if the row is
            // rebound in the meantime.
            followArtist = artistInfo;
            HttpImpls.getNice((Activity)getContext(), getContext(), artistInfo.get_id(), FOLLOW_TYPE,
                    SPUtils.getUserInfo(getContext())[0],
                    artistInfo.getName(), "", "", "", netCallBackListener);
            // The followed icon is shown and animated before the response arrives; the callbacks
            // redraw from cannice if the follow is rejected.
            btnFollowed.setVisibility(View.VISIBLE);
            btnFollow.setVisibility(View.GONE);
            btnFollowed.start();
        } else {//取消关注
            // The UI is left unchanged until a successful response. followArtist is not set here,
            // so the unfollow handler works on whichever artist is bound when the response
            // arrives.
            HttpImpls.cancleNice((Activity)getContext(), getContext(), artistInfo.get_id(), FOLLOW_TYPE,
                    SPUtils.getUserInfo(getContext())[0],
                    netCallBackListener);
        }
    }

    /**点击头像的响应*/
    private void doClickItemAction(View view) {
        // The listener is told first, then the artist's home page is opened with the artist id.
        itemClickListener.onItemClick(4, view, view, position);
        ArtistViewManager.jumpToArtistHome(getContext(), artistInfo.get_id());
    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String responseInfo) {
            // Responses are matched by the request URL plus "?5". Any other URL is ignored. A
            // failed follow shows the follow button again.
            if ((ApiConstant.NICE_URL + "?" + FOLLOW_TYPE).equals(url)) {
                doAddFollowCallBack(responseInfo);
            } else if ((ApiConstant.CANCLE_NICE + "?" + FOLLOW_TYPE).equals(url)) {
                doCancelFollowCallBack(responseInfo);
            }
        }

        @Override
        public void onFailure(String url, HttpException httpException, String error) {
            // Only follow failures are handled, and only while the same artist is still bound;
            // unfollow failures change nothing.
            if ((ApiConstant.NICE_URL + "?" + FOLLOW_TYPE).equals(url) && followArtist == artistInfo) {
                initFollowStatus(true);
            }
        }
    };


    /**
     * 关注成功回调
     */
    private void doAddFollowCallBack(String responseInfo) {
        try {
            // JSONParser.getResult reads the status, and 1 means success. Any other status, or a
            // JSON error, leaves cannice and nicecount unchanged and redraws the row from that
            // unchanged state.
            int status = JSONParser.getResult(responseInfo);
            if (status == 1) {//关注成功(已关注)
                // Worked example: nicecount "7" becomes "8" and cannice is set to "8". That is no
                // longer "-1", so the artist now reads as followed.
                followArtist.setNicecount((Integer.parseInt(followArtist.getNicecount()) + 1) + "");
                followArtist.setCannice(followArtist.getNicecount());
                // The stored artist is always updated, but the row is redrawn only if it still
                // shows that artist.
                if (followArtist == artistInfo) {
                    initFollowStatus(true);
                }

                //更新关注记录
                FollowRecordEntity recordEntity = new FollowRecordEntity(followArtist.get_id(), true, "artistList");
                // The record is posted with code 13 and the source "artistList", whether or not
                // the row has been rebound.
                RxBus.getInstance().post(recordEntity, 13);
            } else if (followArtist == artistInfo) {//关注失败(未关注)
                initFollowStatus(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (followArtist == artistInfo) {
                initFollowStatus(true);
            }
        }
    }

    /**
     * 取消关注成功回调
     */
    private void doCancelFollowCallBack(String responseInfo) {
        try {
            int status = JSONParser.getResult(responseInfo);
            if (status == 1) {//取关成功(未关注)
                // Setting cannice to "-1" marks the artist as not followed, and nicecount drops by
                // one, for example "8" to "7". The redraw then shows the follow button again. A
                // status other than 1 changes nothing.
                artistInfo.setCannice("-1");
                artistInfo.setNicecount((Integer.parseInt(artistInfo.getNicecount()) - 1) + "");
                initFollowStatus(true);

                FollowRecordEntity recordEntity = new FollowRecordEntity(artistInfo.get_id(), false, "artistList");
                RxBus.getInstance().post(recordEntity, 13);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
