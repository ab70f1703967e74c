/*
 * Reusable view that lists stored search history and lets the user clear it. It loads history from
 * SPUtils into a GlobalSearchAdapter at construction. The delete icon opens a yes/no dialog;
 * choosing yes clears storage, reloads the list and hides the header. setData reloads history as a
 * main-thread task, and the getters expose the inner views, adapter and list so a host can drive
 * them.
 */
package cn.zenrorio.dudumusic.search;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.domain.SearchDomain;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.List;

/**
 * 搜索历史自定义View
 */
public class GlobalSearchView extends LinearLayout {

    private ImageView searchDeleteBtn;
    private TextView global_search_first_history;
    private RelativeLayout global_search_first_history_rl;
    private ListView global_search_first_list;
    private GlobalSearchAdapter mGlobalSearchAdapter;
    private List<SearchDomain> mOriginalValues;
    private String name;

    /**
     * Only the delete icon is handled; any other view given this listener does nothing.
     */
    private OnClickListener myOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == searchDeleteBtn) {//清除历史记录
                BaseViewUtil.openYesOrNoDialog((Activity) getContext(), "清空历史记录", dialogYesOrNoCallBack);
            }
        }
    };

    private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {

        @Override
        public void onYesClick() {
            // Posted with no delay through PostManager's main-thread post, so clearing storage and
            // refreshing the list run as a main-thread task.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    SPUtils.clearHistory(getContext());
                    // The old list is emptied, then the list read back from storage replaces it
                    // and is handed to the adapter.
                    if (mOriginalValues != null)
                        mOriginalValues.clear();
                    mOriginalValues = SPUtils.initSearchHistory(getContext());
                    mGlobalSearchAdapter.initList(mOriginalValues);
                    mGlobalSearchAdapter.notifyDataSetChanged();
                    global_search_first_history_rl.setVisibility(View.GONE);
                }
            }, 0L);
        }

        @Override
        public void onNoClick() {
        }
    };

    public GlobalSearchView(Context context) {
        super(context);
        init();
    }

    public GlobalSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GlobalSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GlobalSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.activity_global_search, this);

        global_search_first_history_rl = (RelativeLayout) findViewById(R.id.global_search_first_history_rl);
        global_search_first_history = (TextView) findViewById(R.id.global_search_first_history);
        global_search_first_list = (ListView) findViewById(R.id.global_search_first_list);
        searchDeleteBtn = (ImageView) findViewById(R.id.global_search_first_history_delete);
    }

    private void initData() {
        mOriginalValues = SPUtils.initSearchHistory(getContext());

        // Built directly on the history list, with null as the third argument where the activity
        // passes itself.
        mGlobalSearchAdapter = new GlobalSearchAdapter(getContext(), mOriginalValues, null);
        global_search_first_list.setAdapter(mGlobalSearchAdapter);

        // The header shows only when history was loaded and its first entry has a name.
        if (mOriginalValues != null && !StringUtil.isEmpty(mOriginalValues.get(0).getName())) {
            global_search_first_history_rl.setVisibility(View.VISIBLE);
            global_search_first_history.setText("搜索历史");
        } else {
            global_search_first_history_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads history from storage as a main-thread task, for example after a new search was
     * saved; header visibility is not updated here.
     */
    public void setData() {
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                mOriginalValues = SPUtils.initSearchHistory(getContext());

                mGlobalSearchAdapter.initList(mOriginalValues);
                mGlobalSearchAdapter.notifyDataSetChanged();
            }
        }, 0L);
    }

    public ImageView getDeleteBtn() {
        return searchDeleteBtn;
    }

    private void initListener() {
        searchDeleteBtn.setOnClickListener(myOnClickListener);
    }

    /**
     * Returns the current list. setData and the clear handler replace this reference, so a caller
     * holding an older list does not see later reloads.
     */
    public List<SearchDomain> getOriginalValues() {
        return mOriginalValues;
    }

    public RelativeLayout getHistoryLayout() {
        return global_search_first_history_rl;
    }

    public TextView getHistoryTextView() {
        return global_search_first_history;
    }

    public GlobalSearchAdapter getGlobalSearchAdapter() {
        return mGlobalSearchAdapter;
    }

    public ListView getSearchListView() {
        return global_search_first_list;
    }

}
