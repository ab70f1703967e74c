/*
 * Builds a shop's live-performance tab. It requests the shop's live list and, when the response
 * succeeds, turns each ShopLiveBean into a row view chosen by activity type and artist count,
 * appended in list order to a LinearLayout inside a FloatTabScrollView. Playbill items without a
 * theme get single-artist or many-artist rows, and a run of consecutive playbill items sharing a
 * theme id gets one theme header followed by theme rows; activity and PK items get their own rows.
 * The first item's date sets the header title and the shared Constant day, month and year. One
 * listener handles every row click. An RxBus subscription re-applies the header padding, and the
 * scroll view is handed to FloatTabViewManager whenever this tab is current.
 */
package cn.zenrorio.dudumusic.shophome.liveperform;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseFragment;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopRiLiActivity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabScrollView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

import com.google.gson.reflect.TypeToken;
import com.zero.zerolib.util.LogUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

public class LivePerformFragment extends BaseFragment {

    private View view;
    /**
     * Indexed by the position each row passes back on click, so it must stay the list the rows
     * were built from; doSetLiveData replaces it with the parsed response.
     */
    private List<ShopLiveBean> shopLiveList;
    private List<ShopLiveBean> themeShopLiveList;
    private LinearLayout container;

    private RelativeLayout liveNullRl;
    // 查看日历
    private RelativeLayout seeCalendar;

    private TextView timeTile;
    private int widthPixels;
    private int imgWidth;
    private String shopId;

    private FloatTabScrollView scrollView;
    private RelativeLayout blockContainer;

