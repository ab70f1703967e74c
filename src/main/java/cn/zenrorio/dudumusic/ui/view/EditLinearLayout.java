/*
 * A comment input bar that switches between a collapsed state and an editing state. When
 * collapsed, the avatar shows, the send button is hidden and the input box cannot take focus; when
 * editing, the send button shows and the keyboard is raised. Text from the send button or the
 * keyboard's search or enter key is trimmed and passed, with the current reply token, to the
 * SubmitStringInterface, and empty text only raises a toast. Closing the soft keyboard, detaching
 * and reset() all collapse the bar through hideAllView, which also clears the reply token and
 * subject id, so callers set them again for each reply.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.rxManager.RxView;
import cn.zenrorio.dudumusic.interfaces.OnKeyBoardHideListener;
import cn.zenrorio.dudumusic.interfaces.SubmitStringInterface;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.SoftKeyboardStateHelper;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Title：EditLinearLayout
 * <p>
 * Description：点击弹出可输入的EditText布局
 */
public class EditLinearLayout extends LinearLayout {
    /**
     * The single input box; its focusability is what separates the collapsed state (not focusable)
     * from the editing state (focusable and focused).
     */
    private REditText inputText;
    private Context mContext;

    private RoundImageView userImg;
    private LinearLayout editAddView;
    private RTextView send;
    private SubmitStringInterface stringInterface;
    /**
     * Token of the user being replied to, sent with every submission; null means a plain comment,
     * and hideAllView and deleteReplyUser reset it to null.
     */
    private String replytoken;
    /**
     * Default hint, restored by reset() and when addReplyUser cancels a reply; only setTextHint
     * changes it.
     */
    private String textHint;
    private OnKeyBoardHideListener onKeyBoardHideListener;
    /**
     * Only stored and returned here; hideAllView clears it along with the reply token.
     */
    private String subjectId;

    public EditLinearLayout(Context context) {
        this(context, null);
    }

