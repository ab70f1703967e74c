/*
 * Lets the user pick one of two teams by tapping the left or right image, and reports that pick as
 * a team entity or a team code. The choice is stored only as the visibility of the two arrow
 * images: the click handler flips them, and getRanks reads them back, checking the left arrow
 * first. Every constructor runs init, which inflates the layout and wires the listeners, so
 * setData and the getters can rely on the views already existing.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;

public class RanksChooseView extends LinearLayout implements ViewInit {

    /**
     * 未选择队伍
     */
    public static final int TEAM_SELECT_NONE = 0x0;

    private ImageView ivLeft; //左边图片
    private ImageView ivRight;  //右边图片
    private ImageView ivLeftSelected; //左侧箭头选中
    private ImageView ivRightSelected; //右侧箭头选中
    private TextView tvTip; //上方提示
    private TextView tvLeftName; //左侧名字
    private TextView tvRightName; //右侧名字

    private ShowTeamEntity teampOne;
    private ShowTeamEntity teamTwo;

    /**
     * Shared by both team images. A tap on the left image shows only the left arrow, and a tap on
     * the right image shows only the right arrow, so after any accepted tap exactly one arrow is
     * visible.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 防止界面双击
            if (ButtonClickUtils.isFastDoubleClick()){
                return;
            }

            if(v==ivLeft){
                ivLeftSelected.setVisibility(View.VISIBLE);
                ivRightSelected.setVisibility(View.GONE);
            }else if(v == ivRight){
                ivLeftSelected.setVisibility(View.GONE);
                ivRightSelected.setVisibility(View.VISIBLE);
            }
        }
    };


    public RanksChooseView(Context context) {
        super(context);
        init();
    }

    public RanksChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RanksChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RanksChooseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        //inflate layout
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_ranks_choose,this);

        //init
        ivLeftSelected = (ImageView) findViewById(R.id.ranks_choose_left_selected);
        ivRightSelected = (ImageView) findViewById(R.id.ranks_choose_right_selected);
        ivLeft = (ImageView) findViewById(R.id.ranks_choose_left_bg);
        ivRight = (ImageView) findViewById(R.id.ranks_choose_right_bg);
        tvTip = (TextView) findViewById(R.id.ranks_choose_tip);
        tvLeftName = (TextView) findViewById(R.id.ranks_choose_left_name);
        tvRightName = (TextView) findViewById(R.id.ranks_choose_right_name);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ivLeft.setOnClickListener(onClickListener);
        ivRight.setOnClickListener(onClickListener);
    }

    /**
     * Both teams must be non-null because their names are read at once. teampOne is bound to the
     * left side and teamTwo to the right, which is the same pairing getRanks uses.
     */
    public void setData(ShowTeamEntity teampOne, ShowTeamEntity teamTwo) {
        this.teampOne = teampOne;
        this.teamTwo = teamTwo;
        tvLeftName.setText(teampOne.getTeam_name());
        tvRightName.setText(teamTwo.getTeam_name());
    }

    /**
     * 获取用户选择的队伍
     * @return null为未选择
     */
    public ShowTeamEntity getRanks(){
        // Visibility is checked left first, so if both arrows were visible the left team would be
        // returned.
        if (ivLeftSelected.getVisibility() == View.VISIBLE){
            return teampOne;
        }else if (ivRightSelected.getVisibility() == View.VISIBLE){
            return teamTwo;
        }

        return null;
    }

    /**
     * 获取用户选择队伍码
     * @return 0为未选择
     */
    public int getSelectTeamCode(){
        // Example: with the right arrow visible, the right team's code is returned; with no arrow
        // visible, getRanks gives null and TEAM_SELECT_NONE (0) is returned.
        ShowTeamEntity team = getRanks();
        if (team == null){
            return TEAM_SELECT_NONE;
        }

        return team.getTeam_code();
    }
}
