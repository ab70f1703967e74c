/*
 * Builds one list row for a live-performance entry that lists several artists. The constructor
 * inflates the layout and installs a whole-row click handler. setData then stores the bean,
 * listener and row position and fills the views: the in-progress GIF or time icon, the hot marker,
 * the audience badge and the time range. Last, it rebuilds the artist strip with one child view
 * per artist. setData must run before a click arrives, because the click handler reads the stored
 * listener and position.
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
 * Description：  列表页歌手演出多主题
 */
public class LivePerformThemeManyItemView extends LinearLayout {
    private MyTextView timeText;
    private ImageView showTimeIcon;
    private MyTextView livePersons;
    private LinearLayout container;
    private ImageView timeImg;
    private ImageView showFireImg;
    private LinearLayout livePersonsBg;
    private GifImageView gifImageView;
    private RelativeLayout liveProcessing;
    private HorizontalScrollView hScrollView;
    private ShopLiveBean data;
    private int position;
    private ItemClickListener<View> itemClickListener;
    private Context context;

    /**
     * Each tap on the row reports type code 2, the row itself as both view arguments, and the
     * position from the last setData call; the single-artist row reports 1 instead.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(2, v, v, position);
        }
    };

    public LivePerformThemeManyItemView(Context context) {
        super(context);
        // The context is kept so initData can create the artist child views with it later.
        this.context = context;
        init();
    }

    public void setData(ShopLiveBean data, ItemClickListener<View> itemClickListener,
                        int position) {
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
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_liveperform_theme_many_artist, this);
        timeImg = findViewById(R.id.item_many_time_img);
        showFireImg = findViewById(R.id.item_many_fire);
        showTimeIcon = findViewById(R.id.item_many_time_img);
        gifImageView = findViewById(R.id.item_many_processing_gif);
        timeText = findViewById(R.id.item_many_time);
        livePersons = findViewById(R.id.item_many_persons);
        container = findViewById(R.id.item_many_artist_container);
        livePersonsBg = findViewById(R.id.item_many_persons_bg);
        liveProcessing = findViewById(R.id.item_many_processing);
        hScrollView = findViewById(R.id.item_many_artist_hscrollview);
    }

    private void initData() {
        // Without data, or with an empty artist list, the method returns before touching any view,
        // so the views keep whatever state they had.
        if (null == data || null == data.getArtist()
                || data.getArtist().size() <= 0) {
            return;
        }
        if (data.isProcessing()) {
            liveProcessing.setVisibility(VISIBLE);
            // Assumes the layout's GIF view holds a GifDrawable; with the gif library a loop count
            // of 0 makes the animation repeat without end.
            GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
            drawable.setLoopCount(0);
            showTimeIcon.setVisibility(GONE);
        } else {
            liveProcessing.setVisibility(GONE);
            showTimeIcon.setVisibility(VISIBLE);
        }
        showFireImg.setVisibility(data.getHot_flag() == 1 ? VISIBLE :
                GONE);
        // Clearing first keeps a reused row from stacking the new bean's artists onto the previous
        // ones.
        container.removeAllViews();//container init
        // A count of 0 or below hides the badge. With a count of 35, isstart 1 shows "● 35人在现场" on
        // the online colours, 0 hides the badge, and -1 shows "● 35人看过" in grey. Any other isstart
        // value leaves the badge as it was.
        if (data.getPresenceCount() > 0) {
            if (1 == data.getIsstart()) {
                livePersonsBg.setVisibility(VISIBLE);
                livePersonsBg.setBackgroundResource(R.color.shop_online_number_bg);
                livePersons.setTextColor(getResources().getColor(R.color.mine_balance_num));
                livePersons.setText("● " + data.getPresenceCount() + "人在现场");
            } else if (0 == data.getIsstart()) {
                livePersonsBg.setVisibility(GONE);
            } else if (-1 == data.getIsstart()) {
                livePersonsBg.setVisibility(VISIBLE);
                livePersonsBg.setBackgroundResource(R.color.shop_number_bg);
                livePersons.setTextColor(getResources().getColor(R.color.warmGrey));
                livePersons.setText("● " + data.getPresenceCount() + "人看过");
            }
        } else {//观看人数
            livePersonsBg.setVisibility(GONE);
        }

        // Spaces out each colon, e.g. 20:00 and 22:30 give "20 : 00 - 22 : 30".
        String s = (data.getStarttime() + " - " + data.getEndtime()).replace(":", " : ");
        timeText.setText(s);

        // Every child gets this row's position and listener, so clicks inside a child report the
        // same row.
        for (int i = 0; i < data.getArtist().size(); i++) {//add artist view
            LivePerformManyChildItemView live = new LivePerformManyChildItemView(context);
            live.setData(data.getArtist().get(i), position,itemClickListener);
            container.addView(live);
        }
    }

    private void initListener() {
        setOnClickListener(onClickListener);
    }
}
