/*
 * Shows a full-screen, transparent-backed confirmation dialog that reuses the report layout with
 * its action button relabeled for deleting, and slides the content up from the bottom. The cancel
 * button or a stray touch closes it; the action button closes it and then asks the callback to
 * start the deletion.
 */
package cn.zenrorio.dudumusic.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.DynamicDelCallBack;

public class DynamicDelDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View localView;
    private DynamicDelCallBack delCallBack;

    private Button btnCancel, btnReport;

    public DynamicDelDialog(Context context,DynamicDelCallBack delCallBack) {
        super(context);
        this.context = context;
        this.delCallBack = delCallBack;
    }

    @SuppressLint({"InflateParams"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The context is cast to Activity to reach its inflater, so building this dialog from any
        // other kind of Context throws ClassCastException here.
        this.localView = ((Activity)this.context).getLayoutInflater().inflate(R.layout.dialog_report, null);
        this.localView.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.slide_bottom_to_top));
        setContentView(this.localView);
        // -1 is MATCH_PARENT in both dimensions, so the window covers the whole screen.
        getWindow().setLayout(-1, -1);
        // The buttons are looked up only after setContentView, because findViewById searches that
        // content.
        initView();
        initListener();
    }



    /**
     * Any touch that no child view consumes, such as one on the transparent area, dismisses the
     * dialog.
     */
    public boolean onTouchEvent(MotionEvent paramMotionEvent){
        dismiss();
        return super.onTouchEvent(paramMotionEvent);
    }

    private void initListener(){
        btnCancel.setOnClickListener(this);
        btnReport.setOnClickListener(this);
    }

    private void initView(){
        btnCancel = (Button) findViewById(R.id.cancel);
        btnReport = (Button) findViewById(R.id.report);
        btnReport.setText(context.getResources().getString(R.string.dynamic_delete));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.report:
                // The dialog is dismissed before the callback runs, so it is already closing when
                // the deletion starts.
                dismiss();
                delCallBack.startDeleteDynamic();
                break;
        }
    }
}
