/*
 * Renders one round head tile in the ranking header: an avatar, a background ring and a name. The
 * owner calls initData with the slot position, and the tile reports that position back through the
 * listener when tapped. The owner can also recolour the background ring through getArtistBg.
 */
package cn.zenrorio.dudumusic.show.ranking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

public class ManyRankingArtistItemView extends LinearLayout{
    private ImageView artistHeadFace;
    private ImageView artistBg;
    private TextView artistName;
    private ItemClickListener itemClickListener;
    /**
     * Slot index passed back as the last argument of onItemClick, which lets the owner map a tile
     * to a pager page.
     */
    private int position;

    public ManyRankingArtistItemView(Context context) {
        super(context);
        init();
    }

    public ManyRankingArtistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManyRankingArtistItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ManyRankingArtistItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_many_ranking_artist_item, this);
        artistHeadFace = (ImageView)findViewById(R.id.artist_head_face);
        artistBg = (ImageView)findViewById(R.id.artist_head_face_bg);
        artistName = (TextView)findViewById(R.id.artist_name);
    }

    /**
     * Slot 0 is the overall tile: it gets a fixed drawable and a hidden name, and when it is given
     * a null entity it stops there.
     */
    public void initData(ArtistEntity artistEntity, int position, ItemClickListener itemClickListener){
        this.position = position;
        this.itemClickListener = itemClickListener;
        if(position == 0){
            artistHeadFace.setImageResource(R.drawable.many_ranking_red);
            artistName.setVisibility(GONE);
        }

        if(artistEntity == null){
            // With a null entity, a non-zero slot keeps whatever avatar, name and background it
            // had before.
            return;
        }

        if(artistEntity !=null && artistEntity.getImage()!=null && artistEntity.getImage().size()>0){
            // A placeholder shows until the first image URL loads, sized to 60 dp square; an
            // entity with no images keeps its current avatar.
            artistHeadFace.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(artistEntity.getImage().get(0),
                    artistHeadFace, CommonUtil.dip2px(getContext(), 60), CommonUtil.dip2px(getContext(), 60), 3, 0);
        }
        // The name is shown again even for slot 0 when an entity is given, which undoes the GONE
        // set above.
        artistName.setVisibility(VISIBLE);
        artistName.setText(artistEntity.getName());
        artistBg.setImageResource(R.drawable.many_ranking_artist_bg);
    }

    /**
     * Exposes the ring image so the parent can highlight the tile of the selected page.
     */
    public ImageView getArtistBg(){
        return artistBg;
    }

    private void initListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(0, view, null, position);
            }
        });
    }
}