    /**
     * Initialised from isFirstTab. While it is true, this tab registers its scroll view after data
     * arrives and again on resume.
     */
    private boolean isCurrentFragment = false;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_live_perform, null);

        container = (LinearLayout) view.findViewById(R.id.live_perform_container);
        liveNullRl = (RelativeLayout) view.findViewById(R.id.live_perform_null);

        seeCalendar= (RelativeLayout) view.findViewById(R.id.look_calendar_rl);//查看日历
        timeTile = (TextView) view.findViewById(R.id.item_single_title);

        scrollView = (FloatTabScrollView) view.findViewById(R.id.shophome_liveperform_scrollview);
        blockContainer = (RelativeLayout) view.findViewById(R.id.shophome_liveperform_block);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Subscribes rxUpdateScrollView to RxBus key 43, so later events re-run updateScrollView;
        // onDestroy removes the same subscription.
        RxBus.getInstance().registerMain(43, rxUpdateScrollView);
        // 界面的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        imgWidth = widthPixels - CommonUtil.dip2px(mContext, 20);
        shopId = getArguments().getString("shopid");
        isCurrentFragment = getArguments().getBoolean("isFirstTab");


        // Applies the header padding and minimum height straight away, before any data arrives.
        updateScrollView();

        // 现场演出 & 剧目简介
        shopLiveList = new ArrayList<>();
        themeShopLiveList = new ArrayList<>();
        // shopLiveList was just assigned an empty list, so the flag argument evaluates to true.
        // This fragment is passed as the receiver, and processNetData below handles the matching
        // path.
        HttpImpls.getNewShopHomeLiveList(getActivity(),mContext,shopId,
                shopLiveList==null||shopLiveList.size()==0, LivePerformFragment.this);

    }

    @Override
    public void setClickListener() {
        seeCalendar.setOnClickListener(this);
    }


    // 上演剧目 and 现场活动
    private String themeActivityId = "";
    /**
     * Position indexes shopLiveList and type picks the destination. Types 1 and 2 open
     * ShowActivity, 4 opens ShowPKActivity and 3 opens HuoDongContentActivity; any other type
     * builds the intent but starts nothing.
     */
    private ItemClickListener<View>itemClickListener = new ItemClickListener<View>() {
        @Override
        public void onItemClick(int type, View view, View view1, int position) {
            // Drops the click whenever isFiveFastClick returns true.
            if(ButtonClickUtils.isFiveFastClick()){
                return ;
            }
            String mActivityId = shopLiveList.get(position).getActivityid();
            Intent it = new Intent();
            it.putExtra("activityid", mActivityId);
            switch (type) {
                case 1: // 点击进度条或是播放按钮未直播
                case 2: // 点击播放按钮 已经直播
                    // The show screens also receive the shop id and slide in from the bottom,
                    // while the activity page gets only the activity id.
                    it.putExtra("shopid", shopId);
                    it.setClass(mContext, ShowActivity.class);
                    getActivity().startActivity(it);
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                    break;
                case 4:
                    // pk 值为4
                    it.putExtra("shopid", shopId);
                    it.setClass(mContext, ShowPKActivity.class);
                    getActivity().startActivity(it);
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,0);
                    break;
                case 3:  //点击活动
                    it.setClass(mContext, HuoDongContentActivity.class);
                    it.putExtra("activityid", shopLiveList.get(position).getActivityid());
                    getActivity().startActivity(it);
                    break;
            }
        }
    };

    /**
     * Pads the content block down by the manager's head height plus 3dp and sets its minimum
     * height from the manager's max scroll height. Both values are read from the shared manager on
     * each call, which is why each RxBus event re-runs this method.
     */
    private void updateScrollView() {
        LogUtil.e("HongLi" , "in LivePerformFragment:" + FloatTabViewManager.getInstance().getHeadHeight());
        blockContainer.setPadding(blockContainer.getPaddingLeft(),
                FloatTabViewManager.getInstance().getHeadHeight()
                        + ViewUtil.dipToPix(getActivity(), 3),
                blockContainer.getPaddingRight(),
                blockContainer.getPaddingBottom());
        BaseViewUtil.setViewMinHeightToAppHeight(blockContainer, getActivity(),
                FloatTabViewManager.getInstance().getMaxScrollHeight());
    }

    private Action1<Boolean> rxUpdateScrollView = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            updateScrollView();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the bus no longer holds this fragment's
        // action once the fragment is destroyed.
        RxBus.getInstance().unregisterMain(rxUpdateScrollView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.look_calendar_rl:
                /**
                 * 日历的按钮
                 */
                if (ButtonClickUtils.isFastDoubleClick()){
                    return;
                }
                // Opens the calendar screen for this shop and passes the shop name held in
                // Constant.SHOPNAME.
                Intent intentRili = new Intent(getActivity() ,ShopRiLiActivity.class);
                intentRili.putExtra("shopid", shopId);
                intentRili.putExtra("shopname", Constant.SHOPNAME);
                startActivity(intentRili);
                break;
        }
    }

    @Override
    public void processNetData(String path , String json) {
        // Only the response for this shop's live-list path is handled and other paths are ignored;
        // a result code other than 1 renders nothing.
        String isShopKLive = ApiConstant.NEW_SHOPHOME_LIVE_LIST + "?shop_id=" + shopId;
        if (isShopKLive.equals(path)) {
            try {
                if (JSONParser.getResult(json) == 1){
                    doSetLiveData(json);
                }
            } catch (JSONException e) {
                // A malformed response is only printed, and the tab keeps its current views.
                e.printStackTrace();
            }
        }

    }

    private void doSetLiveData(String json) {
        try {
            // Replaces the list the click handler reads; the rows below pass index i, so their
            // clicks map back into this same list.
            shopLiveList = JSONParser.getDataList(json, new TypeToken<List<ShopLiveBean>>(){}.getType());
            if (null != shopLiveList && shopLiveList.size() > 0) {
                liveNullRl.setVisibility(View.GONE);
                // 判断返回的list 第一数据时间是否为今天 如果是，界面显示今日演出，如果不是，显示最近演出的时间
                if (dateCompareToday()) { //是今天的日期
                    timeTile.setText("今日演出");
                } else {
                    timeTile.setText(shopLiveList.get(0).getPlaybilldate());
                }
                // Reads fixed offsets of getPlaybilldateShow: characters 0-3 as the year, 5-6 as
                // the month and 8-9 as the day. The string must carry a four-digit year and a
                // two-digit month and day at those positions.
                Constant.TODAY = Integer.parseInt(shopLiveList.get(0).getPlaybilldateShow().substring(8,10));
                Constant.THIS_MONTH = Integer.parseInt(shopLiveList.get(0).getPlaybilldateShow().substring(5,7));
                Constant.THIS_YEAR = Integer.parseInt(shopLiveList.get(0).getPlaybilldateShow().substring(0,4));
                for (int i = 0; i < shopLiveList.size(); i++) {
                    ShopLiveBean data = shopLiveList.get(i);
                    // Rows are built by activity type, and an item of any other type adds nothing.
                    if ("PLAYBILL".equals(data.getActivityType())) {
                        // A playbill with no theme gets one single-artist row per artist when
                        // there are at most two artists, and one combined row otherwise; with zero
                        // artists the loop adds nothing.
                        if (data.getActivity() == null) {
							/*
							 * 上演剧目
							 */
                            if (data.getArtist().size() <= 2) {
                                //当参演人员为1或者2的时候
                                for (int j = 0; j < data.getArtist().size(); j++) {
                                    LivePerformSingleItemView singItemView = new LivePerformSingleItemView(mContext);
                                    singItemView.setData(data, itemClickListener, i, j);
                                    // themeActivityId is still set when the previous row belonged
                                    // to a theme group. The row then gets full-width params with a
                                    // top margin, which is 0dp here and 10dp in the other
                                    // branches.
                                    if (!StringUtil.isEmpty(themeActivityId)){
                                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(0, CommonUtil.dip2px(getContext(), 0), 0, 0);//设置组件margin属性
                                        singItemView .setLayoutParams(params);
                                    }
                                    container.addView(singItemView);
                                }
                            } else if (data.getArtist().size() > 2) {
                                //当参演人员大于2的时候
                                LivePerformManyItemView manyItemView = new LivePerformManyItemView(mContext);
                                manyItemView.setData(data, itemClickListener, i);
                                if (!StringUtil.isEmpty(themeActivityId)){
                                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, CommonUtil.dip2px(getContext(), 10), 0, 0);//设置组件margin属性
                                    manyItemView .setLayoutParams(params);
                                }
                                container.addView(manyItemView);
                            }
                            // Ends any theme group, so a later themed playbill starts with a new
                            // header even if its id matches the earlier group's id.
                            themeActivityId = "";
                        } else if (!data.getActivity().getId().equals(themeActivityId)) {
							/*
							 * 上演剧目+剧目简介
							 */
                            themeActivityId = data.getActivity().getId();
                            LivePerformThemeItemView themeItemView = new LivePerformThemeItemView(getContext());
                            themeItemView.setData(data, itemClickListener,  i);
                            container.addView(themeItemView);
                        } else if (data.getArtist().size() <= 2) {
                            //当参演人员为1或者2的时候
                            for (int j = 0; j < data.getArtist().size(); j++) {
                                LivePerformThemeSingleItemView singItemView = new LivePerformThemeSingleItemView(getContext());
                                singItemView.setData(data, itemClickListener, i, j);
                                container.addView(singItemView);
                            }
                        } else if (data.getArtist().size() > 2) {
                            //当参演人员大于2的时候
                            LivePerformThemeManyItemView manyItemView = new LivePerformThemeManyItemView(mContext);
                            manyItemView.setData(data, itemClickListener, i);
                            container.addView(manyItemView);
                        }
                    } else if ("ACTIVITY".equals(data.getActivityType())) {
						/*
						 * 现场活动
						 */
                        LivePerformActivityItemView activityItemView= new LivePerformActivityItemView(mContext);
                        activityItemView.setData(data, itemClickListener, i);
                        if (!StringUtil.isEmpty(themeActivityId)){
                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, CommonUtil.dip2px(getContext(), 10), 0, 0);//设置组件margin属性
                            activityItemView .setLayoutParams(params);
                        }
                        // Activity rows and PK rows also end any open theme group.
                        themeActivityId = "";
                        container.addView(activityItemView);
                    } else if ("PK".equals(data.getActivityType())) {
						/*
						 * 上演PK
						 */
                        LivePerformPKItemView pkItemView = new LivePerformPKItemView(mContext);
                        pkItemView.setData(data, itemClickListener, i);
                        if (!StringUtil.isEmpty(themeActivityId)){
                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, CommonUtil.dip2px(getContext(), 10), 0, 0);//设置组件margin属性
                            pkItemView .setLayoutParams(params);
                        }
                        themeActivityId = "";
                        container.addView(pkItemView);
                    }
                }
            } else {
                //最近演出为空
                liveNullRl.setVisibility(View.VISIBLE);
                // With no items, this shows the empty placeholder and uses today's date for the
                // shared Constant fields; Calendar.MONTH counts from 0, hence the +1.
                timeTile.setText("近期演出");
                //当没有最近演出时，日期设置成当前日期
                Calendar calendar = Calendar.getInstance();
                Constant.TODAY = calendar.get(Calendar.DATE);
                Constant.THIS_MONTH = (calendar.get(Calendar.MONTH))+1;
                Constant.THIS_YEAR = calendar.get(Calendar.YEAR);
            }
            // Registration runs after the rows are added, only when this tab is current.
            if (isCurrentFragment) {
                initSwitch();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean dateCompareToday() {
        Date d = new Date();
        DateFormat df = DateFormat.getDateInstance();
        String dformat = df.format(d);
        // DateFormat.getDateInstance uses the device's default locale, so the text left after
        // dropping the first five characters depends on that locale's format. The match is exact
        // string equality with the first item's getPlaybilldate, and an empty playbill date counts
        // as not today.
        String formatToday = dformat.substring(5,dformat.length());
        String timedate = shopLiveList.get(0).getPlaybilldate();
        if (!StringUtil.isEmpty(timedate) && timedate.equals(formatToday)){
            return true;
        }
        return false;
    }

    /**
     * Hands this tab's scroll view to the shared FloatTabViewManager singleton, as each tab does
     * with its own view when it becomes current.
     */
    private void initSwitch() {
        FloatTabViewManager.getInstance().setScrollView(scrollView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // scrollView is null before initView runs, so an early show event only clears the flag. On
        // show, the scroll resets to the top before registration, and the host is cast to
        // ShopHomeNewActivity for setTopBarStatus.
        if (!hidden && scrollView != null) {
            // 当前展示
            scrollView.scrollTo(0, 0);
            isCurrentFragment = true;
            initSwitch();
            ((ShopHomeNewActivity)getActivity()).setTopBarStatus();
        } else {
            isCurrentFragment = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCurrentFragment) {
            // Registration is queued through PostManager.postMain with zero delay instead of
            // running inline as it does in onHiddenChanged.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    initSwitch();
                }
            }, 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
