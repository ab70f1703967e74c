/*
 * Renders one ticket detail card. setData stores the entity, fills the name, and lets initRim pick
 * wording and colours by ticket type. initRim hands off to a status switch for the matching status
 * text. setData then starts a task that builds the QR bitmap and loads the remote ticket image.
 * Every constructor calls init, which inflates the layout and looks up the child views that
 * setData later writes to. The QR task reads the stored entity field, so the entity has to be
 * assigned before that task is started.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ticket.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.EncodingHandler;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.widget.RoundView;

import com.google.zxing.WriterException;
import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

public class MyTicketDetailItemView extends LinearLayout implements ViewInit {

    /**
     * Holds the entity from the last non-null setData call; the switches and the QR task read it,
     * so it stays null until setData has run once.
     */
    private TicketDetailEntity ticketDetailEntity;
    private TextView tvTicketName;
    private ImageView ivScanImage;
    private TextView tvShowTime;
    private TextView tvShowAddress;
    private TextView tvShowVenue;
    private TextView tvStatus;
    private ImageView ivActivityImage;
    /**
     * roundTop and roundBottom get a yellow fill only for coupon tickets (type 1); event tickets
     * keep the layout's own colours.
     */
    private RoundView roundTop;
    private RoundView roundBottom;
    private View blockRim;

    public MyTicketDetailItemView(Context context) {
        super(context);
        init();
    }

    public MyTicketDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MyTicketDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public MyTicketDetailItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * initView must run first so the child view fields are set before padding is applied or
     * setData writes to them.
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated content as children of this LinearLayout,
        // which is why findViewById on this view can find them next.
        LayoutInflater.from(getContext()).inflate(R.layout.view_myticket_detail_item,this);
        tvTicketName = (TextView) findViewById(R.id.ticket_detail_ticket_name);
        tvShowTime = (TextView) findViewById(R.id.ticket_detail_time);
        tvShowVenue = (TextView) findViewById(R.id.ticket_detail_venue);
        tvShowAddress = (TextView) findViewById(R.id.ticket_detail_address);
        tvStatus = (TextView) findViewById(R.id.ticket_detail_status);
        ivScanImage = (ImageView) findViewById(R.id.ticket_detail_scan_image);
        ivActivityImage = (ImageView) findViewById(R.id.ticket_detail_image);
        roundTop = (RoundView) findViewById(R.id.ticket_detail_top_round);
        roundBottom = (RoundView) findViewById(R.id.ticket_detail_bottom_round);
        blockRim = findViewById(R.id.ticket_detail_rim);
    }

    @Override
    public void initData() {
        // Replaces left and right padding with 18dp converted to pixels and keeps the top and
        // bottom padding from the layout or attributes.
        setPadding(ViewUtil.dipToPix(getContext(),18),getPaddingTop(),ViewUtil.dipToPix(getContext(),18),getPaddingBottom());
    }

    @Override
    public void initListener() {

    }

    public void setData(TicketDetailEntity ticketDetailEntity){

        // A null entity returns early, so the previous entity and everything on screen stay as
        // they were.
        if (ticketDetailEntity==null)return;

        this.ticketDetailEntity = ticketDetailEntity;

        tvTicketName.setText(ticketDetailEntity.getTicketName());
        initRim();
        // Started only after the entity field is assigned, because the background task reads that
        // field to choose the QR content.
        initScanImage();

        BaseUtil.setNetImage(this.ivActivityImage,ticketDetailEntity.getTicketImage(),400,400,R.drawable.zhanweitu);
    }
    private void initRim() {

        // Type 0 is an event and type 1 a coupon; any other type matches no case, so time,
        // address, venue and status keep whatever they showed before.
        switch (ticketDetailEntity.getType()) {
            // 获取的是活动
            case 0:
                initActivityStatus();
                // Events show the start time with hours through getNormalNewDate, and label the
                // address and venue with the show wording.
                tvShowTime.setText(getContext().getResources().getString(R.string.show_time_detail, DateUtils.getNormalNewDate(ticketDetailEntity.getStartTime())));
                tvShowAddress.setText(getContext().getResources().getString(R.string.show_address_detail, ticketDetailEntity.getShopAddress()));
                tvShowVenue.setText(getContext().getResources().getString(R.string.show_venue_detail, ticketDetailEntity.getShopName()));
                break;

            // 获取的是优惠券
            case 1:
                initExchangeStatus();
                // Coupons show a validity range: the string resource takes two arguments, the
                // start and end dates both formatted without hours.
                tvShowTime.setText(getContext().getResources().getString(R.string.canuse_time_detail,
                        DateUtils.getNormalNewDateNoHour(ticketDetailEntity.
                                        getStartTime()),
                        DateUtils.getNormalNewDateNoHour(ticketDetailEntity.getEndTime())));
                tvShowAddress.setText(getContext().getResources().getString(R.string.canuse_address_detail, ticketDetailEntity.getShopAddress()));
                tvShowVenue.setText(getContext().getResources().getString(R.string.canuse_venue_detail, ticketDetailEntity.getShopName()));
                roundTop.setFillColor(getResources().getColor(R.color.yellow_dark));
                roundBottom.setFillColor(getResources().getColor(R.color.yellow_dark));
                blockRim.setBackgroundResource(R.drawable.ticket_details_yellow_bg);
                break;
        }
    }

    private void initActivityStatus() {
        // For events, status 0 is awaiting check-in, 1 is used and 2 is expired; any other value
        // leaves the status text unchanged.
        switch (ticketDetailEntity.getStatus()) {
            // 待验票
            case 0:
                tvStatus.setText(getContext().getResources().getString(R.string.wait_inspect_ticket));
                break;

            // 已使用
            case 1:
                tvStatus.setText(getContext().getResources().getString(R.string.had_used));
                break;

            // 已过期
            case 2:
                tvStatus.setText(getContext().getResources().getString(R.string.had_expired));
                break;
        }
    }

    /**
     * 初始化优惠券的状态信息
     */
    private void initExchangeStatus() {
        // Same status codes as for events, but 0 and 1 take the exchange wording; unknown codes
        // leave the status text unchanged.
        switch (ticketDetailEntity.getStatus()) {

            // 待兑换
            case 0:
                tvStatus.setText(getContext().getResources().getString(R.string.wait_inspect_exchange));
                break;

            // 已兑换
            case 1:
                tvStatus.setText(getContext().getResources().getString(R.string.had_exchanged));
                break;

            // 已过期
            case 2:
                tvStatus.setText(getContext().getResources().getString(R.string.had_expired));
                break;
        }
    }

    /**
     * Shared task callbacks: doAsyncTask builds and returns the QR bitmap, and doReturnAction puts
     * the result into the scan image.
     */
    private IThreadCommon threadExcute = new IThreadCommon() {
        @Override
        public Object doAsyncTask(int operateType, Object data) {

            Bitmap qrcode = null;
            try {
                // The QR content is the qrcode string, falling back to the ticket id when qrcode
                // is empty; the side length is 150dp in pixels, for example 450 px at density 3.
                qrcode = EncodingHandler.createQRCode(StringUtil.isEmpty(ticketDetailEntity.getQrcode())?ticketDetailEntity.getTicketId():ticketDetailEntity.getQrcode(), ViewUtil.dipToPix(getContext(), 150));
            } catch (WriterException e) {
                // An encoding failure is only printed, and null is returned in place of a bitmap.
                e.printStackTrace();
            }
            return qrcode;
        }

        @Override
        public void doReturnAction(int operateType, Object data, Object doResultData) {

            if (data != null) {

                ivScanImage.setImageBitmap((Bitmap) data);
            }
        }
    };

    private void initScanImage() {
        // Each setData call builds and runs a new task with the shared callbacks; earlier tasks
        // are not cancelled here.
        AsyncCommonWithPool async = new AsyncCommonWithPool(threadExcute, 0, 1);
        async.execute();

    }
}
