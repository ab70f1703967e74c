/*
 * Loads the user's silk bag cards for one show program and lists them in a container, one reusable
 * item view per card. setData sends the request through ShowManager with the user id from SPUtils.
 * On success the callback checks that the reply is for GET_SILK_BAG, parses the card list, refills
 * the container from cached item views and reports the total card count to ShowPKActivity. Tapping
 * the prompt opens a web page explaining cards. The context must be a ShowPKActivity for the count
 * report to work.
 */
package cn.zenrorio.dudumusic.show.view.silkbag;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.show.entity.CardBean;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SilkBagWindowView extends LinearLayout {

    /**
     * Item views cached by position; the list only grows, so a refresh reuses existing views and
     * creates new ones only for extra cards.
     */
    private ArrayList<SilkBagItemView> silkBagItemViewList = new ArrayList<>();

    private LinearLayout container;

    private CountDownView test;

    /**
     * 这是什么UI
     */
    private MyTextView whatPrompt;
    private LinearLayout whatPromptLayout;

    private List<CardBean> cardListData;

    private String showProgramId;

    public SilkBagWindowView(Context context) {
        super(context);
        init();
    }

    public SilkBagWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SilkBagWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SilkBagWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_silkbag_window, this);
        container = (LinearLayout) findViewById(R.id.silk_bag_container);
        whatPrompt = (MyTextView) findViewById(R.id.silk_bag_what);
        whatPromptLayout = (LinearLayout) findViewById(R.id.silk_bag_what_ll);
    }

    private void initData() {
    }

    private void initListener() {
        whatPromptLayout.setOnClickListener(myOnClickListener);
    }

    /**
     * The context must be an Activity, and element 0 of the stored user info is sent as the user.
     */
    public void setData(String showProgramId) {
        this.showProgramId = showProgramId;
        ShowManager.requestSilkBag((Activity) getContext(), showProgramId,
                SPUtils.getUserInfo(getContext())[0], myNetCallBackListener);
    }


    private NetUtils.NetCallBackListener myNetCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String requestUrl, String json) {
            // Only replies whose URL method is GET_SILK_BAG are parsed; other requests on this
            // listener are ignored.
            String method = BaseUtil.getGetUrl(requestUrl);
            if (ApiConstant.GET_SILK_BAG.equals(method)) {
                getCardListInfo(json);
            }
        }

        // A failed request does nothing, so the previously shown list stays.
        @Override
        public void onFailure(String requestUrl, HttpException error, String json) {

        }
    };

    private void getCardListInfo(String json) {
        try {
            int result = JSONParser.getResult(json);
            // Only result 1 refreshes the list; any other result leaves the current items and
            // count unchanged.
            if (result == 1) {
                Type type = new TypeToken<List<CardBean>>() {
                }.getType();
                cardListData = JSONParser.getDataList(json, type);
                // Cached items are still attached to the container, so it is cleared before they
                // are added again.
                container.removeAllViews();

                int i = 0, sumCount = 0;
                for (CardBean list : cardListData) {
                    SilkBagItemView itemView = getSongNameItemView(i, silkBagItemViewList);
                    itemView.setData(i++, list);
                    container.addView(itemView);
                    // Counts from every card are summed and then passed to ShowPKActivity; for
                    // example, counts 2, 0 and 3 report 5.
                    sumCount += list.getCount();
                }
                ((ShowPKActivity) getContext()).setblockSilkBagNums(sumCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached view at index i, or creates and appends one. With three cached views, i =
     * 3 creates the fourth.
     */
    private SilkBagItemView getSongNameItemView(int i,
                                                 ArrayList<SilkBagItemView> itemSongList) {
        SilkBagItemView itemView = null;
        if (itemSongList.size() <= i) {
            itemView = new SilkBagItemView(getContext());
            itemSongList.add(itemView);
        } else {
            itemView = itemSongList.get(i);
        }
        return itemView;
    }

    private OnClickListener myOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == whatPromptLayout) {
                // Taps within 1000 ms of the last one are ignored.
                if (ButtonClickUtils.isIntervalFastClick(1000L)) {
                    return;
                }
                String url = BaseUtil.getWebUrl("appweb/static/cardInfo.html");
                JumpScrubManager.jumpPromptExplanationPage((Activity) getContext(), url);
            }
        }
    };

}
