/*
 * A comment input bar made of an avatar, an edit field, a send button and a container for extra
 * views, inflated into this LinearLayout. Touching the field calls setEditFocus, which swaps the
 * avatar for the send button, focuses the field and forces the keyboard up; when the keyboard
 * closes, hideAllView reverses this and clears the reply token and subject id. Send, the IME
 * search action or Enter hand the trimmed text plus the current reply token to the
 * SubmitStringInterface. addReplyUser and deleteReplyUser switch between replying to one user and
 * plain commenting.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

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
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxView;
import cn.zenrorio.dudumusic.aaNew.interfaces.OnKeyBoardHideListener;
import cn.zenrorio.dudumusic.aaNew.interfaces.SubmitStringInterface;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.aaNew.utils.SoftKeyboardStateHelper;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import rx.c.c;

public class EditLinearLayout extends LinearLayout {


    private Context mContext;
    private LinearLayout editAddView;
    private OnKeyBoardHideListener onKeyBoardHideListener;
    private REditText inputText;
    /**
     * Null means a plain comment, non-null while replying to a user; it is passed with every
     * submit and cleared by hideAllView, so closing the keyboard ends a reply.
     */
    private String replytoken;
    private SubmitStringInterface stringInterface;
    private RoundImageView userImg;
    private RTextView send;
    private String subjectId;
    /**
     * Default hint, restored by reset and when addReplyUser cancels a reply; setTextHint changes
     * it.
     */
    private String textHint;

    public EditLinearLayout(Context context) {
        this(context, null);
    }

    public EditLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflated without a parent, so the root's own layout params are dropped; the addView call
        // below supplies full width and wrap-content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_linear_layout, null);
        userImg = (RoundImageView) view.findViewById(R.id.user_photo);
        inputText = (REditText) view.findViewById(R.id.edit_layout_input_text);
        editAddView = (LinearLayout) view.findViewById(R.id.edit_layout_add_view);
        send = (RTextView) view.findViewById(R.id.send);
        textHint="说些什么吧...";
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewUtil.loadImg(mContext, UserInfoUtils.getUserHeadImage(mContext), userImg, R.drawable.userpic);
        onInputTextListener();
        init(view);
    }


    private void init(View view) {
        new SoftKeyboardStateHelper(view).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {

            }

            // After the keyboard closes the field becomes non-focusable and this layout takes
            // focus instead, so the cursor leaves the field until a touch re-enables it through
            // setEditFocus.
            @Override
            public void onSoftKeyboardClosed() {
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
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = inputText.getText().toString().trim();
                    if (trim.isEmpty()) {
                        BaseUtils.toastErrorShow(mContext,"请输入内容");
                    } else {
                        if (stringInterface != null) {
                            stringInterface.getString(trim, replytoken);
                        }
                    }
                }
                return false;
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = inputText.getText().toString().trim();
                if (trim.isEmpty()) {
                    BaseUtils.toastErrorShow(mContext,"请输入内容");
                } else {
                    if (stringInterface != null) {
                        stringInterface.getString(trim, replytoken);
                    }
                }
            }
        });
        // Every touch on the field focuses it and forces the keyboard open; the error callback is
        // empty, so failures in the touch stream are dropped silently.
        RxView.onTouch(inputText).subscribe(new c<View>() {
            @Override
            public void call(View view) {
                inputText.requestFocus();
                setEditFocus(true);
            }
        },new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        //最強大键盘点击事件
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action and an Enter key-down; event can be null for plain
                // IME actions, hence the null check. The action is consumed whether the text was
                // sent or only the empty-input toast appeared.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Text is trimmed first, so whitespace-only input counts as empty and is never
                    // submitted.
                    String trim = inputText.getText().toString().trim();
                    if (trim.isEmpty()) {
                        BaseUtils.toastErrorShow(mContext,"请输入内容");
                    } else {
                        if (stringInterface != null) {
                            stringInterface.getString(trim, replytoken);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        if (onKeyBoardHideListener != null) {
            inputText.setOnKeyBoardHideListener(onKeyBoardHideListener);
        }
    }

    private void hideAddLinearView() {
        // setEditFocus and hideAllView both call this, so extra views are removed whenever typing
        // starts or the bar closes.
        if (editAddView.getChildCount() != 0) {
            editAddView.removeAllViews();
        }
    }

    public void addReplyUser(String name, String replyToken) {
        // Works as a toggle: any call while a reply token is held cancels the reply and restores
        // the default hint, whatever name is passed; only a call with no active reply starts one,
        // clearing the text and opening the keyboard. Example: tapping user A and then user B
        // leaves no reply active.
        if (this.replytoken != null) {
            hideAllView();
            setEditTextHint(textHint);
            inputText.setFocusable(false);
        } else {
            clearEditText();
            setEditTextHint("回复 " + name);
            this.replytoken = replyToken;
            setEditFocus(true);
        }
    }

    /**
     * Clears the text and token but leaves the reply hint and focus untouched; reset restores the
     * default hint as well.
     */
    public void deleteReplyUser() {
        clearEditText();
        this.replytoken = null;
    }

    public void setTextHint(String hintStr) {
        textHint=hintStr;
        setEditTextHint(hintStr);
    }

    public void setEditTextHint(String hintStr) {
        inputText.setHint(hintStr);
    }

    public void hideAllView() {
        InputManager.hideSoftInput(inputText);
        // The send button collapses back to the avatar only when the field is empty; typed text
        // keeps it visible.
        if (inputText.getText().toString().length()<=0) {
            send.setVisibility(GONE);
            userImg.setVisibility(VISIBLE);
        }
        inputText.setFocusable(false);
        hideAddLinearView();
        // Reply and subject state are dropped here, so a value stored with setSubjectId lasts only
        // until the next keyboard close, reset or detach.
        replytoken = null;
        subjectId = null;
    }


    public void hideInput() {
        InputManager.hideSoftInput(inputText);
    }

    public void clearEditText() {
        inputText.setText("");
    }

    /**
     * Full return to the idle state: everything a keyboard close does, plus clearing the text,
     * restoring the default hint and moving focus to this layout.
     */
    public void reset() {
        hideAllView();
        clearEditText();
        setEditTextHint(textHint);
        setFocusable(true);
        setFocusableInTouchMode(true);
        inputText.setFocusable(false);
    }

    public void setEditFocus(boolean isShowInpu) {
        hideAddLinearView();
        send.setVisibility(VISIBLE);
        userImg.setVisibility(GONE);
        //需要获取焦点
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        // requestFocus only succeeds once the field is focusable, so the two setters above must
        // run first.
        inputText.requestFocus();
        //获取焦点 光标出现
        inputText.findFocus();
        // The flag only decides whether the keyboard is forced open; the button swap and focus
        // happen either way.
        if (isShowInpu) {
            InputManager.showSoftInput(inputText,InputMethodManager.SHOW_FORCED);
        }
    }

    public void setSendText(String str) {
        send.setText(str);
    }

    /**
     * Replaces every existing input filter with a single LengthFilter, so text beyond maxLength is
     * cut off as it is entered.
     */
    public void setMaxLength(int maxLength) {
        inputText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
    }


    public EditText getEditText() {
        return inputText;
    }

    public void setStringInterface(SubmitStringInterface stringInterface) {
        this.stringInterface = stringInterface;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    /**
     * Hiding the keyboard and clearing reply state on detach keeps a closed screen from leaving
     * the keyboard up or a stale reply token behind.
     */
    @Override
    protected void onDetachedFromWindow() {
        hideAllView();
        super.onDetachedFromWindow();
    }
}
