/*
 * A dismissable dialog that lists payment methods in a vertical list and reports which row the
 * user picks. onCreateView inflates the layout and keeps the root layout and list, and
 * setUiBeforeShow relies on those views. Tapping a row marks it selected in the adapter, passes
 * its position to the registered callback, if any, and closes the dialog. Tapping the root layout
 * also closes it without a choice.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveRewardPayMethodAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class LiveRewardPayMethodHorizontalDialog extends BaseDialog {

    /**
     * Stored as given and handed to the adapter, so row positions index into this list.
     */
    private List<PayMethodEntity> payMethodList;

    private RecyclerView payMethodRv;
    private LiveRewardPayMethodAdapter adapter;
    private RelativeLayout mainLayout;
    private SelectPayMethodPosition selectPayMethodPosition;

    public LiveRewardPayMethodHorizontalDialog(Context mContext, List<PayMethodEntity> payMethodList) {
        super(mContext, true);
        this.payMethodList = payMethodList;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_reward_pay_method_horizontal, null);
        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        payMethodRv = (RecyclerView) view.findViewById(R.id.pay_method_rv);
        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The adapter is built only on the first show. Later shows keep it, along with its
        // selected position, and only set the root layout listener again.
        if (adapter == null) {
            adapter = new LiveRewardPayMethodAdapter(payMethodList);
            adapter.bindToRecyclerView(payMethodRv);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener parameter named adapter hides the field, so the field is
                    // reached through the outer instance.
                    LiveRewardPayMethodHorizontalDialog.this.adapter.setSelectPosition(position);
                    if (selectPayMethodPosition != null) {
                        selectPayMethodPosition.selectPayMethod(position);
                    }
                    dismiss();
                }
            });
        }

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Receives the index of the tapped row in the list passed to the constructor.
     */
    public interface SelectPayMethodPosition {
        void selectPayMethod(int position);
    }

    public void setSelectPayMethodPosition(SelectPayMethodPosition selectPayMethodPosition) {
        this.selectPayMethodPosition = selectPayMethodPosition;
    }
}
