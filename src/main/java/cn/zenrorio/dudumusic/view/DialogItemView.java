/*
 * Inflates a one-line row for a dialog list. setData fills in the text and keeps the row's
 * position, the dialog and a listener. Clicking the row passes the position and text to that
 * listener and then dismisses the dialog. setData must run before the row can be clicked, because
 * the click handler uses what it stores.
 */
package cn.zenrorio.dudumusic.view;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.DialogListener;
import cn.zenrorio.dudumusic.iface.ViewInit;

public class DialogItemView extends LinearLayout implements ViewInit {
    private TextView dialogText;
    private int position;
    private DialogListener dialogListener;
    private String text;
    private Dialog mDialog;
    public DialogItemView(Context context) {
        super(context);
        init();
    }

    public DialogItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialogItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DialogItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // The layout is inflated first so that dialogText exists by the time setData writes to it.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_item,this);
        dialogText = findViewById(R.id.dialog_text);
    }

    @Override
    public void initData() {

    }

    /**
     * The position comes back unchanged in onCall, so callers can use it to tell rows apart.
     */
    public void setData(int position, String s, Dialog mDialog, DialogListener dialogListener){
        this.position = position;
        this.dialogListener = dialogListener;
        this.text = s;
        this.mDialog = mDialog;
        dialogText.setText(s);
    }
    @Override
    public void initListener() {
        // The listener is on the whole row, not just the text, so a tap anywhere in the row
        // counts.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCall(position,text);
                mDialog.dismiss();
            }
        });
    }
}
