/*
 * Full-screen dialog with no title that shows a grid of filter options loaded from the server for
 * one filter type. The constructor starts the request at once, before onCreate. The reply fills
 * filterInfoList in place, and the grid is refreshed through the adapter if it already exists.
 * Tapping an item makes it the only selected one, reports it to the listener and closes the
 * dialog. A touch that no child view consumes also closes it. setFilter lets the caller preselect
 * an item by its content text.
 */
package cn.zenrorio.dudumusic.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.adapter.FilterAdapter;
import cn.zenrorio.dudumusic.common.entity.FilterInfo;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.FilterItemClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** 
 * @Description: 通用筛选对话框
 */
public class FilterDialog extends Dialog{
    public static final String FILTER_TYPE_ARTIST = "ARTIST";//艺人
    public static final String FILTER_TYPE_VIDEO = "VIDEO";//视频
    public static final String FILTER_TYPE_LIVE = "LIVE";//直播
    public static final String FILTER_TYPE_ACTIVITY = "ACTIVITY";//活动

    private Context context;
    private String filterType;//筛选类型
    private List<FilterInfo> filterInfoList;
    private GridView filterGridView;
    private FilterAdapter filterAdapter;
    /**
     * -1 means no item has been picked yet; a loaded list moves it to 0.
     */
    private final int POSITION_DEFAULT = -1;//默认选中的位置值
    private int currentPosition = POSITION_DEFAULT;//当前点击的项
    private FilterItemClickListener filterItemClickListener;
    private View localView;
    /**
     * context is cast to Activity in initData, so anything other than an Activity fails at
     * construction.
     */
    public FilterDialog(Context context,String filterType, FilterItemClickListener filterItemClickListener) {
        super(context);
        this.context=context;
        this.filterType = filterType;
        this.filterItemClickListener = filterItemClickListener;
        // The request starts here, so its reply can arrive before onCreate has built the grid;
        // each refresh checks for that.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before the content is set, or the window rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setContentView(R.layout.dialog_common_filter);
        // Together with the transparent background, the window fills the whole screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//设置铺满全屏
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.dismiss();
        return super.onTouchEvent(event);
    }

    private void init(){
        initView();
        initListener();
    }
    private void initView(){
        filterGridView = (GridView) getWindow().findViewById(R.id.dialog_common_filter_gridview);
        // The adapter gets the list that doGetFilterCallBack later clears and refills, rather than
        // a new list.
        filterAdapter = new FilterAdapter(context,filterInfoList);
        filterGridView.setAdapter(filterAdapter);
    }
    private void initData(){
        filterInfoList = new ArrayList<>();
        HttpImpls.getFilterBySort((Activity) context,context,filterType,netCallBackListener);
    }
    private void initListener(){
        filterGridView.setOnItemClickListener(onItemClickListener);
    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every item is cleared first so that at most one stays selected. The listener is
            // called after this clearing and before the tapped item is marked, so it sees that
            // item unselected.
            for (FilterInfo item:filterInfoList
                    ) {
                item.setSelected(false);
            }
            filterItemClickListener.onItemClickListener(view,position,filterInfoList.get(position));
            currentPosition = position;
            filterInfoList.get(position).setSelected(true);
            filterAdapter.notifyDataSetChanged();
            FilterDialog.this.dismiss();
        }
    };

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String api_name, String result) {
            // Only replies whose name, after BaseUtil.getGetUrl, equals APP_CONF_SORT are handled.
            // Failures are ignored and leave the list as it was.
            String apiName = BaseUtil.getGetUrl(api_name);
            if (ApiConstant.APP_CONF_SORT.equals(apiName)){
                doGetFilterCallBack(result);
            }
        }

        @Override
        public void onFailure(String api_name, HttpException error, String result) {
        }
    };

    public void setFilter(String tag){
        // An empty tag selects the first item. For example, with items A, B, C and tag "", A ends
        // up selected.
        if (StringUtil.isEmpty(tag) && filterInfoList != null && filterInfoList.size() > 0){
            for (FilterInfo item:filterInfoList
                    ) {
                item.setSelected(false);
            }
            filterInfoList.get(0).setSelected(true);
            if (filterAdapter != null){
                filterAdapter.notifyDataSetChanged();
            }
            return;
        }
        // A non-empty tag selects every item whose content equals it; a tag that matches nothing
        // leaves all items unselected.
        for (FilterInfo item:filterInfoList
                ) {
            if (item.getContent().equals(tag)){
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        if (filterAdapter != null){
            filterAdapter.notifyDataSetChanged();
        }
    }

    private void doGetFilterCallBack(String result){
        try {
            // A result code of 1 is taken as success. A null or empty list keeps the items already
            // shown.
            if (JSONParser.getResult(result) == 1){
                List<FilterInfo> list = JSONParser.getDataList(result,new TypeToken<List<FilterInfo>>(){}.getType());
                if (list == null || list.size() == 0){
                    return;
                }
                filterInfoList.clear();
                filterInfoList.addAll(list);
                if (filterInfoList.size() > 0){
                    // A new list always starts with its first item selected, and currentPosition
                    // follows it.
                    filterInfoList.get(0).setSelected(true);
                    currentPosition = 0;
                }
                if (filterAdapter != null){
                    filterAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // A JSON parse error is only printed, so the grid keeps its previous contents.
            e.printStackTrace();
        }
    }

}
