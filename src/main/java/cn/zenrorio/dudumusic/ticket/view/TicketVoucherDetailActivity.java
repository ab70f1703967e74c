/*
 * Shows a swipeable pager of ticket or voucher detail cards over a blurred background image taken
 * from the selected card, with buttons to call a contact number or open a venue address. initData
 * reads the intent extras. For the "TICKET" and "VOUCHER" types it requests details from the
 * network, and processNetData routes the response to a callback that rebuilds detailList and one
 * detail view. Any other type builds one view per entity from the list serialized in the intent.
 * Page selection writes position, and the click and dialog listeners read the entity at position,
 * falling back to index 0 while it is negative. Every background image passes through
 * myImageLoadListener, which blurs it on a worker thread before showing it.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.iface.DialogListener;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.ticket.adapter.RecyclingPagerAdapter;
import cn.zenrorio.dudumusic.ticket.entity.MyTicketDomain;
import cn.zenrorio.dudumusic.ticket.entity.TicketVoucherDetailEntity;
import cn.zenrorio.dudumusic.entity.TicketVoucherShopEntity;
import cn.zenrorio.dudumusic.ticket.entity.VouchersEntity;
import cn.zenrorio.dudumusic.ticket.manager.TicketVoucherManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.util.RenderScriptBlurHelper;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 票券详情页
 */
public class TicketVoucherDetailActivity extends BaseActivity {

    private ImageView toolbarBackImage;
    private ClipViewPager mViewPager;
    private TubatuAdapter mPagerAdapter;
    private LinearLayout btnContactUs;
    private LinearLayout btnVenueAddress;
    /**
     * Its tag holds the image URI of the last background load, which onPageSelected compares
     * against to skip redundant loads.
     */
    private ImageView bgImage;
    private TextView addressText;

    // 详情类型包括，VOUCHER（兑换券），TICKET（套票详情）
    private String detailType;
    private String id;
    /**
     * Entities behind the pages, indexed the same way as detailViews and the pager, so position
     * indexes all three; the network callbacks replace it with a fresh list.
     */
    private List<TicketVoucherDetailEntity> detailList;
    private List<TicketVoucherDetailView> detailViews;
    // 点击票券的位置
    private int position;

