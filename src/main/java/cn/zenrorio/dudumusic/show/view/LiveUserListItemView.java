/*
 * One row in an @-mention user list: it shows a user's name with an @ in front and, when tapped,
 * hands the mention text to a listener. Every constructor inflates the layout and sets the click
 * handler. setData supplies the user, the row position and the listener for each bind and then
 * fills in the name.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.AtUsersInfo;
import cn.zenrorio.dudumusic.show.iface.AtUserItemListener;
import cn.zenrorio.dudumusic.view.MyTextView;

/**
 * at中用户模块
 */
public class LiveUserListItemView extends LinearLayout {
    private AtUserItemListener atUserItemListener;
    // View
    private MyTextView userName;

    // data
    private AtUsersInfo userData;
    private int position;

    public LiveUserListItemView(Context context) {
        super(context);

        init();
    }

    public LiveUserListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LiveUserListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public LiveUserListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * Must be called before the row can be tapped, because the click handler reads both the
     * listener and userData and has no fallback when they are unset.
     */
    public void setData(AtUserItemListener atUserItemListener, AtUsersInfo userData, int position){
        this.userData = userData;
        this.position = position;
        this.atUserItemListener = atUserItemListener;

        initData();
    }

    private void init(){
        initView();
        initListener();
    }

    private void initView(){
        // inflate layout
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_user_item, LiveUserListItemView.this);

        // init
        userName = (MyTextView) findViewById(R.id.item_live_user_name);
    }

    private void initData(){
        userName.setText("@"+userData.getUsername());
    }

    private void initListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a username abc the listener receives "@abc " with a trailing space, while
                // the row itself displays "@abc" without it.
                atUserItemListener.onItemClick("@" + LiveUserListItemView.this.userData.getUsername() + " ");
            }
        });
    }
}
