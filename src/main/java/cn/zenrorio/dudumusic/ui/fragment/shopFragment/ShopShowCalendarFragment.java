/*
 * Shows one shop's show calendar for a single date as a list in which every artist of every show
 * gets its own row. findViewById reads the arguments packed by getShopId, initData builds the
 * adapter over dataList, and setListener attaches that adapter and its click handlers. onLazyLoad
 * fetches the calendar, flattens it through processData and then adds an optional image header.
 * Tapping a row opens the show, or offers a reservation dialog when the head's date label is not
 * the today label; tapping a row's child view toggles the favorite on the server and mirrors it in
 * the row.
 */
package cn.zenrorio.dudumusic.ui.fragment.shopFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.siteAdapter.ShopDetailShowAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailShowEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopShowCalendarEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShowDetailArtistEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.dialog.ShowNotStartedDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShopShowCalendarFragment extends BaseTableFragment {

    private RecyclerView showCalendarRv;

    private String shopId;

    private LinearLayout emptyLayout;
    private CustomTextView emptyTv;

    private List<ShopDetailShowEntity> dataList;

    private String date;

    private ShopShowCalendarEntity data;

    private ShopDetailShowAdapter adapter;

    private boolean isGoToShow;

    /**
     * Builds an empty-state view with its button hidden; a null or empty str keeps the layout's
     * default text.
     */
    private View getEmptyView(String str) {
        View emptyView = View.inflate(mContext, R.layout.view_empty_new, null);
        TextView emptyTv = (CustomTextView) emptyView.findViewById(R.id.empty_tv);
        RTextView emptyButton = emptyView.findViewById(R.id.empty_button);
        emptyButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(str)) {
            emptyTv.setText(str);
        }
        return emptyView;
    }

    /**
     * The keys written here must match the ones findViewById reads back, since the fragment takes
     * shopId, date and isGoToShow only from its arguments.
     */
    public static Bundle getShopId(String shopId, String date, boolean isGoToShow) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("date", date);
        bundle.putBoolean("isGoToShow", isGoToShow);
        return bundle;
    }

    @Override
    protected void findViewById() {
        // The date is expected in yyyy-MM-dd form, the pattern the item click parses it with
        // before showing the dialog.
        this.shopId = getArguments().getString("shopId");
        this.date = getArguments().getString("date");
        this.isGoToShow = getArguments().getBoolean("isGoToShow");
        this.showCalendarRv = mContentView.findViewById(R.id.show_calendar_rv);
        this.emptyLayout = mContentView.findViewById(R.id.empty_layout);
        this.emptyTv = mContentView.findViewById(R.id.empty_tv);
        // The adapter built in initData holds this list, so it must exist before initData runs;
        // afterwards it is only mutated in place and never reassigned.
        this.dataList = new ArrayList<>();
    }

    /**
     * Adds the head's image and title as the adapter's header only when the head has a non-empty
     * image. Tapping the image opens the page for the head's id, and the image is loaded with disk
     * caching turned off.
     */
    private void initHead() {
        if(data.getHead().getImage() == null || data.getHead().getImage().isEmpty()) return;
        View headView = View.inflate(mContext, R.layout.view_show_calendar_head, null);
        TextView title = (CustomTextView) headView.findViewById(R.id.title);
        RImageView showImg = headView.findViewById(R.id.show_img);
        GlideConfig.with(mContext).diskCacheStrategy(DiskCacheStrategy.NONE).load(data.getHead().getImage()).into(showImg);
        title.setText(data.getHead().getTitle());
        adapter.addHeaderView(headView);
        showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageManager.jumpActivityPage(mContext, data.getHead().getId());
            }
        });
    }

    /**
     * Flattens the response so that each artist of each show becomes one row carrying a one-artist
     * list plus the show's id, times and favorite state. Only a show's first row shows the collect
     * control, and the line appears only on the last row of a show with two or more artists. Three
     * artists give the rows (collect, no line), (no collect, no line) and (no collect, line); one
     * artist gives a single (collect, no line) row; a show with no artists gives no row.
     */
    private void processData() {
        for (ShopDetailShowEntity showEntity: data.getList()){
            for (int i=0;i<showEntity.getArtist().size();i++) {
                ShowDetailArtistEntity artistEntity = showEntity.getArtist().get(i);
                ShopDetailShowEntity showEntity1 = new ShopDetailShowEntity();
                List<ShowDetailArtistEntity> artistEntities = new ArrayList<>();
                if (i == 0) {
                    showEntity1.setShowCollect(true);
                    showEntity1.setShowLine(false);
                }else {
                    showEntity1.setShowCollect(false);
                    if (i == showEntity.getArtist().size()-1) {
                        showEntity1.setShowLine(true);
                    }else {
                        showEntity1.setShowLine(false);
                    }
                }
                artistEntities.add(artistEntity);
                showEntity1.setArtist(artistEntities);
                // Copying the show id means any artist row of a show opens, and toggles the
                // favorite of, that same show.
                showEntity1.set_id(showEntity.get_id());
                showEntity1.setStarttime(showEntity.getStarttime());
                showEntity1.setEndtime(showEntity.getEndtime());
                showEntity1.setFavorited(showEntity.getFavorited());
                // Every flattened row is marked as not online, whatever the source show holds.
                showEntity1.setIs_online(false);
                dataList.add(showEntity1);
            }
        }
    }

    @Override
    protected void initData() {

        // The adapter keeps dataList itself, so rows that processData appends appear after
        // notifyDataSetChanged without passing a new list.
        adapter = new ShopDetailShowAdapter(R.layout.item_shop_show, dataList, false);

    }

    /**
     * Requests the calendar for shopId and date with the user token and the stored location X and
     * Y as floats. io_main delivers the result on the main thread, and the subscription is held in
     * rxManager.
     */
    @Override
    public void onLazyLoad() {

        //获取场馆演出日历
        rxManager.add(HttpRetrofit.getPrefixServer().getShopShowCalendarData(UserInfoUtils.getUserToken(),shopId,date,LocationSharedPreferences.getLocationX().floatValue(),LocationSharedPreferences.getLocationY().floatValue()).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<ShopShowCalendarEntity>>() {
                    // The response is stored in the data field, which the click listeners and the
                    // error handler read. A non-empty list is flattened and shown; an empty list
                    // shows the empty layout with the server's error text.
                    @Override
                    public void accept(BaseEntity<ShopShowCalendarEntity> data) throws Throwable {
                        ShopShowCalendarFragment.this.data = data.getData();
                        if (ShopShowCalendarFragment.this.data.getList().size() > 0) {
                            processData();
                            adapter.notifyDataSetChanged();
                            // When a parent fragment exists it is cast to
                            // BaseShopShowCalendarFragment, so this fragment expects to be hosted
                            // by one; guideShow runs only after rows exist.
                            if(getParentFragment() != null) {
                                ((BaseShopShowCalendarFragment) getParentFragment()).guideShow();
                            }
                            initHead();
                            emptyLayout.setVisibility(View.GONE);
                        }else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyTv.setText(data.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failure before any data has loaded shows the empty layout; otherwise the
                    // list stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (ShopShowCalendarFragment.this.data == null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    @Override
    protected void setListener() {
        // The adapter built in initData is attached here, so initData must run before this method.
        showCalendarRv.setLayoutManager(new LinearLayoutManager(mContext));
        showCalendarRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows exist only after a successful load, so data is set by the time a tap
                // arrives. Any head date label other than the fixed today label opens
                // ShowNotStartedDialog, with the date reformatted from yyyy-MM-dd into a
                // month-and-day pattern.
                if (!data.getHead().getShow_date().equals("今日")){
                    new ShowNotStartedDialog(mContext, TimeUtils.dateToString(TimeUtils.stringToDate(date, "yyyy-MM-dd"), "MM月dd日") + "的演出尚未开始，您可提前订位或先前往今日演出现场，需要为您订位吗？", dataList.get(position).get_id(),date,isGoToShow).show();
                }else {
                    JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).get_id(), "CURRENT-SHOP");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // A favorited value other than zero counts as favorited and tells showCollect
                // which way to toggle. A result of 1 flips the local flag and shows a prompt; any
                // other result shows the server's error.
                HttpUtil.showCollect(mContext, dataList.get(i).get_id(), dataList.get(i).getFavorited() != 0, new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Throwable {
                        if (entity.getResult() == 1) {
                            //显示对应提示
                            if (dataList.get(i).getFavorited() == 0) {
                                //关注操作
                                dataList.get(i).setFavorited(1);
                                BaseUtils.showPromptPopup(mContext, "你约上了喜爱的艺人，回见，朋友");
                            } else {
                                //取消关注操作
                                dataList.get(i).setFavorited(0);
                                BaseUtils.showPromptPopup(mContext, "你取消了这个日程");
                            }
                            // The row index is offset by the header count because initHead may add
                            // a header above the rows; with the head image shown, row 0 sits at
                            // adapter position 1.
                            ShopShowCalendarFragment.this.adapter.notifyItemChanged(i + ShopShowCalendarFragment.this.adapter.getHeaderLayoutCount());
                        } else {
                            //显示错误
                            BaseUtils.toastErrorShow(mContext,entity.getError());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_show_calendar;
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

}
