/*
 * A centred version of the reward artist picker that uses its own horizontal layout resource.
 * Tapping mainLayout dismisses the dialog. Tapping an artist marks it selected in the adapter,
 * passes the entity to the optional callback and dismisses. The adapter and its 16dp spacing are
 * created only the first time setUiBeforeShow runs, so later shows keep the earlier selection. The
 * one-argument constructor leaves artistList null.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveRewardArtistAdapter;
import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class LiveRewardArtistHorizontalDialog extends BaseDialog {

    private RecyclerView artistRv;
    private LiveRewardArtistAdapter adapter;

    private List<LiveRewardArtistInfoEntity> artistList;
    private SelectArtistPosition selectArtistPosition;
    private LinearLayout mainLayout;

    public LiveRewardArtistHorizontalDialog(Context context) {
        // Leaves artistList null, and the adapter is later built with that null list.
        this(context,null);
    }

    public LiveRewardArtistHorizontalDialog(Context context, List<LiveRewardArtistInfoEntity> artistList) {
        super(context);
        this.artistList = artistList;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_horizontal_reward_artist, null);
        mainLayout = view.findViewById(R.id.main_layout);
        artistRv = view.findViewById(R.id.artist_rv);
        // The list still scrolls vertically, because LinearLayoutManager(Context) defaults to
        // vertical orientation.
        artistRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    public void setSelectArtistPosition(SelectArtistPosition selectArtistPosition) {
        this.selectArtistPosition = selectArtistPosition;
    }

    @Override
    public void setUiBeforeShow() {
        // Set outside the adapter guard, so it is replaced on every show rather than added again.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Builds the adapter once; a later show reuses it together with its current selection.
        if (adapter == null) {
            adapter = new LiveRewardArtistAdapter(artistList);
            adapter.bindToRecyclerView(artistRv);
            artistRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
                    // 16dp above the first item and 16dp below each item give even 16dp gaps and
                    // edges.
                    if (recyclerView.getChildAdapterPosition(view) == 0) {
                        rect.top = BaseUtils.dp2px(mContext, 16);
                    }
                    rect.bottom = BaseUtils.dp2px(mContext, 16);
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The selection is marked before the callback, so a reopened dialog shows this
                    // artist as selected.
                    LiveRewardArtistHorizontalDialog.this.adapter.setSelectPosition(position);
                    // When no callback is set, the tap only marks the selection and closes the
                    // dialog.
                    if (selectArtistPosition != null) {
                        selectArtistPosition.selectArtist(LiveRewardArtistHorizontalDialog.this.adapter.getData().get(position));
                    }
                    dismiss();
                }
            });
        }

    }


    /**
     * Receives the artist entity the user tapped.
     */
    public interface SelectArtistPosition {
        void selectArtist(LiveRewardArtistInfoEntity artist);
    }
}
