/*
 * Bottom sheet that lists the artists a gift can be sent to. The adapter, item spacing and click
 * handler are created once, on the first setUiBeforeShow. A tap marks the row selected in the
 * adapter, passes that row's entity to the optional listener, and closes the sheet. The
 * constructor's list is handed directly to the adapter.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveRewardArtistAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * describe：选择当前礼物需要赠送的艺人（底部）
 */
public class LiveRewardArtistDialog extends BottomBaseDialog {
    private RecyclerView artistRv;
    private LiveRewardArtistAdapter adapter;
    private List<LiveRewardArtistInfoEntity> artistList;

    public LiveRewardArtistDialog(@NonNull Context context,
                                  List<LiveRewardArtistInfoEntity> artistList) {
        super(context);
        this.artistList = artistList;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_reward_artist, null);
        artistRv = view.findViewById(R.id.artist_rv);
        artistRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The null check keeps repeated shows from creating another adapter and adding another
        // decoration. Stacked decorations would add their offsets together.
        if (adapter == null) {
            adapter = new LiveRewardArtistAdapter(artistList);
            adapter.bindToRecyclerView(artistRv);
            artistRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // The first row gets 16dp on top and every row gets 16dp below, so the list
                    // has 16dp above, below and between items.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = BaseUtils.dp2px(mContext, 16);
                    }
                    outRect.bottom = BaseUtils.dp2px(mContext, 16);
                }
            });

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The selection is stored before the callback. The entity passed out is read
                    // from the adapter's data at the tapped position.
                    LiveRewardArtistDialog.this.adapter.setSelectPosition(position);
                    if (selectArtistPosition != null) {
                        selectArtistPosition.selectArtist(LiveRewardArtistDialog.this.adapter.getData().get(position));
                    }
                    //dismiss dialog
                    dismiss();
                }
            });
        }
    }


    /**
     * Optional receiver of the chosen artist; when none is set, a tap only selects and dismisses.
     */
    public interface SelectArtistPosition {
        void selectArtist(LiveRewardArtistInfoEntity entity);
    }

    private SelectArtistPosition selectArtistPosition;

    public void setSelectArtistPosition(SelectArtistPosition selectArtistPosition) {
        this.selectArtistPosition = selectArtistPosition;
    }
}
