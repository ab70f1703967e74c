/*
 * A bottom dialog listing payment methods from the list given at construction. Tapping one marks
 * it selected in the adapter, passes the tapped index (not the entity) to the optional callback
 * and dismisses. The adapter is created on the first setUiBeforeShow and reused afterwards, so the
 * selection carries over to later shows.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveRewardPayMethodAdapter;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class LiveRewardPayMethodDialog extends BottomBaseDialog {

    private RecyclerView payMethodRv;
    private LiveRewardPayMethodAdapter adapter;
    private List<PayMethodEntity> payMethodList;
    private SelectPayMethodPosition selectPayMethodPosition;

    public LiveRewardPayMethodDialog(Context context, List<PayMethodEntity> payMethodList) {
        super(context);
        this.payMethodList = payMethodList;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_reward_pay_method, null);
        payMethodRv = view.findViewById(R.id.pay_method_rv);
        // Plain vertical list with no item spacing decoration.
        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    public void setSelectPayMethodPosition(SelectPayMethodPosition selectPayMethodPosition) {
        this.selectPayMethodPosition = selectPayMethodPosition;
    }

    @Override
    public void setUiBeforeShow() {
        // Builds the adapter only once, so the selection survives a re-show.
        if (adapter == null) {
            adapter = new LiveRewardPayMethodAdapter(payMethodList);
            adapter.bindToRecyclerView(payMethodRv);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveRewardPayMethodDialog.this.adapter.setSelectPosition(position);
                    if (selectPayMethodPosition != null) {
                        // Passes the position only; the receiver must map it against the same
                        // payMethodList order.
                        selectPayMethodPosition.selectPayMethod(position);
                    }
                    dismiss();
                }
            });
        }

    }


    public interface SelectPayMethodPosition {
        /**
         * The index refers to the order of the list the dialog was built with.
         */
        void selectPayMethod(int position);
    }
}