    public EditLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_linear_layout, null);
        userImg = (RoundImageView) view.findViewById(R.id.user_photo);
        inputText = view.findViewById(R.id.edit_layout_input_text);
        editAddView = view.findViewById(R.id.edit_layout_add_view);
        send = view.findViewById(R.id.send);
        textHint = "说些什么吧...";
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Shows the current user's head image, with the userpic drawable as fallback.
        ViewUtil.loadImg(mContext, UserInfoUtils.getUserHeadImage(), userImg, R.drawable.userpic);
        onInputTextListener();
        init(view);
    }

    private void init(View view) {
        // Watches the inflated view for keyboard changes; only the closed event does any work.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(view);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // On keyboard close the bar collapses, and the layout itself becomes focusable
                // while the input box does not, so focus can leave the input.
                hideAllView();
                setFocusable(true);
                setFocusableInTouchMode(true);
                inputText.setFocusable(false);
                if (onKeyBoardHideListener != null) {
                    onKeyBoardHideListener.onKeyHide();
                }
            }
        });
    }

    private void onInputTextListener() {
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so text made only of spaces counts as empty and only shows the
                    // toast.
                    String str = inputText.getText().toString().trim();
                    if (str.isEmpty()) {
                        BaseUtils.toastErrorShow(mContext, "请输入内容");
                    } else {
                        if (stringInterface != null)
                            stringInterface.getString(str, replytoken);
                    }
                }
                return false;
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = inputText.getText().toString().trim();
                if (str.isEmpty()) {
                    BaseUtils.toastErrorShow(mContext, "请输入内容");
                } else {
                    if (stringInterface != null)
                        stringInterface.getString(str, replytoken);
                }
            }
        });
        // Touching the input box focuses it and enters the editing state with the keyboard; errors
        // from the touch stream are ignored.
        RxView.onTouch(inputText).subscribe(new Consumer<View>() {
            @Override
            public void accept(View view) {
                inputText.requestFocus();
                setEditFocus(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                {
                    //修改回车键功能
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        String str = inputText.getText().toString().trim();
                        if (str.isEmpty()) {
                            BaseUtils.toastErrorShow(mContext, "请输入内容");
                        } else {
                            if (stringInterface != null)
                                stringInterface.getString(str, replytoken);
                        }
                        return true;
                    }
                    return false;
                }
            }
        });
        if (onKeyBoardHideListener != null) {
            inputText.setOnKeyBoardHideListener(onKeyBoardHideListener);
        }
    }

    /**
     * 添加回复人
     */
    public void addReplyUser(String nick_name, String replytokenId) {
        // Works as a toggle: if a reply target is already set, this call cancels it (hideAllView
        // clears the token) and restores the default hint, whatever name is passed. Otherwise it
        // clears the text, sets the hint to "回复 " plus the nick name, stores the token and opens
        // the keyboard. For example, calling it with ("A", "t1") starts a reply to A, and a second
        // call with ("B", "t2") cancels instead of switching to B.
        if (replytoken != null) {
            hideAllView();
            setEditTextHint(textHint);
            inputText.setFocusable(false);
        } else {
            clearEditText();
            setEditTextHint("回复 " + nick_name);
            this.replytoken = replytokenId;
            setEditFocus(true);
        }
    }

    /**
     * 清空输入框
     */
    public void clearEditText() {
        inputText.setText("");
    }

    /**
     * 删除回复人
     */
    public void deleteReplyUser() {
        // Clears the text and reply token but leaves the hint, focus and visibility as they are.
        clearEditText();
        replytoken = null;
    }

    /**
     * 获取文字输入框
     */
    public EditText getEditText() {
        return inputText;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * 隐藏布局
     */
    public void hideAllView() {
        // The avatar and send button swap back only when the box is empty, so a typed draft keeps
        // the send button visible after collapsing.
        InputManager.hideSoftInput(inputText);
        if (inputText.getText().toString().length() <= 0) {
            send.setVisibility(View.GONE);
            userImg.setVisibility(View.VISIBLE);
        }
        inputText.setFocusable(false);
        hideAddLinearView();
        replytoken = null;
        subjectId = null;
    }

    /**
     * 隐藏键盘
     */
    public void hideInput() {
        InputManager.hideSoftInput(inputText);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Collapses first so the keyboard is hidden and the reply state is cleared before the view
        // leaves the window.
        hideAllView();
        super.onDetachedFromWindow();
    }

    /**
     * 重置EditLinearLayout
     */
    public void reset() {
        // Unlike hideAllView alone, this also discards the text, restores the default hint and
        // resets focusability as on keyboard close.
        hideAllView();
        clearEditText();
        setEditTextHint(textHint);
        setFocusable(true);
        setFocusableInTouchMode(true);
        inputText.setFocusable(false);
    }

    /**
     * 显示光标和键盘
     *
     * @param isShowInputMethod 是否弹出键盘
     */
    public void setEditFocus(boolean isShowInputMethod) {
        // Clears the extra slot, swaps the avatar for the send button, then makes the input
        // focusable before requesting focus, since a view that is not focusable cannot take focus.
        hideAddLinearView();
        send.setVisibility(View.VISIBLE);
        userImg.setVisibility(View.GONE);
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();
        inputText.findFocus();
        if (isShowInputMethod) {
            // SHOW_FORCED is passed to raise the keyboard when requested.
            InputManager.showSoftInput(inputText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 设置输入框hint
     */
    public void setEditTextHint(String text) {
        inputText.setHint(text);
    }

    /**
     * 设置输入框最大输入长度
     */
    public void setMaxLength(int length) {
        // Replaces every existing input filter with a single length filter.
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public void setSendText(String text) {
        send.setText(text);
    }

    public void setStringInterface(SubmitStringInterface stringInterface) {
        this.stringInterface = stringInterface;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * 设置EditText的提示
     */
    public void setTextHint(String textHint) {
        // Changes the default hint and also applies it at once.
        this.textHint = textHint;
        setEditTextHint(textHint);
    }

    private void hideAddLinearView() {
        // Empties the extra slot; called when entering editing and when collapsing.
        if (editAddView.getChildCount() != 0) {
            editAddView.removeAllViews();
        }
    }
}
