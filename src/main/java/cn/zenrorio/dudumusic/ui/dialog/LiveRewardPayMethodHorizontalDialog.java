/*
 * Shows a list of payment methods for a live-room reward and reports which one the user taps. The
 * adapter is built on the first setUiBeforeShow and then reused, so the list given to the
 * constructor is what every later show displays. Tapping an item marks it selected in the adapter,
 * passes its position to the SelectPayMethodPosition listener and closes the dialog. Tapping the
 * outer layout just closes it.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveRewardPayMethodAdapter;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 直播间打赏支付方式Dialog
 */

public class LiveRewardPayMethodHorizontalDialog extends BaseDialog {

    private RelativeLayout mainLayout;
    private List<PayMethodEntity> payMethodList;
    private RecyclerView payMethodRv;
    private LiveRewardPayMethodAdapter adapter;
    private SelectPayMethodPosition selectPayMethodPosition;

    public LiveRewardPayMethodHorizontalDialog(Context context, List<PayMethodEntity> payMethodList) {
        super(context, true);
        this.payMethodList = payMethodList;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_reward_pay_method_horizontal, null);
        mainLayout = view.findViewById(R.id.main_layout);
        payMethodRv = view.findViewById(R.id.pay_method_rv);
        // A LinearLayoutManager built from only a context lays items out vertically.
        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    public void setSelectPayMethodPosition(SelectPayMethodPosition selectPayMethodPosition) {
        this.selectPayMethodPosition = selectPayMethodPosition;
    }

    @Override
    public void setUiBeforeShow() {
        // The null check stops the adapter and its click listener from being rebuilt when the same
        // dialog instance is shown again.
        if (adapter == null) {
            adapter = new LiveRewardPayMethodAdapter(payMethodList);
            adapter.bindToRecyclerView(payMethodRv);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    adapter.setSelectPosition(position);
                    // The listener is optional; without one the tap only updates the adapter's
                    // selected position before the dialog closes.
                    if (selectPayMethodPosition!=null){
                        selectPayMethodPosition.selectPayMethod(position);
                    }
                    dismiss();
                }
            });
        }

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public interface SelectPayMethodPosition{
        void selectPayMethod(int position);
    }
}
