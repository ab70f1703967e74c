/*
 * A clickable bar that shows a user's experience toward the next level. The constructor inflates
 * the layout, binds the child views, and installs a click handler that opens an in-app web page
 * titled with the level explanation. setData stores the user and fills the bar. It sets the level
 * label, the medal and the colors, writes points and next-level points as two texts, and sizes the
 * fill image to the share of the background width that the points cover. The fill width is only
 * meaningful once the background has been measured.
 */
package cn.zenrorio.dudumusic.activity.mine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.view.LevelTextView;

/**
 * description：我的经验点条
 */

public class MineExperienceView extends LinearLayout {

    /**
     * Child views are bound once in initView and reused on every setData call.
     */
    private LevelTextView userGradTv;
    private LevelTextView userExperienceFrontTv;
    private LevelTextView userExperienceBackTv;
    private ImageView userProgessImg;
    private ImageView userGradImg;

    /**
     * The background width recorded at the last setData call.
     */
    private int width;
    private UserBean userData;
    private RelativeLayout progessBg;

    private String loadUrl;

    /**
     * This is the only constructor, so the view is built with XML attributes, as layout inflation
     * does.
     */
    public MineExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each call recomputes texts, colors and fill width, so this can be called again when the user
     * changes. A null user leaves the views as they are.
     */
    public void setData(UserBean userData) {
        this.userData = userData;
        initData();
    }


    private void initData() {
        if (userData == null){
            return;
        }
        setUserGradColor();
        //设置经验条的宽
        width = progessBg.getMeasuredWidth();

        // The ratio of current points to the points needed for the next level sets how much of the
        // bar is filled.
        double progressRatio = userData.getPoints() / userData.getNextLevelPoints();

        // For example, a ratio of 0.5 on a 300 px background gives a 150 px fill.
        double progressWidth = width * progressRatio;

        // Fresh params carry no RelativeLayout rules. Height is fixed at 14 dp, converted to
        // pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ((int) progressWidth), CommonUtil.dip2px(getContext(), 14));
        userProgessImg.setLayoutParams(lp);
        userProgessImg.requestLayout();
    }

    /**
     * The front text "points/" and the back text "next" together read like "40/100". Only ranges
     * 1–5 are styled here. Other ranges keep the previous medal and colors, and the back text
     * color is never changed.
     */
    private void setUserGradColor() {
        userGradTv.setText("LV." + userData.getLevel());
        // Appending "" turns the number into a string before it is shown.
        userExperienceBackTv.setText(userData.getNextLevelPoints() + "");
        userExperienceFrontTv.setText(userData.getPoints() + "/");
        if (1 == userData.getLevelRange()) {
            userGradImg.setImageResource(R.drawable.medal_1);
            userGradTv.setTextColor(getContext().getResources().getColor(R.color.grad_one));
            userExperienceFrontTv.setTextColor(getContext().getResources().getColor(R.color.grad_one));
        } else if (2 == userData.getLevelRange()) {
            userGradImg.setImageResource(R.drawable.medal_2);
            userGradTv.setTextColor(getContext().getResources().getColor(R.color.grad_two));
            userExperienceFrontTv.setTextColor(getContext().getResources().getColor(R.color.grad_two));
        } else if (3 == userData.getLevelRange()) {
            userGradImg.setImageResource(R.drawable.medal_3);
            userGradTv.setTextColor(getContext().getResources().getColor(R.color.grad_three));
            userExperienceFrontTv.setTextColor(getContext().getResources().getColor(R.color.grad_three));
        } else if (4 == userData.getLevelRange()) {
            userGradImg.setImageResource(R.drawable.medal_4);
            userGradTv.setTextColor(getContext().getResources().getColor(R.color.grad_four));
            userExperienceFrontTv.setTextColor(getContext().getResources().getColor(R.color.grad_four));
        } else if (5 == userData.getLevelRange()) {
            userGradImg.setImageResource(R.drawable.medal_5);
            userGradTv.setTextColor(getContext().getResources().getColor(R.color.grad_five));
            userExperienceFrontTv.setTextColor(getContext().getResources().getColor(R.color.grad_five));
        }
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        // Inflating into this view attaches the children, so the findViewById lookups below must
        // come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_mine_experience, this);
        userGradTv = (LevelTextView) findViewById(R.id.user_grad_text);
        userExperienceFrontTv = (LevelTextView) findViewById(R.id.user_experience_fronttext);
        userExperienceBackTv = (LevelTextView) findViewById(R.id.user_experience_backtext);
        userProgessImg = (ImageView) findViewById(R.id.user_experience_imageview);
        userGradImg = (ImageView) findViewById(R.id.user_grad_icon);
        progessBg = (RelativeLayout) findViewById(R.id.user_experience_bg);

    }

    private void initListener() {
        // The whole bar is the click target. Each click assigns loadUrl and opens the page with
        // the title "等级说明".
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadUrl = "http://app.levelsite.example/admin/appweb/levelInfo.html";
                CommonManager.jumpToComWebView(getContext(), loadUrl, "等级说明", null);
            }
        });
    }

}
