package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.AtUsersInfo;
import cn.zenrorio.dudumusic.show.entity.LiveUserListBean;
import cn.zenrorio.dudumusic.show.iface.AtUserItemListener;
import cn.zenrorio.dudumusic.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveUserListView extends LinearLayout {
    // data
    private LiveUserListBean liveUserListData;

    // View
    private LinearLayout container;
    private LinearLayout itemBg;
    // 可以用来搜索
    private List<AtUsersInfo> mateUserList;
    // 选中的userlistener
    private AtUserItemListener atUserItemListener;

    public LiveUserListView(Context context) {
        super(context);

        init();
    }

    public LiveUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LiveUserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public LiveUserListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    public void setData(AtUserItemListener atUserItemListener, LiveUserListBean liveUserListData){
        this.liveUserListData = liveUserListData;
        this.atUserItemListener = atUserItemListener;
        // Each call starts a fresh search list. When the bean or its default users are null, the
        // rows already shown are kept.
        mateUserList = new ArrayList<AtUsersInfo>();

        if (liveUserListData != null && liveUserListData.getDefaultUsers() != null){
            initData(liveUserListData.getDefaultUsers());
        }
    }

    private void init(){
        initView();
        initListener();
    }

    private void initView(){
        // inflat layout
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_user_layout, LiveUserListView.this);
        // init
        container = (LinearLayout) findViewById(R.id.live_user_container);
        itemBg = (LinearLayout) findViewById(R.id.item_bg);
    }

    public void initData(List<AtUsersInfo> list){
        // Old rows are cleared so repeated calls do not stack duplicates.
        container.removeAllViews();
        int index = 0;
        for (final AtUsersInfo user :list){
            LiveUserListItemView liveUserItemView = new LiveUserListItemView(getContext());
            // The signed-in user's own entry is skipped: its token matches the first element of
            // SPUtils.getUserInfo. index counts only added rows, so positions stay 0..n-1. For
            // three users with self second, positions are 0 and 1.
            if (!user.getUsertoken().equals(SPUtils.getUserInfo(getContext())[0])){
                liveUserItemView.setData(atUserItemListener, user, index);
                container.addView(liveUserItemView);
                index ++;
            }
        }
    }

    /**
     * This returns the field itself. mateAtUserData() refills it in place, so a held reference
     * sees new results.
     */
    public List<AtUsersInfo> getMateUserList(){
        return mateUserList;
    }

    // 进行搜索数据
    public void mateAtUserData(String matedata){
        // The list is null until setData() runs, and then search does nothing. Matching is a
        // substring test on "@" plus the name, so "@To" matches "@Tom" and an empty query matches
        // everyone but self.
        if (mateUserList != null){
            mateUserList.clear();
            for (AtUsersInfo user : liveUserListData.getDefaultUsers()){
                if (!user.getUsertoken().equals(SPUtils.getUserInfo(getContext())[0])) {
                    String name = "@" + user.getUsername();
                    if (name.indexOf(matedata) != -1 ){
                        mateUserList.add(user);
                    }
                }
            }
        }
    }

    private void initListener(){
    }
}