    /**
     * Last parsed ticket response, the source that getTicketDetailData turns into detailList.
     */
    private MyTicketDomain ticketDomain;
    /**
     * Last parsed voucher response, the source that getVoucherDetailData turns into detailList.
     */
    private VouchersEntity vouchersEntity;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both actions index detailList, so with no data the click is ignored instead of
            // failing on get(0).
            if(detailList == null || detailList.size() <= 0) {
                return;
            }
            if(view == btnContactUs) {
                // 点击了联系我们
                doContactUsAction();
            } else if(view == btnVenueAddress) {
                // 点击了场馆地址
                doShopAddressAction();
            }

        }
    };
    private DialogListener phoneDialogListener = new DialogListener() {
        @Override
        public void onCall(int which, String tag) {
            // which is the row picked in the dialog, which doContactUsAction filled from
            // getPhoneList of this same entity, so the index maps back to the matching number.
            String phone = TicketVoucherManager.getPhoneList(position >= 0 ? detailList.get(position) : detailList.get(0)).get(which);
            ActivityManager.callPhone(TicketVoucherDetailActivity.this, phone);
        }

        @Override
        public void onCancel() {

        }
    };

    private DialogListener locationDialogListener = new DialogListener() {
        @Override
        public void onCall(int which, String tag) {
            // The dialog rows come from getShopNameList, so picking the shop by which assumes both
            // lists for this entity share one order.
            TicketVoucherShopEntity entity = TicketVoucherManager.getShopList(position >= 0 ? detailList.get(position) : detailList.get(0)).get(which);
            ShopHomeManager.openAddressPage(TicketVoucherDetailActivity.this, entity.getLocationX(), entity.getLocationY(), entity.getShopName(), entity.getShopAddress());
        }

        @Override
        public void onCancel() {

        }
    };

    // view pager 滚动事件
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored so the contact and address actions act on the card now visible.
            TicketVoucherDetailActivity.this.position = position;
            if(detailList.get(position).getImage() == null) {
                return;
            }
            // Reloads only when the URI differs from the tag, so swiping between two cards with
            // the same image keeps the current blurred background instead of loading and blurring
            // it again.
            if(bgImage.getTag() == null || !bgImage.getTag().toString().equals(detailList.get(position).getImage())) {
                bgImage.setTag(detailList.get(position).getImage());
                // The loaded image reaches myImageLoadListener, which replaces it with a blurred
                // copy.
                SyncCommonLocalLoadImage.getInstance().loadNetImage(detailList.get(position).getImage(), bgImage, 500, 500, 2, 0, myImageLoadListener);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch on the container is handed to the pager and its result returned, so
            // drags outside the pager's own bounds still turn pages.
            return mViewPager.dispatchTouchEvent(event);
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_ticket_voucher_detail);
        toolbarBackImage = (ImageView)findViewById(R.id.toolbar_back_image);
        // initData sets the adapter and transformer on this pager, so initView has to run before
        // it.
        mViewPager = (ClipViewPager)findViewById(R.id.viewpager);
        btnContactUs = (LinearLayout)findViewById(R.id.detail_contact_block);
        btnVenueAddress = (LinearLayout)findViewById(R.id.detail_address_block);
        bgImage = (ImageView)findViewById(R.id.detail_bg);
        addressText = (TextView)findViewById(R.id.detail_address);
        // 设置touch事件解决冲突事件
        findViewById(R.id.page_container).setOnTouchListener(onTouchListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        detailType = getIntent().getStringExtra("TICKET_VOUCHER_KEY");
        id = getIntent().getStringExtra("TICKET_VOUCHER_ID_KEY");
        // Defaults to -1 when no card was clicked; initDetailList then neither selects a page nor
        // loads a background, and the actions fall back to the first entity.
        position = getIntent().getIntExtra("TICKET_VOUCHER_CLICKE_POSITION", -1);
        // Needed even for the network types, because the callbacks call clear() on this list
        // before replacing it.
        detailList = (List<TicketVoucherDetailEntity>) getIntent().getSerializableExtra("TICKET_VOUCHER_DETAIL_KEY");
        detailViews = new ArrayList<>();
        mPagerAdapter = new TubatuAdapter(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setPageTransformer(true, new ScalePageTransformer());   //设置动画

        // The type decides the data source: a fresh server request by id, or the list passed in
        // the intent.
        if("TICKET".equals(detailType)) {
            // 进请求详情网络数据，套票
            HttpImpls.getTicketDetail_V2(this, BaseUtil.getUserToken(this), id, this);
        } else if("VOUCHER".equals(detailType)) {
            // 进请求详情网络数据，兑换券
            HttpImpls.getVoucherDetail_V2(this, BaseUtil.getUserToken(this), id, this);
        } else {
            // 直接使用本地数据进行填充
            initDetailList();
        }
    }

    private void initDetailList() {
        if(detailList != null && detailList.size() > 0) {
            detailViews.clear();
            TicketVoucherDetailView detailView;
            for(TicketVoucherDetailEntity detailEntity : detailList) {
                detailView = new TicketVoucherDetailView(mContext);
                detailView.setDetailData(detailEntity);
                detailViews.add(detailView);
            }
            // Keeps up to five neighbouring pages alive, so with three cards all stay attached and
            // with eight only five neighbours do.
            mViewPager.setOffscreenPageLimit(Math.min(detailViews.size(), 5));
            mPagerAdapter.addAll(detailViews);

            // The background is loaded here directly because selecting the page that is already
            // current, such as position 0, does not fire onPageSelected.
            if(position >= 0) {
                SyncCommonLocalLoadImage.getInstance().loadNetImage(detailList.get(position).getImage(), bgImage, 500, 500, 2, 0, myImageLoadListener);
                mViewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void setClickListener() {
        btnContactUs.setOnClickListener(onClickListener);
        btnVenueAddress.setOnClickListener(onClickListener);
        // Registering the page listener here is what keeps position in step with swipes.
        mViewPager.setOnPageChangeListener(onPageChangeListener);
        toolbarBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void doShopAddressAction() {
        // Names and shops come from the same entity, so a row index in the name dialog maps onto
        // shopList.
        List<String> addressList = TicketVoucherManager.getShopNameList(position >= 0 ? detailList.get(position) : detailList.get(0));
        List<TicketVoucherShopEntity> shopList = TicketVoucherManager.getShopList(position >= 0 ? detailList.get(position) : detailList.get(0));
        // No shops shows a toast, one shop opens its address page at once, and several open a
        // chooser answered by locationDialogListener.
        if(addressList.size() <= 0) {
            // 返回店铺名称保错
            ViewUtil.showToast(this, getResources().getString(R.string.no_shop_location));
        } else if(addressList.size() ==1) {
            // 直接打开地址页面
            ShopHomeManager.openAddressPage(TicketVoucherDetailActivity.this, shopList.get(0).getLocationX(), shopList.get(0).getLocationY(), shopList.get(0).getShopName(), shopList.get(0).getShopAddress());
        } else {
            // 打开选项弹窗
            ActivityManager.showCallPhoneDialog(addressList, this, locationDialogListener);
        }
    }

    private void doContactUsAction() {
        // Same three cases as the address action: none shows a toast, one number is called
        // directly, and several open a chooser answered by phoneDialogListener.
        List<String> phoneList = TicketVoucherManager.getPhoneList(position >= 0 ? detailList.get(position) : detailList.get(0));
        if(phoneList.size() <= 0) {
            ViewUtil.showToast(this, "没有电话哦！");
        } else if(phoneList.size() == 1) {
            ActivityManager.callPhone(this, phoneList.get(0));
        } else {
            ActivityManager.showCallPhoneDialog(phoneList, this, phoneDialogListener);
        }


    }

    @Override
    public void processNetData(String url, String result) {
        // Dispatches by comparing the URL returned by BaseUtil.getGetUrl with the two detail
        // endpoints; results for any other URL are ignored.
        String urlS = BaseUtil.getGetUrl(url);
        if("https://api.music.example/v2/user/tickets/info/2".equals(urlS)) {
            // 处理套票详情数据
            doTicketDetailCallBack(result);
        } else if("https://api.music.example/v2/user/vouchers/info".equals(urlS)) {
            // 处理兑换券详情
            doVouchersDetailCallBack(result);
        }
    }

    /**
     * Acts only when the result code is 1. It wraps the single parsed voucher in a list for
     * getVoucherDetailData and shows a view for the first resulting entity only. A JSONException
     * is printed and nothing else happens.
     */
    private void doVouchersDetailCallBack(String result) {
        try {
            int success = JSONParser.getResult(result);
            if (1 == success) {
                detailViews.clear();
                detailList.clear();
                vouchersEntity = JSONParser.getData(result,
                        VouchersEntity.class);
                List<VouchersEntity> orderVouchers = new ArrayList<>();
                orderVouchers.add(vouchersEntity);
                detailList = TicketVoucherManager.getVoucherDetailData(orderVouchers);

                if(detailList != null && detailList.size() > 0) {
                    TicketVoucherDetailView detailView;
                    // 生成详细信息的view，只使用第一张
                    for(int i = 0; i< 1; i++) {
                        detailView = new TicketVoucherDetailView(mContext);
                        detailView.setDetailData(detailList.get(i));
                        detailViews.add(detailView);
                    }
                }
                // When the conversion yields no entities, detailViews stays empty and no page is
                // added.
                mViewPager.setOffscreenPageLimit(Math.min(detailViews.size(), 5));
                mPagerAdapter.addAll(detailViews);

                // The background follows the first entity, the only card built, rather than
                // position.
                if(detailList != null && detailList.size() > 0) {
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(detailList.get(0).getImage(), bgImage, 500, 500, 2, 0, myImageLoadListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors doVouchersDetailCallBack, but parses a MyTicketDomain and converts it with
     * getTicketDetailData; only a result code of 1 is handled.
     */
    private void doTicketDetailCallBack(String result) {
        try {
            int success = JSONParser.getResult(result);
            if (1 == success) {
                detailViews.clear();
                detailList.clear();
                ticketDomain = JSONParser.getData(result,
                        MyTicketDomain.class);
                List<MyTicketDomain> orderTickets = new ArrayList<>();
                orderTickets.add(ticketDomain);
                detailList = TicketVoucherManager.getTicketDetailData(orderTickets);

                if(detailList != null && detailList.size() > 0) {
                    TicketVoucherDetailView detailView;
                    // 生成详细信息的view，只使用第一张
                    for (int i = 0; i < 1; i++) {
                        detailView = new TicketVoucherDetailView(mContext);
                        detailView.setDetailData(detailList.get(i));
                        detailViews.add(detailView);
                    }
                }
                mViewPager.setOffscreenPageLimit(Math.min(detailViews.size(), 5));
                mPagerAdapter.addAll(detailViews);
                if(detailList != null && detailList.size() > 0) {
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(detailList.get(0).getImage(), bgImage, 500, 500, 2, 0, myImageLoadListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 背景图加载完成后做模糊处理
    private SyncImageLoadListener myImageLoadListener = new SyncImageLoadListener() {
        @Override
        public void onLoadComplete(ImageView imageView, String uri) {
            // The drawable is captured before the view is cleared, so its bitmap can still be
            // blurred while the sharp image is no longer on screen.
            final BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            imageView.setImageBitmap(null);
            new AsyncCommonWithPool(new IThreadCommon(){

                @Override
                public Object doAsyncTask(int taskId, Object param) {
                    // Runs in doAsyncTask so the blur does not block the UI thread; the blurred
                    // bitmap is wrapped in a new drawable for the return step.
                    Bitmap bmp = RenderScriptBlurHelper.doBlur(drawable.getBitmap(), 10, false, TicketVoucherDetailActivity.this);
                    return new BitmapDrawable(bmp);
                }

                @Override
                public void doReturnAction(int taskId, Object taskResult, Object param) {
                    // Sets bgImage rather than the imageView argument; every load in this class
                    // targets bgImage, so both refer to the same view.
                    bgImage.setImageDrawable((Drawable) taskResult);
                }

            }, 0, 1).execute();

        }

        @Override
        public void onLoadError(ImageView imageView, String uri) {
        }
    };

    /**
     * Serves pages from views built in advance: getView ignores convertView and returns the stored
     * view at that position, so each page keeps its own instance.
     */
    public static class TubatuAdapter extends RecyclingPagerAdapter {

        private final List<TicketVoucherDetailView> mList = new ArrayList<>();

        public TubatuAdapter(Context context) {

        }

        /**
         * Appends to the views already held and notifies the pager so getCount and the pages are
         * refreshed.
         */
        public void addAll(List<TicketVoucherDetailView> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            return mList.get(position);
        }

    }


}
