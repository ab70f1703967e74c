/*
 * A LinearLayout that shows the avatars of users who liked a dynamic post, along with a like
 * count. The constructor inflates the layout and wires the "more" button. initData then binds a
 * post, hiding the whole view when the post has no likers. At most four avatars are shown, each
 * opening that user's home page. A "more" button, which opens the full likes list for the post,
 * appears only when there are over four likers.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.common.CommonLikeActivity;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;

//动态详情页点赞头像集合

public class ViewArtistDynamicDetailHeadImg extends LinearLayout {

    private LinearLayout rootView;
    private LinearLayout imgContainer;
    private MyTextView tvImgCount;
    private ArrayList<UserBean> userList;
    private ImageView btnMore;

    public ViewArtistDynamicDetailHeadImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_artist_dynamic_detail_headimg, this);
        rootView = (LinearLayout) findViewById(R.id.artist_dynamic_detail_headimg_root);
        imgContainer = (LinearLayout) findViewById(R.id.artist_dynamic_detail_headimg_container);
        tvImgCount = (MyTextView) findViewById(R.id.artist_dynamic_detail_headimg_count);
        btnMore = (ImageView) findViewById(R.id.artist_dynamic_detail_headimg_more);

    }

    private YiRenDongTaiLieBiaoBean dynamicInfo;

    public void initData(YiRenDongTaiLieBiaoBean dynamicInfo) {
        // With no post or no likers the view is hidden, and any previously bound dynamicInfo is
        // kept.
        if (dynamicInfo == null || dynamicInfo.getNiceuser() == null || dynamicInfo.getNiceuser().size() == 0) {
            rootView.setVisibility(GONE);
            return;
        }
        this.dynamicInfo = dynamicInfo;
        userList = dynamicInfo.getNiceuser();
        rootView.setVisibility(VISIBLE);
        initHeadImgs();
    }

    private void initListener() {
        btnMore.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == btnMore) {
                Intent intent = new Intent();
                // The likes screen is opened with the post id. FLAG_ACTIVITY_NEW_TASK allows
                // starting it from a non-Activity context, and the screen is excluded from
                // recents.
                intent.putExtra("artist_dynamic_id", dynamicInfo.get_id());
                intent.setClass(getContext(), CommonLikeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getContext().startActivity(intent);
            }
        }
    };

    private void initHeadImgs() {
        // Old avatars are cleared first, so binding again does not stack them.
        imgContainer.removeAllViews();
        // Shows avatars for up to the first four likers. With 6 likers, 4 avatars appear and the
        // "more" button is shown.
        for (int i = 0; i < 4; i++) {
            if (i < userList.size()) {
                UserBean user = userList.get(i);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_artist_dynamic_detail_headimg_item, null);
                ImageView img = (ImageView) itemView.findViewById(R.id.artist_dynamic_detail_headimg);
                // Only the user's first image is loaded, at 100 dp in each dimension; a user
                // without images keeps the item's default image.
                if (user.getImage() != null && user.getImage().size() > 0) {
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(user.getImage().get(0), img, ViewUtil.dipToPix(getContext(), 100), ViewUtil.dipToPix(getContext(), 100), 2, 0);
                }
                imgContainer.addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "SINGER" users open the artist-bound home, which casts the context to
                        // Activity. All other users open the regular user home.
                        if ("SINGER".equals(user.getUserrole())) {
                            UserHomeManager.jumpArtistBindUserHome((Activity) getContext(), user.getUsertoken());
                        } else {
                            UserHomeManager.jumpUserHome(getContext(), user.getUsertoken(), true);
                        }
                    }
                });
            }

        }
        if (userList.size() > 4) {
            btnMore.setVisibility(VISIBLE);
        } else {
            btnMore.setVisibility(GONE);
        }
        // The count text uses the post's nice count, not the size of the liker list.
        tvImgCount.setText(getResources().getString(R.string.had_like, "" + dynamicInfo.getNicecount()));
    }
}
