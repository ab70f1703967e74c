package cn.zenrorio.dudumusic.ui.view.editLayout;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Switches an input bar between the soft keyboard and an emotion (emoji / extras) panel: the
 * emotion button opens the panel in place of the keyboard, or goes back to the keyboard when the
 * panel is open. Back closes an open panel first.
 */
public class EmotionInputDetector {

    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private EditText mEditText;
    private View mEmotionLayout;
    private View mSendButton;
    private TextView mEmotionText;
    /** When true the panel takes the keyboard's height. */
    private boolean mFollowKeyboardHeight = true;
    private int mKeyboardHeight;

    private EmotionInputDetector(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionInputDetector with(Activity activity) {
        return new EmotionInputDetector(activity);
    }

    /** The bar's send (or input-type) button; kept with the bar. */
    public EmotionInputDetector bindSendButton(View sendButton) {
        mSendButton = sendButton;
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        return this;
    }

    /** Whether the panel is sized to the keyboard's last height (true) or keeps its own. */
    public EmotionInputDetector bindEomJiViewHeight(boolean followKeyboardHeight) {
        mFollowKeyboardHeight = followKeyboardHeight;
        return this;
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    /** Each of these views toggles between the panel and the keyboard. */
    public EmotionInputDetector bindToEmotionButton(View... emotionButtons) {
        for (View button : emotionButtons) {
            if (button == null) continue;
            button.setOnClickListener(v -> {
                if (mEmotionLayout != null && mEmotionLayout.isShown()) {
                    hideEmotionLayout(true);
                } else {
                    showEmotionLayout();
                }
            });
        }
        return this;
    }

    /** A label that reads "键盘" while the panel is open and "表情" otherwise. */
    public void setEmotionText(TextView emotionText) {
        mEmotionText = emotionText;
    }

    public boolean emoJiViewIsShow() {
        return mEmotionLayout != null && mEmotionLayout.isShown();
    }

    private void showEmotionLayout() {
        if (mEmotionLayout == null) return;
        updateKeyboardHeight();
        if (mFollowKeyboardHeight && mKeyboardHeight > 0) {
            mEmotionLayout.getLayoutParams().height = mKeyboardHeight;
        }
        hideSoftInput();
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (mEmotionText != null) mEmotionText.setText("键盘");
    }

    /** Closes the panel; with showSoftInput the keyboard opens in its place. */
    public void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
        }
        if (mEmotionText != null) mEmotionText.setText("表情");
        if (showSoftInput) {
            showSoftInput();
        }
    }

    /** Closes both the panel and the keyboard. */
    public void hideAll() {
        hideEmotionLayout(false);
        hideSoftInput();
    }

    /** True when back was used to close an open panel. */
    public boolean interceptBackPress() {
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void updateKeyboardHeight() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;
        WindowInsets insets = mActivity.getWindow().getDecorView().getRootWindowInsets();
        if (insets != null && insets.isVisible(WindowInsets.Type.ime())) {
            int height = insets.getInsets(WindowInsets.Type.ime()).bottom
                    - insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            if (height > 0) mKeyboardHeight = height;
        }
    }

    private void showSoftInput() {
        if (mEditText == null) return;
        mEditText.requestFocus();
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    private void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
