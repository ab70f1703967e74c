/*
 * Draws one audience head in the PK header: a background chosen by rank and a round 23dp image
 * loaded from the network. ManyPKHeadView creates up to ten of these and rebinds them with
 * initData on each hot-point update, passing the 0-based list position. The image tag remembers
 * the URL already requested, so rebinding the same user does not reload the image.
 */
package cn.zenrorio.dudumusic.show.view.manyhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class ManyPKUserItemView extends LinearLayout {

    private RoundImageView userHeadFace;
    private LinearLayout rootBg;

    public ManyPKUserItemView(Context context) {
        super(context);
        init();
    }

    public ManyPKUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManyPKUserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ManyPKUserItemView(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        init();
    }

    private void init(){
            initView();
            initListener();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_many_pk_user_item, this);
        userHeadFace = (RoundImageView) findViewById(R.id.many_pk_user_item_headface);
        rootBg = (LinearLayout) findViewById(R.id.many_pk_user_item_bg);
    }


    public void initData(HotPointsBean hotPointsBean, int position) {
        // A null entry leaves the view showing its previous user.
        if(hotPointsBean == null) return;

        // Positions 0, 1 and 2 get their own backgrounds; every later position shares the default
        // one.
        switch (position){
            case 0:
                rootBg.setBackgroundResource(R.drawable.design_sandy_point);
                break;
            case 1:
                rootBg.setBackgroundResource(R.drawable.design_cloudy_point);
                break;
            case 2:
                rootBg.setBackgroundResource(R.drawable.design_pink_point);
                break;
            default:
                rootBg.setBackgroundResource(R.drawable.design_yellow_point);
                break;
        }

        // Shows the placeholder and starts a load only when the URL differs from the tag. The tag
        // is set before the load, so a quick second bind with the same URL is skipped.
        if(userHeadFace.getTag() ==null || !userHeadFace.getTag().toString().equals(hotPointsBean.getImage())) {
            userHeadFace.setImageResource(R.drawable.test);
            userHeadFace.setTag(hotPointsBean.getImage());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(hotPointsBean.getImage(),
                    userHeadFace, ViewUtil.dipToPix(getContext(),23), ViewUtil.dipToPix(getContext(),23), 3,
                    0);
        }

    }

    private void initListener() {
    }
}
