/*
 * Loads the gift history of one live show for a shop from the server each time the fragment
 * becomes visible, and lists it with an adapter that shares `dataList`. After a response arrives,
 * each record's value is re-parsed into a concrete message entity chosen by its message type.
 * Tapping a row opens an artist dialog or a user dialog, depending on the sender's role.
 * `initData` must run before any load or click, because `dataList`, `adapter` and the ids are set
 * there. The subscription is kept so `onDestroyView` can dispose it.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveGiftHistoryAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveUserDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftHistoryNewFragment extends BaseTableFragment {

    private RecyclerView liveGiftHistoryRv;
    private LiveGiftHistoryAdapter adapter;
    private List<LiveGiftHistoryEntity> dataList;
    private String shopId, artistId, showid;
    /**
     * Holds only the latest request, because each `onLazyLoad` overwrites it, so only that request
     * is disposed when the view is destroyed.
     */
    private Disposable giftHistoryDisposable;

    @Override
    public void onDestroyView() {
        // Still null if the view is destroyed before any load was started.
        if (giftHistoryDisposable != null) {
            giftHistoryDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onLazyLoad() {
        // `shopId` and `showid` come from the arguments read in `initData`, so a load before
        // `initData` would send null ids and touch a null list.
        giftHistoryDisposable = HttpRetrofit.getPrefixServer()
                .getShopLiveGiftHistory(shopId, UserInfoUtils.getUserToken(), showid)
                .compose(RxSchedulers.<BaseEntity<List<LiveGiftHistoryEntity>>>io_main())
                .subscribe(new Consumer<BaseEntity<List<LiveGiftHistoryEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<LiveGiftHistoryEntity>> listBaseEntity) {
                        // Clearing first makes each response replace the list rather than append
                        // to it, and the finally block still notifies the adapter if parsing
                        // throws, so the view never keeps showing rows that were cleared.
                        dataList.clear();
                        try {
                            processGiftData(listBaseEntity.getData());
                        } finally {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    // Re-parses each raw value into the entity type matching its message type.
    private void processGiftData(List<LiveGiftHistoryEntity> data) {
        for (LiveGiftHistoryEntity liveGiftHistoryEntity : data) {
            // Turning the current value back into JSON lets Gson parse it again into a concrete
            // class, whatever object the first parse left in it.
            String values = BaseUtils.createGson().toJson(liveGiftHistoryEntity.getValue());
            // Records whose type matches none of the four cases keep their value unchanged but are
            // still added to the list.
            switch (liveGiftHistoryEntity.getMsgtype()) {
                case "VP":
                    IMGiftMsgEntity imGiftMsgEntity = BaseUtils.createGson().fromJson(values, IMGiftMsgEntity.class);
                    liveGiftHistoryEntity.setValue(imGiftMsgEntity);
                    break;
                case "SONG":
                    IMMsgSongEntity imMsgSongEntity = BaseUtils.createGson().fromJson(values, IMMsgSongEntity.class);
                    liveGiftHistoryEntity.setValue(imMsgSongEntity);
                    break;
                case "USEKIT":
                    IMMsgLivePkTipsEntity imMsgLivePkTipsEntity = BaseUtils.createGson().fromJson(values, IMMsgLivePkTipsEntity.class);
                    liveGiftHistoryEntity.setValue(imMsgLivePkTipsEntity);
                    break;
                case "AWARD":
                    IMMsgAwardInfoEntity imMsgAwardInfoEntity = BaseUtils.createGson().fromJson(values, IMMsgAwardInfoEntity.class);
                    liveGiftHistoryEntity.setValue(imMsgAwardInfoEntity);
                    break;
            }
        }
        // Records are appended in the order the server returned them, after every value has been
        // replaced.
        dataList.addAll(data);
    }


    @Override
    protected void setListener() {
        liveGiftHistoryRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first adapter position gets the extra 24dp top gap; every row, the
                // first included, gets 16dp on the left, right and bottom.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 24);
                }
                int padding = BaseUtils.dp2px(mContext, 16);
                outRect.left = padding;
                outRect.right = padding;
                outRect.bottom = padding;
            }
        });
    }

    @Override
    protected void findViewById() {
        liveGiftHistoryRv = mContentView.findViewById(R.id.live_gift_history_rv);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_live_gift_history;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        // Each id is read from the fragment arguments; a missing key leaves that field null, and
        // that null is then passed on to the request, the adapter and the dialogs.
        showid = getArguments().getString("showid");
        shopId = getArguments().getString("shopId");
        artistId = getArguments().getString("artistId");
        // The layout manager is set before the adapter is bound to the list.
        liveGiftHistoryRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LiveGiftHistoryAdapter(dataList);
        adapter.bindToRecyclerView(liveGiftHistoryRv);
        adapter.setArtistId(artistId);
        // The adapter shows this view whenever `dataList` is empty, including after a response
        // with no records.
        adapter.setEmptyView(View.inflate(mContext, R.layout.view_live_gift_history_empty, null));
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {
        // The null check skips loading while there is no context; otherwise each time the fragment
        // becomes visible a fresh request is sent, whatever the flag says.
        if (null != mContext) {
            onLazyLoad();
        }
    }

    @Override
    public void isGoneToUser(boolean goneToUser) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void processLogic() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If the type matches no case, both strings stay empty, so the row falls through
                // to the user dialog with an empty token.
                String usertoken = "";
                String userRole = "";
                // The casts below hold because `processGiftData` replaced each value with the
                // class matching the same message type.
                switch (dataList.get(position).getMsgtype()) {
                    case "VP":
                        IMGiftMsgEntity imGiftMsgEntity = (IMGiftMsgEntity) dataList.get(position).getValue();
                        usertoken = imGiftMsgEntity.getUsertoken();
                        userRole = imGiftMsgEntity.getUserrole();
                        break;
                    case "SONG":
                        IMMsgSongEntity imMsgSongEntity = (IMMsgSongEntity) dataList.get(position).getValue();
                        usertoken = imMsgSongEntity.getUsertoken();
                        userRole = imMsgSongEntity.getUserrole();
                        break;
                    case "USEKIT":
                        IMMsgLivePkTipsEntity imMsgLivePkTipsEntity = (IMMsgLivePkTipsEntity) dataList.get(position).getValue();
                        usertoken = imMsgLivePkTipsEntity.getUsertoken();
                        userRole = imMsgLivePkTipsEntity.getUserrole();
                        break;
                    case "AWARD":
                        IMMsgAwardInfoEntity imMsgAwardInfoEntity = (IMMsgAwardInfoEntity) dataList.get(position).getValue();
                        usertoken = imMsgAwardInfoEntity.getUsertoken();
                        userRole = imMsgAwardInfoEntity.getUserrole();
                        break;
                }
                // Artist and singer roles open the artist dialog, which is not given `artistId`;
                // every other role, including an empty one, opens the user dialog with both
                // `shopId` and `artistId`.
                if (userRole.equals(UserRoleType.艺人.toString()) || userRole.equals(UserRoleType.歌手.toString())) {
                    //                    显示艺人
                    new LiveTableArtistDialog(mContext, usertoken, shopId).show();
                } else {
//                    显示用户
                    new LiveUserDialog(mContext, usertoken, shopId, artistId).show();
                }
            }
        });
    }
}
