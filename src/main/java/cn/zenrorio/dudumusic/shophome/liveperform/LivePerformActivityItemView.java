/*
 * Renders one live-activity row as a LinearLayout that inflates its layout into itself and sets
 * its click handler on construction, then binds a ShopLiveBean each time setData is called.
 * Binding shows either a looping GIF or a static time icon, depending on the processing state. It
 * also formats the time range, loads the background image, and hides the content and price lines
 * when they are empty. Clicks reach the listener with type 3 and the stored position, which
 * LivePerformFragment uses to look the item up again.
 */
package cn.zenrorio.dudumusic.shophome.liveperform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class LivePerformActivityItemView extends LinearLayout{

    private ShopLiveBean data;
    private ImageView activityImg;
    private ImageView showTimeIcon;
    private MyTextView activityName;
    private MyTextView timeText;
    private MyTextView activityContent;
    private MyTextView activityPrice;
    private GifImageView gifImageView;

    private ItemClickListener<View> itemClickListener;
    private int position;

    public LivePerformActivityItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Stores the listener and position before binding. setData must run before the first click,
     * because the click handler calls the stored listener.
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
        LayoutInflater.from(getContext()).inflate(R.layout.item_liveperform_activity, this);

        activityImg = (ImageView) findViewById(R.id.item_activity_bg);
        showTimeIcon = (ImageView) findViewById(R.id.item_activity_time_img);
        activityName = (MyTextView) findViewById(R.id.item_activity_name);
        timeText = (MyTextView) findViewById(R.id.item_activity_time);
        activityContent = (MyTextView) findViewById(R.id.item_activity_content);
        activityPrice = (MyTextView) findViewById(R.id.item_activity_price);
        gifImageView = (GifImageView) findViewById(R.id.item_activity_processing_gif);
    }

    private void initData() {
        // A null bean leaves whatever was bound earlier unchanged.
        if (data == null) return ;

        // Each branch sets the visibility of both views, so rebinding a row to another bean cannot
        // leave the other state showing.
        if (data.isProcessing()) {
            ((GifDrawable) gifImageView.getDrawable()).setLoopCount(0);
            gifImageView.setVisibility(View.VISIBLE);
            showTimeIcon.setVisibility(View.GONE);
        } else {
            gifImageView.setVisibility(View.GONE);
            showTimeIcon.setVisibility(View.VISIBLE);
        }

        // 活动时间
        String activityTime = data.getStarttime() + " - " + data.getEndtime();
        // Spaces out every colon, so a start of 8:00 and an end of 9:30 become 8 : 00 - 9 : 30.
        activityTime = activityTime.replace(":" , " : ");
        timeText.setText(activityTime);

        // 活动背景
        activityImg.setImageResource(R.drawable.test);
        // The local drawable set just above stays in place unless loadNetImage puts the image from
        // getOimage() over it; the numeric arguments are passed through as they are.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getOimage(), activityImg, 1000, 574, 3, 0);

        // 活动的名称
        activityName.setText(data.getName());

        // Content and price both set their visibility on every bind, for the same rebinding reason
        // as the GIF and icon.
        if (!StringUtil.isEmpty(data.getContent())){
            activityContent.setVisibility(VISIBLE);
            activityContent.setText(data.getContent());
        } else {
            activityContent.setVisibility(GONE);
        }

        if (!StringUtil.isEmpty(data.getPrice())) {
            activityPrice.setVisibility(VISIBLE);
            // A price of 80 shows as ¥80起, and an empty price hides the line entirely.
            activityPrice.setText("¥" + data.getPrice() + "起");
        } else {
            activityPrice.setVisibility(GONE);
        }
    }

    private void initListener() {
        setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same clicked view is passed as both view arguments, and type 3 opens the
            // activity detail page in LivePerformFragment's handler.
            itemClickListener.onItemClick(3, v, v, position);
        }
    };
}
