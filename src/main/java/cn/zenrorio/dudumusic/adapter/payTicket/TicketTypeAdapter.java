/*
 * Lists ticket package types as selectable cards in the same item_ticket_sessions layout, with at
 * most one selected. setSelectPosition works as in the session list: it clears the old entity
 * flag, stores the new index (-1 for none) and refreshes only the changed rows. convert styles
 * each card by sold-out state before applying the entity's select flag.
 */
package cn.zenrorio.dudumusic.adapter.payTicket;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RBaseHelper;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 支付套餐类型
 */
public class TicketTypeAdapter extends BaseQuickAdapter<PayTicketTypeEntity, BaseViewHolder> {

    /**
     * 选中点
     */
    private int selectPosition = -1;

    public TicketTypeAdapter(@Nullable List<PayTicketTypeEntity> data) {
        super(R.layout.item_ticket_sessions, data);
    }

    public void setSelectPosition(int selectPosition) {

        // Any value other than -1 must be a valid index into getData(). The old index is cleared
        // first, so reselecting the same row clears and sets it again, with two refreshes.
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

        RBaseHelper bgHelper = mainLayout.getHelper();


        //名称
        RTextView nameTv = helper.getView(R.id.name_tv);

        // Sold-out cards get their own selected background and border colours, the same text
        // colour in both states, and the 售罄 tag text.
        if (item.isIs_sell_out()) {
            bgHelper.setBackgroundColorSelected(Color.parseColor("#F5F5F9"));
            bgHelper.setBorderColorSelected(Color.parseColor("#9898AB"));

            nameTv.getHelper().setTextColorSelected(Color.parseColor("#4D363636"));
            nameTv.getHelper().setTextColorNormal(Color.parseColor("#4D363636"));
            helper.setText(R.id.sold_out_tv,"售罄");

        }else {
            // Available cards get a distinct selected background and border, a normal background,
            // and white selected text; the tag is set to empty text rather than hidden.
            bgHelper.setBackgroundColorSelected(Color.parseColor("#61BEC0"));
            bgHelper.setBorderColorSelected(Color.parseColor("#61BEC0"));

            bgHelper.setBackgroundColorNormal(Color.parseColor("#F6F6F9"));
            nameTv.getHelper().setTextColorSelected(Color.parseColor("#FFFFFF"));
            nameTv.getHelper().setTextColorNormal(Color.parseColor("#363636"));
            helper.setText(R.id.sold_out_tv,"");



        }


        nameTv.setText(item.getTitle());

        // The select flag is applied to the name and the card after the colours are set.
        nameTv.setSelected(item.isSelect());

        mainLayout.setSelected(item.isSelect());





    }
}
