/*
 * Builds a fixed list of four filter entries when the dialog is constructed and marks the first
 * one selected. It then shows them in a full-screen grid with no title once the dialog is created.
 * A tap on an entry moves the single selection to it, refreshes the adapter, reports the entry to
 * the listener given at construction and closes the dialog. setFilter lets a caller re-sync the
 * selection from a label string without any tap. The selection is stored in each entry's selected
 * flag.
 */
package cn.zenrorio.dudumusic.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.adapter.VideoFilterAdapter;
import cn.zenrorio.dudumusic.common.entity.VideoFilterInfo;
import cn.zenrorio.dudumusic.iface.VideoFilterItemClickListener;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoFilterDialog extends Dialog {

    private Context context;
    private VideoFilterItemClickListener filterItemClickListener;

    private List<VideoFilterInfo> filterInfoList;

    /**
     * Means no entry is selected; initData replaces it with 0 as soon as the list is built.
     */
    private final int POSITION_DEFAULT = -1;
    private int currentPosition = POSITION_DEFAULT;

    private View localView;
    private GridView filterGridView;

    /**
     * content and type are parallel arrays read by the same index in initData, which reads exactly
     * four entries from each.
     */
    private String [] content = new String[]{"小编推荐", "最新发布", "播放最多", "收藏最多"};
    private String [] type = new String[]{"s1", "s2", "s3", "s4"};
    private VideoFilterAdapter filterAdapter;

    public VideoFilterDialog(Context context, VideoFilterItemClickListener filterItemClickListener) {
        super(context);
        this.context = context;
        this.filterItemClickListener = filterItemClickListener;

        // Runs before onCreate, so the list is ready when initView hands it to the adapter;
        // filterAdapter is still null here, so the notify step in initData is skipped.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_common_filter);
        // The window fills the screen, so a tap on the transparent area around the grid reaches
        // onTouchEvent, which closes the dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        init();
    }

    /**
     * Any touch that no child view consumes closes the dialog, and the event still goes on to the
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView(){
        filterGridView = (GridView) findViewById(R.id.dialog_common_filter_gridview);
        filterAdapter = new VideoFilterAdapter(context, filterInfoList);
        filterGridView.setAdapter(filterAdapter);
    }

    private void initData(){
        filterInfoList = new ArrayList<>();
        filterInfoList.clear();
        VideoFilterInfo filterInfo;
        // The fixed count of four matches the two label arrays; a shorter array would throw here.
        for(int i = 0; i < 4; i++){
            filterInfo = new VideoFilterInfo();
            filterInfo.setSelected(false);
            filterInfo.setContent(content[i]);
            filterInfo.setType(type[i]);
            filterInfoList.add(i, filterInfo);
        }
        // Always true after the loop, so the first entry starts selected and currentPosition
        // becomes 0.
        if(filterInfoList.size() > 0){
            filterInfoList.get(0).setSelected(true);
            currentPosition = 0;
        }
        if(filterAdapter != null){
            filterAdapter.notifyDataSetChanged();
        }
    }

    private void initListener(){
        filterGridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Keeps exactly one entry selected by clearing every flag before setting the tapped position.
     * The listener from the constructor is called with no null check, so it must not be null.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for(VideoFilterInfo filterInfo : filterInfoList){
                filterInfo.setSelected(false);
            }
            currentPosition = position;
            filterInfoList.get(position).setSelected(true);
            filterAdapter.setData(filterInfoList);
            filterAdapter.notifyDataSetChanged();

            filterItemClickListener.onItemClickListener(view, position, filterInfoList.get(position));
            dismiss();
        }
    };

    /**
     * An empty label falls back to the first entry. Otherwise an entry is selected only if its
     * content equals the label exactly, so an unknown label leaves none selected. currentPosition
     * is not changed here.
     */
    public void setFilter(String content){
        if(StringUtil.isEmpty(content) && filterInfoList != null && filterInfoList.size() > 0){
            for(VideoFilterInfo filterInfo : filterInfoList){
                filterInfo.setSelected(false);
            }
            filterInfoList.get(0).setSelected(true);
            if(filterAdapter != null){
                filterAdapter.notifyDataSetChanged();
            }
        }else{
            for(VideoFilterInfo filterInfo : filterInfoList){
                if(filterInfo.getContent().equals(content)){
                    filterInfo.setSelected(true);
                }else{
                    filterInfo.setSelected(false);
                }
            }
            if(filterAdapter != null){
                filterAdapter.notifyDataSetChanged();
            }
        }
    }
}
