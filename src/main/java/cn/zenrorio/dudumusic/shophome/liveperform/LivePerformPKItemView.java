/*
 * Renders a PK-type performance row: a banner image, title, content, optional subtitle, a PK icon
 * strip, a hot badge, an audience label, a live or clock status and a time range. Each of the four
 * constructors calls init, which inflates the layout and makes the row clickable. setData stores
 * the callback, position and bean, then initData fills the widgets. Unlike the single and
 * multi-artist rows, this row needs only a non-null bean and never reads the artist list. A tap
 * reports event code 4 with the stored position.
 */
package cn.zenrorio.dudumusic.shophome.liveperform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 *PK布局
 */
public class LivePerformPKItemView extends LinearLayout {
    private ShopLiveBean data;

    private ImageView PKimg;
    private ImageView timeImg;
    private ImageView showFireImg;
    private MyTextView titleTv;
    private MyTextView contentTv;
    private MyTextView livePersons;
    private LinearLayout pkIconLayout;
    private LinearLayout livePersonsBg;
    private MyTextView timeText;
    private MyTextView smallTitlTv;
    private GifImageView gifImageView;
    private RelativeLayout liveProcessing;

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Code 4 sets PK rows apart from single-artist rows (1) and multi-artist rows (2).
            // setData must have run before the first tap.
            itemClickListener.onItemClick(4,v, v, position);
        }
    };

    private int position;

    private ItemClickListener<View> itemClickListener;


    public LivePerformPKItemView(Context context) {
        super(context);
        init();
    }

    /**
     * The AttributeSet constructors let the view be inflated from XML. They run the same init, so
     * each one fills itself from item_liveperform_pk.
     */
    public LivePerformPKItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LivePerformPKItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LivePerformPKItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The listener and position are stored before initData, so the click handler sees the new
     * values.
     */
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
        LayoutInflater.from(getContext()).inflate(R.layout.item_liveperform_pk, this);
        this.PKimg = (ImageView) this.findViewById(R.id.item_live_pk_img);
        this.titleTv = (MyTextView) this.findViewById(R.id.item_live_pk_title);
        this.contentTv = (MyTextView) this.findViewById(R.id.item_live_pk_content);
        this.livePersons = (MyTextView) this.findViewById(R.id.item_live_pk_persons);
        this.timeImg = (ImageView) this.findViewById(R.id.item_single_time_img);
        this.showFireImg = (ImageView) this.findViewById(R.id.item_single_fire);
        this.timeText = (MyTextView) this.findViewById(R.id.item_single_time);
        this.smallTitlTv = (MyTextView) this.findViewById(R.id.item_live_pk_small_title);
        this.liveProcessing = (RelativeLayout) this.findViewById(R.id.item_single_processing);
        this.livePersonsBg = (LinearLayout) this.findViewById(R.id.item_pk_persons_bg);
        this.pkIconLayout = (LinearLayout) this.findViewById(R.id.item_live_pk_layout);

        this.gifImageView = (GifImageView) this.findViewById(R.id.item_single_processing_gif);
    }

    private void initData() {
        // A null bean leaves every widget as the previous binding left it.
        if(data == null){ return; }
        if (data.isProcessing()) {
            liveProcessing.setVisibility(VISIBLE);
            // The processing GIF loops without end, because a loop count of 0 means repeat forever
            // in android-gif-drawable. The cast needs the layout to supply a GifDrawable.
            GifDrawable drawable1 = (GifDrawable) gifImageView.getDrawable();
            drawable1.setLoopCount(0);
            timeImg.setVisibility(GONE);
        } else {
            liveProcessing.setVisibility(GONE);
            timeImg.setVisibility(VISIBLE);
        }
        // The icon strip appears only when pktype equals "2-3" exactly. Because equals is called
        // on the literal, a null pktype simply hides the strip.
        pkIconLayout.setVisibility("2-3".equals(data.getPktype())?VISIBLE:GONE);
        // The subtitle is hidden when StringUtil.isEmpty reports it empty. Otherwise it is shown
        // with the new text, so a reused row never shows a stale subtitle.
        if (StringUtil.isEmpty(data.getSub_title())) {
            smallTitlTv.setVisibility(GONE);
        } else {
            smallTitlTv.setVisibility(VISIBLE);
            smallTitlTv.setText(data.getSub_title());
        }
        if (data.getHot_flag() == 1) {
            showFireImg.setVisibility(VISIBLE);
        } else {
            showFireImg.setVisibility(GONE);
        }

        // With a positive count: isstart 1 gives the "在现场" label in online colours, 0 hides it,
        // and -1 gives the grey "看过" label. Any other value leaves the label unchanged.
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
        // Spaces are put around every colon. For example, "20:00" and "22:00" become "20 : 00 - 22
        // : 00".
        time = time.replace(":"," : ");
        timeText.setText(time);
        PKimg.setImageResource(R.drawable.zhanweitu);
        // The placeholder set just above covers the old banner while this loads. The size here is
        // a fixed 1000 by 333 pixels, while the avatar loads elsewhere use 90dp converted to
        // pixels.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getOimage(),PKimg,1000,333,3,0);
        titleTv.setText(data.getTitle());
        contentTv.setText(data.getContent());

    }

    private void initListener() {
        this.setOnClickListener(onClickListener);
    }
}
