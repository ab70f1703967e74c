/*
 * Builds the PK header from two PKHeadTeamView children and a PKBarView found in the inflated
 * layout. setData gives the program's first team to the red side and its second team to the blue
 * side. setHotPoint forwards each side's value and starts the bar's progress animation. A tap on
 * the bar opens the ranking view of the hosting activity.
 */
package cn.zenrorio.dudumusic.show.view.pkhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.show.PKBarView;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;

/**
 * @description : PK头部视图
 */
public class PKHeadView extends LinearLayout {

    private PKHeadTeamView redTeamView;
    private PKHeadTeamView blueTeamView;
    private PKBarView pkView;

    private JinQiHuoDong showProgramInfo;
    private int redHotPoint;
    private int blueHotPoint;

    public PKHeadView(Context context) {
        super(context);
        init();
    }

    public PKHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PKHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * The program must list at least two teams. With fewer, get(1) throws an
     * IndexOutOfBoundsException, and a null program throws before that.
     */
    public void setData(JinQiHuoDong showProgramInfo){
        this.showProgramInfo=showProgramInfo;
        initData();
    }


    /**
     * The values are stored here as well as forwarded, and startProgressAnim is called again on
     * every update.
     */
    public void setHotPoint(int redHotPoint,int blueHotPoint){
        this.redHotPoint=redHotPoint;
        this.blueHotPoint=blueHotPoint;
        redTeamView.setHotPoint(this.redHotPoint);
        blueTeamView.setHotPoint(this.blueHotPoint);
        pkView.startProgressAnim(this.redHotPoint,this.blueHotPoint);
    }



    private void init(){
        initView();
        initListener();
    }


    /**
     * Index 0 always feeds the red view and index 1 the blue view; any further teams are ignored.
     */
    private void initData(){

        this.redTeamView.setData(showProgramInfo.getTeams().get(0));
        this.blueTeamView.setData(showProgramInfo.getTeams().get(1));
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_head,this);
        this.redTeamView=(PKHeadTeamView)findViewById(R.id.pkhead_team_red);
        this.blueTeamView=(PKHeadTeamView)findViewById(R.id.pkhead_team_blue);
        this.pkView=(PKBarView)findViewById(R.id.pk_vs_view);
    }


    private void initListener(){
        this.pkView.setOnClickListener(myOnClickListener);

    }


    /**
     * Assumes the context is a ShowPKActivity. Hosted anywhere else, a tap throws a
     * ClassCastException.
     */
    private View.OnClickListener myOnClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            ((ShowPKActivity)getContext()).getPKRankingView().showView();
        }
    };

}
