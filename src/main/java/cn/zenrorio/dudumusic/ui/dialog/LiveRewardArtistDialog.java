/*
 * A bottom dialog listing reward artists. Tapping one marks it selected in the adapter, passes
 * that entity to the optional callback and dismisses. The adapter is built from the constructor's
 * list the first time setUiBeforeShow runs and reused after that. Showing the dialog again keeps
 * the previous selection and adds no second spacing decoration.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveRewardArtistAdapter;
import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class LiveRewardArtistDialog extends BottomBaseDialog {

    private RecyclerView artistRv;
    private LiveRewardArtistAdapter adapter;

    private List<LiveRewardArtistInfoEntity> artistList;
    private SelectArtistPosition selectArtistPosition;

    public LiveRewardArtistDialog(Context context, List<LiveRewardArtistInfoEntity> artistList) {
        super(context);
        this.artistList = artistList;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_reward_artist, null);
        artistRv = view.findViewById(R.id.artist_rv);
        // Vertical list, since LinearLayoutManager(Context) defaults to vertical orientation.
        artistRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    public void setSelectArtistPosition(SelectArtistPosition selectArtistPosition) {
        this.selectArtistPosition = selectArtistPosition;
    }

    @Override
    public void setUiBeforeShow() {
        // This guard stops repeated shows from stacking decorations, which would double the
        // spacing.
        if (adapter == null) {
            adapter = new LiveRewardArtistAdapter(artistList);
            adapter.bindToRecyclerView(artistRv);
            artistRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
                    // Only the first item gets 16dp on top, and every item gets 16dp below it.
                    // Three items therefore sit as 16dp, item, 16dp, item, 16dp, item, 16dp.
                    if (recyclerView.getChildAdapterPosition(view) == 0) {
                        rect.top = BaseUtils.dp2px(mContext, 16);
                    }
                    rect.bottom = BaseUtils.dp2px(mContext, 16);
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses the dialog's adapter field and reads the entity from its own data list
                    // at the tapped position.
                    LiveRewardArtistDialog.this.adapter.setSelectPosition(position);
                    // Without a callback the selection is still marked and the dialog still
                    // closes.
                    if (selectArtistPosition != null) {
                        selectArtistPosition.selectArtist(LiveRewardArtistDialog.this.adapter.getData().get(position));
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
