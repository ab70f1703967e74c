/*
 * A tappable singer tile, showing an avatar and a name, that sits among sibling tiles in one
 * parent. setData stores the artist and listener and loads the image. A debounced click runs
 * doSelectAction, which deselects every tile in the parent and then selects this one, so selection
 * through this path leaves one selected tile. Selecting restyles the rim and name and reports the
 * artist to the listener with true; deselecting only restyles. setData must run before any
 * selection, because selecting calls the stored listener.
 */
package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;

// 想唱歌手 子View
public class WantSingSingerItemView extends LinearLayout implements ViewInit{

    private View blockRim;
    private TextView tvName;
    private ImageView ivHead;
    private ArtistInfo artistInfo;
    /**
     * Supplied through setData and called only when this tile becomes selected.
     */
    private ChooseSingerListener chooseSingerListener;

    public WantSingSingerItemView(Context context) {
        super(context);
        init();
    }

    public WantSingSingerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WantSingSingerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WantSingSingerItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_want_sing_singer_item, this);
        blockRim = findViewById(R.id.want_sing_singer_item_rim);
        tvName = (TextView) findViewById(R.id.want_sing_singer_item_name);
        ivHead = (ImageView) findViewById(R.id.want_sing_singer_item_head);
    }

    @Override
    public void initData() {
        // onClickListener is already set at this point: Java runs field initializers after the
        // super constructor returns and before the init() call in the constructor body.
        setOnClickListener(onClickListener);
    }

    @Override
    public void initListener() {

    }

    public void setData(ArtistInfo artistInfo, ChooseSingerListener chooseSingerListener) {
        this.artistInfo = artistInfo;
        this.chooseSingerListener = chooseSingerListener;

        // Loads the avatar through BaseUtil with the arguments 200, 200 and a fallback drawable.
        BaseUtil.setNetImage(ivHead, artistInfo.getArtistImage(), 200, 200, R.drawable.test);
        tvName.setText(artistInfo.getArtistName());
    }

    public ArtistInfo getArtistInfo() {
        return artistInfo;
    }

    /**
     * The rim's selected flag holds the selection state that doSelectAction reads back.
     */
    public void setSelectStatus(boolean isSelect) {
        if (isSelect) {
            blockRim.setSelected(true);
            blockRim.setBackgroundResource(R.drawable.want_sing_singer_item_rim_bg);
            // Only the select branch notifies the listener, so deselecting the other tiles sends
            // no events.
            chooseSingerListener.onChooseSinger(artistInfo, true);
            tvName.setTextSize(14.0f);
            tvName.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            blockRim.setSelected(false);
            blockRim.setBackgroundResource(0);
            tvName.setTextSize(12.0f);
            tvName.setTextColor(getContext().getResources().getColor(R.color.warm_grey));
        }
    }

    public void doSelectAction() {
        // A tap on the tile that is already selected does nothing, so the listener is not told
        // twice.
        if (blockRim.isSelected())
            return;
        // Casts every child of the parent to this class, so the parent must hold only these tiles.
        // The loop also deselects this tile, and the line after it selects the tile again.
        int count = ((ViewGroup)getParent()).getChildCount();
        for (int i = 0; i < count; i++) {
            ((WantSingSingerItemView)((ViewGroup)getParent()).getChildAt(i)).setSelectStatus(false);
        }
        setSelectStatus(true);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that come too soon after the last one are dropped.
            if (ButtonClickUtils.isFastDoubleClick())
                return;
            // Only clicks on the tile itself start a selection.
            if (v == WantSingSingerItemView.this) {
                doSelectAction();
            }
        }
    };
}
