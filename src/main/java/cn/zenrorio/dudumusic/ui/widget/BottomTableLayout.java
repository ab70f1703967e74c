package cn.zenrorio.dudumusic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.util.UserInfoUtils;

/**
 * The home screen's tab bar: Find, Site, Circle and the personal centre, left to right
 * (positions 0..3). select() marks a tab and reports it to the listener, as a tap does. The
 * personal-centre tab reads "未登录" while no user is logged in (judgmentUserLogin()).
 */
public class BottomTableLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private static final String[] TITLES = {"发现", "现场", "圈子", "我的"};
    private static final int COLOR_NORMAL = Color.parseColor("#FF999999");
    private static final int COLOR_SELECTED = Color.parseColor("#FF33C3C2");

    private final TextView[] tabs = new TextView[TITLES.length];
    private OnTabSelectedListener tabSelectedListener;
    private int selectedPosition = -1;

    public BottomTableLayout(Context context) {
        this(context, null);
    }

    public BottomTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTextColor(COLOR_NORMAL);
            final int position = i;
            tab.setOnClickListener(v -> select(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
        judgmentUserLogin();
    }

    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /** Marks the tab at position as selected and tells the listener. */
    public void select(int position) {
        if (position < 0 || position >= tabs.length) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Shows on the personal-centre tab whether a user is logged in. */
    public void judgmentUserLogin() {
        tabs[3].setText(UserInfoUtils.isLogin() ? TITLES[3] : "未登录");
    }
}
