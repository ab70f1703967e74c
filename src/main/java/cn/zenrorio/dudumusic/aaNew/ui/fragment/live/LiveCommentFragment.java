/*
 * Implements the comment input panel of a live room, with a three-column grid of comment themes
 * above it and a horizontal strip of users who can be mentioned. processLogic fetches the themes
 * and the users together and refills both shared lists; it runs again each time the fragment is
 * shown. Picking an enabled theme recolors the input and sets a nine-patch background built from
 * the theme image. Picking a user prefills "@name " in the input. sendComment posts the comment
 * and, on success, hands the matching IM message entity to the hosting LiveActivity.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveCommentThemeAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveCommentUserAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveAtUserBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveAtUserEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveCommentThemeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.imMsg.IMMsgCommentEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class LiveCommentFragment extends BaseNewFragment {

    private RecyclerView onlineUserRv;
    private REditText commentEt;

    private AppCompatImageView changeInputTypeIv;
    private RecyclerView levelCommentBgRv;

    private String showId;
    private String shopId;
    private String shopName;

    private LiveCommentThemeAdapter adapter;
    private List<LiveCommentThemeEntity> dataList;

    private List<LiveAtUserEntity> userList;
    private LiveCommentUserAdapter userAdapter;

    /**
     * Index into dataList of the chosen theme, or -1 for none; processLogic re-locates it by theme
     * id after each refresh.
     */
    private int selectCommentThemePosition = -1;

    private String userToken;
    private String userName;
    private String at;

    private int pageCount = 1;
    private int pageSize = 50;

    /**
     * Builds the arguments that initData reads back under the same three keys.
     */
    public static Bundle getLiveCommentBundle(String showId, String shopId, String shopName) {
        Bundle bundle = new Bundle();
        bundle.putString("showId", showId);
        bundle.putString("shopId", shopId);
        bundle.putString("shopName", shopName);
        return bundle;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        userList = new ArrayList<>();
        showId = getArguments().getString("showId");
        shopId = getArguments().getString("shopId");
        shopName = getArguments().getString("shopName");

        adapter = new LiveCommentThemeAdapter(dataList);
        levelCommentBgRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.bindToRecyclerView(levelCommentBgRv);

        userAdapter = new LiveCommentUserAdapter(userList);
        onlineUserRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        userAdapter.bindToRecyclerView(onlineUserRv);

    }

    @Override
    protected void findViewById() {
        onlineUserRv = mContentView.findViewById(R.id.online_user_rv);
        commentEt = mContentView.findViewById(R.id.comment_et);
        changeInputTypeIv = mContentView.findViewById(R.id.change_input_type_iv);
        levelCommentBgRv = mContentView.findViewById(R.id.level_comment_bg_rv);
    }

    @Override
    protected void setListener() {

        commentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning false leaves the editor's default handling of the action in place
                // after sending.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                }
                return false;
            }
        });

        changeInputTypeIv.setOnClickListener(view -> {
            sendComment();
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps on disabled themes do nothing; tapping the selected theme again clears it
                // and restores white text.
                if (dataList.get(position).isEnable()) {
                    if (selectCommentThemePosition == position) {
                        commentEt.setBackground(null);
                        commentEt.setTextColor(Color.parseColor("#ffffff"));
                        selectCommentThemePosition = -1;
                    } else {
                        selectCommentThemePosition = position;
                        commentEt.setTextColor(Color.parseColor(dataList.get(position).getFontColor()));
                        GlideConfig.with(mContext)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .load(dataList.get(position).getThemeImage())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // The image loads asynchronously, so this check stops a
                                        // stale result from overwriting the current choice. For
                                        // example, tap theme 0 and then theme 2: if image 0
                                        // arrives later, 0 != 2 and it is dropped.
                                        if (selectCommentThemePosition == position) {
                                            // The theme's left, top, right and bottom numbers are
                                            // passed to BaseUtil to turn the bitmap into a
                                            // stretchable nine-patch background.
                                            commentEt.setBackground(BaseUtil.changeAndCopyBitmapToNinePatch(resource, mContext, dataList.get(position).getLeftNum(), dataList.get(position).getTopNum(), dataList.get(position).getRightNum(), dataList.get(position).getBottomNum()));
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
                // Drop the @-mentioned user once the mention prefix has been deleted
                if (!TextUtils.isEmpty(userToken)) {
                    // Only the length is compared. After picking "Ann", at is "@Ann" (4 chars) and
                    // the text is "@Ann "; cutting it to 3 chars or fewer clears the mention, so
                    // the comment is no longer addressed to Ann.
                    if (charSequence.length() < at.length()) {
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

        // Applies a mention stored by setAtUser before the input view existed, since setAtUser
        // only fills the input when commentEt is non-null.
        if (!TextUtils.isEmpty(userToken)) {
            at = "@" + userName;
            commentEt.setText(at + " ");
            commentEt.setSelection(commentEt.getText().toString().length());
            InputManager.showSoftInput(commentEt);
        }

        onlineUserRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first item gets a 16dp left margin and every later one an 8dp gap; the last
                // item also gets a 16dp right margin, so a single item has both.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = BaseUtils.dp2px(mContext, 16);
                } else {
                    outRect.left = BaseUtils.dp2px(mContext, 8);
                }
                if (parent.getChildAdapterPosition(view) == userList.size() - 1) {
                    outRect.right = BaseUtils.dp2px(mContext, 16);
                }
            }
        });

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setAtUser(userList.get(position).getUsername(), userList.get(position).getUsertoken());
            }
        });
    }

    @Override
    public void processLogic() {

        rxManager.add(Observable.zip(
                HttpRetrofit.getPrefixServer().getLiveCommentTheme(UserInfoUtils.getUserToken(mContext)),
                HttpRetrofit.getPrefixServer().getLiveAtUser(shopId, UserInfoUtils.getUserToken(mContext)),
                new Func2<BaseEntity<List<LiveCommentThemeEntity>>, BaseEntity<LiveAtUserBaseEntity>, Pair<List<LiveCommentThemeEntity>, List<LiveAtUserEntity>>>() {
                    @Override
                    public Pair<List<LiveCommentThemeEntity>, List<LiveAtUserEntity>> call(BaseEntity<List<LiveCommentThemeEntity>> listBaseEntity, BaseEntity<LiveAtUserBaseEntity> liveAtUserEntityBaseEntity) {
                        // The combiner only pairs both results. The subscriber below refills and
                        // redraws the user list together with the themes.
                        return new Pair<>(listBaseEntity.getData(), liveAtUserEntityBaseEntity.getData().getDefaultUsers());
                    }
                }
        ).compose(RxSchedulers.io_main()).subscribe(new Action1<Pair<List<LiveCommentThemeEntity>, List<LiveAtUserEntity>>>() {
            @Override
            public void call(Pair<List<LiveCommentThemeEntity>, List<LiveAtUserEntity>> result) {
                // The selected theme id is saved before the list is replaced. For example, if the
                // theme at index 2 comes back at index 0, the selection becomes 0.
                String selectedThemeId = selectCommentThemePosition != -1 ? dataList.get(selectCommentThemePosition).getThemeId() : null;
                dataList.clear();
                dataList.addAll(result.first);
                selectCommentThemePosition = -1;
                for (int i = 0; selectedThemeId != null && i < dataList.size(); i++) {
                    if (selectedThemeId.equals(dataList.get(i).getThemeId())) {
                        selectCommentThemePosition = i;
                    }
                }
                // When the previously selected theme is missing from the new list, the input loses
                // its theme styling.
                if (selectedThemeId != null && selectCommentThemePosition == -1) {
                    commentEt.setBackground(null);
                    commentEt.setTextColor(Color.parseColor("#ffffff"));
                }
                adapter.notifyDataSetChanged();
                userList.clear();
                userList.addAll(result.second);
                // The user strip is hidden when the server returns no users.
                if (userList.size() > 0) {
                    onlineUserRv.setVisibility(View.VISIBLE);
                    userAdapter.notifyDataSetChanged();
                } else {
                    onlineUserRv.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        }));
    }

    public void setAtUser(String userName, String userToken) {
        this.userName = userName;
        this.userToken = userToken;
        if (commentEt != null) {
            at = "@" + userName;
            commentEt.setText(at + " ");
            commentEt.setSelection(commentEt.getText().toString().length());
            InputManager.showSoftInput(commentEt);
        }
    }

    /**
     * Empty or blank input shows a toast and a logged-out user is sent to login. Otherwise one
     * request body and one IM entity are built from the same trimmed text and user details.
     */
    private void sendComment() {

        if (TextUtils.isEmpty(commentEt.getText().toString().trim())) {
            BaseUtils.toastErrorShow(mContext, "请输入内容");
        } else if (SPUtils.isLogin(mContext)) {
            CommentReplyBody body = new CommentReplyBody();

            IMMsgCommentEntity msgCommentEntity = new IMMsgCommentEntity();
            msgCommentEntity.setUserlevel(SPUtils.getUserLevel(mContext));
            msgCommentEntity.setUsername(UserInfoUtils.getNickName(mContext));
            msgCommentEntity.setUserrole(UserInfoUtils.getUserRole(mContext));
            msgCommentEntity.setUsertoken(UserInfoUtils.getUserToken(mContext));
            msgCommentEntity.setVip(SPUtils.getUserVip(mContext));

            body.setId(showId);
            body.setType("2");
            body.setComment(commentEt.getText().toString().trim());
            msgCommentEntity.setContent(commentEt.getText().toString().trim());
            body.setShopid(shopId);
            body.setShow(shopName);
            // Sends an empty string when no user is mentioned.
            body.setTousername(TextUtils.isEmpty(userName) ? "" : userName);
            body.setPk(false);
            body.setMoneyType("money");
            body.setUsername(UserInfoUtils.getNickName(mContext));

            // With a theme, the IM entity also carries the image, nine-patch insets and colors
            // needed to draw the same styled bubble.
            if (selectCommentThemePosition != -1) {
                LiveCommentThemeEntity themeEntity = dataList.get(selectCommentThemePosition);
                body.setThemeId(themeEntity.getThemeId());

                msgCommentEntity.setThemeId(themeEntity.getThemeId());
                msgCommentEntity.setThemeImage(themeEntity.getThemeImage());
                msgCommentEntity.setLeftNum(themeEntity.getLeftNum());
                msgCommentEntity.setRightNum(themeEntity.getRightNum());
                msgCommentEntity.setTopNum(themeEntity.getTopNum());
                msgCommentEntity.setBottomNum(themeEntity.getBottomNum());
                msgCommentEntity.setUsernameColor(themeEntity.getUsernameColor());
                msgCommentEntity.setFontColor(themeEntity.getFontColor());
            } else {
                body.setThemeId("");
                msgCommentEntity.setThemeId("");
                msgCommentEntity.setThemeImage("");
            }

            body.setUsertoken(UserInfoUtils.getUserToken(mContext));
            body.setNickname(UserInfoUtils.getNickName(mContext));
            rxManager.add(HttpRetrofit.getPrefixServer().postLiveComment(body).compose(RxSchedulers.io_main()).subscribe(new Action1<BaseEntity>() {
                @Override
                public void call(BaseEntity baseEntity) {
                    // A result of 1 counts as success. Clearing the text fires onTextChanged,
                    // where length 0 < at.length() resets the mention. The cast requires the host
                    // to be a LiveActivity.
                    if (baseEntity.getResult() == 1) {
                        commentEt.setText("");
                        ((LiveActivity) mContext).liveCommentFragmentCallBack(msgCommentEntity);
                    } else {
                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, "评论失败");
                }
            }));
        } else {
            JumpPageManager.jumpToLogin(mContext);
        }
    }

    /**
     * Themes and users are re-fetched each time the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            processLogic();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_comment;
    }
}
