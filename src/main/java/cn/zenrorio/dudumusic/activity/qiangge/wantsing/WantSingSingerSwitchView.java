/*
 * A collapsible panel that lists every artist as a WantSingSingerSwitchItemView inside a white
 * inner container stacked vertically. setData stores the list, the current selection and the
 * listener, then rebuilds all rows. show recolours the rows for a new selection and, if the panel
 * is not visible, expands it from zero to its measured height. hidden collapses the panel to zero,
 * then sets it GONE and restores a wrap-content height. Each row passes taps to the shared
 * listener.
 */
package cn.zenrorio.dudumusic.activity.qiangge.wantsing;

import android.animation.Animator;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import java.util.List;

// 歌手切换面板
public class WantSingSingerSwitchView extends LinearLayout implements ViewInit {

    private ChooseSingerListener chooseSingerListener;
    private List<ArtistInfo> artistInfoList;
    private ArtistInfo selectArtistInfo;

    private LinearLayout container;

    public WantSingSingerSwitchView(Context context) {
        super(context);
        init();
    }

    public WantSingSingerSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WantSingSingerSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WantSingSingerSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        container = new LinearLayout(getContext());
        // The container is created in code rather than inflated. initData styles it, so initView
        // has to run first.
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
   }

    @Override
    public void initData() {
        container.setBackgroundColor(getResources().getColor(R.color.white));
        // Horizontal padding of 10dp on each side, converted to pixels; there is no vertical
        // padding.
        container.setPadding(ViewUtil.dipToPix(getContext(), 10), 0, ViewUtil.dipToPix(getContext(), 10), 0);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void initListener() {

    }

    public void setData(List<ArtistInfo> artistInfoList, ArtistInfo selectArtistInfo, ChooseSingerListener chooseSingerListener) {
        this.artistInfoList = artistInfoList;
        this.chooseSingerListener = chooseSingerListener;
        this.selectArtistInfo = selectArtistInfo;

        initChild();
    }

    private void initChild() {
        // Removing the old rows first keeps repeated setData calls from stacking duplicates.
        container.removeAllViews();
        for (ArtistInfo artistInfo: artistInfoList) {
            WantSingSingerSwitchItemView item = new WantSingSingerSwitchItemView(getContext());
            // The arrow is always hidden here. isLast compares by reference with the final
            // element, so for [A, B, C] only C hides its divider.
            item.setData(artistInfo, selectArtistInfo, false, (artistInfo == artistInfoList.get(artistInfoList.size() - 1)), chooseSingerListener);
            container.addView(item);
        }
    }

    public void show(ArtistInfo artistInfo) {
        selectArtistInfo = artistInfo;
        // Recolours every row to match the new selection, whether or not the panel is showing.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            ((WantSingSingerSwitchItemView) container.getChildAt(i)).setSelectStatus(artistInfo);
        }
        // A panel that is already visible is only recoloured and is not animated again.
        if (getVisibility() == VISIBLE)
            return;
        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the measured height is the content's natural
        // height even before the panel is shown.
        measure(0, 0);
        setVisibility(VISIBLE);
        // Expands from 0 to the measured height with a duration argument of 300.
        AnimationUtil.doHeightAnim(this, 0, getMeasuredHeight(), 300);
    }

    public void hidden() {
        if (getVisibility() == GONE)
            return;
        AnimationUtil.doHeightAnim(this, getHeight(), 0, 300, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                // Resets the height that the animation left at 0, so the next show measures and
                // lays out the full content.
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled collapse gets the same cleanup, so an interrupted hide still leaves
                // the panel GONE with a wrap-content height.
                setVisibility(GONE);
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
