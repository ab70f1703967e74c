/*
 * A header panel that shows the artists to choose from in one of two layouts. Exactly one artist
 * gives a detailed single card; more than one gives a horizontally scrolling row of
 * WantSingSingerItemView tiles. setData picks one layout and hides the other, and a null or empty
 * list hides both. The single card reports its artist to the listener at once. In the multi row,
 * the tile whose id matches selectArtistInfo is marked selected and scrolled into view. selectItem
 * and scrollItem let callers drive selection and scrolling of that row from outside.
 */
package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import java.util.List;

// 想唱歌手头部面板
public class WantSingSingerView extends LinearLayout implements ViewInit {

    private ChooseSingerListener chooseSingerListener;
    private ArtistInfo selectArtistInfo;

    private View blockModeSingle;
    private HorizontalScrollView blockModeMulti;

    private ViewGroup containerMultiSinger;

    private ImageView ivSingleHead;
    private ImageView ivSingleSex;
    private TextView tvSingleName;
    private TextView tvSingleInfo;

    public WantSingSingerView(Context context) {
        super(context);
        init();
    }

    public WantSingSingerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WantSingSingerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WantSingSingerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_want_sing_singer, this);
        blockModeSingle = findViewById(R.id.want_sing_singer_single_mode);
        blockModeMulti = (HorizontalScrollView) findViewById(R.id.want_sing_singer_multi_mode);
        ivSingleHead = (ImageView) findViewById(R.id.want_sing_singer_head);
        ivSingleSex = (ImageView) findViewById(R.id.want_sing_singer_sex);
        tvSingleName = (TextView) findViewById(R.id.want_sing_singer_name);
        tvSingleInfo = (TextView) findViewById(R.id.want_sing_singer_info);
        containerMultiSinger = (ViewGroup) findViewById(R.id.want_sing_singer_multi_container);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public void setData(List<ArtistInfo> artistInfoList, ChooseSingerListener chooseSingerListener, ArtistInfo selectArtistInfo) {
        this.chooseSingerListener = chooseSingerListener;
        // Stored before the layout is chosen, because initMultiMode reads it.
        this.selectArtistInfo = selectArtistInfo;
        // With no artists, both layouts are hidden and the listener is never called.
        if (null == artistInfoList || artistInfoList.size() <= 0) {
            blockModeSingle.setVisibility(GONE);
            blockModeMulti.setVisibility(GONE);
            return;
        }
        // A list of size 1 uses the single card; sizes of 2 or more use the scrolling row.
        if (artistInfoList.size() == 1) {
            blockModeMulti.setVisibility(GONE);
            initSingleMode(artistInfoList.get(0));
        } else {
            blockModeSingle.setVisibility(GONE);
            initMultiMode(artistInfoList);
        }
    }

    // 初始化单人模式
    private void initSingleMode(ArtistInfo artistInfo) {
        if (null == artistInfo) {
            blockModeSingle.setVisibility(GONE);
            return;
        }
        blockModeSingle.setVisibility(VISIBLE);

        BaseUtil.setNetImage(ivSingleHead, artistInfo.getArtistImage(), 200, 200, R.drawable.test);
        tvSingleName.setText(artistInfo.getArtistName());

        BaseViewUtil.setArtistTag(artistInfo, tvSingleInfo);

        // A sex value of 2 selects the girl icon; every other value, including 0, selects the man
        // icon.
        if (2 == artistInfo.getSex()) {
            ivSingleSex.setImageResource(R.drawable.card_user_sex_girl);
        } else {
            ivSingleSex.setImageResource(R.drawable.card_user_sex_man);
        }
        // The only artist is reported as chosen straight away, so no tap is needed.
        chooseSingerListener.onChooseSinger(artistInfo, true);
    }

    // 多人模式
    private void initMultiMode(List<ArtistInfo> artistInfoList) {
        if (null == artistInfoList || artistInfoList.size() <= 1) {
            blockModeMulti.setVisibility(GONE);
            return;
        }
        blockModeMulti.setVisibility(VISIBLE);
        // Clearing first keeps repeated setData calls from adding the same tiles again.
        containerMultiSinger.removeAllViews();
        for (ArtistInfo artistInfo: artistInfoList) {
            WantSingSingerItemView artistItemView = new WantSingSingerItemView(getContext());
            // setData must come before setSelectStatus(true), because selecting calls the listener
            // stored here.
            artistItemView.setData(artistInfo, chooseSingerListener);
            containerMultiSinger.addView(artistItemView);
            // In multi mode selectArtistInfo must be non-null; it is matched by id. The tile is
            // selected directly and the listener is notified. Siblings are not cleared, which
            // needs no clearing here because every tile is new.
            if (selectArtistInfo.getArtistId().equals(artistInfo.getArtistId())) {
                artistItemView.setSelectStatus(true);
                // The tile is passed in, so scrollItem skips its lookup.
                scrollItem(artistInfo, artistItemView);
            }
        }
    }

    public void selectItem(ArtistInfo artistInfo) {
        // The artist must match a tile in the multi row. doSelectAction then clears the other
        // tiles and notifies the listener.
        getItemByInfo(artistInfo).doSelectAction();
    }

    private WantSingSingerItemView getItemByInfo(ArtistInfo artistInfo) {
        if (null == artistInfo) {
            return null;
        }
        WantSingSingerItemView selectItem = null;
        int count = containerMultiSinger.getChildCount();
        // The scan does not stop at a match, so when several tiles share an id, the last one wins.
        for (int i = 0; i < count; i++) {
            // Tiles without artist data are skipped.
            if (null == ((WantSingSingerItemView)containerMultiSinger.getChildAt(i)).getArtistInfo())
                continue;
            if (((WantSingSingerItemView)containerMultiSinger.getChildAt(i)).getArtistInfo().getArtistId().equals(artistInfo.getArtistId())) {
                selectItem = (WantSingSingerItemView)containerMultiSinger.getChildAt(i);
            }
        }
        return selectItem;
    }

    public void scrollItem(ArtistInfo artistInfo, WantSingSingerItemView itemView) {
        if (null == artistInfo) {
            return;
        }
        // Without a view, the method falls back to a lookup by id and gives up if no tile matches.
        if (null == itemView)
            itemView = getItemByInfo(artistInfo);
        if (null == itemView)
            return;

        final WantSingSingerItemView selectItemView = itemView;
        // Runs later on the main thread, after a delay argument of 500, so getX and getWidth are
        // read after the tiles have been laid out.
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                // Keeps an 18dp margin beyond the tile's right edge. At density 1, with a 300px
                // viewport at scrollX 0, a tile at x 280 and width 60 reaches 358 past 300, so the
                // row scrolls to 58.
                if ((selectItemView.getX() + selectItemView.getWidth() + ViewUtil.dipToPix(getContext(), 18)) > (blockModeMulti.getWidth() + blockModeMulti.getScrollX()))
                    blockModeMulti.smoothScrollTo((int)(selectItemView.getX() + selectItemView.getWidth() + ViewUtil.dipToPix(getContext(), 18) - blockModeMulti.getWidth()), 0);
                else if ((selectItemView.getX() - ViewUtil.dipToPix(getContext(), 18)) < blockModeMulti.getScrollX()) {
                    // Left-edge case: with a tile at x 100, scrollX 150 and an 18px margin, 82 is
                    // less than 150, so the row scrolls by -68 and ends at 82.
                    blockModeMulti.smoothScrollBy(- (int)(blockModeMulti.getScrollX() - selectItemView.getX() + ViewUtil.dipToPix(getContext(), 18)), 0);
                }
            }
        }, 500);
    }
}
