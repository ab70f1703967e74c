/*
 * A recommended-artist card with a follow toggle. setData stores the entity and row context, then
 * fills in the avatar, name, introduction, artist badge and follow state. Following needs a login.
 * A follow sends getNice with a callback bound to that artist and shows the animated followed icon
 * at once. An unfollow sends cancleNice through a shared listener and changes the view only when
 * the reply succeeds. A cannice value of "-1" means not followed and any other value means
 * followed; successful replies update cannice and nicecount on the entity before redrawing.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.view.FollowedIconView;
import cn.zenrorio.dudumusic.homepage.adapter.ArtistRecommendAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageArtistEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.popup.manager.PopupManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * 艺术家推荐item
 *
 */
public class ArtistRecommendItemView extends LinearLayout {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvSign;
    private TextView btnFollow;
    private FollowedIconView btnFollowed;
    /**
     * The artist currently shown. Rebinding replaces it, which is why follow replies compare their
     * captured entity against it.
     */
    private HomePageArtistEntity artistInfo;
    private ItemClickListener<View> itemClickListener;
    private int position;
    private ImageView ivArtistIcon;
    private ArtistRecommendAdapter adapter;
    private boolean isPalaceFilterPage;
    // 喜欢type
    private final String FOLLOW_TYPE = "5";

