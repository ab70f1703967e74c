/*
 * Shows the bookable seats of one desk group for a shop and hands a chosen seat to a host
 * callback. initData reads the desk group and shop info from the arguments built by getSeatData.
 * It binds the rows to a SeatDesksAdapter and picks a static or a scrolling tip view. setListener
 * uses the adapter created there, so it needs initData to have run first. A booking tap must pass
 * a teen mode check, a remaining quantity check and a booking window check before the callback
 * runs, and onHiddenChanged pauses or resumes the scrolling tips.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.seat.SeatDesksAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.seat.DesksInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.DesksInfoListEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.SeatShopInfoEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.scrollTextview.AutoScrollTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SeatFragment extends BaseNewFragment {

    /**
     * Host callback that receives a seat that passed every check in setListener; it has to be set
     * through setToBookSeatPayFragment before such a tap happens.
     */
    private ToBookSeatPayFragment toBookSeatPayFragment;

    /**
     * desksInfo and shopInfo are read back in initData, while orderTime and orderDate are only
     * read when a seat is booked and are passed on unchanged to the callback.
     */
    public static Bundle getSeatData(DesksInfoEntity desksInfo, SeatShopInfoEntity shopInfo, String orderTime, String orderDate){
        Bundle bundle = new Bundle();
        bundle.putParcelable("desksInfo", desksInfo);
        bundle.putParcelable("shopInfo", shopInfo);
        bundle.putString("orderTime",orderTime);
        bundle.putString("orderDate",orderDate);
        return bundle;
    }

    private CustomTextView tipTv;
    private AutoScrollTextView bookingSeatTipTv;
    private RecyclerView bookingRv;
    private SeatDesksAdapter adapter;
    private DesksInfoEntity desksInfo;
    private SeatShopInfoEntity shopInfo;
    /**
     * Same list the adapter displays, so the position given to the child click listener indexes it
     * directly.
     */
    private List<DesksInfoListEntity> dataList;

    @Override
    protected void findViewById() {
        tipTv = mContentView.findViewById(R.id.tip_tv);
        bookingSeatTipTv = mContentView.findViewById(R.id.booking_seat_tip_tv);
        bookingRv = mContentView.findViewById(R.id.booking_rv);
    }

    @Override
    protected void initData() {
        // Expects arguments made by getSeatData with both parcelables present, since they are
        // dereferenced below without a null check.
        desksInfo = getArguments().getParcelable("desksInfo");
        shopInfo = getArguments().getParcelable("shopInfo");
        dataList = desksInfo.getList();
        adapter = new SeatDesksAdapter(dataList, shopInfo.getOrder_start_time(), shopInfo.getOrder_end_time());

        adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "啊呀，没有座位可预订", R.drawable.seat_empty_img));

        bookingRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(bookingRv);

        // Two or more tips go to the auto-scrolling view, one tip goes into the static view, and
        // zero tips leave the static view visible with no text set; for example three tips start
        // scrolling while a single tip is just displayed. getTip() must not be null here, unlike
        // in onHiddenChanged, which checks it.
        if (shopInfo.getTip().size() > 1){
            bookingSeatTipTv.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.GONE);
            bookingSeatTipTv.setTextList(shopInfo.getTip());
            bookingSeatTipTv.startAutoScroll();
        }else {
            bookingSeatTipTv.setVisibility(View.GONE);
            tipTv.setVisibility(View.VISIBLE);
            if (shopInfo.getTip().size() > 0){
                tipTv.setText(shopInfo.getTip().get(0));
            }
        }

    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.booking_seat:
                        // Teen mode value 1 blocks every booking with a toast before any seat data
                        // is looked at.
                        if (SPUtils.getTeenMode(mContext)==1){
                            BaseUtils.toastTeenModeTips(mContext);
                        }else {
                            // A remaining quantity of zero or less ignores the tap without any message.
                            if (dataList.get(position).getRemaining_quantity() > 0){
                                // A row with its own start time is checked against its own start
                                // and end; a row whose start time is null or empty falls back to
                                // the shop-wide window from shopInfo.
                                if (!TextUtils.isEmpty(dataList.get(position).getOrder_start_time())){
                                    if (TimeUtils.isBelongPeriodTime(dataList.get(position).getOrder_start_time(),dataList.get(position).getOrder_end_time())){
                                        // Both branches pass the tapped row together with the
                                        // order time and date taken from the arguments at tap
                                        // time.
                                        toBookSeatPayFragment.toBookSeatPayFragment(dataList.get(position),getArguments().getString("orderTime"),getArguments().getString("orderDate"));
                                    }else {
                                        BaseUtils.toastErrorShow(mContext,"已过预定时间");
                                    }
                                }else {
                                    if (TimeUtils.isBelongPeriodTime(shopInfo.getOrder_start_time(),shopInfo.getOrder_end_time())){
                                        toBookSeatPayFragment.toBookSeatPayFragment(dataList.get(position),getArguments().getString("orderTime"),getArguments().getString("orderDate"));
                                    }else {
                                        BaseUtils.toastErrorShow(mContext,"已过预定时间");
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_booking_vp;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void processLogic() {

    }

    public void setToBookSeatPayFragment(ToBookSeatPayFragment toBookSeatPayFragment) {
        this.toBookSeatPayFragment = toBookSeatPayFragment;
    }

    public interface ToBookSeatPayFragment {
        void toBookSeatPayFragment(DesksInfoListEntity desksInfo,String orderTime, String orderDate);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null checks cover calls made before findViewById or initData has set these fields,
        // and the size check matches initData so scrolling is only toggled when the scrolling view
        // is the one in use.
        if (bookingSeatTipTv!=null){
            if (shopInfo!=null && shopInfo.getTip()!=null && shopInfo.getTip().size()>1){
                if (hidden){
                    bookingSeatTipTv.stopAutoScroll();
                }else {
                    bookingSeatTipTv.startAutoScroll();
                }
            }
        }
    }
}
