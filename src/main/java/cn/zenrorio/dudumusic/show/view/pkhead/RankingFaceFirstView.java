/*
 * Avatar cell for a top-three ranking entry. setData stores the entry, team code, position and
 * click listener, then initData chooses a crown by position and loads the avatar, or shows a
 * fallback image when there is no entry. A tap on the avatar passes the stored position to the
 * listener, unless the tap is a fast repeat or no entry is bound.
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
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * 榜单头像，按名次显示皇冠
 */

public class RankingFaceFirstView extends LinearLayout {

    private UserBean user;

    private HotPointsBean hotPoints;

    private RoundImageView userFaceImg;
    private ImageView userVImg;
    private ImageView crownImg;

    private int teamCode;

    private int position;

    private ItemClickListener myItemClickListener;

    public RankingFaceFirstView(Context context) {
        super(context);
        init();
    }

    public RankingFaceFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankingFaceFirstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankingFaceFirstView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Can be called again to rebind the cell; each call reapplies the crown and the avatar from
     * the new values.
     */
    public void setData(HotPointsBean hotPoints,int teamCode,int position,ItemClickListener myItemClickListener){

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

        // Position is zero-based: 0, 1 and 2 get the first, second and third crowns. Any other
        // value leaves whatever crown the layout or an earlier bind set.
        switch (position){
            case 0:
                crownImg.setImageResource(R.drawable.head_ranking_first_crown);
                break;
            case 1:
                crownImg.setImageResource(R.drawable.head_ranking_two_crown);
                break;
            case 2:
                crownImg.setImageResource(R.drawable.head_ranking_three_crown);
                break;
        }

        if(hotPoints!=null){
            // The placeholder replaces any earlier avatar while the network image loads, scaled to
            // a 56 dp square.
            userFaceImg.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(hotPoints.getImage(),userFaceImg, ViewUtil.dipToPix(getContext(),56),ViewUtil.dipToPix(getContext(),56),3,0);
        }else{
            // An absent entry shows the empty-slot drawable and makes taps do nothing.
            userFaceImg.setImageResource(R.drawable.head_ranking_bitmap);
        }
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_ranking_face_first,this);

        crownImg=(ImageView)findViewById(R.id.ranking_first_crown);
        userVImg=(ImageView)findViewById(R.id.ranking_first_headface_v);
        userFaceImg=(RoundImageView)findViewById(R.id.ranking_first_headface);
    }

    private void initListener(){
        userFaceImg.setOnClickListener(myOnClickListener);
    }

    private OnClickListener myOnClickListener=new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rapid repeat taps are dropped. The listener must be non-null whenever an entry is
            // bound, and it receives 0, the tapped view twice, and the stored position.
            if (ButtonClickUtils.isFastDoubleClick()){
                return;
            }
            if (hotPoints!=null){
                myItemClickListener.onItemClick(0,view,view,position);
            }

        }
    };
}
