/*
 * Shows one selectable artist tile: an avatar, a name and the first position tag, plus a rim
 * background and a check icon that appear only while the tile is selected. Each constructor
 * inflates the layout and caches the child views. setData then stores the ArtistEntity and fills
 * those views, and setSelected shows or hides the rim and icon and recolours the tag. The stored
 * artist is the state every later call reads, so setData must run before setSelected, getArtistId
 * or getArtist.
 */
package cn.zenrorio.dudumusic.show.view.appreciate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class AppreciateArtistSelectItemView extends LinearLayout implements ViewInit {

    private ImageView ivHeadImg, ivSelectedicon, ivRimBg;
    private TextView tvName, tvShowType;

    /**
     * Set only by setData and null until then, so any method that reads it fails if called before
     * the first setData.
     */
    private ArtistEntity artist;

    public AppreciateArtistSelectItemView(Context context) {
        super(context);
        init();
    }

    public AppreciateArtistSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppreciateArtistSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AppreciateArtistSelectItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Inflates with this view as parent and attaches the layout, so the children found below
        // live inside this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_appreciate_artist_select_item, this);
        ivHeadImg = (ImageView) findViewById(R.id.appreciate_artist_select_item_headimg);
        ivSelectedicon = (ImageView) findViewById(R.id.appreciate_artist_select_item_selected_icon);
        ivRimBg = (ImageView) findViewById(R.id.appreciate_artist_select_item_rimbg);
        tvName = (TextView) findViewById(R.id.appreciate_artist_select_item_name);
        tvShowType = (TextView) findViewById(R.id.appreciate_artist_select_item_showtype);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public void setData(ArtistEntity artist) {
        this.artist = artist;

        tvName.setText(artist.getName());
        setImage();
        // Shows only the first position tag; a null or empty tag list gives an empty label instead
        // of an error.
        tvShowType.setText(artist.getPostiontag() != null && artist.getPostiontag().size() > 0 ? artist.getPostiontag().get(0) : "");
        initBg();
    }

    private void setImage() {
        // Uses the first entry of the image list, and falls back to oimage when that list is null
        // or empty.
        String url = artist.getImage() != null && artist.getImage().size() > 0 ? artist.getImage().get(0) : artist.getOimage();
        // Requests the image at 60 dp square, converted to pixels for the device's screen density.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(url, ivHeadImg, ViewUtil.dipToPix(getContext(), 60), ViewUtil.dipToPix(getContext(), 60), 3, 0);
    }

    private void initBg() {
        // Team code 1, and any code other than 2 or 3, sets no drawable here, so the rim and icon
        // keep whatever the layout gives them.
        if (artist.getTeamCode() != 1) {
            if (artist.getTeamCode() == 2) {
                ivRimBg.setImageResource(R.drawable.gift_select_item_blue_rim_bg);
                ivSelectedicon.setImageResource(R.drawable.gift_select_item_blue_select_icon);
            } else if (artist.getTeamCode() == 3) {
                ivRimBg.setImageResource(R.drawable.gift_select_item_yellow_rim_bg);
                ivSelectedicon.setImageResource(R.drawable.gift_select_item_yellow_select_icon);
            }
        }
    }

    /**
     * Maps the team code to a tag colour; any code outside 1 to 3 falls back to the team one
     * colour, the same as code 1.
     */
    private void setShowTypeColor() {
        if (artist.getTeamCode() == 1) {
            tvShowType.setTextColor(getResources().getColor(R.color.team_one));
        } else if (artist.getTeamCode() == 2) {
            tvShowType.setTextColor(getResources().getColor(R.color.team_two));
        } else if (artist.getTeamCode() == 3) {
            tvShowType.setTextColor(getResources().getColor(R.color.team_three));
        } else {
            tvShowType.setTextColor(getResources().getColor(R.color.team_one));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            ivRimBg.setVisibility(VISIBLE);
            ivSelectedicon.setVisibility(VISIBLE);
            setShowTypeColor();
        } else {
            ivRimBg.setVisibility(GONE);
            ivSelectedicon.setVisibility(GONE);
            // Unselected tiles always use the same grey, whatever the team.
            tvShowType.setTextColor(getResources().getColor(R.color.qian_hui));
        }
    }

    public String getArtistId() {
        return artist.get_id();
    }

    public ArtistEntity getArtist() {
        return artist;
    }
}
