/*
 * Shows one team's lead artist in the multi-person PK header: a team-coloured frame, a crown for
 * the leading team, a network-loaded head image and the name. ManyPKHeadView creates one per team
 * and calls initData again on each hot-point update, passing the team code and the hottest team's
 * index. The view keeps that index and the last image URL so repeated updates do little work, and
 * a click opens the artist dialog for the last bound artist.
 */
package cn.zenrorio.dudumusic.show.view.manyhead;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

public class ManyPKArtistItemView extends RelativeLayout {

    private ImageView artistHeadFace;
    private ImageView artistHeadFaceBg;
    private ImageView artistHeadFaceCrown;
    private TextView artistName;

    /**
     * Hottest index from the previous bind; -1 means nothing is bound yet, so the first call
     * always renders.
     */
    private int maxArtistHotPosition = -1;

    private ArtistEntity artistEntity;

    public ManyPKArtistItemView(Context context) {
        super(context);
        init();
    }

    public ManyPKArtistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManyPKArtistItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ManyPKArtistItemView(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        init();
    }

    private void init(){
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_many_pk_artist_item, this);
        artistHeadFace = (ImageView) findViewById(R.id.many_pk_head_artist_headface);
        artistHeadFaceBg = (ImageView) findViewById(R.id.many_pk_head_artist_headface_bg);
        artistHeadFaceCrown = (ImageView) findViewById(R.id.many_pk_head_artist_headface_crown);
        artistName = (TextView) findViewById(R.id.many_pk_head_artist_name);
    }

    /**
     * 数据
     */
    public void initData(int teamPosition, ArtistEntity artistEntity, int maxPosition) {

        this.artistEntity = artistEntity;

        //防止请求重复设置
        if(maxArtistHotPosition != -1 && maxArtistHotPosition == maxPosition) return;
        // Reached on the first bind or when the hottest index changed; otherwise only the artist
        // reference was updated, and frame, crown, image and name stay as they were.
        maxArtistHotPosition = maxPosition;

        // Team codes 1 to 3 pick the frame and crown drawables; any other code keeps the images
        // the view already had.
        switch (teamPosition){
            case 1:
                artistHeadFaceBg.setImageResource(R.drawable.many_pk_head_artist_01);
                artistHeadFaceCrown.setImageResource(R.drawable.many_pk_head_artist_crown_01);
                break;
            case 2:
                artistHeadFaceBg.setImageResource(R.drawable.many_pk_head_artist_02);
                artistHeadFaceCrown.setImageResource(R.drawable.many_pk_head_artist_crown_02);
                break;
            case 3:
                artistHeadFaceBg.setImageResource(R.drawable.many_pk_head_artist_03);
                artistHeadFaceCrown.setImageResource(R.drawable.many_pk_head_artist_crown_03);
                break;
        }
        // maxPosition is a 0-based list index while team codes start at 1, so index 0 crowns team
        // 1; the tie value -1000 gives -999, which matches no code and hides every crown.
        if(maxPosition + 1 == teamPosition ){
            artistHeadFaceCrown.setVisibility(VISIBLE);
        }else {
            artistHeadFaceCrown.setVisibility(GONE);
        }

        // The tag holds the last requested URL, so the placeholder is shown and a 40dp load
        // started only for a new URL; a null URL keeps the current image.
        if(artistEntity.getOimage() != null &&( artistHeadFace.getTag() == null || !artistHeadFace.getTag().toString().equals(artistEntity.getOimage()))){
            artistHeadFace.setImageResource(R.drawable.test);
            artistHeadFace.setTag(artistEntity.getOimage());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(artistEntity.getOimage(),
                    artistHeadFace, CommonUtil.dip2px(getContext(), 40), CommonUtil.dip2px(getContext(), 40), 2,
                    0);
        }

        artistName.setText(artistEntity.getName());

        // Width 0 with weight 1 lets the items split the parent LinearLayout's width equally, each
        // 44dp tall.
        setLayoutParams(new LinearLayout.LayoutParams(0, CommonUtil.dip2px(getContext(), 44), 1));
    }

    private void initListener() {
        setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast requires the view to be hosted in an Activity context.
            if(ManyPKArtistItemView.this == view){
                //点击头像弹出艺人弹窗
                ShowDialogManager.getInstance().showArtistDialog((Activity) getContext(), artistEntity, null,"SINGER");
            }
        }
    };
}
