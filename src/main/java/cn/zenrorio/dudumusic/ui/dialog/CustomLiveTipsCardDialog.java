package cn.zenrorio.dudumusic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * Live-room notice that a user got kit (tips) cards: the card picture, the message and the count.
 * A tap anywhere closes it; the close listener is called before it is dismissed.
 */
public class CustomLiveTipsCardDialog {

    public static Dialog showTipsCardDialog(Context context, String messages, int tipskitNumber, Bitmap cardImage,
                                            final View.OnClickListener onClose) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = BaseUtils.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);

        ImageView cardIv = new ImageView(context);
        int size = BaseUtils.dp2px(context, 160);
        cardIv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        cardIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (cardImage != null) {
            cardIv.setImageBitmap(cardImage);
        }
        layout.addView(cardIv);

        TextView messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(16);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setText(messages == null ? "" : messages);
        layout.addView(messageTv);

        TextView numberTv = new TextView(context);
        numberTv.setTextColor(Color.parseColor("#FFFFCC02"));
        numberTv.setTextSize(20);
        numberTv.setGravity(Gravity.CENTER);
        numberTv.setText("x" + tipskitNumber);
        layout.addView(numberTv);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClose != null) {
                    onClose.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
