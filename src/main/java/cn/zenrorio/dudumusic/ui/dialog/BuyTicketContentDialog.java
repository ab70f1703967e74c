/*
 * Shows an activity notice that must be read to the end before the user can accept it. On the
 * scroll view's first layout, setUiBeforeShow checks whether the text overflows. If it does, a
 * scroll hint appears and reaching the end sets isLookAll; if not, the notice counts as read at
 * once. The accept button records activityId as acknowledged in the map kept by
 * BaseSharedPreferences and calls the PromptOnclickListener. The back key and the toolbar image
 * instead finish the hosting activity, so the host must be a BaseActivity.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.interfaces.PromptOnclickListener;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.widget.CustomScrollView;
import cn.zenrorio.dudumusic.util.BaseUtils;

import java.util.HashMap;

public class BuyTicketContentDialog extends BaseDialog {

    private String content;

    private CustomTextView contentTv;
    private RTextView knowRt;
    private CustomScrollView contentSv;
    private PromptOnclickListener promptOnclickListener;
    private AppCompatImageView toolbarBackImage;
    /**
     * Gate for the accept button. It is set true only by the end-of-scroll callback or when the
     * content fits without scrolling.
     */
    private boolean isLookAll;
    private String activityId;
    private AppCompatImageView scrollTipIv;

    public BuyTicketContentDialog(Context context, String content, String activityId) {
        super(context);
        this.content = content;
        this.activityId = activityId;
    }


    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_buy_ticket_content, null);
        contentTv = view.findViewById(R.id.content_tv);
        knowRt = view.findViewById(R.id.know_rt);
        contentSv = view.findViewById(R.id.content_sv);
        toolbarBackImage = view.findViewById(R.id.toolbar_back_image);
        scrollTipIv = view.findViewById(R.id.scroll_tip_iv);

        return view;
    }

    /**
     * Handles only the first back-key event (repeat count 0), which finishes the host activity and
     * is consumed. Held-key repeats and other keys go to the base handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            ((BaseActivity) mContext).finish();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    public void setPromptOnclickListener(PromptOnclickListener promptOnclickListener) {
        this.promptOnclickListener = promptOnclickListener;

    }


    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        // Starts unselected so the button looks inactive until the content has been read.
        knowRt.setSelected(false);
        contentTv.setText(content);
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        contentSv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // The listener removes itself on its first call, so the overflow check runs once,
                // after the scroll view has real dimensions from layout.
                contentSv.removeOnLayoutChangeListener(this);
                boolean canScroll = contentSv.canScroll();
                if (canScroll) {
                    scrollTipIv.setVisibility(View.VISIBLE);
                    contentSv.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollToStart() {

                        }

                        @Override
                        public void onScrollToEnd() {
                            isLookAll = true;
                            knowRt.setSelected(true);
                            scrollTipIv.setVisibility(View.INVISIBLE);
                        }

                    });
                } else {
                    knowRt.setSelected(true);

                    isLookAll = true;
                    scrollTipIv.setVisibility(View.INVISIBLE);
                }

            }
        });


        knowRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLookAll) {
                    HashMap<String, Boolean> hashMap;
                    // The stored map keeps one flag per activity id. Adding to an existing map
                    // keeps the flags for other activities; when no map exists, a new one is
                    // started with only this id.
                    if (BaseSharedPreferences.getBuyTicketTip() != null) {
                        hashMap = BaseSharedPreferences.getBuyTicketTip();
                        hashMap.put(activityId, true);
                        BaseSharedPreferences.saveBuyTicketTip(hashMap);
                    } else {
                        hashMap = new HashMap<>();
                        hashMap.put(activityId, true);
                    }
                    BaseSharedPreferences.saveBuyTicketTip(hashMap);
                    promptOnclickListener.confirm();
                    dismiss();
                } else {
                    // Reached while isLookAll is false; the error toast asks the user to swipe up
                    // and read the whole notice.
                    BaseUtils.toastErrorShow(mContext, "请上划阅读完整的活动须知");
                }

            }
        });

        toolbarBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) mContext).finish();
            }
        });


    }

}
