/*
 * Lists ticket sessions as selectable cards with at most one selected, marking sold-out sessions
 * and low remaining counts. setSelectPosition keeps selectPosition (-1 for none) in step with each
 * entity's select flag and refreshes only the affected rows. convert then styles each card by
 * sold-out state and applies that flag to the card, name and tag views. The selection code does
 * not check sold-out state, so a sold-out session can still be selected here.
 */
package cn.zenrorio.dudumusic.adapter.payTicket;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 支付场次
 */
public class TicketSessionAdapter extends BaseQuickAdapter<PayTicketTypeEntity, BaseViewHolder> {

    /**
     * 选中点
     */
    private int selectPosition = -1;

    public TicketSessionAdapter(@Nullable List<PayTicketTypeEntity> data) {
        super(R.layout.item_ticket_sessions, data);
    }


    /**
     * 设置选中点
     *
     * @param selectPosition 选中点的位置
     */
    public void setSelectPosition(int selectPosition) {

        // Both branches first clear the previous selection and refresh its row. -1 then stores "no
        // selection", while any other value must be a valid index and is flagged and refreshed;
        // reselecting the same row clears and sets it again.
        if (selectPosition == -1) {
            //优化刷新没选中的数据是否存在
            if (this.selectPosition != -1) {
                getData().get(this.selectPosition).setSelect(false);
                notifyItemChanged(this.selectPosition);
            }
            this.selectPosition = selectPosition;
        } else {
            //优化刷新没选中的数据是否存在
            if (this.selectPosition != -1) {
                getData().get(this.selectPosition).setSelect(false);
                notifyItemChanged(this.selectPosition);
            }
            //设置点击位置
            this.selectPosition = selectPosition;
            getData().get(this.selectPosition).setSelect(true);
            notifyItemChanged(this.selectPosition);

        }

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayTicketTypeEntity item) {

        //背景
        RLinearLayout mainLayout = helper.getView(R.id.main_layout);
        //名称
        RTextView nameTv = helper.getView(R.id.name_tv);
        //标签
        RTextView tipsTv = helper.getView(R.id.sold_out_tv);

        // Both branches set the same full group of normal and selected colours on the card, name
        // and tag, so a recycled card does not keep the other state's styling.
        if( item.isIs_sell_out()){
            //已售罄
            mainLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#F6F6F9"));
            // For sold-out cards the selected colours equal the normal ones and the border is 1 dp
            // in both states, so selecting the card changes nothing visible.
            mainLayout.getHelper().setBackgroundColorSelected(Color.parseColor("#F6F6F9"));
            mainLayout.getHelper().setBorderColorNormal( Color.parseColor("#33363636"));
            mainLayout.getHelper().setBorderColorSelected( Color.parseColor("#33363636"));
            mainLayout.getHelper().setBorderWidthSelected(BaseUtils.dp2px(mContext, 1.0F));
            mainLayout.getHelper().setBorderWidthNormal(BaseUtils.dp2px(mContext, 1.0F));

            //名称
            nameTv.getHelper().setTextColorSelected(Color.parseColor("#9898AB"));
            nameTv.getHelper().setTextColorNormal(Color.parseColor("#9898AB"));
            //标签
            tipsTv.getHelper().setTextColorSelected(Color.parseColor("#9898AB"));
            tipsTv.getHelper().setTextColorNormal(Color.parseColor("#9898AB"));
            tipsTv.getHelper().setBorderColorNormal(Color.parseColor("#9898AB"));
            tipsTv.getHelper().setBorderColorSelected(Color.parseColor("#9898AB"));
            // The tag always reads 售罄 for sold-out sessions, whatever tips_num holds.
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("售罄");
        } else{
            //未售罄状态
            mainLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#F6F6F9"));
            // Available cards switch to a distinct background, border and white text when
            // selected; the border is 0 dp normally and 1 dp when selected.
            mainLayout.getHelper().setBackgroundColorSelected(Color.parseColor("#33C3C2"));
            mainLayout.getHelper().setBorderColorNormal( Color.parseColor("#F6F6F9"));
            mainLayout.getHelper().setBorderColorSelected( Color.parseColor("#33C3C2"));
            //名称
            nameTv.getHelper().setTextColorNormal(Color.parseColor("#363636"));
            nameTv.getHelper().setTextColorSelected(Color.parseColor("#FFFFFF"));
            //标签
            tipsTv.getHelper().setTextColorNormal(Color.parseColor("#363636"));
            tipsTv.getHelper().setTextColorSelected(Color.parseColor("#FFFFFF"));
            tipsTv.getHelper().setBorderColorNormal(Color.parseColor("#363636"));
            tipsTv.getHelper().setBorderColorSelected(Color.parseColor("#FFFFFF"));
            mainLayout.getHelper().setBorderWidthSelected(BaseUtils.dp2px(mContext, 1.0F));
            mainLayout.getHelper().setBorderWidthNormal(BaseUtils.dp2px(mContext, 0.0F));
            // The remaining-count tag appears only when tips_num is above 0, for example 3 gives
            // "仅剩3张"; 0 or less hides it.
            if( item.getTips_num()>0){
                tipsTv.setVisibility(View.VISIBLE);
                tipsTv.setText("仅剩"+item.getTips_num()+"张");
            } else{
                tipsTv.setVisibility(View.GONE);
            }
        }

        nameTv.setText(item.getTitle());

        // The selected state is applied after the colours, from the entity flag that
        // setSelectPosition maintains, so each view shows its selected or normal styling.
        nameTv.setSelected(item.isSelect());
        mainLayout.setSelected(item.isSelect());
        tipsTv.setSelected(item.isSelect());

    }
}
