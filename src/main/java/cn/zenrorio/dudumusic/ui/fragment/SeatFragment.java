/*
 * Lists one shop's desks for booking, with a tip line above them and a feedback footer below, and
 * hands a chosen desk to a listener set from outside. The arguments built by getSeatData carry the
 * desks, the shop info and two time strings. initData reads the first two to build the adapter and
 * the tip views, and the click handler reads the time strings back when it forwards a booking. A
 * booking goes through only outside teen mode, for a desk with remaining quantity, and within the
 * desk's own booking period or, when the desk has no start time, the shop's. Several tips scroll
 * automatically, and the scrolling pauses while the fragment is hidden.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.seat.SeatDesksAdapter;
import cn.zenrorio.dudumusic.entity.seat.DesksInfoEntity;
import cn.zenrorio.dudumusic.entity.seat.DesksInfoListEntity;
import cn.zenrorio.dudumusic.entity.seat.SeatShopInfoEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.FeedbackActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.scrollTextview.AutoScrollTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SeatFragment extends BaseFragment {
    private RecyclerView bookingRv;
    private CustomTextView tipTv;
    private AutoScrollTextView bookingSeatTipTv;
    private SeatDesksAdapter adapter;
    private SeatShopInfoEntity shopInfo;
    private DesksInfoEntity desksInfo;
    private List<DesksInfoListEntity> dataList;
    /**
     * Receives the chosen desk; setToBookSeatPayFragment must be called before the user can tap a
     * desk.
     */
    private ToBookSeatPayFragment toBookSeatPayFragment;
    /**
     * Footer row below the desks; tapping it opens the feedback screen, the same target as the
     * empty view set in initData.
     */
    private View getFooterView() {
        View view = View.inflate(mContext, R.layout.view_booking_doubt, null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedbackActivity.class);
            }
        });
        return view;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_booking_vp;
    }

    @Override
    protected void findViewById() {
        tipTv = (CustomTextView) mContentView.findViewById(R.id.tip_tv);
        bookingSeatTipTv = (AutoScrollTextView) mContentView.findViewById(R.id.booking_seat_tip_tv);
        bookingRv = (RecyclerView) mContentView.findViewById(R.id.booking_rv);
    }

    @Override
    protected void initData() {
        // Both parcelables must be present. dataList is the same list the adapter shows, so the
        // positions the adapter reports index it directly.
        desksInfo = getArguments().getParcelable("desksInfo");
        shopInfo = getArguments().getParcelable("shopInfo");
        dataList = desksInfo.getList();

        // The adapter also gets the shop's booking start and end times.
        adapter = new SeatDesksAdapter(dataList,shopInfo.getOrder_start_time(),shopInfo.getOrder_end_time());
        adapter.setEmptyView(ViewUtil.getBookEmptyView(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(FeedbackActivity.class);
            }
        }));
        bookingRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(bookingRv);
        // Two or more tips go to the scrolling view; exactly one goes to the static text view;
        // with none, the static view is shown but no text is set on it.
        if (shopInfo.getTip().size() > 1) {
            bookingSeatTipTv.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.GONE);
            bookingSeatTipTv.setTextList(shopInfo.getTip());
            bookingSeatTipTv.startAutoScroll();
        } else {
            bookingSeatTipTv.setVisibility(View.GONE);
            tipTv.setVisibility(View.VISIBLE);
            if (shopInfo.getTip().size()>0) {
                tipTv.setText(shopInfo.getTip().get(0));
            }
        }
        // The feedback footer is added after the tips are set up and shows below the desk rows.
        adapter.setFooterView(getFooterView());
    }

    /**
     * Stores the desks and the shop under "desksInfo" and "shopInfo", startTime under "orderTime"
     * and endTime under "orderDate"; the click handler reads these last two back and passes them
     * on in that order.
     */
    public static Bundle getSeatData(DesksInfoEntity desksInfoList, SeatShopInfoEntity shopInfo, String startTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("desksInfo", desksInfoList);
        bundle.putParcelable("shopInfo", shopInfo);
        bundle.putString("orderTime", startTime);
        bundle.putString("orderDate", endTime);
        return bundle;
    }




    /**
     * All setup happens in initData; nothing is loaded here.
     */
    @Override
    public void processLogic() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only acts when initData started the scroller, that is with more than one tip; the null
        // checks cover calls made before initData has run.
        if (bookingSeatTipTv != null && shopInfo != null&&shopInfo.getTip()!= null && shopInfo.getTip().size() > 1){
            if (hidden) {
                bookingSeatTipTv.stopAutoScroll();
            } else {
                bookingSeatTipTv.startAutoScroll();
            }
        }

    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.booking_seat) {
                    // A teen mode value of 1 blocks booking and shows a notice instead.
                    if (UserInfoUtils.getTeenMode()==1){
                        BaseUtils.toastTeenModeTips(mContext);
                    }else {
                        DesksInfoListEntity data = dataList.get(position);
                        // A remaining quantity of zero or less, a full desk, is ignored, and no
                        // message is shown.
                        if (data.getRemaining_quantity()>0){

                            // A desk's own start time, when present, replaces the shop's period; a
                            // desk with an empty start time is checked against the shop's
                            // order_start_time and order_end_time.
                            if (!TextUtils.isEmpty(data.getOrder_start_time())){
                                if (TimeUtils.isBelongPeriodTime(data.getOrder_start_time(), data.getOrder_end_time())){
                                    // Forwards the tapped desk with the "orderTime" and
                                    // "orderDate" strings from the arguments.
                                    toBookSeatPayFragment.toBookSeatPayFragment(dataList.get(position),getArguments().getString("orderTime"),getArguments().getString("orderDate"));
                                }else {
                                    // Outside the period only an error toast is shown and nothing
                                    // is forwarded.
                                    BaseUtils.toastErrorShow(mContext,"已过预定时间");
                                }
                            }else {
                                if (TimeUtils.isBelongPeriodTime(shopInfo.getOrder_start_time(), shopInfo.getOrder_end_time())){
                                    toBookSeatPayFragment.toBookSeatPayFragment(dataList.get(position),getArguments().getString("orderTime"),getArguments().getString("orderDate"));
                                }else {
                                    BaseUtils.toastErrorShow(mContext,"已过预定时间");
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    public void setToBookSeatPayFragment(ToBookSeatPayFragment toBookSeatPayFragment) {
        this.toBookSeatPayFragment = toBookSeatPayFragment;
    }

    /**
     * Implemented by the host to open the payment step for a desk.
     */
    public interface ToBookSeatPayFragment {
        void toBookSeatPayFragment(DesksInfoListEntity data, String startTime, String endTime);
    }
}
