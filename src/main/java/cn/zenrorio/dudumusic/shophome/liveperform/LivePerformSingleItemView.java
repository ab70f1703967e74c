/*
 * Renders one artist from a performance's artist list, chosen by itemPosition. Several instances
 * stacked in order make up one performance block. The constructor inflates the layout, makes the
 * row clickable and creates two tag lists. setData stores the callback, row position, artist index
 * and bean, then initData sets the live status and hands off to setArtistData. The top section and
 * the audience text show only when itemPosition is 0, so the header appears once above the first
 * artist. A tap reports event code 1 with the row position.
 */
package cn.zenrorio.dudumusic.shophome.liveperform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 单个表演布局
 */
public class LivePerformSingleItemView extends LinearLayout{
    private ShopLiveBean data;

    private ImageView timeImg;
    private ImageView artistImg;
    private ImageView artistSex;
    private ImageView showFireImg;
    private ImageView artistIcon;

    private GifImageView gifImageView;

    private MyTextView timeText;
    private MyTextView artistName;
    private MyTextView artistTag;
    private MyTextView livePersons;
    private LinearLayout livePersonsBg;

    private RelativeLayout liveProcessing;
    private RelativeLayout topRl;

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every stacked instance reports the same row position, so the index of the tapped
            // artist is not part of this callback.
            itemClickListener.onItemClick(1,v, v, position);
        }
    };

    private int position;
    /**
     * This is an index into data.getArtist() that picks the artist this view shows. It must be
     * below the list size, or the get calls in setArtistData throw IndexOutOfBoundsException.
     */
    private int itemPosition;

    private ItemClickListener<View> itemClickListener;
    private List<String> postionTagList;
    private List<String> musicTagList;

    public LivePerformSingleItemView(Context context) {
        super(context);
        init();
        // The lists are created after init(), and nothing in init reads them.
        postionTagList = new ArrayList<>();
        musicTagList = new ArrayList<>();
    }

    public void setData(ShopLiveBean data, ItemClickListener<View> itemClickListener, int position, int itemPosition) {
        this.itemClickListener = itemClickListener;
        this.position = position;
        this.itemPosition = itemPosition;
        this.data = data;
        initData();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_liveperform_single, this);
        this.timeImg = (ImageView) this.findViewById(R.id.item_single_time_img);
        this.timeText = (MyTextView) this.findViewById(R.id.item_single_time);
        this.artistName = (MyTextView) this.findViewById(R.id.item_single_name);
        this.artistTag = (MyTextView) this.findViewById(R.id.item_single_tag);
        this.livePersons = (MyTextView) this.findViewById(R.id.item_single_persons);
        this.artistImg = (ImageView) this.findViewById(R.id.item_single_head);
        this.artistSex = (ImageView) this.findViewById(R.id.item_single_sex);
        this.artistIcon = (ImageView) this.findViewById(R.id.item_single_artist_icon);
        this.showFireImg = (ImageView) this.findViewById(R.id.item_single_fire);

        this.gifImageView = (GifImageView) this.findViewById(R.id.item_single_processing_gif);
        this.liveProcessing = (RelativeLayout) this.findViewById(R.id.item_single_processing);
        this.livePersonsBg = (LinearLayout) this.findViewById(R.id.item_single_persons_bg);
        this.topRl = (RelativeLayout) this.findViewById(R.id.item_single_top_rl);
    }

    private void initData() {
        // The row is left untouched when there is no bean or the artist list is null or empty.
        // This check alone does not prove that itemPosition is in range.
        if(data == null || data.getArtist() == null || data.getArtist().size() <= 0){
            return;
        }
        if (data.isProcessing()) {
            liveProcessing.setVisibility(VISIBLE);
            GifDrawable drawable1 = (GifDrawable) gifImageView.getDrawable();
            // The processing GIF repeats endlessly, since a loop count of 0 means forever in
            // android-gif-drawable. The cast needs the layout to supply a GifDrawable.
            drawable1.setLoopCount(0);
            timeImg.setVisibility(GONE);
        } else {
            liveProcessing.setVisibility(GONE);
            timeImg.setVisibility(VISIBLE);
        }
        setArtistData();
    }

    private void setArtistData() {
        postionTagList.clear();
        musicTagList.clear();
        // Only the first artist shows the top section. With two artists, instance 0 shows it and
        // instance 1 hides it.
        topRl.setVisibility(itemPosition == 0?VISIBLE:GONE);

        String time = data.getStarttime()+" - "+data.getEndtime();
        time = time.replace(":"," : ");
        timeText.setText(time);

        artistName.setText(data.getArtist().get(itemPosition).getName());

        artistImg.setImageResource(R.drawable.test);
        // The placeholder set just above is shown until this avatar load for the chosen artist
        // finishes. The target is 90dp square converted to pixels.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getArtist().get(itemPosition).getOimage(),
                artistImg, CommonUtil.dip2px(getContext(),90), CommonUtil.dip2px(getContext(),90),2
                ,0);
        // Only sex 2 gets the female badge. Every other value, including 0, gets the default
        // badge.
        artistSex.setImageResource(2 ==  data.getArtist().get(itemPosition).getSex()?R.drawable.singerlogogirl:R.drawable.singerlogo);

        // This hides only the text view. The presence block below can still set livePersonsBg to
        // visible when itemPosition is greater than 0.
        livePersons.setVisibility(itemPosition == 0?VISIBLE:GONE);
        if (data.getHot_flag() == 1) {
            showFireImg.setVisibility(VISIBLE);
        } else {
            showFireImg.setVisibility(GONE);
        }

        // With a positive count: isstart 1 gives "● N人在现场" in online colours, 0 hides the
        // background, and -1 gives the grey "看过" label. Any other isstart value leaves both as
        // they were.
        if(data.getPresenceCount() >0){
            if(1 == data.getIsstart()){
                livePersonsBg.setVisibility(VISIBLE);
                livePersonsBg.setBackgroundResource(R.color.shop_online_number_bg);
                livePersons.setTextColor(getResources().getColor(R.color.mine_balance_num));
                livePersons.setText("● "+data.getPresenceCount()+"人在现场");
            }else if(0 == data.getIsstart()){
                livePersonsBg.setVisibility(GONE);
            }else if(-1 == data.getIsstart()){
                livePersonsBg.setVisibility(VISIBLE);
                livePersonsBg.setBackgroundResource(R.color.shop_number_bg);
                livePersons.setTextColor(getResources().getColor(R.color.warmGrey));
                livePersons.setText("● "+data.getPresenceCount()+"人看过");
            }
        }else{
            livePersonsBg.setVisibility(GONE);
        }

        // The artist icon follows the chosen artist's isArtist flag and is set again on every
        // binding.
        artistIcon.setVisibility(data.getArtist().get(itemPosition).isArtist()?VISIBLE:GONE);

        //个性标签
        artistTag.setText(data.getArtist().get(itemPosition).getIntroduce());
    }

    private void initListener() {
        this.setOnClickListener(onClickListener);
    }
}
