/*
 * Shows one side of a PK header: the team name, a red or blue marker and background chosen from
 * the team code, and up to three artist avatars. Constructors only inflate the layout and attach
 * click listeners. Nothing is filled until setData stores a ShowTeamEntity and calls initData.
 * Tapping an avatar looks up the artist at the same index in the stored team and opens the artist
 * dialog, so taps act on whatever teamData holds at tap time.
 */
package cn.zenrorio.dudumusic.show.view.pkhead;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

/**
 * @Description : PK头部团队视图
 */
public class PKHeadTeamView extends LinearLayout {


    private MyTextView teamName;
    private ImageView headFaceOne;
    private ImageView headFaceTwo;
    private ImageView headFaceThree;
    private ImageView teamIcon;
    /**头像背景**/
    private LinearLayout headFaceBg;
    /**热点**/
    private int hotPoint;
    /**
     * Kept after setData because the click listener reads the artist list from it when a tap
     * happens.
     */
    private ShowTeamEntity teamData;

    public PKHeadTeamView(Context context) {
        super(context);
        init();
    }

    public PKHeadTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKHeadTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PKHeadTeamView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each call redraws at once. Passing null leaves the drawn views as they are, since initData
     * returns early, but it makes later avatar taps do nothing.
     */
    public void setData(ShowTeamEntity teamData){
        this.teamData=teamData;
        initData();
    }

    public void setHotPoint(int hotPoint){
        this.hotPoint=hotPoint;
    }

    /**
     * initData is left out here because teamData is still null during construction; setData runs
     * it instead.
     */
    private void init(){
        initView();
        initListener();
    }


    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_pkhead_team,this);
        this.teamName=(MyTextView)findViewById(R.id.pkhead_team_name);
        this.headFaceOne=(ImageView)findViewById(R.id.pkhead_team_headface_one);
        this.headFaceTwo=(ImageView)findViewById(R.id.pkhead_team_headface_two);
        this.headFaceThree=(ImageView)findViewById(R.id.pkhead_team_headface_three);
        this.teamIcon=(ImageView)findViewById(R.id.pkhead_team_icon);
        this.headFaceBg=(LinearLayout)findViewById(R.id.pkhead_team_headface_ll);

    }


    private void initData(){
        if (null==teamData){
            return;
        }

        this.teamName.setText(teamData.getTeam_name());
        // Code 1 picks the red icon and the ranking color, and code 2 picks the blue icon and PK
        // blue. Any other code changes neither, so the icon and background keep what they had
        // before.
        if (1==teamData.getTeam_code()){
            this.teamIcon.setImageResource(R.drawable.live_perform_red_icon);
            this.headFaceBg.setBackgroundColor(getResources().getColor(R.color.head_ranking_one));
        }else if (2==teamData.getTeam_code()){
            this.teamIcon.setImageResource(R.drawable.live_perform_blue_icon);
            this.headFaceBg.setBackgroundColor(getResources().getColor(R.color.pk_blue));
        }

        // A null or empty artist list skips the avatar section entirely, leaving all three images
        // untouched.
        if (null!=teamData.getArtists()&&teamData.getArtists().size()>0){
            // Each slot first gets the placeholder drawable, so a slot without an artist shows it
            // instead of an earlier image. A 40 dp square network load runs only when an artist
            // exists at that index. With two artists, for example, the third slot keeps the
            // placeholder.
            this.headFaceOne.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(teamData.getArtists().get(0).getOimage(), this.headFaceOne,
                    CommonUtil.dip2px(this.getContext(),40),CommonUtil.dip2px(this.getContext(),40), 2,0);
            this.headFaceTwo.setImageResource(R.drawable.test);
            if (teamData.getArtists().size()>1){
                SyncCommonLocalLoadImage.getInstance().loadNetImage(teamData.getArtists().get(1).getOimage(), this.headFaceTwo,
                        CommonUtil.dip2px(this.getContext(),40),CommonUtil.dip2px(this.getContext(),40), 2,0);
            }
            this.headFaceThree.setImageResource(R.drawable.test);
            if (teamData.getArtists().size()>2){
                SyncCommonLocalLoadImage.getInstance().loadNetImage(teamData.getArtists().get(2).getOimage(), this.headFaceThree,
                        CommonUtil.dip2px(this.getContext(),40),CommonUtil.dip2px(this.getContext(),40), 2,0);
            }

        }


    }


    /**
     * All three avatars share one listener, which tells them apart by comparing the clicked view
     * with the stored fields.
     */
    private void initListener(){
        this.headFaceOne.setOnClickListener(myOnClickListener);
        this.headFaceTwo.setOnClickListener(myOnClickListener);
        this.headFaceThree.setOnClickListener(myOnClickListener);
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init calls initListener.
     */
    private View.OnClickListener myOnClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Rapid repeat taps, as judged by ButtonClickUtils.isFastDoubleClick, are dropped
            // before any lookup.
            if (ButtonClickUtils.isFastDoubleClick()){
                return;
            }
            if (null==teamData||null==teamData.getArtists()){
                return;
            }

            if (view==headFaceOne){
                if (teamData.getArtists().size()>0) {
                    // The cast requires this view to live in an Activity context. The size check
                    // stops a tap on an avatar with no matching artist from indexing past the end
                    // of the list.
                    ShowDialogManager.getInstance().showArtistDialog((Activity)getContext(),teamData.getArtists().get(0), null, "SINGER");
                }
            }else if (view==headFaceTwo){

                if (teamData.getArtists().size()>1) {
                    ShowDialogManager.getInstance().showArtistDialog((Activity) getContext(), teamData.getArtists().get(1), null, "SINGER");
                }
            }else if (view==headFaceThree){

                if (teamData.getArtists().size()>2) {
                    ShowDialogManager.getInstance().showArtistDialog((Activity) getContext(), teamData.getArtists().get(2), null, "SINGER");
                }
            }
        }
    };

}
