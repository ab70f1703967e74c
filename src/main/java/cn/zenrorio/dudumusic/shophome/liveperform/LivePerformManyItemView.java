/*
 * Renders a performance row with several artists: a live or clock status area, a hot badge, an
 * audience label, a time range and a horizontal strip of artist cells. The constructor inflates
 * the layout and makes the row clickable. setData stores the callback, position and bean, then
 * initData refills every widget. It clears the artist container and adds one
 * LivePerformManyChildItemView per artist. Each child gets this row's position and listener, so a
 * tap on the row and a tap on any artist both report code 2 with the same position.
 */
package cn.zenrorio.dudumusic.shophome.liveperform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.view.MyTextView;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 多人表演布局
 */
public class LivePerformManyItemView extends LinearLayout{
    private ShopLiveBean data;

    private ImageView timeImg;
    private ImageView showFireImg;
    private GifImageView gifImageView;
    private MyTextView timeText;
    private MyTextView livePersons;
    private LinearLayout container;
    private LinearLayout livePersonsBg;
    private RelativeLayout liveProcessing;
    private HorizontalScrollView hScrollView;
    private ImageView showTimeIcon;

    private ItemClickListener<View> itemClickListener;

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Code 2 is shared with the child artist cells, and position is the row index given to
            // setData.
            itemClickListener.onItemClick(2,v, v, position);
        }
    };

    private int position;
    /**
     * The constructor's context is kept so that initData can build child cells with it.
     */
    private Context context;
    public LivePerformManyItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setData(ShopLiveBean data, ItemClickListener<View> itemClickListener, int position) {
        this.itemClickListener = itemClickListener;
        this.position = position;
        this.data = data;
        initData();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_liveperform_many_artist, this);
        this.timeImg = (ImageView) this.findViewById(R.id.item_many_time_img);
        this.showFireImg = (ImageView) this.findViewById(R.id.item_many_fire);
        // This uses the same id as timeImg, so both fields hold one view. initData shows or hides
        // it through this field.
        this.showTimeIcon = (ImageView) this.findViewById(R.id.item_many_time_img);

        this.gifImageView = (GifImageView) this.findViewById(R.id.item_many_processing_gif);
        this.timeText = (MyTextView) this.findViewById(R.id.item_many_time);
        this.livePersons = (MyTextView) this.findViewById(R.id.item_many_persons);
        this.container = (LinearLayout) this.findViewById(R.id.item_many_artist_container);
        this.livePersonsBg = (LinearLayout) this.findViewById(R.id.item_many_persons_bg);
        this.liveProcessing = (RelativeLayout) this.findViewById(R.id.item_many_processing);
        this.hScrollView = (HorizontalScrollView) this.findViewById(R.id.item_many_artist_hscrollview);

    }

    private void initData() {
        // The row is left untouched when there is no bean or the artist list is null or empty.
        if(data == null || data.getArtist() == null || data.getArtist().size() <= 0){
            return;
        }
        if (data.isProcessing()) {
            liveProcessing.setVisibility(VISIBLE);
            // The cast needs the layout to give this view a GifDrawable. In the
            // android-gif-drawable library a loop count of 0 means the animation repeats
            // endlessly.
            GifDrawable drawable1 = (GifDrawable) gifImageView.getDrawable();
            drawable1.setLoopCount(0);
            showTimeIcon.setVisibility(GONE);
        } else {
            liveProcessing.setVisibility(GONE);
            showTimeIcon.setVisibility(VISIBLE);
        }
        if (data.getHot_flag() == 1) {
            showFireImg.setVisibility(VISIBLE);
        } else {
            showFireImg.setVisibility(GONE);
        }

        // Child cells from an earlier binding are removed here. Without this, rebinding a reused
        // row would stack a second set of artists after the first.
        container.removeAllViews();

        // With a positive count, isstart 1 shows the live label in online colours, for example 35
        // gives "● 35人在现场". isstart 0 hides the label. isstart -1 shows the "看过" label in grey.
        // Any other isstart value changes nothing, so the previous binding's label remains.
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
        String time = data.getStarttime()+" - "+data.getEndtime();
        // Every colon gets spaces around it. For example, "19:30" and "21:00" become "19 : 30 - 21
        // : 00".
        time = time.replace(":"," : ");
        timeText.setText(time);

        // One new child is created per artist on each binding. All children share this row's
        // position, not their own index.
        for (int i = 0; i < data.getArtist().size(); i ++){
            LivePerformManyChildItemView singleChildView = new LivePerformManyChildItemView(context);
            singleChildView.setData(data.getArtist().get(i), position, itemClickListener);
            container.addView(singleChildView);

        }

    }

    private void initListener() {
        this.setOnClickListener(onClickListener);
    }
}
