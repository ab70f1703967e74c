/*
 * Bottom sheet listing reward payment methods. On the first setUiBeforeShow it builds the adapter
 * from the list given to the constructor and binds it. A tap marks the row selected, reports its
 * index to the optional listener, and closes the sheet.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveRewardPayMethodAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * describe：选择打赏支付方式
 */
public class LiveRewardPayMethodDialog extends BottomBaseDialog {
    private RecyclerView payMethodRv;
    private LiveRewardPayMethodAdapter adapter;
    private List<PayMethodEntity> payMethodList;

    public LiveRewardPayMethodDialog(Context context,
                                     List<PayMethodEntity> payMethodList) {
        super(context);
        this.payMethodList = payMethodList;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_reward_pay_method, null);
        payMethodRv = view.findViewById(R.id.pay_method_rv);
        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Built only once, so showing the dialog again keeps the existing adapter and its
        // selection.
        if (adapter == null) {
            adapter = new LiveRewardPayMethodAdapter(payMethodList);
            adapter.bindToRecyclerView(payMethodRv);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveRewardPayMethodDialog.this.adapter.setSelectPosition(position);
                    if (selectPayMethodPosition != null) {
                        // Only the index is passed out. The caller maps it back into the same
                        // payMethodList it supplied, so that list must not be reordered while the
                        // dialog is open.
                        selectPayMethodPosition.selectPayMethod(position);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Optional; without it a tap only updates the selection and dismisses.
     */
    public interface SelectPayMethodPosition {
        void selectPayMethod(int position);
    }

    private SelectPayMethodPosition selectPayMethodPosition;

    public void setSelectPayMethodPosition(SelectPayMethodPosition selectPayMethodPosition) {
        this.selectPayMethodPosition = selectPayMethodPosition;
    }
}
