/*
 * Builds one artist cell (avatar, gender badge and name) for a horizontal strip of artists. The
 * constructor inflates the layout and makes the whole cell clickable. setData stores the artist,
 * the row position and the callback, then fills the widgets. A tap reports event code 2 with the
 * position the parent row passed in, so it carries the same values as a tap on the row itself.
 */
package cn.zenrorio.dudumusic.shophome.liveperform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

public class LivePerformManyChildItemView extends LinearLayout {
    private ArtistData data;

    private ImageView artistImg;
    private ImageView artistSex;
    private MyTextView artistName;

    /**
     * This reads itemClickListener and position when the tap happens, so setData must have run
     * before the cell can be clicked.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(2, v, v, position);
        }
    };

    private int position;

    private ItemClickListener<View> itemClickListener;

    public LivePerformManyChildItemView(Context context) {
        super(context);
        init();
    }

    /**
     * The fields are assigned before initData, so a tap after rebinding reports the new position
     * and callback.
     */
    public void setData(ArtistData data, int position, ItemClickListener<View> itemClickListener) {
        this.data = data;
        this.position = position;
        this.itemClickListener = itemClickListener;
        initData();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_many_artist, this);
        this.artistImg = (ImageView) this.findViewById(R.id.item_many_artist_img);
        this.artistSex = (ImageView) this.findViewById(R.id.item_many_artist_sex);
        this.artistName = (MyTextView) this.findViewById(R.id.item_many_artist_name);
    }

    private void initData() {
        // With null data the widgets keep whatever they showed before: the layout defaults or the
        // previous artist.
        if (data == null) {
            return;
        }
        //设置歌手头像
        artistImg.setImageResource(R.drawable.test);
        // The placeholder set just above covers the old avatar while this network load runs. The
        // target size is 90dp square, converted to pixels for the current screen density.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getOimage(),artistImg,
                CommonUtil.dip2px(getContext(),90), CommonUtil.dip2px(getContext(),90),2,
                0);
        //设置性别
        if(1 == data.getSex()){
            artistSex.setImageResource(R.drawable.singerlogo);
        }else if(2 == data.getSex()){
            artistSex.setImageResource(R.drawable.singerlogogirl);
        }else{
            // Any sex value other than 1 or 2, such as 0, gets the same badge as 1.
            artistSex.setImageResource(R.drawable.singerlogo);
        }
        artistName.setText(data.getName());

    }

    private void initListener() {
        // The click listener sits on the cell itself, not on any inner widget.
        this.setOnClickListener(onClickListener);
    }
}
