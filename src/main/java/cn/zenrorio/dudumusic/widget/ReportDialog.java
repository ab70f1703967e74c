/*
 * A full-screen dialog that slides a panel with cancel and report buttons up from the bottom.
 * onCreate inflates the layout through the Activity passed in, starts the slide animation,
 * stretches the window and then looks up and wires the two buttons. Both buttons dismiss the
 * dialog; report also shows a toast from a string resource. Any touch that no child view handles
 * also dismisses it.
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
import android.widget.FrameLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class ReportDialog extends Dialog implements View.OnClickListener{

    private Button btnCancel;          //取消
    private Button btnReport;          //举报

    /**
     * It must be an Activity, because onCreate casts it to inflate the layout.
     */
    private Context context;
    private View localView;

    public ReportDialog(Context context) {
        super(context);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the inflated layout is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        localView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_report, null);
        localView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top));//底部滑出动画
        setContentView(localView);
        //控件点击区域为内容满屏
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // This must come after setContentView, because findViewById searches the content just set.
        initView();
        initListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clicks on the buttons are handled by the buttons, so this fires only for touches on the
        // rest of the full-screen window, beginning with the first touch event.
        dismiss();
        return super.onTouchEvent(event);
    }

    private void initListener() {
        btnCancel.setOnClickListener(this);
        btnReport.setOnClickListener(this);

    }

    private void initView() {
        btnCancel = (Button) findViewById(R.id.cancel);
        btnReport = (Button) findViewById(R.id.report);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.report:
                // The toast still uses the dialog's context after dismiss, which is the Activity
                // passed to the constructor.
                dismiss();
                ViewUtil.showToast(context,context.getResources().getString(R.string.report_result));
                break;
        }
    }
}
