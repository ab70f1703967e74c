/*
 * Shows a shop's performance schedule for one date as a list with one row per artist. onLazyLoad
 * requests the schedule with the user token, shop id, date and stored location. On success,
 * processData expands each show into per-artist rows in dataList, which the adapter shares, and
 * initHead may add a clickable banner header. Tapping a row opens either a booking prompt or the
 * show page, depending on whether the day is today, and a child tap toggles the favourite state.
 * findViewById must run before initData, and initData before setListener, because each uses what
 * the one before it builds.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.shopFragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter.ShopDetailShowAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopDetailShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopShowCalendarEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShowDetailArtistEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShowNotStartedDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.bumptech.glide.load.engine.i;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class ShopShowCalendarFragment extends BaseTableFragment {

    private RecyclerView showCalendarRv;
    /**
     * Both values come from the fragment arguments. date must be in yyyy-MM-dd form because the
     * item click handler parses it for the dialog text.
     */
    private String shopId, date;
    /**
     * Holds the flattened per-artist rows. The same list instance is handed to the adapter, so it
     * is filled in place and never replaced.
     */
    private List<ShopDetailShowEntity> dataList;
    private ShopDetailShowAdapter adapter;
    /**
     * Holds the last successful response. Its head is read by initHead and by the item click
     * handler.
     */
    private ShopShowCalendarEntity data;

    /**
     * Builds the argument bundle this fragment reads back in findViewById. The "shopId" and "date"
     * keys must match those reads.
     */
    public static Bundle getShopId(String shopId, String date) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("date", date);
        return bundle;
    }

    @Override
    public void onLazyLoad() {
        // Location coordinates come from stored preferences. The response passes through the
        // io_main transformer before the handlers touch any views.
        rxManager.add(HttpRetrofit.getPrefixServer().getShopShowCalendarData(SPUtils.getUserToken(mContext), shopId,
                date, LocationSharedPreferences.getLocationX(mContext), LocationSharedPreferences.getLocationY(mContext)).
                compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<ShopShowCalendarEntity>>() {
            @Override
            public void call(BaseEntity<ShopShowCalendarEntity> entity) {
                data = entity.getData();
                // A non-empty list fills the rows, refreshes the adapter, lets the parent fragment
                // show its guide and adds the header. Otherwise the server's error text becomes
                // the empty view, or the layout's default text when that error is empty.
                if (data.getList().size() > 0) {
                    processData();
                    adapter.notifyDataSetChanged();
                    // The cast assumes any parent is a BaseShopShowCalendarFragment. With no
                    // parent, the guide step is skipped.
                    if (getParentFragment() != null) {
                        ((BaseShopShowCalendarFragment) getParentFragment()).guideShow();
                    }
                    initHead();
                } else {
                    adapter.setEmptyView(getEmptyView(entity.getError()));
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Passing null keeps the empty view's default text when the request itself fails.
                adapter.setEmptyView(getEmptyView(null));
            }
        }));
    }

    // Splits each show into one list row per artist
    private void processData() {
        for (ShopDetailShowEntity entity : data.getList()) {
            for (int i = 0; i < entity.getArtist().size(); i++) {
                ShowDetailArtistEntity art = entity.getArtist().get(i);
                ShopDetailShowEntity ent = new ShopDetailShowEntity();
                List<ShowDetailArtistEntity> artistList = new ArrayList<>();
                // Only the first artist's row shows the collect control, and only the last row of
                // two or more draws the line. For three artists the rows get collect true, false,
                // false and line false, false, true. A single artist gets collect true and line
                // false.
                if (i == 0) {
                    ent.setShowCollect(true);
                    ent.setShowLine(false);
                } else {
                    ent.setShowCollect(false);
                    if (i == entity.getArtist().size() - 1) {
                        ent.setShowLine(true);
                    } else {
                        ent.setShowLine(false);
                    }
                }
                artistList.add(art);
                ent.setArtist(artistList);
                // Every row copies the show's id, times and favourite flag, so all rows of one
                // show share the same _id. is_online is forced to false.
                ent.set_id(entity.get_id());
                ent.setStarttime(entity.getStarttime());
                ent.setEndtime(entity.getEndtime());
                ent.setFavorited(entity.getFavorited());
                ent.setIs_online(false);
                dataList.add(ent);
            }
        }
    }

    /**
     * Inflates a fresh empty view each call. A null or empty msg leaves the layout's default text
     * in place.
     */
    private View getEmptyView(String msg) {
        View view = View.inflate(mContext, R.layout.view_empty, null);

        CustomTextView emptyTv = (CustomTextView) view.findViewById(R.id.empty_tv);
        if (!TextUtils.isEmpty(msg)) {
            emptyTv.setText(msg);
        }
        return view;
    }

    private void initHead() {
        // No header is added when the image URL is null or empty, so the list has no banner in
        // that case.
        if (data.getHead().getImage() == null || data.getHead().getImage().equals("")) {
            return;
        }
        View view = View.inflate(mContext, R.layout.view_show_calendar_head, null);
        CustomTextView title = (CustomTextView) view.findViewById(R.id.title);
        RImageView showImg = (RImageView) view.findViewById(R.id.show_img);
        GlideConfig.with(mContext).diskCacheStrategy(i.a).load(data.getHead().getImage()).into(showImg);
        title.setText(data.getHead().getTitle());
        // Adding a header shifts adapter positions by one. The collect handler compensates for
        // this with getHeaderLayoutCount.
        adapter.addHeaderView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads data at click time, so the id comes from the most recently loaded
                // response.
                JumpPageManager.jumpActivityPage(mContext, data.getHead().getId());
            }
        });
    }

    @Override
    protected void initData() {
        // dataList must already exist, since findViewById creates it, because the adapter keeps
        // this reference.
        adapter = new ShopDetailShowAdapter(R.layout.item_shop_show, dataList, false);
    }

    @Override
    protected void findViewById() {
        shopId = getArguments().getString("shopId");
        date = getArguments().getString("date");

        showCalendarRv = (RecyclerView) mContentView.findViewById(R.id.show_calendar_rv);
        dataList = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        showCalendarRv.setLayoutManager(new LinearLayoutManager(mContext));
        showCalendarRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If the head's show date is not the literal 今日 label, a tap opens a booking
                // dialog with the date reformatted from yyyy-MM-dd to month and day. On today it
                // opens the show page with the CURRENT-SHOP tag. In both branches, position is
                // used as a dataList index.
                if (!data.getHead().getShow_date().equals("今日")) {
                    new ShowNotStartedDialog(mContext, TimeUtils.dateToString(TimeUtils.stringToDate(date, "yyyy-MM-dd"), "MM月dd日")
                            + "的演出尚未开始，您可提前订位或先前往今日演出现场，需要为您订位吗？", dataList.get(position).get_id(), date).show();
                } else {
                    JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).get_id(), "CURRENT-SHOP");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The current state is passed as favorited != 0. On result 1 the local flag flips
                // between 0 and 1 and a matching prompt is shown. Any other result shows the
                // server error and leaves the row unchanged.
                HttpUtil.showCollect(mContext, dataList.get(position).get_id(),
                        dataList.get(position).getFavorited() != 0, new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity entity) {
                                if (entity.getResult() == 1) {
                                    if (dataList.get(position).getFavorited() == 0) {
                                        dataList.get(position).setFavorited(1);
                                        BaseUtils.showPromptPopup(mContext, "你约上了喜爱的艺人，回见，朋友");
                                    } else {
                                        dataList.get(position).setFavorited(0);
                                        BaseUtils.showPromptPopup(mContext, "你取消了这个日程");
                                    }
                                    // position is a dataList index, so the header count is added
                                    // to reach the adapter row. With a banner present, data row 0
                                    // is adapter row 1.
                                    ShopShowCalendarFragment.this.adapter.notifyItemChanged(position + ShopShowCalendarFragment.this.adapter.getHeaderLayoutCount());
                                } else {
                                    BaseUtils.toastErrorShow(mContext, entity.getError());
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_show_calendar;
    }

    /**
     * These hooks and processLogic do nothing here. Loading starts only from onLazyLoad.
     */
    @Override
    public void isVisibleToUser(boolean visibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean goneToUser) {

    }

    @Override
    public void processLogic() {

    }
}
