/*
 * A home-page list row for one followed activity. Its constructors build the layout and wire the
 * clicks. setData then fills in the image, name, time range and sponsor shop, and shows at most
 * one of three bottom-right blocks (price, ticket button, add-to-calendar button), plus an
 * optional info tag and section title. One shared listener handles every click behind a
 * fast-double-click guard. The ticket button and the row itself open the activity. The calendar
 * button writes events through BaseUtil.addCalendar using the static content URIs, and on success
 * tells the server and redraws the row as already added.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.common.entity.ActivityShopEntity;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageFollowActivityEntity;
import cn.zenrorio.dudumusic.homepage.iface.AddCalendarCallBack;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.TextViewNor;

import com.lidroid.xutils.exception.HttpException;

/**
 * 关注的活动item
 *
 */
public class ActivityItemView extends LinearLayout implements HomePageCommonAction, ViewInit{

    private ImageView ivImage;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvSponsor;
    private TextView tvPrice;
    private TextViewNor tvLabel;
    private View btnGoTicket;
    private View btnAddToCalendar;
    private LinearLayout tvLabelLayout;
    private View blockPrice;
    private View blockTitle;
    /**
     * Set only by setData. Every click handler and the calendar callback read it without a null
     * check, so setData must run before the row can be clicked.
     */
    private HomePageFollowActivityEntity activityEntity;
    public ActivityItemView(Context context) {
        super(context);
        init();
    }
    public ActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ActivityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public ActivityItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * initView must come before initListener, because the listeners attach to the views that
     * initView looks up.
     */
    @Override public void init() {
        initView();
        initData();
        initListener();
    }

