/*
 * Shows the gift and event history of a live show in a vertical list, reloaded each time the tab
 * becomes visible. Each entry arrives with a generic value, and processGiftData re-parses it by
 * msgtype into a typed IM entity. The click handler then casts that value to read the sender's
 * token and role, opening an artist dialog for performers and a user dialog for anyone else.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveGiftHistoryAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveUserDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LiveGiftHistoryNewFragment extends BaseTableFragment {

    private RecyclerView liveGiftHistoryRv;

    private LiveGiftHistoryAdapter adapter;
    private List<LiveGiftHistoryEntity> dataList;

    /**
     * Read from the arguments under the keys "showid", "shopId" and "artistId".
     */
    private String showid;
    private String shopId;
    private String artistId;

    @Override
    protected void initData() {

        dataList = new ArrayList<>();

        showid = getArguments().getString("showid");
        shopId = getArguments().getString("shopId");
        artistId = getArguments().getString("artistId");

        liveGiftHistoryRv.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new LiveGiftHistoryAdapter(dataList);
        adapter.bindToRecyclerView(liveGiftHistoryRv);
        adapter.setArtistId(artistId);
        adapter.setEmptyView(View.inflate(mContext, R.layout.view_live_gift_history_empty, null));
    }

    @Override
    protected void findViewById() {
        liveGiftHistoryRv = mContentView.findViewById(R.id.live_gift_history_rv);
    }

    @Override
    protected void setListener() {
        liveGiftHistoryRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Only the first row gets a 24dp top margin; every row gets 16dp at the sides and
                // bottom.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 24);
                }
                outRect.left = BaseUtils.dp2px(mContext, 16);
                outRect.right = BaseUtils.dp2px(mContext, 16);
                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });
    }

    @Override
    public void processLogic() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String userToken = "";
                String userRole = "";

                // The casts depend on processGiftData having replaced each value with the class
                // for its msgtype. Any other msgtype leaves token and role empty, which leads to
                // the user dialog with an empty token.
                switch (dataList.get(position).getMsgtype()) {
                    case "AWARD":
                        IMMsgAwardInfoEntity awardInfoEntity = (IMMsgAwardInfoEntity) dataList.get(position).getValue();
                        userToken = awardInfoEntity.getUsertoken();
                        userRole = awardInfoEntity.getUserrole();
                        break;
                    case "VP":
                        IMGiftMsgEntity giftMsgEntity = (IMGiftMsgEntity) dataList.get(position).getValue();
                        userToken = giftMsgEntity.getUsertoken();
                        userRole = giftMsgEntity.getUserrole();
                        break;
                    case "SONG":
                        IMMsgSongEntity msgSongEntity = (IMMsgSongEntity) dataList.get(position).getValue();
                        userToken = msgSongEntity.getUsertoken();
                        userRole = msgSongEntity.getUserrole();
                        break;
                    case "USEKIT":
                        IMMsgLivePkTipsEntity livePkTipsEntity = (IMMsgLivePkTipsEntity) dataList.get(position).getValue();
                        userToken = livePkTipsEntity.getUsertoken();
                        userRole = livePkTipsEntity.getUserrole();
                        break;
                }

                // Roles are compared against the names of two UserRoleType constants; every other
                // role opens LiveUserDialog.
                if (userRole.equals(UserRoleType.艺人.toString()) || userRole.equals(UserRoleType.歌手.toString())) {
                    LiveTableArtistDialog dialog = new LiveTableArtistDialog(mContext, userToken, shopId);
                    dialog.show();
                } else {
                    LiveUserDialog dialog = new LiveUserDialog(mContext, userToken, shopId, artistId);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    /**
     * Replaces the whole list with the server's history. Failures are ignored, so the previous
     * contents stay on screen.
     */
    @Override
    public void onLazyLoad() {
        HttpRetrofit.getPrefixServer().getShopLiveGiftHistory(shopId, UserInfoUtils.getUserToken(mContext), showid)
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<BaseEntity<List<LiveGiftHistoryEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<LiveGiftHistoryEntity>> listBaseEntity) {
                        dataList.clear();
                        processGiftData(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    // Re-parses each item's generic value into the entity type matching its message type
    private void processGiftData(List<LiveGiftHistoryEntity> giftList) {
        for (int i = 0; i < giftList.size(); i++) {
            LiveGiftHistoryEntity giftHistoryEntity = giftList.get(i);
            Object object = giftHistoryEntity.getValue();
            // Serializes the generically parsed value back to JSON and parses it again into the
            // concrete class. Values whose msgtype matches no case are left as they are.
            String jsonString = BaseUtils.createGson().toJson(object);
            switch (giftHistoryEntity.getMsgtype()) {
                case "VP":
                    IMGiftMsgEntity giftMsgEntity = BaseUtils.createGson().fromJson(jsonString, IMGiftMsgEntity.class);
                    giftHistoryEntity.setValue(giftMsgEntity);
                    break;
                case "AWARD":
                    IMMsgAwardInfoEntity awardInfoEntity = BaseUtils.createGson().fromJson(jsonString, IMMsgAwardInfoEntity.class);
                    giftHistoryEntity.setValue(awardInfoEntity);
                    break;
                case "SONG":
                    IMMsgSongEntity songEntity = BaseUtils.createGson().fromJson(jsonString, IMMsgSongEntity.class);
                    giftHistoryEntity.setValue(songEntity);
                    break;
                case "USEKIT":
                    IMMsgLivePkTipsEntity livePkTipsEntity = BaseUtils.createGson().fromJson(jsonString, IMMsgLivePkTipsEntity.class);
                    giftHistoryEntity.setValue(livePkTipsEntity);
                    break;
            }
        }
        // Appends after the conversion; onLazyLoad empties dataList first, so the list holds one
        // response at a time.
        dataList.addAll(giftList);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_live_gift_history;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void isVisibleToUser(boolean isVisibleHint) {
        if (mContext != null) {
            onLazyLoad();
        }
    }
}
