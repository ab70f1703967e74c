/*
 * Renders one ticket or voucher detail. setDetailData picks the ticket or voucher branch from the
 * entity's detail type, and each branch sets the status text and an overlay badge. Both then run a
 * shared step that builds a QR code through an async helper and lists each named venue with its
 * phones and address. That step also shows the description and, when there is a picture, loads it
 * through Glide wrapped in an Observable. A callback registered with setImgLoadCallBack hears
 * back, with the stored isEnd flag, when that picture load ends. The last entity stays in
 * detailData, which the QR task reads when it runs.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ticket.entity.TicketVoucherDetailEntity;
import cn.zenrorio.dudumusic.entity.TicketVoucherShopEntity;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.EncodingHandler;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.WriterException;
import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 票券详情页
 *      上部：  票券，优惠券
 *              详情，票券状态
 *              票券数量，时间
 *
 *      二维码扫描区域
 *
 *      中部：  标题
 *              日期
 *              详情信息
 *              详情图片
 *
 *      下部：  场馆标题信息
 */

public class TicketVoucherDetailView extends LinearLayout implements ViewInit {


    private Context mContext;
    /**
     * Set on every setDetailData call, including to null. Kept because the QR task and later steps
     * read it after the branch methods return.
     */
    private TicketVoucherDetailEntity detailData;               //  详情数据，外界传递

    //详情上部分
    private TextView detailTitle;                               //  标题
    private TextView detailState;                               //  票据状态
    private TextView detailDate;                                //  日期
    /**
     * The same view holds a ticket number or a voucher number; the branch method adds the matching
     * label.
     */
    private TextView detailTicketNums;                          //  票据编号，票券编号
    /**
     * Overlay badge: shows the checked, expired or exchanged drawable, or is hidden for items that
     * can still be used.
     */
    private ImageView detailCheckedImg;                         //  票券检票样式，或者已失效样式

    //详情二维码扫描区域
    private ImageView detailScanImg;                            //  详情扫描

    //详情中间信息区域
    private TextView detailContentTitle;                        //  规则描述
    private TextView detailContent;                             //  详情信息描述
    private ImageView detailImg;                                //  详情图片显示

    //详情底部信息区域
    private TextView detailShopTitle;                           //  场馆信息
    private TextView detailDateTitle;                             //  有效期标题
    private LinearLayout shopContainor;                          //  场馆列表


    /**
     * Self reference for the anonymous consumers, where this would mean the consumer and not the
     * view.
     */
    private TicketVoucherDetailView view;
    private ImgLoadCallBack imgLoadCallBack;
    /**
     * Only passed back unchanged to the callback; nothing else in the view reads it.
     */
    private boolean isEnd;                                      //   图片显示，标识页面加载完毕
    /**
     * Every constructor stores the context and runs init, so the child views exist before any
     * setter is called.
     */
    public TicketVoucherDetailView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TicketVoucherDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TicketVoucherDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public TicketVoucherDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflates with this as root, so the layout's views become children of this LinearLayout
        // and the lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_ticket_voucher_detail,this);
        detailTitle = (TextView) findViewById(R.id.ticket_voucher_detail_title);
        detailState = (TextView) findViewById(R.id.ticket_voucher_detail_state);
        detailTicketNums = (TextView) findViewById(R.id.ticket_voucher_detail_nums);
        detailDate = (TextView) findViewById(R.id.ticket_voucher_detail_date);
        detailContent = (TextView) findViewById(R.id.ticket_voucher_detail_content);
        detailContentTitle = (TextView) findViewById(R.id.ticket_voucher_detail_content_title);
        detailShopTitle = (TextView) findViewById(R.id.ticket_voucher_detail_shop_title);
        detailDateTitle = (TextView) findViewById(R.id.ticket_voucher_detail_date_title);

