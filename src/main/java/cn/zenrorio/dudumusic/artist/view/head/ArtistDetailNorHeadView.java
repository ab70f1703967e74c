/*
 * Header variant without a player: it pushes the scroll content and the refresh head down by a
 * fixed 48dp and covers that strip with a plain white view.
 */
package cn.zenrorio.dudumusic.artist.view.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class ArtistDetailNorHeadView extends ArtistDetailBaseHeadView {

    public ArtistDetailNorHeadView(Context context) {
        super(context);
    }

    public ArtistDetailNorHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtistDetailNorHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(){
        super.initView();
    }

    public void initData(){
        super.initData();
        // The same 48dp is used for the padding, the refresh margin and the filler height below,
        // so the white strip spans exactly the added offset.
        blockScrollContent.setPadding(blockScrollContent.getPaddingLeft() , blockScrollContent.getPaddingTop() + ViewUtil.dipToPix(getContext() , 48.0F),
                blockScrollContent.getPaddingRight() , blockScrollContent.getPaddingBottom());
        refreshView.setHeadRefreshViewMargin(ViewUtil.dipToPix(getContext() , 48.0F));
        // Filler sized to the screen width by 48dp and added as the last child, so it draws above
        // the children added before it.
        TextView tvFillView = new TextView(getContext());
        tvFillView.setWidth(ViewUtil.getScreenWidth(getContext()));
        tvFillView.setHeight(ViewUtil.dipToPix(getContext() , 48.0F));
        tvFillView.setBackgroundColor(getResources().getColor(R.color.white));
        addView(tvFillView);
    }

    public void initListener(){
        super.initListener();
    }

    @Override
    public View getScrollContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_artist_dynamic_detail_nor_head , null);
    }

    /**
     * There is no player here, so clear, pause and setCollection have nothing to act on.
     */
    @Override
    public void clear() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setCollection(boolean isCollection) {

    }
}
