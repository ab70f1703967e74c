/*
 * Builds a list of artist or band rows from one show model, choosing the list by the model's show
 * type. setData stores the model and the listener and rebuilds the rows at once. Each row gets the
 * same model plus its own index, and it reads its own entry from that model.
 */
package cn.zenrorio.dudumusic.show.artistIntroduction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.iface.ItemClickForArtistListener;

public class ArtistManyView extends LinearLayout {

    private ItemClickForArtistListener<View> itemClickListener;
    private LinearLayout container;
    private JinQiHuoDong data;


    public ArtistManyView(Context context) {
        super(context);
        init();
    }

    public void setData(JinQiHuoDong data, ItemClickForArtistListener<View> itemClickListener) {
        this.data = data;
        this.itemClickListener = itemClickListener;
        initData();
    }

    private void init() {
        initView();
        initListener();
    }

    /**
     * Nothing is rebuilt unless the show type and both lists are present, even though each show
     * type uses only one of the two lists.
     */
    private void initData() {
        if (data == null || data.getShowtype() == null || data.getArtist() == null || data.getBand() == null)
            return;
        setInitView();
    }

    private void setInitView() {
        // Clearing first means repeated setData calls replace the rows instead of stacking them.
        // For example, three bands give exactly three children, with positions 0, 1 and 2. A show
        // type other than "MIX" or "SINGER" leaves the container empty.
        container.removeAllViews();
        if ("MIX".equals(data.getShowtype())) {
            for (int i = 0; i < data.getBand().size(); i++) {
                ArtistManyChildItemView bandManyItemView = new ArtistManyChildItemView(getContext());
                bandManyItemView.setData(data, itemClickListener, "MIX", i);
                container.addView(bandManyItemView);
            }
        } else if ("SINGER".equals(data.getShowtype())) {
            for (int i = 0; i < data.getArtist().size(); i++) {
                ArtistManyChildItemView bandManyItemView = new ArtistManyChildItemView(getContext());
                bandManyItemView.setData(data, itemClickListener, "SINGER", i);
                container.addView(bandManyItemView);
            }
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_artist_many, this);
        container = findViewById(R.id.view_artist_many_container);
    }

    private void initListener() {

    }
}