        detailImg = (ImageView) findViewById(R.id.ticket_voucher_detail_img);
        detailCheckedImg = (ImageView) findViewById(R.id.ticket_voucher_detail_checked);
        detailScanImg = (ImageView) findViewById(R.id.ticket_voucher_detail_scan_image);

        shopContainor = (LinearLayout) findViewById(R.id.ticket_voucher_detail_shop_containor);

        view = this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Public entry point. A null entity, or a type other than TICKET or VOUCHER, returns without
     * touching the views, so the previous content stays on screen.
     */
    public void setDetailData(TicketVoucherDetailEntity data) {
        detailData = data;
        if(null == data) return;

        // Exact, case-sensitive string match on the detail type.
        if("TICKET".equals(detailData.getDetailType())) {
            setTicketDetailData();
        }else if("VOUCHER".equals(detailData.getDetailType())) {
            setVoucherDetailData();
        }
    }

    private void setTicketDetailData() {
        // Ticket wording for the venue and time section titles; the voucher branch sets its own
        // wording.
        detailShopTitle.setText(getContext().getResources().getString(R.string.show_venue_detail_title));
        detailDateTitle.setText(getContext().getResources().getString(R.string.show_time_detail_title));

        detailTicketNums.setText("票号： " + detailData.getNumber());

        // Status 1 means checked, 0 not yet checked and 2 expired. Any other value leaves the
        // state text and badge as they were.
        if (1 == detailData.getStatus()) {
            //已检票
            detailState.setText(getContext().getResources().getString(R.string.had_checked));
            detailCheckedImg.setImageResource(R.drawable.ticket_voucher_checked);
            detailCheckedImg.setVisibility(View.VISIBLE);
        } else if (0 == detailData.getStatus()) {
            //未检票
            detailState.setText(getContext().getResources().getString(R.string.scan_to_inspect_ticket));
            detailCheckedImg.setVisibility(View.GONE);
        } else if (2 == detailData.getStatus()) {
            //已过期
            detailState.setText(getContext().getResources().getString(R.string.had_expired));
            detailCheckedImg.setImageResource(R.drawable.ticket_voucher_failure);
            detailCheckedImg.setVisibility(View.VISIBLE);
        }

        doSetDetailDataAction();
    }

    private void setVoucherDetailData() {
        detailShopTitle.setText(getContext().getResources().getString(R.string.canuse_venue_detail_title));
        detailDateTitle.setText(getContext().getResources().getString(R.string.canuse_time_detail_title));

        detailTicketNums.setText("券号： " + detailData.getNumber());

        // Hides the badge first. A combination no branch below matches, e.g. isExchanged 0 with
        // isExpired 2, ends with no badge and the state text unchanged.
        detailCheckedImg.setVisibility(View.GONE);
        // Exchanged takes priority: isExchanged 1 shows the exchanged badge whatever isExpired
        // holds.
        if(0 == detailData.getIsExchanged()) {
            //未兑换,未兑换没有已兑换标识
            if(0 == detailData.getIsExpired()) {
                //可使用
                detailState.setText(getContext().getResources().getString(R.string.scan_to_inspect_voucher));
                detailCheckedImg.setVisibility(View.GONE);
            } else if(1 == detailData.getIsExpired()) {
                //已过期
                detailState.setText(getContext().getResources().getString(R.string.had_expired));
                detailCheckedImg.setImageResource(R.drawable.ticket_voucher_failure);
                detailCheckedImg.setVisibility(View.VISIBLE);
            }
        } else if (1 == detailData.getIsExchanged()) {
            //已兑换
            detailState.setText(getContext().getResources().getString(R.string.had_exchanged));
            detailCheckedImg.setImageResource(R.drawable.ticket_voucher_exchange);
            detailCheckedImg.setVisibility(View.VISIBLE);
        }

        doSetDetailDataAction();
    }

