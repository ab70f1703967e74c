/*
 * Shows the tickets of one order as pages in a pager, fetched from the server with the orderId
 * intent extra. initData starts the request, and processNetData sends the TICKET_DETAIL response
 * to doGetTicketDetailCallBack. That callback parses a MyTicketDomain, copies order-level fields
 * into each ticket, fills the header count and background, then installs MyTicketDetailAdapter and
 * its page-change listener. The contact and address buttons read the same ticketEntity and do
 * nothing until it has loaded. setClickListener needs initView to have run first, because the
 * buttons are null until then.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.ticket.adapter.MyTicketDetailAdapter;
import cn.zenrorio.dudumusic.ticket.entity.MyTicketDomain;
import cn.zenrorio.dudumusic.ticket.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.util.RenderScriptBlurHelper;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.MyViewPager;

import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

import org.json.JSONException;

/**
 * 我的票简易详情activity
 */
public class MyTicketDetailActivity extends BaseActivity {

    private ViewGroup                   blockIndicate;
    private View                        btnBack;
    private View                        btnContactUs;
    private View                        btnVenueAddress;
    private MyTicketDetailAdapter       detailAdapter;
    private ImageView                   ivBg;
    private String                      orderId;
    private MyTicketDomain              ticketEntity;
    private TextView                    tvCurrentIndex;
    private TextView                    tvTitle;
    private TextView                    tvTotalCount;
    private MyViewPager                 viewPager;

