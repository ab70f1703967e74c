/*
 * Shows a user's level number on a background chosen by level range. setData stores both values
 * and applies them at once, and setCommentThemeMode removes the background for the comment style.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;

/**
 * 用户等级显示类
 */
public class UserLevelView extends LinearLayout {

    private ImageView levelIcon;
    private TextView levelNums;
    private LinearLayout levelBg;
    /**
     * Both default to 0 until setData is called.
     */
    private int levelRange,level;

    public UserLevelView(Context context) {
        super(context);
        init();
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * @param levelRange 设置用户等级范围
     * @param level 设置用户等级
     */
    public void setData(int levelRange,int level) {
        this.levelRange = levelRange;
        this.level = level;
        initData();
    }

    private void init() {
        initView();
        initListener();
    }


    //---------------------------------以下是视图和监听操作-------------------

    private void initView() {
        inflate(getContext(), R.layout.view_user_level, this);
        levelBg = (LinearLayout) findViewById(R.id.user_leve_bg);
        levelIcon = (ImageView) findViewById(R.id.user_leve_grad);
        levelNums = (TextView) findViewById(R.id.user_leve_grad_text);

    }

    /**
     * A range outside 0 to 7 leaves whatever background was set before.
     */
    private void initData() {
        // 等级范围 0 和 1 共用同一背景，2 到 7 各用各的背景
        if(1 == levelRange || levelRange == 0){
            levelBg.setBackgroundResource(R.drawable.head_ranking_leve01_bg);
        }else if (2 ==levelRange){
            levelBg.setBackgroundResource(R.drawable.head_ranking_leve02_bg);
        }else if (3 ==levelRange){
            levelBg.setBackgroundResource(R.drawable.head_ranking_leve03_bg);
        }else if (4 ==levelRange){
            levelBg.setBackgroundResource(R.drawable.head_ranking_leve04_bg);
        }else if (5 ==levelRange){
            levelBg.setBackgroundResource(R.drawable.head_ranking_leve05_bg);
        }else if (6 ==levelRange){
            levelBg.setBackgroundResource(R.drawable.head_ranking_leve06_bg);
        }else if (7 ==levelRange){
            levelBg.setBackgroundResource(R.drawable.head_ranking_leve07_bg);
        }

        // The level is turned into text by joining it with an empty string, so 12 shows as "12".
        levelNums.setText(level+"");
    }

    public void setCommentThemeMode() {
        // A later setData with a range from 0 to 7 puts a background back, so this must be called
        // after setData to keep the comment look.
        levelBg.setBackgroundDrawable(null);
    }

    private void initListener() {

    }
}