    /**
     * Shared by both branches; the state text and badge are already set when this runs.
     */
    private void doSetDetailDataAction() {

        //扫描二维码详情显示
        initScanImage();

        detailTitle.setText(detailData.getDetailTitle());
        // Joins the two dates with the separator, so start A and end B read as "A 至B".
        detailDate.setText(detailData.getStartDate() + " 至" + detailData.getEndDate());

        //场馆信息设置
        if(null != detailData.getShops() && detailData.getShops().size() > 0) {
            // Cleared only when the new entity has shops. A null or empty shop list keeps the
            // previous venue rows and only hides the titles.
            shopContainor.removeAllViews();
            for(TicketVoucherShopEntity shopData : detailData.getShops()) {
                // Reset for each shop, so phones from one venue never carry into the next.
                String phoneStr = "";
                            /*创建显示场馆信息的TextView*/
                if(!StringUtil.isEmpty(shopData.getShopName())) {
                                /*处理联系方式*/
                    if(null != shopData.getShopPhones() && shopData.getShopPhones().size() > 0) {
                        for (String item : shopData.getShopPhones()) {
                            phoneStr += item + ",";
                        }
                        // Drops the trailing comma: phones [a, b] build "a,b," and end as "a,b".
                        // This runs only after at least one phone was appended, so the string is
                        // never empty here.
                        phoneStr = phoneStr.substring(0,phoneStr.length() - 1);
                    }

                    // A new params object per shop, used only by the name view; the info view
                    // keeps the container's default params.
                    LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A 10dp top margin separates each venue name from the block above it.
                    layoutParams.setMargins(0, CommonUtil.dip2px(getContext(), 10),0,0);

                    //场馆标题
                    TextView tv_shopName = new TextView(getContext());
                    // Fake bold emboldens the default typeface through the paint, with no bold
                    // font needed.
                    tv_shopName.getPaint().setFakeBoldText(true); //加粗
                    tv_shopName.setTextSize(16);
                    tv_shopName.setTextColor(getResources().getColor(R.color.greyish_brown));
                    tv_shopName.setText(shopData.getShopName());
                    tv_shopName.setLayoutParams(layoutParams);

                    //场馆详情
                    MyTextView tv_shopInfo = new MyTextView(getContext());
                    tv_shopInfo.getPaint().setFakeBoldText(false); //不加粗
                    tv_shopInfo.setTextSize(14);
                    tv_shopInfo.setTextColor(getResources().getColor(R.color.greyish_brown));
                    // Each part appears only when present. The address ends with a blank line, so
                    // phone line, address line and a gap follow each venue name.
                    String str_shopInfo = (StringUtil.isEmpty(phoneStr) ? "" : "联系方式:" + phoneStr + "\n")+
                            (StringUtil.isEmpty(shopData.getShopAddress()) ? "" : "地址： " + shopData.getShopAddress() + "\n\n");

                    tv_shopInfo.setText(str_shopInfo);

                    // A shop with an empty name adds nothing, even if it has phones or an address.
                    shopContainor.addView(tv_shopName);
                    shopContainor.addView(tv_shopInfo);
                }
            }

            // The titles show only when at least one named shop produced rows.
            if(shopContainor.getChildCount() > 0) {
                detailContentTitle.setVisibility(View.VISIBLE);
                detailShopTitle.setVisibility(View.VISIBLE);
            } else {
                detailContentTitle.setVisibility(View.GONE);
                detailShopTitle.setVisibility(View.GONE);
            }

        } else {
            detailContentTitle.setVisibility(View.GONE);
            detailShopTitle.setVisibility(View.GONE);
        }

        /*图片详情描述*/
        if(!StringUtil.isEmpty(detailData.getContent())) {
            // Runs after the shop block, so detailContentTitle's final visibility follows the
            // description alone and overrides what the shop count set.
            detailContentTitle.setVisibility(View.VISIBLE);
            detailContent.setVisibility(View.VISIBLE);
            detailContent.setText(detailData.getContent());
        } else {
            detailContentTitle.setVisibility(View.GONE);
            detailContent.setVisibility(View.GONE);
        }

        /*显示图片*/
        if (!StringUtil.isEmpty(detailData.getImage())) {
            //图片加载
            getImgPhoto(mContext, detailData.getImage()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                // Success path: shows the picture, then tells the callback, if one is set.
                @Override
                public void accept(Bitmap bitmap) {
                    detailImg.setImageBitmap(bitmap);

                    if (null != imgLoadCallBack) {
                        // Passes the stored self reference and the isEnd flag given at
                        // registration.
                        imgLoadCallBack.end(view, isEnd);
                    }
                }
            }, new Consumer<Throwable>() {
                // The error path still tells the callback, so a listener waiting on this view
                // hears back in both cases.
                @Override
                public void accept(Throwable throwable) {
                    if (null != imgLoadCallBack) {
                        imgLoadCallBack.end(view, isEnd);
                    }
                }
            });
        }
    }

    /**
     * Each call creates and runs a new AsyncCommonWithPool with threadExcute as its task.
     */
    private void initScanImage() {
        AsyncCommonWithPool asyncScan = new AsyncCommonWithPool(threadExcute, 0, 1);
        asyncScan.execute();
    }
    /**
     * One task object is kept in a field and reused by every initScanImage call. It reads
     * detailData when it runs, so it encodes whichever entity is current at that moment.
     */
    private IThreadCommon threadExcute = new IThreadCommon() {
        @Override
        public Object doAsyncTask(int i, Object o) {
            Bitmap qrBitmap = null;
            try {
                // Prefers the entity's qrcode string and falls back to its id when that is empty.
                String codeStr = StringUtil.isEmpty(detailData.getQrcode()) ? detailData.getId() : detailData.getQrcode();
                // The QR side is 150dp, converted to pixels for the screen density.
                qrBitmap = EncodingHandler.createQRCode(codeStr, ViewUtil.dipToPix(getContext(),150));
            } catch (WriterException e) {
                // An encoding failure leaves qrBitmap null, which doReturnAction then skips.
                e.printStackTrace();
            }
            return qrBitmap;
        }

        @Override
        public void doReturnAction(int i, Object obj, Object o1) {
            // A null result keeps whatever QR image was shown before.
            if (null != obj)
                detailScanImg.setImageBitmap((Bitmap) obj);
        }
    };


    /**
     * Wraps the Glide bitmap load as a single-item stream. Success emits the bitmap and failure
     * emits null. Both then complete, so subscribers always receive exactly one value.
     */
    private Observable<Bitmap> getImgPhoto(final Context mContext, final String imgUrl) {

        // Observable.create defers the work: Glide starts only when something subscribes.
        Observable<Bitmap> bitmapObservable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) {
                // DiskCacheStrategy.ALL keeps both the source and the transformed data on disk, so
                // opening the same detail again can skip the network.
                GlideConfig.with(mContext)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(imgUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                emitter.onNext(resource);
                                // Completes right after the one bitmap, ending the stream.
                                emitter.onComplete();
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                emitter.onNext(null);
                                emitter.onComplete();
                            }
                        });
            }
        });

        return bitmapObservable;
    }


    /**
     * Both values are read only when a picture load ends, so they must be in place before
     * setDetailData starts one.
     */
    public void setImgLoadCallBack(ImgLoadCallBack imgLoadCallBack, boolean isEnd) {
        this.imgLoadCallBack = imgLoadCallBack;
        this.isEnd = isEnd;
    }

    //对外界提供图片加载回调接口，需要在设置DetailData之前进行设置
    public interface ImgLoadCallBack {
        /**
         * Called after a picture load succeeds or fails, with this view and the flag given to
         * setImgLoadCallBack. It is not called when the entity has no image.
         */
        void end(TicketVoucherDetailView view, boolean isEnd);
    }
}
