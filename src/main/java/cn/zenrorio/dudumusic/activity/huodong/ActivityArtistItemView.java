/*
 * Row for one artist that inflates its layout into itself and shows a head image, a name and the
 * first position tag. Every constructor runs init, which calls initView, initData and initListener
 * in that order, so the child views exist before setData is called. A tap anywhere on the row
 * opens the home page of the artist last given to setData.
 */
package cn.zenrorio.dudumusic.activity.huodong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;

public class ActivityArtistItemView extends LinearLayout implements ViewInit {

    private ArtistDomain artistEntity;

    private ImageView ivHeadImg;

    private TextView tvName;

    private TextView tvLabel;

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is private and attached only to this view, so each tap on the row
            // passes this check.
            if (v == ActivityArtistItemView.this) {
                doJumpArtistHomeAction();
            }
        }
    };

    public ActivityArtistItemView(Context context) {
        super(context);
        init();
    }

    public ActivityArtistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityArtistItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ActivityArtistItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        initView();
        initData();
        initListener();
    }

    public void initView() {
        // Inflating with this as root adds the layout's children to this LinearLayout, which is
        // why findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_artist_item, this);
        ivHeadImg = (ImageView) findViewById(R.id.activity_artist_item_headimg);
        tvName = (TextView) findViewById(R.id.activity_artist_item_name);
        tvLabel = (TextView) findViewById(R.id.activity_artist_item_label);
    }

    public void initData() {
    }

    public void initListener() {
        setOnClickListener(onClickListener);
    }

    public void setData(ArtistDomain artistEntity) {
        this.artistEntity = artistEntity;

        // With no image the head view is left as it was. The requested size is 200dp on each side,
        // converted to pixels.
        if (artistEntity.getImage() != null && artistEntity.getImage().size() > 0) {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(artistEntity.getImage().get(0),
                    ivHeadImg, ViewUtil.dipToPix(getContext(), 200), ViewUtil.dipToPix(getContext(), 200),
                    2, 0);
        }
        tvName.setText(artistEntity.getName());
        if (artistEntity.getPostiontag() != null && artistEntity.getPostiontag().size() > 0) {
            tvLabel.setText(artistEntity.getPostiontag().get(0));
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            tvLabel.setVisibility(View.INVISIBLE);
        }
    }

    private void doJumpArtistHomeAction() {
        // setData must have been called before the row is tapped, since this reads artistEntity.
        ArtistViewManager.jumpToArtistHome(getContext(), artistEntity.get_id());
    }
}
