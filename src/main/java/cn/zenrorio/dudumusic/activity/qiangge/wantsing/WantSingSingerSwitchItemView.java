/*
 * One row of the singer switch panel, with an avatar, a name, an optional arrow and a divider.
 * setData stores the artist and listener, colours the name by comparing artist ids with the
 * current selection, shows or hides the arrow and the divider, and loads the avatar. A debounced
 * click reports this row's artist to the listener with false. The click does not recolour any row;
 * the panel recolours rows through setSelectStatus.
 */
package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;

// 歌手切换面板 子View
public class WantSingSingerSwitchItemView extends LinearLayout implements ViewInit{

    private RoundImageView ivHead;
    private ImageView ivArrow;
    private TextView tvName;
    /**
     * A TextView that serves as the divider under the row; it is hidden on the last row.
     */
    private TextView ivLine;

    private ArtistInfo artistInfo;
    private ChooseSingerListener chooseSingerListener;

    public WantSingSingerSwitchItemView(Context context) {
        super(context);
        init();
    }

    public WantSingSingerSwitchItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WantSingSingerSwitchItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WantSingSingerSwitchItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_want_sing_singer_switch_item, this);
        ivHead = (RoundImageView) findViewById(R.id.want_sing_singer_switch_item_head);
        ivArrow = (ImageView) findViewById(R.id.want_sing_singer_switch_item_arrow);
        tvName = (TextView) findViewById(R.id.want_sing_singer_switch_item_name);
        ivLine = (TextView) findViewById(R.id.want_sing_singer_switch_item_line);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The click handler field is already set here, because field initializers run before the
        // constructor body calls init().
        setOnClickListener(onClickListener);
    }

    public void setData(ArtistInfo artistInfo, ArtistInfo selectArtistInfo, boolean isShowArrow, boolean isLast, ChooseSingerListener chooseSingerListener) {
        this.artistInfo = artistInfo;
        this.chooseSingerListener = chooseSingerListener;

        // This call must follow the assignment of artistInfo above, because setSelectStatus reads
        // that artist's id.
        setSelectStatus(selectArtistInfo);

        tvName.setText(artistInfo.getArtistName());
        if (isShowArrow) {
            ivArrow.setVisibility(VISIBLE);
        } else {
            ivArrow.setVisibility(GONE);
        }
        // The last row hides its divider, so no line appears under the final entry.
        if (isLast) {
            ivLine.setVisibility(GONE);
        } else {
            ivLine.setVisibility(VISIBLE);
        }

        // Loads the avatar with the same 200, 200 and fallback drawable arguments that the other
        // singer views use.
        BaseUtil.setNetImage(ivHead, artistInfo.getArtistImage(), 200, 200, R.drawable.test);
    }

    /**
     * Artists are compared by id with equals, not by object identity. Matching ids give the
     * qian_lan colour and all others give greyish_brown.
     */
    public void setSelectStatus(ArtistInfo selectArtistInfo) {
        if (artistInfo.getArtistId().equals(selectArtistInfo.getArtistId())) {
            tvName.setTextColor(getResources().getColor(R.color.qian_lan));
        } else {
            tvName.setTextColor(getResources().getColor(R.color.greyish_brown));
        }
    }

    private void doClickItemAction() {
        // A row clicked before setData has received no listener is ignored.
        if (null != chooseSingerListener)
            chooseSingerListener.onChooseSinger(artistInfo, false);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick())
                return;
            if (v == WantSingSingerSwitchItemView.this)
                doClickItemAction();
        }
    };
}
