/*
 * Landscape variant of the artist picker. It works as a full dialog rather than a bottom sheet and
 * also closes when its root layout is tapped. The adapter, 16dp spacing and item-click handler are
 * built once, on the first setUiBeforeShow. A tap selects the row, gives its entity to the
 * optional listener, and dismisses. The list passed to the constructor is the adapter's data
 * source.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveRewardArtistAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 选择艺人（横屏）
 */
public class LiveRewardArtistHorizontalDialog extends BaseDialog {
    private RecyclerView artistRv;
    private LiveRewardArtistAdapter adapter;
    private List<LiveRewardArtistInfoEntity> artistList;
    private LinearLayout mainLayout;

    /**
     * Passes a null list. There is no setter for artistList, so with this constructor the adapter
     * is built from null.
     */
    public LiveRewardArtistHorizontalDialog(@NonNull Context context) {
        this(context,null);
    }

    public LiveRewardArtistHorizontalDialog(@NonNull Context context,
                                            List<LiveRewardArtistInfoEntity> artistList) {
        super(context);
        this.artistList = artistList;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_horizontal_reward_artist, null);
        mainLayout = view.findViewById(R.id.main_layout);
        artistRv = view.findViewById(R.id.artist_rv);
        artistRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Reassigned on every setUiBeforeShow, replacing the previous listener. Tapping the root
        // layout simply closes the dialog without a selection.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Guarded so the adapter and decoration are set up only once; a second decoration would
        // double the spacing.
        if (adapter == null) {
            adapter = new LiveRewardArtistAdapter(artistList);
            adapter.bindToRecyclerView(artistRv);
            artistRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Top offset only on adapter position 0 and a bottom offset on every row. With
                    // 3 rows that gives 16dp before row 0 and 16dp after each of rows 0, 1 and 2.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = BaseUtils.dp2px(mContext, 16);
                    }
                    outRect.bottom = BaseUtils.dp2px(mContext, 16);
                }
            });

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The selection is recorded first, then the entity at the tapped position is
                    // read back from the adapter's data.
                    LiveRewardArtistHorizontalDialog.this.adapter.setSelectPosition(position);
                    if (selectArtistPosition != null) {
                        selectArtistPosition.selectArtist(LiveRewardArtistHorizontalDialog.this.adapter.getData().get(position));
                    }
                    //dismiss dialog
                    dismiss();
                }
            });
        }
    }


    /**
     * Has the same shape as the portrait dialog's interface but is a separate type, so one
     * callback class cannot be shared without implementing both.
     */
    public interface SelectArtistPosition {
        void selectArtist(LiveRewardArtistInfoEntity entity);
    }

    private SelectArtistPosition selectArtistPosition;

    public void setSelectArtistPosition(SelectArtistPosition selectArtistPosition) {
        this.selectArtistPosition = selectArtistPosition;
    }
}
