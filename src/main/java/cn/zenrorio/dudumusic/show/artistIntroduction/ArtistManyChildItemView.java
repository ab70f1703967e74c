/*
 * Shows one artist or band as a picture and a name in a list row, and opens that entry's detail
 * dialog when the row is tapped. The constructor inflates the layout and attaches the click
 * handler. setData then stores the shared model, a show type and an index, and fills in the views.
 * The show type decides whether the index reads the band list ("MIX") or the artist list
 * ("SINGER"), both when drawing and when clicking, so the type and the index must refer to the
 * same list.
 */
package cn.zenrorio.dudumusic.show.artistIntroduction;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.iface.ItemClickForArtistListener;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

public class ArtistManyChildItemView extends LinearLayout {

    private ItemClickForArtistListener<View> itemClickListener;
    private ImageView artistImg;
    private MyTextView artistName;
    private String showType;
    private int position;
    private JinQiHuoDong data;


    public ArtistManyChildItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Nothing is drawn until this is called. Each call replaces the stored model, type and index
     * and redraws the row from them.
     */
    public void setData(JinQiHuoDong data, ItemClickForArtistListener<View> itemClickListener, String showType, int position) {
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.showType = showType;
        this.position = position;
        initData();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initData() {
        if (data == null)
            return;
        setViewData();
    }

    /**
     * An index past the end of the chosen list returns before any view is touched, so the views
     * keep whatever they showed before. For example, position 2 with two bands does nothing. A
     * show type other than "MIX" or "SINGER" also leaves the views unchanged.
     */
    private void setViewData() {
        if ("MIX".equals(showType)) {
            if (data.getBand() == null || data.getBand().size() <= position)
                return;
            // The placeholder is set before the first image URL is fetched at 55 dp square, so an
            // earlier picture is not left in place. If the entry has no images, the placeholder
            // stays.
            artistImg.setImageResource(R.drawable.test);
            if (data.getBand().get(position) != null && data.getBand().get(position).getImage() != null && data.getBand().get(position).getImage().size() > 0) {
                SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getBand().get(position).getImage().get(0), artistImg,
                        CommonUtil.dip2px(getContext(), 55), CommonUtil.dip2px(getContext(), 55),
                        2, 0);
            }
            artistName.setText(data.getBand().get(position).getName());

        } else if ("SINGER".equals(showType)) {
            if (data.getArtist() == null || data.getArtist().size() <= position)
                return;
            artistImg.setImageResource(R.drawable.test);
            if (data.getArtist().get(position).getImage() != null && data.getArtist().get(position).getImage().size() > 0) {
                SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getArtist().get(position).getImage().get(0), artistImg,
                        CommonUtil.dip2px(getContext(), 55), CommonUtil.dip2px(getContext(), 55),
                        2, 0);
            }
            artistName.setText(data.getArtist().get(position).getName());
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.show_artist_many_item, this);
        artistImg = findViewById(R.id.show_artist_many_img);
        artistName = findViewById(R.id.show_artist_many_name);
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes too soon after the previous one is dropped, so the dialog is
                // not opened twice.
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                }
                /**查看艺人详细信息 展示*/
                if ("MIX".equals(showType)) {
                    // The dialog takes the artist in its second argument and the band in its
                    // third, so the slot not used here is passed as null.
                    ShowDialogManager.getInstance().showArtistDialog((Activity) getContext(), null, data.getBand().get(position), showType);
                } else if ("SINGER".equals(showType)) {
                    ShowDialogManager.getInstance().showArtistDialog((Activity) getContext(), data.getArtist().get(position), null, showType);

                }
            }
        });
    }
}
