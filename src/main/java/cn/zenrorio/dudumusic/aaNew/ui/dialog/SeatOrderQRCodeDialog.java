/*
 * Shows a seat booking's confirmation code as text and the qrcode string rendered as a QR image.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.QRCodeUtil;

/**
 * 显示订座确认码及二维码
 */
public class SeatOrderQRCodeDialog extends BaseDialog{
    private CustomTextView codeNumberTv;
    private RatioImageView qrcodeImg;
    private String qRCodeNumber;
    private String qrcode;

    public SeatOrderQRCodeDialog(Context context, String qRCodeNumber, String qrcode) {
        super(context);
        this.qRCodeNumber  = qRCodeNumber;
        this.qrcode = qrcode;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_seat_order_qrcode, null);
        codeNumberTv = inflate.findViewById(R.id.code_number_tv);
        qrcodeImg = inflate.findViewById(R.id.qrcode_img);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        codeNumberTv.setText("确认码：" + qRCodeNumber);
        // The QR bitmap is generated for a 258 dp square converted to pixels, e.g. 516×516 px at
        // density 2, and is rebuilt each time setUiBeforeShow runs.
        qrcodeImg.setImageBitmap(QRCodeUtil.createQRCodeBitmap(qrcode, BaseUtils.dp2px(mContext, 258.0F), BaseUtils.dp2px(mContext, 258.0F)));
    }
}
