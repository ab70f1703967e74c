/*
 * One selectable artist tile. setData stores the artist and a listener, frames the tile in the
 * artist's team colour, shows the name and loads the artist's image into the head view. Tapping
 * the tile's root reports the artist's team code to the listener. init inflates the layout before
 * it wires the click, because initListener needs rootView from that layout.
 */
package cn.zenrorio.dudumusic.show.view.silkbag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.iface.ISilkBagArtistSelectListener;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * 选择艺人的view
 */
public class SilkBagArtistSelectItemView extends LinearLayout implements ViewInit {

    private ImageView ivHead;
    private TextView tvName;
    private View rootView;
    private ArtistEntity artistEntity;
    /**
     * Null until setData runs, so a tap before then does nothing.
     */
    private ISilkBagArtistSelectListener artistSelectListener;

    public SilkBagArtistSelectItemView(Context context) {
        super(context);
        init();
    }

    public SilkBagArtistSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SilkBagArtistSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SilkBagArtistSelectItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_silkbag_artist_select_item, this);
        rootView = findViewById(R.id.silk_bag_artist_select_root);
        ivHead = (ImageView) findViewById(R.id.silk_bag_artist_select_image);
        tvName = (TextView) findViewById(R.id.silk_bag_artist_select_name);
    }

    @Override
    public void initListener() {
        rootView.setOnClickListener(onClickListener);
    }

    @Override
    public void initData() {

    }

    public void setData(ArtistEntity artistEntity, ISilkBagArtistSelectListener artistSelectListener) {
        this.artistEntity = artistEntity;
        this.artistSelectListener = artistSelectListener;
        // Team codes 1, 2 and 3 pick red, blue and yellow frames; any other code falls back to
        // red.
        switch (artistEntity.getTeamCode()) {
            case 1:
                rootView.setBackgroundResource(R.drawable.silkbag_frame_red);
                break;
            case 2:
                rootView.setBackgroundResource(R.drawable.silkbag_frame_blue);
                break;
            case 3:
                rootView.setBackgroundResource(R.drawable.silkbag_frame_yellow);
                break;
            default:
                rootView.setBackgroundResource(R.drawable.silkbag_frame_red);
                break;
        }
        tvName.setText(artistEntity.getName());
        // The target size is 100 dp on each side, converted to pixels for this context.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(artistEntity.getOimage(), ivHead,
                ViewUtil.dipToPix(getContext(), 100),
                ViewUtil.dipToPix(getContext(), 100), 2, R.drawable.test);
    }

    private void doClickArtistAction() {
        if (artistSelectListener != null) {
            // The listener receives only the team code, not the artist, so two artists of the same
            // team report the same value.
            artistSelectListener.onSelect(artistEntity.getTeamCode());
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rootView) {
                doClickArtistAction();
            }
        }
    };

}
