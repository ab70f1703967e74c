package cn.zenrorio.dudumusic.ui.dialog.baseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tendcloud.tenddata.TalkingDataSDK;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.animator.BaseAnimatorSet;

/**
 * Base of the app's dialogs: a subclass builds its content in onCreateView() and binds data and
 * listeners in setUiBeforeShow(), which runs each time the dialog is shown. The window has no
 * title and a transparent background; it sits in the centre at widthScale of the screen width.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    /** Hears confirm/cancel of the dialogs that offer them. */
    protected DialogOnclickListener dialogOnclickListener;
    protected View mOnCreateView;
    protected float mWidthScale = 0.85f;
    protected float mHeightScale = 0;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean dismissing;
    private boolean isPopupStyle;
    private DialogDismissCallBack dismissCallBack;

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    /** themeResId: the window style (R.style.*) in place of BaseDialogStyle. */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    /** A popup-style dialog leaves the screen behind it undimmed. */
    public BaseDialog(Context context, boolean isPopupStyle) {
        this(context);
        this.isPopupStyle = isPopupStyle;
    }

    /** The page name reported to analytics while the dialog is showing. */
    protected String getTCAgentName() {
        return getClass().getName();
    }

    /** The content view of the dialog. */
    public abstract View onCreateView();

    /** Binds data and listeners; runs every time the dialog is shown. */
    public abstract void setUiBeforeShow();

    protected int windowGravity() {
        return Gravity.CENTER;
    }

    /** The tallest the window may grow, in px (0 = as tall as its content). */
    protected float getMaxHeight() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOnCreateView = onCreateView();
        setContentView(mOnCreateView);
        Window window = getWindow();
        if (window != null) {
            int width = mWidthScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int) (mDisplayMetrics.widthPixels * mWidthScale);
            int height = mHeightScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int) (mDisplayMetrics.heightPixels * mHeightScale);
            window.setLayout(width, height);
            final float maxHeight = getMaxHeight();
            if (maxHeight > 0 && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // A content laid out taller than getMaxHeight() gets a window of that height.
                mOnCreateView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    if (bottom - top > maxHeight) {
                        window.setLayout(width, (int) maxHeight);
                    }
                });
            }
            window.setGravity(windowGravity());
            if (isPopupStyle) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!ServerTypeConstant.DEBUG) {
            TalkingDataSDK.onPageBegin(mContext, getTCAgentName());
        }
        setUiBeforeShow();
        if (showAnim != null && mOnCreateView != null) {
            showAnim.playOn(mOnCreateView, null);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim != null && mOnCreateView != null && isShowing()) {
            if (dismissing) {
                return;
            }
            dismissing = true;
            dismissAnim.playOn(mOnCreateView, () -> {
                dismissing = false;
                superDismiss();
            });
        } else {
            superDismiss();
        }
    }

    /** Closes the window at once, without the exit animation. */
    public void superDismiss() {
        if (isShowing() && !ServerTypeConstant.DEBUG) {
            TalkingDataSDK.onPageEnd(mContext, getTCAgentName());
        }
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && dismissCallBack != null) {
            dismissCallBack.dialogDismiss();
        }
    }

    /** Told each time the dialog closes, whichever way it was closed. */
    public void setDismissCallBack(DialogDismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    public void setDialogOnclickListener(DialogOnclickListener dialogOnclickListener) {
        this.dialogOnclickListener = dialogOnclickListener;
    }

    /** Share of the screen width the window takes (0 = wrap content). */
    public BaseDialog widthScale(float widthScale) {
        mWidthScale = widthScale;
        return this;
    }

    /** Share of the screen height the window takes (0 = wrap content). */
    public BaseDialog heightScale(float heightScale) {
        mHeightScale = heightScale;
        return this;
    }

    public BaseDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public BaseDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }
}
