/*
 * Custom list item for a PK-type calendar entry that inflates its layout and fills it from a
 * HuoDongInfo. Every constructor runs init, so the view lookup and the click handler are set
 * however the view is created. setData stores the item, the listener and the position, then binds
 * the presence badge, subtitle, cover image, title, content and counts. Clicking the card reports
 * type code 4 with the stored position.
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
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

public class CalendarItemPKView extends LinearLayout {

    private HuoDongInfo data;
    private ItemClickListener<View> itemClickListener;
    private int position;

    private ImageView liveImg;
    private MyTextView liveTitle;
    private MyTextView liveContent;
    private MyTextView liveCommentNums;
    private MyTextView liveNiceNums;
    private MyTextView livePersons;
    private MyTextView smallTitleTv;

    private LinearLayout livePersonsBg;

    public CalendarItemPKView(Context context) {
        super(context);
        init();
    }

    public CalendarItemPKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarItemPKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CalendarItemPKView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The position is stored here and read only when the card is clicked.
     */
    public void setData(HuoDongInfo data, ItemClickListener<View> itemClickListener, int position) {
        this.data = data;
        this.position = position;
        this.itemClickListener = itemClickListener;
        initData();
    }

    private void initData() {
        if (data == null) {
            return;
        }

        // The presence badge shows only with a positive count. Isstart 1 gives the highlighted
        // "N人在现场" style, -1 gives the grey "N人看过" style, and 0 hides it. Any other value leaves
        // the badge as the previous bind set it. For example, count 12 with Isstart 1 reads "●
        // 12人在现场".
        if (data.getPresenceCount() > 0) {
            if (1 == data.getIsstart()) { //在看、在玩
                livePersonsBg.setVisibility(View.VISIBLE);
                livePersonsBg.setBackgroundResource(R.color.shop_online_number_bg);
                livePersons.setTextColor(getResources().getColor(R.color.mine_balance_num));
                livePersons.setText("● " + data.getPresenceCount() + "人在现场");
            } else if (data.getIsstart() == 0) {
                livePersonsBg.setVisibility(View.GONE);
            } else if (-1 == data.getIsstart()) {  //看过、玩过
                livePersonsBg.setVisibility(View.VISIBLE);
                livePersonsBg.setBackgroundResource(R.color.shop_number_bg);
                livePersons.setTextColor(getResources().getColor(R.color.warmGrey));
                livePersons.setText("● " + data.getPresenceCount() + "人看过");
            }
        } else {
            livePersonsBg.setVisibility(View.GONE);
        }

        // An empty subtitle is hidden with GONE, so it takes no space.
        if (StringUtil.isEmpty(data.getSub_title())) {
            smallTitleTv.setVisibility(GONE);
        } else {
            smallTitleTv.setVisibility(VISIBLE);
            smallTitleTv.setText(data.getSub_title());
        }

        // The placeholder goes in first, then the cover from BaseUtil.getBigImg loads into a
        // 169×118 dp target.
        liveImg.setImageResource(R.drawable.zhanweitu);
        SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getBigImg(data.getCimage()), liveImg,
                CommonUtil.dip2px(getContext(), 169), CommonUtil.dip2px(getContext(), 118), 2, 0);

        // Title, content and counts are set without the empty checks used for the subtitle.
        liveTitle.setText(data.getTitle());
        liveContent.setText(data.getContent());
        liveCommentNums.setText(data.getCommentcount());
        liveNiceNums.setText(data.getNicecount());

    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_live_calendar_pk, this);
        liveImg = (ImageView) findViewById(R.id.item_calendar_pk_img);
        liveTitle = (MyTextView) findViewById(R.id.item_calendar_pk_title);
        liveContent = (MyTextView) findViewById(R.id.item_calendar_pk_content);
        liveCommentNums = (MyTextView) findViewById(R.id.item_calendar_pk_commentnums);
        liveNiceNums = (MyTextView) findViewById(R.id.item_calendar_pk_nicenums);
        livePersons = (MyTextView) findViewById(R.id.item_calendar_pk_persons);
        smallTitleTv = (MyTextView) findViewById(R.id.item_calendar_pk_small_title);
        livePersonsBg = (LinearLayout) findViewById(R.id.item_calendar_pk_persons_bg);
    }

    private void initListener() {
        setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // itemClickListener is set only by setData, so the card must be bound before it can be
            // clicked.
            itemClickListener.onItemClick(4, v, v, position);
        }
    };

}
