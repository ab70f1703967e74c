/*
 * Runs the comment input panel of a live page: a text field, a grid of comment themes that restyle
 * the field, and a horizontal row of users who can be @-mentioned. The arguments from
 * getLiveCommentBundle carry the show and shop ids. processLogic uses the shop id to fetch themes
 * and users together, and sendComment sends all three with each comment. Two pieces of state are
 * shared: the selected theme index and the @ target (name, token and prefix text). Theme taps and
 * refreshes update the index; user taps and setAtUser set the target, and edits that shorten the
 * text below the prefix clear it. A successful post clears the field and passes a locally built
 * message entity to LiveActivity.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveCommentThemeAdapter;
import cn.zenrorio.dudumusic.adapter.live.LiveCommentUserAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.EmojiEntity;
import cn.zenrorio.dudumusic.entity.live.LiveAtUserBaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveAtUserEntity;
import cn.zenrorio.dudumusic.entity.live.LiveCommentThemeEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgCommentEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.http.rxManager.RxView;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.view.EmojiView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.editLayout.EmotionInputDetector;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.EmoJiUtils;
import cn.zenrorio.dudumusic.util.ImagesUtils;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

 // 直播评论Fragment
public class LiveCommentFragment extends BaseFragment {
    private RecyclerView onlineUserRv;
    private REditText commentEt;
    private AppCompatImageView changeInputTypeIv;
    private RecyclerView levelCommentBgRv;
    /**
     * Default @-able users from the last refresh. The list is cleared and refilled in place
     * because userAdapter was built over this same list object.
     */
    private List<LiveAtUserEntity> userList;
    /**
     * Comment themes from the last refresh, refilled in place for the same reason;
     * selectCommentThemePosition indexes into this list.
     */
    private List<LiveCommentThemeEntity> dataList;
    private LiveCommentThemeAdapter adapter;
    private LiveCommentUserAdapter userAdapter;
    private EmotionInputDetector mDetector;//表情加号组件封装类
    private LinearLayout editLayoutAddView;

    private CheckBox emojiKeyboardSwitchIv;//加号・表情切换按钮
    private EmojiView emojiView;
    /**
     * The @ target: userName and userToken come from setAtUser, and at holds the "@" plus name
     * prefix written into the field. A non-empty userToken marks an active target, and
     * onTextChanged empties all three.
     */
    private String userName;
    private String userToken;
    private String at;

    private String showId;
    private String shopId;
    private String shopName;

    /**
     * Index of the chosen theme in dataList, or -1 for none. sendComment copies the theme at this
     * index into the request and the local message.
     */
    private int selectCommentThemePosition = -1;

    private int pageCount = 1;
    private int pageSize = 50;
    /**
     * Builds the arguments this fragment reads in initData; the three keys must match the ones
     * read there.
     */
    public static Bundle getLiveCommentBundle(String showId, String shopId, String shopName) {
        Bundle bundle = new Bundle();
        bundle.putString("showId", showId);
        bundle.putString("shopId", shopId);
        bundle.putString("shopName", shopName);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_comment;
    }

    /**
     * Posts the trimmed field text as a comment. Empty or whitespace-only text only shows a toast,
     * and a logged-out user is sent to the login page without any request. For a logged-in user it
     * fills two objects from the same text and user data: the request body for the server and an
     * IMMsgCommentEntity describing the message for the live screen.
     */
    private void sendComment() {
        if (TextUtils.isEmpty(commentEt.getText().toString().trim())) {
            BaseUtils.toastErrorShow(mContext, "请输入内容");
            return;
        }
        if (UserInfoUtils.isLogin()){
            CommentReplyBody commentReplyBody = new CommentReplyBody();
            IMMsgCommentEntity commentEntity = new IMMsgCommentEntity();

            // The local message carries the sender's level, role, vip flag and auth icon, so it
            // can be shown without another request.
            commentEntity.setUserlevel(UserInfoUtils.getUserLevel());
            commentEntity.setUsername(UserInfoUtils.getNickName());
            commentEntity.setUserrole(UserInfoUtils.getUserRole());
            commentEntity.setUsertoken(UserInfoUtils.getUserToken());
            commentEntity.setVip(UserInfoUtils.getUserVip());
            commentEntity.setAuth_icon(UserInfoUtils.getUserAuthIcon());

            commentReplyBody.setId(showId);
            // The fixed type, pk and money-type values are sent as they stand with every comment.
            commentReplyBody.setType("2");
            commentReplyBody.setComment(commentEt.getText().toString().trim());
            commentEntity.setContent(commentEt.getText().toString().trim());
            commentReplyBody.setShopid(shopId);
            commentReplyBody.setShow(shopName);
            // With no @ target, the recipient name is sent as an empty string rather than null.
            commentReplyBody.setTousername(TextUtils.isEmpty(userName) ? "" : userName);
            commentReplyBody.setPk(false);
            commentReplyBody.setMoneyType("money");
            commentReplyBody.setUsername(UserInfoUtils.getNickName());
            // With a theme selected, its id goes to the server, and its image, nine-patch insets
            // and colours go into the local message. Otherwise both get an empty theme id, and the
            // message also gets an empty image.
            if (selectCommentThemePosition != -1){
                LiveCommentThemeEntity themeEntity = dataList.get(selectCommentThemePosition);
                commentReplyBody.setThemeId(themeEntity.getThemeId());

                commentEntity.setThemeId(themeEntity.getThemeId());
                commentEntity.setThemeImage(themeEntity.getThemeImage());
                commentEntity.setLeftNum(themeEntity.getLeftNum());
                commentEntity.setRightNum(themeEntity.getRightNum());
                commentEntity.setTopNum(themeEntity.getTopNum());
                commentEntity.setBottomNum(themeEntity.getBottomNum());
                commentEntity.setUsernameColor(themeEntity.getUsernameColor());
                commentEntity.setFontColor(themeEntity.getFontColor());

            }else {
                commentReplyBody.setThemeId("");

                commentEntity.setThemeId("");
                commentEntity.setThemeImage("");
            }
            commentReplyBody.setUsertoken(UserInfoUtils.getUserToken());
            commentReplyBody.setNickname(UserInfoUtils.getNickName());
            // The request runs through RxSchedulers.io_main and is registered with rxManager; the
            // result and error callbacks below both touch the fragment's views.
            rxManager.add(HttpRetrofit.getPrefixServer().postLiveComment(commentReplyBody)
                    .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            // Only a result of 1 counts as posted. Any other result shows the
                            // server's error text and leaves the typed text in place for another
                            // try.
                            if (baseEntity.getResult() == 1){
                                // Clearing the field also drops the @ target, because
                                // onTextChanged sees length 0, shorter than any non-empty prefix.
                                // For example, with at "@Tom", 0 < 4 empties the name, token and
                                // prefix. Then the local entity is handed to the host, which the
                                // cast requires to be a LiveActivity.
                                commentEt.setText("");
                                ((LiveActivity)mContext).liveCommentFragmentCallBack(commentEntity);
                            }else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed request only shows a generic failure toast, and the text
                            // stays in the field.
                            BaseUtils.toastErrorShow(mContext, "评论失败");
                        }
                    }));
        }else {
            JumpPageManager.jumpToLogin(mContext);
        }
    }


    @Override
    protected void findViewById() {
        onlineUserRv = mContentView.findViewById(R.id.online_user_rv);
        commentEt = mContentView.findViewById(R.id.comment_et);
        changeInputTypeIv = mContentView.findViewById(R.id.change_input_type_iv);
        levelCommentBgRv = mContentView.findViewById(R.id.level_comment_bg_rv);
        emojiKeyboardSwitchIv = mContentView.findViewById(R.id.emoji_keyboard_switch_iv);
        editLayoutAddView = mContentView.findViewById(R.id.edit_layout_add_view);
        emojiView = mContentView.findViewById(R.id.emoji_view);
    }

    /**
     * Reads the show and shop arguments and binds the two adapters to the lists that processLogic
     * later refills. Those lists must therefore be cleared and filled, never replaced.
     */
    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        userList = new ArrayList<>();
        showId = getArguments().getString("showId");
        shopId = getArguments().getString("shopId");
        shopName = getArguments().getString("shopName");
        adapter = new LiveCommentThemeAdapter(dataList);
        // Themes are laid out three per row.
        levelCommentBgRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.bindToRecyclerView(levelCommentBgRv);

        userAdapter = new LiveCommentUserAdapter(userList);
        onlineUserRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        userAdapter.bindToRecyclerView(onlineUserRv);
    }

    /**
     * Each time the fragment is shown again, themes and users are fetched afresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            processLogic();
        }
    }

    /**
     * Fetches the comment themes and the shop's default @ users in parallel with Observable.zip,
     * so the result callback runs only once both requests have delivered. If either request fails,
     * the error consumer receives it and neither list nor any view changes.
     */
    @Override
    public void processLogic() {
       rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getLiveCommentTheme(UserInfoUtils.getUserToken()),
                HttpRetrofit.getPrefixServer().getLiveAtUser(shopId, UserInfoUtils.getUserToken()),
                new BiFunction<BaseEntity<List<LiveCommentThemeEntity>>,
                        BaseEntity<LiveAtUserBaseEntity>, Pair<List<LiveCommentThemeEntity>, List<LiveAtUserEntity>>>() {
                    @Override
                    public Pair<List<LiveCommentThemeEntity>, List<LiveAtUserEntity>> apply(BaseEntity<List<LiveCommentThemeEntity>> listBaseEntity,
                                                              BaseEntity<LiveAtUserBaseEntity> liveAtUserBaseEntityBaseEntity) throws Throwable {
                        // The combiner only pairs both results. The main-thread callback below
                        // refills both lists before it notifies the adapters.
                        return new Pair<>(listBaseEntity.getData(), liveAtUserBaseEntityBaseEntity.getData().getDefaultUsers());
                    }
                }).compose(RxSchedulers.io_main()).subscribe(new Consumer<Pair<List<LiveCommentThemeEntity>, List<LiveAtUserEntity>>>() {
                    @Override
                    public void accept(Pair<List<LiveCommentThemeEntity>, List<LiveAtUserEntity>> result) {
                        // The selected theme is found again by its id in the new list; when it is
                        // gone, the selection and its bubble are cleared.
                        String selectedThemeId = selectCommentThemePosition != -1 ? dataList.get(selectCommentThemePosition).getThemeId() : null;
                        dataList.clear();
                        dataList.addAll(result.first);
                        selectCommentThemePosition = -1;
                        // The loop does not stop at a match, so if several themes share the id,
                        // the last one wins. For example, a theme selected at index 2 that now
                        // sits at index 0 gives position 0, and the field's background and colour
                        // are left as they were.
                        for (int i = 0; selectedThemeId != null && i < dataList.size(); i++) {
                            if (selectedThemeId.equals(dataList.get(i).getThemeId())) {
                                selectCommentThemePosition = i;
                            }
                        }
                        if (selectedThemeId != null && selectCommentThemePosition == -1) {
                            commentEt.setBackground(null);
                            commentEt.setTextColor(Color.parseColor("#ffffff"));
                        }
                        adapter.notifyDataSetChanged();
                        userList.clear();
                        userList.addAll(result.second);
                        // An empty user list hides the row instead of showing an empty strip.
                        if (userList.size() > 0){
                            onlineUserRv.setVisibility(View.VISIBLE);
                            userAdapter.notifyDataSetChanged();
                        }else {
                            onlineUserRv.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    public void setAtUser(String userName, String userToken){
        this.userName = userName;
        this.userToken = userToken;
        if (commentEt != null){
            at = "@" + userName;
            commentEt.setText(at + " ");
            commentEt.setSelection(commentEt.getText().toString().length());
            InputManager.showSoftInput(commentEt);
        }
    }

    @Override
    protected void setListener() {
        // The detector binds the send button, the field, the emotion panel and the emoji/plus
        // toggle together; the cast requires the host to be a BaseActivity.
        mDetector = EmotionInputDetector.with((BaseActivity) mContext)
                .bindSendButton(changeInputTypeIv)
                .bindToEditText(commentEt)
                .bindEomJiViewHeight(false)
                .setEmotionView(editLayoutAddView)
                .bindToEmotionButton(emojiKeyboardSwitchIv);

        // A touch on the field makes it focusable, gives it focus and hides the emotion panel
        // through the detector.
        RxView.onTouch(commentEt).subscribe(new Consumer<View>() {
            @Override
            public void accept(View view) {
                commentEt.setFocusable(true);
                commentEt.setFocusableInTouchMode(true);
                commentEt.requestFocus();
                commentEt.findFocus();
                mDetector.hideEmotionLayout(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        emojiView.isShowEmojiMask(View.GONE);
        //设置图标背景颜色
        emojiView.setEmoJiViewBgColor(Color.parseColor("#FF000000"));

        // Each picked emoji is inserted at the cursor by its key.
        emojiView.setItemClickListener(new EmojiView.EmojiItemClickListener() {
            @Override
            public void onItemClick(EmojiEntity emojiEntity) {
                showEmoJi(emojiEntity.getKey());
            }
        });


        commentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's send action posts. Returning false leaves the event to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                }
                return false;
            }
        });

        changeInputTypeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });

        // Taps on disabled themes do nothing. Tapping the selected theme again clears the
        // selection and restores plain white text. Tapping another theme selects it and applies
        // its font colour at once. It also loads the theme image, which becomes the field
        // background as a nine-patch built from the theme's left, top, right and bottom values.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                if (dataList.get(position).isEnable()){
                    if (selectCommentThemePosition == position){
                        commentEt.setBackground(null);
                        commentEt.setTextColor(Color.parseColor("#ffffff"));
                        selectCommentThemePosition = -1;
                    }else {
                        selectCommentThemePosition = position;
                        commentEt.setTextColor(Color.parseColor(dataList.get(position).getFontColor()));
                        GlideConfig.with(mContext).asBitmap().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .load(dataList.get(position).getThemeImage()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // A bitmap for a theme that is no longer selected is dropped.
                                if (selectCommentThemePosition == position) {
                                    commentEt.setBackground(ImagesUtils.changeAndCopyBitmapToNinePatch(resource, mContext,
                                            dataList.get(position).getLeftNum(), dataList.get(position).getTopNum(),
                                            dataList.get(position).getRightNum(), dataList.get(position).getBottomNum()));
                                }
                            }
                        });
                    }
                }
            }
        });

        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only an active target is checked: when the text gets shorter than the prefix,
                // the prefix has been cut into, so the target is dropped. For example, with at
                // "@Tom" (length 4), deleting down to "@To" (length 3) clears it, while removing
                // only the trailing space keeps it. Only length is compared, so an edit that keeps
                // the text at least as long keeps the target.
                if (!TextUtils.isEmpty(userToken)){
                    if (charSequence.length() < at.length()){
                        userToken = "";
                        userName = "";
                        at = "";
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Picks up a target stored by setAtUser before the field existed and writes the same
        // "@name " prefix. The at field is set before setText, so the watcher added above compares
        // against the new prefix.
        if (!TextUtils.isEmpty(userToken)){

            at = "@" + userName;
            commentEt.setText(at + " ");
            commentEt.setSelection(commentEt.getText().toString().length());
            InputManager.showSoftInput(commentEt);
        }

        // Spacing in the user row: the first item gets 16dp on its left and the others 8dp, and
        // the last item also gets 16dp on its right. A single user therefore gets 16dp on both
        // sides.
        onlineUserRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if(parent.getChildAdapterPosition(view) == 0) {
                    //为全部的左边添加一些距离
                    outRect.left = BaseUtils.dp2px(mContext, 16);
                }else {
                    //设置Item边距
                    outRect.left = BaseUtils.dp2px(mContext, 8);
                }
                if(parent.getChildAdapterPosition(view) == userList.size() - 1) {
                    //为全部的右边添加一些距离
                    outRect.right = BaseUtils.dp2px(mContext, 16);
                }
            }
        });

        // Tapping a user makes that user the @ target and replaces whatever was typed with the new
        // prefix.
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setAtUser(userList.get(position).getUsername(), userList.get(position).getUsertoken());
            }
        });
    }

    //向输入框里添加表情
    private void showEmoJi(String emoji) {
        // Inserts the emoji key at the cursor into a copy of the plain text, sets the whole text
        // again and places the cursor right after the key. For example, text "ab" with the cursor
        // at 1 and a 5-character key puts the key between a and b and the cursor at 6.
        int index = commentEt.getSelectionStart();//获取光标所在位置
        Editable editable = commentEt.getText();
        String s = editable.toString();
        StringBuilder sb = new StringBuilder(s);
        sb.insert(index,emoji);

        // Reparsing the whole string rebuilds every emoji in the field, not only the new one.
        commentEt.setText(EmoJiUtils.parseEmoJi(mContext, sb.toString()));
        commentEt.setSelection(index + emoji.length());
    }
}
