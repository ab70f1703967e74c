/*
 * Avatar cell for the second and third places, styled by team. setData stores the entry, team
 * code, position and listener, then initData picks the crown and background ring from teamCode and
 * position. It also shows a role badge for some user roles and loads a 49 dp avatar. When the
 * entry is null, a fallback image appears and the badge is hidden. A tap forwards the stored
 * position to the listener unless it is a fast repeat or no entry is bound.
 */
package cn.zenrorio.dudumusic.show.view.pkhead;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * 榜单第二、三名头像，皇冠与背景按队伍和名次区分
 */

public class RankingFaceTwoView extends LinearLayout {

    private HotPointsBean hotPoints;

    private RoundImageView userFaceImg;
    private ImageView userVImg;
    private ImageView crownImg;
    private LinearLayout faceBg;

    private int teamCode;
    private int position;

    private ItemClickListener myItemClickListener;

    public RankingFaceTwoView(Context context) {
        super(context);
        init();
    }

    public RankingFaceTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankingFaceTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankingFaceTwoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Rebinding is allowed; the crown, ring, badge and avatar are all recomputed from the new
     * arguments.
     */
    public void setData(HotPointsBean hotPoints, int teamCode, int position, ItemClickListener myItemClickListener){

        this.hotPoints=hotPoints;
        this.teamCode=teamCode;
        this.position=position;
        this.myItemClickListener=myItemClickListener;

        initData();

    }

    private void init(){
        initView();
        initListener();
    }

    private void initData(){

        // teamCode 1 uses the head_ranking crowns with orange for position 1 and yellow for
        // position 2. teamCode 2 uses the pk_ranking crowns with blackish and green. Any other
        // team or position, such as team 1 at position 0, leaves the crown and ring as the layout
        // or an earlier bind left them.
        if (1==teamCode){
            if (position==1){
                crownImg.setImageResource(R.drawable.head_ranking_two_crown);
                faceBg.setBackground(getResources().getDrawable(R.drawable.design_orange_point));
            }else if (position==2){
                crownImg.setImageResource(R.drawable.head_ranking_three_crown);
                faceBg.setBackground(getResources().getDrawable(R.drawable.design_yellow_point));
            }
        }else if (2==teamCode){
            if (position==1){
                crownImg.setImageResource(R.drawable.pk_ranking_two_crown);
                faceBg.setBackground(getResources().getDrawable(R.drawable.design_blackish_point));
            }else if (position==2){
                crownImg.setImageResource(R.drawable.pk_ranking_three_crown);
                faceBg.setBackground(getResources().getDrawable(R.drawable.design_green_point));
            }
        }

        if(hotPoints!=null){
            // NORMAL hides the badge and SINGER or INTERNAL shows it. A null or any other role
            // leaves the badge's visibility from the layout or the previous bind.
            if (hotPoints.getUserrole()!=null){
                if ("NORMAL".equals(hotPoints.getUserrole())){
                    userVImg.setVisibility(GONE);
                }else{
                    if ("SINGER".equals(hotPoints.getUserrole())||"INTERNAL".equals(hotPoints.getUserrole())){
                        userVImg.setVisibility(VISIBLE);
                    }
                }
            }
            // The placeholder covers the load of the network avatar, which is sized to 49 dp
            // square.
            userFaceImg.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(hotPoints.getImage(),userFaceImg, ViewUtil.dipToPix(getContext(),49),ViewUtil.dipToPix(getContext(),49),3,0);
        }else{
            // An empty slot gets the fallback face and no badge, whatever role a previous bind
            // showed.
            userFaceImg.setImageResource(R.drawable.head_ranking_bitmap);
            userVImg.setVisibility(GONE);
        }
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_ranking_face_two,this);

        crownImg=(ImageView)findViewById(R.id.ranking_two_crown);
        userVImg=(ImageView)findViewById(R.id.ranking_two_headface_v);
        faceBg=(LinearLayout)findViewById(R.id.ranking_two_headface_bg);
        userFaceImg=(RoundImageView)findViewById(R.id.ranking_two_headface);
    }

    private void initListener(){
        userFaceImg.setOnClickListener(myOnClickListener);
    }

    private OnClickListener myOnClickListener=new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Fast repeat taps are dropped, and taps on an empty slot do nothing. Otherwise the
            // listener, which must be set, receives 0, the view twice and the stored position.
            if (ButtonClickUtils.isFastDoubleClick()){
                return;
            }

            if (hotPoints!=null){
                myItemClickListener.onItemClick(0,view,view,position);
            }


        }
    };
}
