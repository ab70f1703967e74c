/*
 * Avatar cell for a ranking entry below the crowned places, with no crown. setData stores the
 * entry, team code, position and listener, then initData loads the entry's image into a 40 dp
 * round avatar, or shows an empty-slot drawable when the entry is null. A tap forwards the stored
 * position to the listener, except for fast repeats or when no entry is bound.
 */
package cn.zenrorio.dudumusic.show.view.pkhead;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * 榜单普通名次头像
 */

public class RankingFaceNormalView extends LinearLayout {

    private HotPointsBean hotPoints;

    private RoundImageView userFaceImg;

    private int teamCode;

    private int position;

    private ItemClickListener myItemClickListener;

    public RankingFaceNormalView(Context context) {
        super(context);
        init();
    }

    public RankingFaceNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankingFaceNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankingFaceNormalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Rebinding is allowed; each call replaces the stored values and redraws the avatar.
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

        if (hotPoints!=null){
            // A placeholder is shown first so that a reused cell does not show the previous avatar
            // while the 40 dp network image loads.
            userFaceImg.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(hotPoints.getImage(),userFaceImg, ViewUtil.dipToPix(getContext(),40),ViewUtil.dipToPix(getContext(),40),3,0);
        }else{
            userFaceImg.setImageResource(R.drawable.head_ranking_bitmap);
        }
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_ranking_face_normal,this);

        userFaceImg=(RoundImageView)findViewById(R.id.ranking_normal_headface);
    }

    private void initListener(){
        userFaceImg.setOnClickListener(myOnClickListener);
    }

    private OnClickListener myOnClickListener=new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Fast repeat taps and taps on an empty slot are ignored. Otherwise the listener,
            // which must then be non-null, gets 0, the view twice and the stored position.
            if (ButtonClickUtils.isFastDoubleClick()){
                return;
            }
            if (hotPoints!=null){
                myItemClickListener.onItemClick(0,view,view,position);
            }

        }
    };
}