    /**
     * Calendar provider URIs, chosen once when the class loads and passed to BaseUtil.addCalendar
     * on each calendar click.
     */
    static public String calanderURL = "";
    static public String calanderEventURL = "";
    static public String calanderRemiderURL = "";
    static {
        // Build.VERSION.SDK is the API level as a string. From level 8 up the com.android.calendar
        // authority is used; below that the older calendar authority is used.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
            calanderRemiderURL = "content://com.android.calendar/reminders";

        } else {
            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
            calanderRemiderURL = "content://calendar/reminders";
        }
    }

    @Override public void initView() {
        // Inflating with this view as the root attaches the layout's children under this
        // LinearLayout, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_activity_item,this);
        ivImage = findViewById(R.id.activity_item_image);
        tvName = findViewById(R.id.activity_item_name);
        tvTime = findViewById(R.id.activity_item_time);
        tvSponsor = findViewById(R.id.activity_item_sponsor);
        tvPrice = findViewById(R.id.activity_item_price);
        tvLabel = findViewById(R.id.activity_item_label);
        tvLabelLayout = findViewById(R.id.activity_item_label_layout);
        btnGoTicket = findViewById(R.id.activity_item_go_ticket_block);
        btnAddToCalendar = findViewById(R.id.activity_item_addto_calendar);
        blockPrice = findViewById(R.id.activity_item_price_block);
        blockTitle = findViewById(R.id.select_activity_title_block);
    }

    @Override public void initData() {
    }

    @Override public void initListener() {
        btnGoTicket.setOnClickListener(onClickListener);
        btnAddToCalendar.setOnClickListener(onClickListener);
        // The row shares the buttons' listener, and onClick tells them apart by view identity.
        this.setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override public void onClick(View v) {

            // A tap that comes too soon after the previous one is dropped before any action runs.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }

            if (v == btnGoTicket) {
                doGoTicketAction();
            } else if (v == btnAddToCalendar) {
                doAddTiCalendarAction();
            } else if (v == ActivityItemView.this){
                doJumpToActivityAction();
            }
        }
    };

    @Override
    public void setData(HomePageBaseEntity entity, int position, HomePageAdapter adapter) {
        // The entity must be a HomePageFollowActivityEntity, or this cast throws
        // ClassCastException.
        activityEntity = (HomePageFollowActivityEntity) entity;
        // The placeholder is set first so that a reused row does not show the previous activity's
        // image while the new one loads.
        ivImage.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.zhanweitu));
        String imageUlr;
        // A null or empty image list gives an empty URL; otherwise only the first image is used.
        if(activityEntity.getImage() == null || activityEntity.getImage().size() == 0) {
            imageUlr = "";
        } else {
            imageUlr = activityEntity.getImage().get(0);
        }
        // The image is requested at 120 by 120 dp, with the same placeholder passed to the loader.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getBigImg(imageUlr), ivImage,
                ViewUtil.dipToPix(getContext(), 120), ViewUtil.dipToPix(getContext(), 120), 2, R.drawable.zhanweitu);
        tvName.setText(activityEntity.getName());
        tvTime.setText(DateUtils.getShouYeShiYongData(activityEntity.getStarttime(), activityEntity.getEndtime()));
        tvSponsor.setText(getShopName());
        //根据服务器返回信息，初始化右下角按钮块
        initRightBottomBlock();
        initInfoTag();
        initTitle();
    }

    /**
     * Builds the sponsor text. A null entity or an empty shop list gives "". One shop gives its
     * name. Two or more, such as shops A and B, give A's name followed by the and_so_on string.
     */
    private String getShopName() {
        if(activityEntity == null || activityEntity.getRelatedShopList() == null ||
                activityEntity.getRelatedShopList().size() == 0) {
            return "";
        }

        if (activityEntity.getRelatedShopList().size() == 1) {
            return activityEntity.getRelatedShopList().get(0).getShopName();
        } else {
            return activityEntity.getRelatedShopList().get(0).getShopName() + getResources().getString(R.string.and_so_on);
        }
    }

    /**
     * 根据条件初始化标题
     */
    private void initTitle() {
        // The section title block shows only on an entity flagged by isFirstShopOrActivity, so the
        // header appears once above its group.
        if(activityEntity.isFirstShopOrActivity()) {
            blockTitle.setVisibility(VISIBLE);
        } else {
            blockTitle.setVisibility(GONE);
        }
    }

    private void initInfoTag() {
        if(!StringUtil.isEmpty(activityEntity.getInfoTag())) {
            tvLabelLayout.setVisibility(VISIBLE);
            tvLabel.setTextNor(activityEntity.getInfoTag());
        } else {
            tvLabelLayout.setVisibility(GONE);
        }
    }

    /**
     * All three blocks are hidden first so a reused row keeps nothing from the last entity; the
     * branches below then show at most one.
     */
    private void initRightBottomBlock() {
        blockPrice.setVisibility(GONE);
        btnGoTicket.setVisibility(GONE);
        btnAddToCalendar.setVisibility(GONE);
        // Item type 5 shows the price as "¥" + price + "起" only when the price is non-empty and
        // parses to a non-zero number. A non-numeric price makes parseDouble throw
        // NumberFormatException.
        if(5 == activityEntity.getHomePageItemType() && !StringUtil.isEmpty(activityEntity.getTicketPrice()) &&
                Double.parseDouble(activityEntity.getTicketPrice()) != 0) {
            blockPrice.setVisibility(VISIBLE);
            tvPrice.setText("¥" + BaseUtil.removeMantissa(activityEntity.getTicketPrice()) + "起");
        } else if(13 == activityEntity.getHomePageItemType()) {
            if(1 == activityEntity.getButtonType()) {
                btnGoTicket.setVisibility(VISIBLE);
            } else if(2 == activityEntity.getButtonType()) {
                btnAddToCalendar.setVisibility(VISIBLE);
            } else if (3 == activityEntity.getButtonType() && !StringUtil.isEmpty(activityEntity.getTicketPrice()) &&
                    Double.parseDouble(activityEntity.getTicketPrice()) != 0) {
                blockPrice.setVisibility(VISIBLE);
                tvPrice.setText(BaseUtil.removeMantissa(activityEntity.getTicketPrice()));
            }
        }
    }

    private void doGoTicketAction() {
        // The ID sent is keyId, or _id when keyId is empty. The same choice is made when marking
        // the calendar and when the row is tapped.
        ActivityManager.jumpToActivity(getContext(), StringUtil.isEmpty(activityEntity.getKeyId())
                ? activityEntity.get_id() : activityEntity.getKeyId(), true);
    }

    private void doAddTiCalendarAction() {
        // With no calendar entries there is nothing to add, so the tap does nothing.
        if(activityEntity.getCalendar() == null || activityEntity.getCalendar().size() == 0) {
            return;
        }

        BaseUtil.addCalendar(activityEntity.getCalendar(), getContext(), calanderURL, calanderEventURL,
                calanderRemiderURL, activityEntity.getName(), addCalendarCallBack);
    }

    private AddCalendarCallBack addCalendarCallBack = new AddCalendarCallBack() {
        @Override
        public void addSuccess() {
            // Casting the context to Activity requires this view to be created with an Activity
            // context.
            HttpImpls.remarkActivityCalendar((Activity) getContext(),
                    BaseUtil.getUserToken(getContext()), StringUtil.isEmpty(activityEntity.getKeyId())
                            ? activityEntity.get_id() : activityEntity.getKeyId(),
                    netCallBackListener);
            //设置button状态为已经加入日历
            activityEntity.setButtonType(3);
            // With buttonType now 3, the redraw hides the calendar button and, for a type 13 item,
            // shows the price if it is non-zero.
            initRightBottomBlock();
        }
    };

    /**
     * Every server reply is ignored, so a failed calendar mark leaves the local state at 3.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override public void onStartRequest() {
        }

        @Override public void onSuccess(String methodName, String result) {
        }

        @Override public void onFailure(String methodName, HttpException httpException, String info) {
        }
    };

    /**
     * A tap on the row goes through HomePageManager.activityJumpManager, while the ticket button
     * uses ActivityManager.jumpToActivity with the flag set to true.
     */
    private void doJumpToActivityAction() {
        HomePageManager.activityJumpManager(StringUtil.isEmpty(activityEntity.getKeyId())
                ? activityEntity.get_id() : activityEntity.getKeyId(), getContext());
    }
}
