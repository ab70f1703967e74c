/*
 * Displays a seat order confirmation code twice, as a text line and as a QR code image generated
 * from the qrcode string passed to the constructor.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.QRCodeUtil;

public class SeatOrderQRCodeDialog extends BaseDialog {

    private CustomTextView codeNumberTv;
    private RatioImageView qrcodeImg;
    private String qRCodeNumber;
    private String qrcode;

    public SeatOrderQRCodeDialog(Context context,String qRCodeNumber,String qrcode) {
        super(context);
        this.qRCodeNumber = qRCodeNumber;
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
        codeNumberTv.setText("确认码："+qRCodeNumber);
        // The bitmap is generated again on each setUiBeforeShow, as a 258dp square converted to
        // pixels. On a screen with density 3 it comes out at 774 by 774 pixels.
        qrcodeImg.setImageBitmap(QRCodeUtil.createQRCodeBitmap(qrcode, BaseUtils.dp2px(mContext,258),BaseUtils.dp2px(mContext,258)));
    }
}
