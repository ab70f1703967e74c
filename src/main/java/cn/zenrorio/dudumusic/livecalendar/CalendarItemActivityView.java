/*
 * Custom list item that inflates an activity card layout into itself and fills it from a
 * HuoDongInfo. setData stores the item, the click listener and the list position, then binds the
 * image, name, content and price. A click anywhere on the card goes to the listener with type code
 * 3 and the stored position, so setData has to be called before the card can be clicked.
 */
package cn.zenrorio.dudumusic.livecalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.HuoDongInfo;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

public class CalendarItemActivityView extends LinearLayout {

    private HuoDongInfo data;
    private ItemClickListener<View> itemClickListener;
    private int position;

    private ImageView activityImg;
    private MyTextView activityName;
    private MyTextView commentNums;
    private MyTextView niceNums;
    private MyTextView activityContent;
    private MyTextView activityPrice;

    public CalendarItemActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarItemActivityView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    public void setData(HuoDongInfo data, ItemClickListener<View> itemClickListener, int position) {
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.position = position;
        initItemData();
    }

    private void initItemData() {
        // If the item, its first image or its name is null, the method returns at once, and the
        // views keep whatever an earlier bind put there.
        if (data == null || data.getImage().get(0) == null || data.getName() == null) {
            return;
        }

        // The placeholder goes in first, so a reused card does not show the previous image while
        // the network image loads into a 157×118 dp target.
        activityImg.setImageResource(R.drawable.zhanweitu);
        SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getImage().get(0), activityImg,
                CommonUtil.dip2px(getContext(), 157), CommonUtil.dip2px(getContext(), 118), 2, 0);
        activityName.setText(data.getName());

        // Empty content hides its row with GONE, so the card closes up instead of leaving a blank
        // line.
        if (!StringUtil.isEmpty(data.getContent())) {
            activityContent.setVisibility(VISIBLE);
            activityContent.setText(data.getContent());
        } else {
            activityContent.setVisibility(GONE);
        }

        if (!StringUtil.isEmpty(data.getPrice())) {
            activityPrice.setVisibility(VISIBLE);
            // A price of "80" shows as "¥80起".
            activityPrice.setText("¥" + data.getPrice() + "起");
        } else {
            activityPrice.setVisibility(GONE);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_live_calendar_activity, this);
        activityImg = (ImageView) findViewById(R.id.item_calendar_activity_img);
        activityName = (MyTextView) findViewById(R.id.item_calendar_activity_name);
        commentNums = (MyTextView) findViewById(R.id.item_calendar_commentnums);
        niceNums = (MyTextView) findViewById(R.id.item_calendar_nicenums);
        activityContent = (MyTextView) findViewById(R.id.item_calendar_activity_content);
        activityPrice = (MyTextView) findViewById(R.id.item_calendar_activity_price);
    }

    private void initListener() {
        setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(3, v, v, position);
        }
    };

}