    /**
     * One listener serves all three buttons and tells them apart by identity with the stored
     * views.
     */
    private View.OnClickListener        onClickListener             = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == btnBack) {
                doFinishAction();
            } else if (v == btnContactUs) {
                doOpenContactUsAction();
            } else if (v == btnVenueAddress) {
                doOpenToVenueAddressAction();
            }
        }

    };

    /**
     * When an image finishes loading, this listener clears the ImageView and blurs its bitmap on a
     * pooled worker, then sets the blurred drawable on ivBg. The loaded drawable must be a
     * BitmapDrawable, or the cast fails.
     */
    private SyncImageLoadListener       myImageLoadListener         = new SyncImageLoadListener() {

        @Override
        public void onLoadComplete(ImageView imageView, String imageUrl) {
            // The drawable is captured before the view is cleared, so the worker still holds the
            // bitmap after setImageBitmap(null).
            final BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            imageView.setImageBitmap(null);
            AsyncCommonWithPool task = new AsyncCommonWithPool(new IThreadCommon() {

                @Override
                public Object doAsyncTask(int what, Object param) {
                    Bitmap bitmap = RenderScriptBlurHelper.doBlur(drawable.getBitmap(), 10, false, MyTicketDetailActivity.this);
                    return new BitmapDrawable(bitmap);
                }

                @Override
                public void doReturnAction(int what, Object result, Object param) {
                    ivBg.setImageDrawable((Drawable) result);
                }

            }, 0, 1);
            task.execute(new String[0]);
        }

        @Override
        public void onLoadError(ImageView imageView, String imageUrl) {
        }

    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_myticket_detail);
        btnBack = this.findViewById(R.id.ticket_detail_top_back);
        btnContactUs = this.findViewById(R.id.ticket_detail_contact_block);
        btnVenueAddress = this.findViewById(R.id.ticket_detail_address_block);
        tvCurrentIndex = (TextView) this.findViewById(R.id.ticket_detail_index);
        tvTotalCount = (TextView) this.findViewById(R.id.ticket_detail_total_count);
        tvTitle = (TextView) this.findViewById(R.id.ticket_detail_top_title);
        blockIndicate = (ViewGroup) this.findViewById(R.id.ticket_detail_indicate_block);
        viewPager = (MyViewPager) this.findViewById(R.id.ticket_detail_viewpager);
        ivBg = (ImageView) this.findViewById(R.id.ticket_detail_bg);
    }

    @Override
    public void initData(Bundle extras) {
        // A missing extra gives a null orderId, which is passed on to the request unchanged.
        orderId = this.getIntent().getStringExtra("orderId");
        // This activity is passed as the receiver, and the reply comes back through
        // processNetData.
        HttpImpls.getTicketDetail(MyTicketDetailActivity.this, BaseUtil.getUserToken(MyTicketDetailActivity.this), orderId, MyTicketDetailActivity.this);
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
        btnContactUs.setOnClickListener(onClickListener);
        btnVenueAddress.setOnClickListener(onClickListener);
    }

    /**
     * Copies the order's shop name, images, address and type into every ticket, so each page can
     * be drawn from its ticket alone. It has to run before the adapter is built from ticketEntity.
     * With no tickets it returns and changes nothing.
     */
    private void arrangementData() { // 填充数据
        if ((ticketEntity == null) || (ticketEntity.getTicketDetailList() == null) || (ticketEntity.getTicketDetailList().size() == 0)) {
            return;
        }
        for (TicketDetailEntity entity : ticketEntity.getTicketDetailList()) {
            entity.setShopName(ticketEntity.getShopName());
            entity.setActivityImage(ticketEntity.getActivityImage());
            entity.setTicketImage(ticketEntity.getTicketImage());
            entity.setShopAddress(ticketEntity.getShopAddress());
            entity.setType(ticketEntity.getType());
        }
    }

    private void initPageInfo() {
        if (ticketEntity == null) {
            return;
        }

        // The total shows the order's ticket count, and the index starts at "1" to match the first
        // page; the adapter is given tvCurrentIndex and updates it when the page changes.
        tvTotalCount.setText(this.getResources().getString(R.string.total_ticket, Integer.valueOf(ticketEntity.getTicketCount())));
        tvCurrentIndex.setText("1");
        // Type 1 recolours the index and switches the title to my_exchange; any other type keeps
        // the layout's own title and colour.
        if (ticketEntity.getType() == 1) {
            tvCurrentIndex.setTextColor(this.getResources().getColor(R.color.yellow_dark));
            tvTitle.setText(this.getResources().getString(R.string.my_exchange));
        }

        // The background loads the order's ticket image at 400×400 and shows the zhanweitu
        // placeholder until it arrives.
        BaseUtil.setNetImage(ivBg, ticketEntity.getTicketImage(), 400, 400, R.drawable.zhanweitu);
    }

    private void doGetTicketDetailCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            // Only code 1 counts as success. Any other code shows a generic error toast, as does a
            // JSON failure.
            if (code == 1) {
                ticketEntity = JSONParser.getData(result, MyTicketDomain.class);
                arrangementData();
                initPageInfo();
                detailAdapter = new MyTicketDetailAdapter(this, ticketEntity, blockIndicate, tvCurrentIndex);
                viewPager.setAdapter(detailAdapter);
                // The adapter's own page-change listener keeps the indicator block and the index
                // text in step with the pager.
                viewPager.setOnPageChangeListener(detailAdapter.onPageChangeListener);
            } else {
                ViewUtil.showToast(this, this.getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ViewUtil.showToast(this, this.getResources().getString(R.string.request_normal_error));
        }
    }

    @Override
    public void processNetData(String url, String result) {
        // Only the TICKET_DETAIL reply is handled; replies from any other API are ignored here.
        String apiName = BaseUtil.getGetUrl(url);
        if (ApiConstant.TICKET_DETAIL.equals(apiName)) {
            doGetTicketDetailCallBack(result);
        }
    }

    @Override
    public void doFinishAction() {
        super.doFinishAction();
    }

    /**
     * Before the detail has loaded, a tap here does nothing.
     */
    private void doOpenContactUsAction() {
        if (ticketEntity == null) {
            return;
        }
        ActivityManager.showCallPhoneDialog(ticketEntity.getShopPhoneList(), MyTicketDetailActivity.this, null);
    }

    private void doOpenToVenueAddressAction() {
        if (ticketEntity == null) {
            return;
        }
        // The location needs at least two entries, and index 0 and index 1 are passed as the two
        // coordinates; a shorter or null list shows the no_shop_location toast instead.
        if ((ticketEntity.getShopLocation() == null) || (ticketEntity.getShopLocation().size() < 2)) {
            ViewUtil.showToast(this, this.getResources().getString(R.string.no_shop_location));
            return;
        }
        ShopHomeManager.openAddressPage(MyTicketDetailActivity.this, ticketEntity.getShopLocation().get(0), ticketEntity.getShopLocation().get(1),
                ticketEntity.getShopName(), ticketEntity.getShopAddress());
    }

}
