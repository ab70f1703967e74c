/*
 * A ranking list row for one artist, rebound by setData each time the list hands it an entity and
 * a position. setData stores both, then initCup and initStatus reset and redraw the rank badge and
 * the action block, so nothing from an earlier binding remains visible. Clicks pass through
 * ButtonClickUtils first. A click on the row opens the artist home, the live block opens the show
 * page, and the follow button sends a request only for a logged-in user. The follow reply updates
 * the entity captured at click time and redraws this row only if it still shows that same entity.
 */
package cn.zenrorio.dudumusic.ranking.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ranking.adapter.RankingItemAdapter;
import cn.zenrorio.dudumusic.ranking.entity.RankingArtistEntity;
import cn.zenrorio.dudumusic.ranking.entity.RankingItemBaseEntity;
import cn.zenrorio.dudumusic.ranking.iface.RankingItemCommonAction;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class RankingArtistItemView extends LinearLayout implements ViewInit, RankingItemCommonAction {
    private ImageView ivFirstCup;
    private ImageView ivSecondCup;
    private ImageView ivThreeCup;
    private ImageView ivHead;
    private TextView tvOtherCup;

    private TextView tvName;
    private TextView tvFans;
    private TextView tvDateSimple;
    private TextView tvDateDetail;
    private TextView btnFollow;
    private GifImageView gifHot;

    private View blockShow;
    private View blockLiving;
    private View blockFollow;
    private View blockFollowed;

    /**
     * Entity currently bound; it is replaced on every setData and compared by identity in
     * doFollowCallBack.
     */
    private RankingArtistEntity rankingItemEntity;

    /**
     * Zero-based list position, which decides the rank badge initCup shows.
     */
    private int position;
    /**
     * Type code sent with HttpImpls.getNice for a follow request.
     */
    private final String FOLLOW_TYPE = "5";

    public RankingArtistItemView(Context context) {
        super(context);
        init();
    }

    public RankingArtistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankingArtistItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RankingArtistItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * All four constructors call this, so inflation and listener wiring happen once whichever
     * constructor the framework uses.
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ranking_item_artist, this);
        ivFirstCup = (ImageView) findViewById(R.id.ranking_item_artist_firstcup);
        ivSecondCup = (ImageView) findViewById(R.id.ranking_item_artist_secondcup);
        ivThreeCup = (ImageView) findViewById(R.id.ranking_item_artist_threecup);

        ivHead = (ImageView) findViewById(R.id.ranking_item_artist_head);
        tvOtherCup = (TextView) findViewById(R.id.ranking_item_artist_other);

        tvName = (TextView) findViewById(R.id.ranking_item_artist_name);
        tvFans = (TextView) findViewById(R.id.ranking_item_artist_fans);
        tvDateSimple = (TextView) findViewById(R.id.ranking_item_artist_datesimple);
        tvDateDetail = (TextView) findViewById(R.id.ranking_item_artist_datedetail);
        btnFollow = (TextView) findViewById(R.id.ranking_item_artist_follow);
        gifHot = (GifImageView) findViewById(R.id.ranking_item_artist_gifhot);

        blockShow = findViewById(R.id.ranking_item_artist_showblock);
        blockLiving = findViewById(R.id.ranking_item_artist_livingblock);
        blockFollow = findViewById(R.id.ranking_item_artist_follow_block);
        blockFollowed = findViewById(R.id.ranking_item_artist_followed_block);
    }

    @Override
    public void initListener() {
        btnFollow.setOnClickListener(onClickListener);
        blockLiving.setOnClickListener(onClickListener);
        // The whole row is clickable as well; onClick tells the row apart from its two children by
        // comparing view identity.
        setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops clicks that ButtonClickUtils reports as a fast repeat, which guards against
            // double follow requests or double navigation.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }

            if (v == btnFollow) {
                doFollowAction();
            } else if (v == RankingArtistItemView.this) {
                ArtistViewManager.jumpToArtistHome(getContext(), rankingItemEntity.get_id());
            } else if (v == blockLiving) {
                doJumpToShowAction();
            }
        }
    };

    @Override
    public void setData(RankingItemBaseEntity entity, int position, RankingItemAdapter adapter) {
        // The cast requires the adapter to hand this view artist entities; any other subtype
        // throws ClassCastException.
        RankingArtistEntity rankingItemEntity = (RankingArtistEntity) entity;
        this.rankingItemEntity = rankingItemEntity;
        this.position = position;
        initCup();

        // The placeholder is set first, so a reused row shows no stale head while the network
        // image loads. With no images the load is skipped and the placeholder stays.
        ivHead.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.zhanweitu));
        if (rankingItemEntity.getImage() != null && rankingItemEntity.getImage().size() > 0) {
            // Only the first image is used, requested at 100dp square.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(rankingItemEntity.getImage().get(0), ivHead,
                    ViewUtil.dipToPix(getContext(), 100), ViewUtil.dipToPix(getContext(), 100)
                    , 2, R.drawable.zhanweitu);
        }
        tvName.setText(this.rankingItemEntity.getName());

        // The fan count is turned into a string and inserted into the ranking_fans format.
        tvFans.setText(getResources().getString(R.string.ranking_fans, "" + this.rankingItemEntity.getNicecount()));

        tvDateSimple.setText(this.rankingItemEntity.getActivitydate());
        tvDateDetail.setText(this.rankingItemEntity.getActivitytime());

        initStatus();
    }

    @Override
    public void initData() {

    }

    /**
     * Shows exactly one badge: a cup image for positions 0 to 2, otherwise the numbered text.
     * Example: position 5 hides all cups and fills ranking_number with "6", because positions are
     * zero-based.
     */
    private void initCup() {
        ivFirstCup.setVisibility(GONE);
        ivSecondCup.setVisibility(GONE);
        ivThreeCup.setVisibility(GONE);
        tvOtherCup.setVisibility(GONE);

        switch (position) {
            case 0:
                ivFirstCup.setVisibility(VISIBLE);
                break;
            case 1:
                ivSecondCup.setVisibility(VISIBLE);
                break;
            case 2:
                ivThreeCup.setVisibility(VISIBLE);
                break;
            default:
                tvOtherCup.setVisibility(VISIBLE);
                tvOtherCup.setText(getResources().getString(R.string.ranking_number, "" + (position + 1)));
                break;
        }
    }

    private void initStatus() {
        // Hides all four blocks and stops the animation first, because a reused row may still show
        // the previous entity's state.
        blockFollow.setVisibility(GONE);
        blockFollowed.setVisibility(GONE);
        blockLiving.setVisibility(GONE);
        blockShow.setVisibility(GONE);

        ((GifDrawable) gifHot.getDrawable()).stop();
        // Button type 1 shows follow, 2 the live block with the animated hot icon, 3 the show
        // block and 4 followed; any other value leaves every block hidden.
        switch (rankingItemEntity.getButtonType()) {
            case 1:
                blockFollow.setVisibility(VISIBLE);
                break;
            case 2:
                blockLiving.setVisibility(VISIBLE);
                ((GifDrawable) gifHot.getDrawable()).setLoopCount(0);
                ((GifDrawable) gifHot.getDrawable()).start();
                break;
            case 3:
                blockShow.setVisibility(VISIBLE);
                break;
            case 4:
                blockFollowed.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void doFollowAction() {
        // Nothing is sent when BaseUtil.checkLogin returns false. The context must be an Activity
        // for these casts to succeed.
        if (BaseUtil.checkLogin((Activity) getContext())) {
            HttpImpls.getNice((Activity) getContext(), (Activity) getContext()
                    , rankingItemEntity.get_id(), FOLLOW_TYPE, BaseUtil.getUserToken(getContext())
                    , rankingItemEntity.getName(), "", "", "", createFollowCallBack(rankingItemEntity));
        }
    }

    /**
     * Captures the entity at click time, so the reply is applied to that entity even if the row
     * has since been rebound to another one.
     */
    private NetUtils.NetCallBackListener createFollowCallBack(final RankingArtistEntity entity) {
        return new NetUtils.NetCallBackListener() {
            @Override
            public void onSuccess(String url, String responseInfo) {
                // Reacts only to replies whose base URL is NICE_URL. Start and failure are
                // ignored, so a failed follow leaves the row unchanged.
                if (ApiConstant.NICE_URL.equals(BaseUtil.getGetUrl(url))) {
                    doFollowCallBack(responseInfo, entity);
                }
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            public void onFailure(String url, HttpException error, String msg) {

            }
        };
    }

    private void doFollowCallBack(String responseInfo, RankingArtistEntity entity) {
        try {
            // On result 1 the entity is marked followed (button type 4) and its count rises by
            // one, for example from 12 to 13. initStatus reads this stored state on the next bind.
            if (JSONParser.getResult(responseInfo) == 1) {
                entity.setNicecount(entity.getNicecount() + 1);
                entity.setButtonType(4);
                // The identity check stops a reused row from showing an update that belongs to
                // another artist; the entity itself is still updated.
                if (entity == rankingItemEntity) {
                    blockFollowed.setVisibility(VISIBLE);
                    blockFollow.setVisibility(GONE);
                    tvFans.setText(getResources().getString(R.string.ranking_fans, "" + entity.getNicecount()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doJumpToShowAction() {
        // Passes the activity id and activity type carried by the bound entity.
        ShowManager.jumpToShowPage(getContext(), rankingItemEntity.getActivityId(), rankingItemEntity.getActivityType());
    }
}