    /**
     * This is the only constructor, so the card is built in code; inflating from XML needs a
     * constructor that takes an AttributeSet.
     */
    public ArtistRecommendItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_artist_recommend_item, this);
        ivHead = findViewById(R.id.artist_recommend_item_img);
        ivArtistIcon = findViewById(R.id.artist_recommend_artisticon);
        tvName = findViewById(R.id.artist_recommend_item_artistname);
        tvSign = findViewById(R.id.artist_recommend_item_sign);
        btnFollow = findViewById(R.id.artist_recommend_item_follow);
        btnFollowed = findViewById(R.id.artist_recommend_item_followed);
    }

    private void initData() {
    }

    private void initListener() {
        btnFollow.setOnClickListener(onClickListener);
        ivHead.setOnClickListener(onClickListener);
    }

    // 设置参数
    public void setData(HomePageArtistEntity artistInfo, ItemClickListener<View> itemClickListener,
            boolean isPalaceFilterPage, int position, ArtistRecommendAdapter adapter) {
        this.itemClickListener = itemClickListener;
        this.artistInfo = artistInfo;
        this.position = position;
        this.isPalaceFilterPage = isPalaceFilterPage;
        this.adapter = adapter;
        initOtherView();
    }

    private void initOtherView() {
        if (artistInfo == null) {
            return;
        }
        // With no images the tag is cleared, so a later bind with an image always starts a new
        // load.
        if (artistInfo.getImage() == null || artistInfo.getImage().size() == 0) {
            ivHead.setTag(null);
            ivHead.setImageResource(R.drawable.test);
        } else if (ivHead.getTag() != null && ivHead.getTag().toString().equals(BaseUtil.getBigImg(artistInfo.getImage().get(0)))) {
            //防止加载重复图像产生闪动
        } else {
            // The tag records the URL being loaded. Rebinding with the same URL takes the empty
            // branch above and skips reloading the same picture.
            ivHead.setTag(BaseUtil.getBigImg(artistInfo.getImage().get(0)));
            ivHead.setImageResource(R.drawable.test);
            // The avatar is requested at 500 by 500 dp, with 0 passed where the other rows pass a
            // placeholder resource.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    BaseUtil.getBigImg(artistInfo.getImage().get(0)),
                    ivHead, ViewUtil.dipToPix(getContext(), 500),
                    ViewUtil.dipToPix(getContext(), 500), 2, 0);
        }
        tvName.setText(artistInfo.getName());
        tvSign.setText(artistInfo.getIntroduce());
        // The followed icon is reset on every bind, and initFollowStatus(false) then hides it, so
        // a reused card shows no icon left over from the previous artist.
        btnFollowed.reSetData();
        initFollowStatus(false);
        initArtistIcon();
    }

    private String getSign() {
        String sign = "";
        if (artistInfo.getTag() == null || artistInfo.getTag().size() == 0) {
            if (artistInfo.getPostiontag() == null || artistInfo.getPostiontag().size() == 0) {
                sign = "";
            } else {
                sign = artistInfo.getPostiontag().get(0);
            }
        } else {
            for (String tag : artistInfo.getTag()) {
                sign = sign + tag + " ";
            }
        }
        return sign;
    }

    private void initArtistIcon() {
        if (artistInfo.isArtist()) {
            ivArtistIcon.setVisibility(VISIBLE);
        } else {
            ivArtistIcon.setVisibility(GONE);
        }
    }

    /**
     * For a followed artist, isAnim true keeps the followed icon's current visibility so an
     * animation already started stays on screen; false hides it. For a not-followed artist, the
     * follow button is shown unselected.
     */
    private void initFollowStatus(boolean isAnim) {
        if (artistInfo == null) {
            return;
        }
        if ("-1".equals(artistInfo.getCannice())) { // 没有关注
            btnFollow.setSelected(false);
            btnFollow.setVisibility(VISIBLE);
            btnFollowed.setVisibility(GONE);
        } else { // 已经关注
            btnFollow.setSelected(true);
            btnFollow.setVisibility(GONE);
            btnFollowed.setVisibility(isAnim == true ? btnFollowed.getVisibility() : GONE);
        }
    }

    // 初始化上下padding
    private void initItemPadding() {
        if (isPalaceFilterPage) {
            return;
        }
        if (position == 0 || position == 1) { // 第一项和第二项
            setPadding(getPaddingLeft(), ViewUtil.dipToPix(getContext(), 54), getPaddingRight(), getPaddingBottom());
        } else {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnFollow) {
                doClickFollowAction();
            } else if (v == ivHead) {
                doClickItemAction(v);
            }
        }
    };

    private void doClickFollowAction() {
        // A user who is not logged in is sent to the login page and no request is made.
        if (!SPUtils.isLogin(getContext())) { // 没有登录，显示登录页面
            JumpScrubManager.jumpLoginRegistPage((Activity) getContext(), false);
            return;
        }
        if ("-1".equals(artistInfo.getCannice())) { // 没有收藏,收藏
            // The first user-info entry is sent as the user, and the callback is bound to this
            // exact entity so the reply updates the right artist even if the card has been
            // rebound.
            HttpImpls.getNice((Activity) getContext(), getContext(), artistInfo.getKeyId(), FOLLOW_TYPE,
                    SPUtils.getUserInfo(getContext())[0], artistInfo.getName(), "", "", "",
                    newFollowCallBack(artistInfo));
            // The followed icon shows and animates before the server answers. A failure or a non-1
            // result rolls it back through restoreFollowStatus.
            btnFollowed.setVisibility(VISIBLE);
            btnFollow.setVisibility(GONE);
            btnFollowed.start();
        } else {  // 已经收藏,取消收藏
            // An unfollow makes no early UI change; the card updates only in
            // doCancelFollowCallBack.
            HttpImpls.cancleNice((Activity) getContext(), getContext(), artistInfo.getKeyId(), FOLLOW_TYPE,
                    SPUtils.getUserInfo(getContext())[0], netCallBackListener);
        }
    }

    private void doClickItemAction(View v) {
        ArtistViewManager.jumpToArtistHome(getContext(), artistInfo.getKeyId());
    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String methodName, String result) {
            // Only the unfollow reply comes here; a follow has its own listener per artist. Any
            // other reply is ignored.
            if ((ApiConstant.CANCLE_NICE + "?" + FOLLOW_TYPE).equals(methodName)) {
                doCancelFollowCallBack(result);
            }
        }

        @Override
        public void onFailure(String methodName, HttpException httpException, String info) {
        }
    };

    /**
     * Each follow request gets its own listener capturing the entity, unlike unfollow, which
     * shares netCallBackListener.
     */
    private NetUtils.NetCallBackListener newFollowCallBack(final HomePageArtistEntity info) {
        return new NetUtils.NetCallBackListener() {
            @Override
            public void onStartRequest() {
            }

            @Override
            public void onSuccess(String methodName, String result) {
                if ((ApiConstant.NICE_URL + "?" + FOLLOW_TYPE).equals(methodName)) {
                    doAddFollowCallBack(info, result);
                }
            }

            @Override
            public void onFailure(String methodName, HttpException httpException, String msg) {
                // Any request failure undoes the early followed display.
                restoreFollowStatus(info);
            }
        };
    }

    private void restoreFollowStatus(HomePageArtistEntity info) {
        // The view is redrawn only if it still shows the same entity; a card rebound to another
        // artist is left alone.
        if (info == artistInfo) {
            btnFollowed.reSetData();
            initFollowStatus(false);
        }
    }


    private void doAddFollowCallBack(HomePageArtistEntity info, String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                // nicecount must be an integer string; for example "12" becomes "13". cannice is
                // then set to "13", which is not "-1", so the artist counts as followed.
                info.setNicecount("" + (Integer.parseInt(info.getNicecount()) + 1));
                info.setCannice(info.getNicecount());
                if (info == artistInfo) {
                    initFollowStatus(true);
                }
                // After a successful follow, a notice with the artist text is shown under the
                // "ARTIST" key.
                PopupManager.showNotice((Activity) getContext(),
                        getResources().getString(R.string.dialog_notice_artist_content),
                        "ARTIST");
            } else {
                restoreFollowStatus(info);
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the card keeps whatever state it had.
            e.printStackTrace();
        }
    }

    private void doCancelFollowCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                // Setting cannice to "-1" marks the artist as not followed, and the count drops by
                // one, for example from "13" to "12".
                artistInfo.setCannice("-1");
                artistInfo.setNicecount("" + (Integer.parseInt(artistInfo.getNicecount()) - 1));
                initFollowStatus(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
