/*
 * Binds MyDuFansDomain users to rows with an avatar, nickname, points level, signature, a role
 * badge and a follow button. getView picks colors, backgrounds and the animated badge from each
 * user's role, and picks the follow icon from the user's nice status. A tap on the follow button
 * checks login, then sends a follow or unfollow request through HttpImpls and at once flips the
 * icon and the entry's status, so later rebinds draw the same state. NiceCallBackListener receives
 * the responses and only parses them.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.MyDuFansDomain;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class MyAttentionDuFansAdapter<T> extends MyBaseAdapter<MyDuFansDomain> {

    /**
     * These four colors are resolved once by initColor from the activity's resources, so the base
     * constructor must set activity before initColor runs.
     */
    private int blackColor;
    private int juhuang;
    private int lan;
    private int ironfansColor;
    private MyDuFansDomain mMyDuFansDomain;
    private String usertoken;

    private Intent intent;

    /**
     * When true, getView hides the follow button and attaches no listener. The default false shows
     * the button according to each entry's nice status.
     */
    private boolean visibilityFollowBtn = false;

    private String starid;
    private String oldstarid;
    private String cannice;

    public MyAttentionDuFansAdapter(Context context, List<MyDuFansDomain> list, Activity activity) {
        super(context, list, activity);

        // 编号
        usertoken = SPUtils.getUserInfo(context)[0];
        oldstarid = "";
        initColor();
    }

    private void initColor() {
        blackColor = activity.getResources().getColor(R.color.black);
        juhuang = activity.getResources().getColor(R.color.ju_huang);
        lan = activity.getResources().getColor(R.color.lan);
        ironfansColor = activity.getResources().getColor(R.color.head_ranking_one);
    }

    /**
     * Only rows bound after this call see the new value; rows already drawn keep their button
     * until they are bound again.
     */
    public void isVisibilityFollowBtn(boolean userFollowBtnFlg) {
        this.visibilityFollowBtn = userFollowBtnFlg;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (contentView == null) {
            // 声明View控件
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_myattention_dufans, null);

            // 缓存View控件
            holder = new ViewHolder();
            holder.myattention_dufans_riv = (RoundImageView) contentView.findViewById(R.id.myattention_dufans_riv);
            holder.myattention_name_dufans_tv = (TextView) contentView.findViewById(R.id.myattention_name_dufans_tv);
            holder.myattention_content_dufans_tv = (TextView) contentView.findViewById(R.id.myattention_content_dufans_tv);
            holder.tvUserLevel = (TextView) contentView.findViewById(R.id.dufans_level);
            holder.myattention_dufans_v = (GifImageView) contentView.findViewById(R.id.myattention_dufans_v);
            holder.btnFollow = (ImageView) contentView.findViewById(R.id.fans_list_follow_btn);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        if (list != null && list.size() > 0) {
            mMyDuFansDomain = list.get(position);
            // The placeholder is set on every bind before any load, so an entry without images
            // never keeps a recycled row's avatar. No tag check is made here, so the avatar is
            // requested again on each bind.
            holder.myattention_dufans_riv.setImageResource(R.drawable.test);
            if (mMyDuFansDomain.getImage() != null && mMyDuFansDomain.getImage().size() > 0) {
                holder.myattention_dufans_riv.setTag(mMyDuFansDomain.getImage().get(0));
                SyncCommonLocalLoadImage.getInstance().loadNetImage(mMyDuFansDomain.getImage().get(0),
                        holder.myattention_dufans_riv, 80, 80, 2, 0);
            }
            holder.myattention_name_dufans_tv.setText(mMyDuFansDomain.getNickname());
            // getPointsLevel must not be null for any entry.
            holder.tvUserLevel.setText("Lv." + mMyDuFansDomain.getPointsLevel().getLevel());
            // The role picks the name color, the level background and the badge. NORMAL hides the
            // badge and uses blackColor with corners_user_level_lan. INTERNAL uses juhuang with
            // corners_user_level_orange. SINGER uses lan with corners_user_level_lan. IRONFANS
            // uses ironfansColor with corners_user_level_red and the user_ironfans badge. A role
            // outside these four matches no branch and changes nothing.
            if (list.get(position) != null && list.get(position).getUserrole() != null) {
                if (list.get(position).getUserrole().equals("NORMAL")) {
                    holder.myattention_dufans_v.setVisibility(View.GONE);
                    holder.myattention_name_dufans_tv.setTextColor(blackColor);
                    holder.tvUserLevel.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.corners_user_level_lan));
                } else if (list.get(position).getUserrole().equals("INTERNAL")) {
                    holder.myattention_dufans_v.setVisibility(View.VISIBLE);
                    holder.myattention_name_dufans_tv.setTextColor(juhuang);
                    holder.tvUserLevel.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.corners_user_level_orange));
                    holder.myattention_dufans_v.setImageResource(R.drawable.user_v);
                    // The cast requires the badge resource to decode as a GIF in GifImageView. A
                    // loop count of 0 makes the animation repeat without end, and start begins
                    // playing it.
                    holder.userVDrawable = (GifDrawable) holder.myattention_dufans_v.getDrawable();
                    holder.userVDrawable.setLoopCount(0);
                    holder.userVDrawable.start();
                } else if (list.get(position).getUserrole().equals("SINGER")) {
                    holder.myattention_dufans_v.setVisibility(View.VISIBLE);
                    holder.myattention_name_dufans_tv.setTextColor(lan);
                    holder.tvUserLevel.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.corners_user_level_lan));
                    holder.myattention_dufans_v.setImageResource(R.drawable.user_v);
                    holder.userVDrawable = (GifDrawable) holder.myattention_dufans_v.getDrawable();
                    holder.userVDrawable.setLoopCount(0);
                    holder.userVDrawable.start();
                } else if (list.get(position).getUserrole().equals("IRONFANS")) {
                    holder.myattention_dufans_v.setVisibility(View.VISIBLE);
                    holder.myattention_name_dufans_tv.setTextColor(ironfansColor);
                    holder.tvUserLevel.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.corners_user_level_red));
                    holder.myattention_dufans_v.setImageResource(R.drawable.user_ironfans);
                    holder.userVDrawable = (GifDrawable) holder.myattention_dufans_v.getDrawable();
                    holder.userVDrawable.setLoopCount(0);
                    holder.userVDrawable.start();
                }
            }
            holder.myattention_content_dufans_tv.setText(mMyDuFansDomain.getSign());

            // Status 0 shows the follow icon, 1 shows the followed icon and 2 hides the button.
            // Whenever the button is shown by flag, a listener is attached for every status, but
            // onClick acts only on statuses 0 and 1.
            if (visibilityFollowBtn) {
                holder.btnFollow.setVisibility(View.GONE);
            } else {
                if (mMyDuFansDomain.getNiceStatus() == 0) {
                    holder.btnFollow.setVisibility(View.VISIBLE);
                    holder.btnFollow.setImageDrawable(activity.getResources().getDrawable(R.drawable.user_follow));
                } else if (1 == mMyDuFansDomain.getNiceStatus()) {
                    holder.btnFollow.setVisibility(View.VISIBLE);
                    holder.btnFollow.setImageDrawable(activity.getResources().getDrawable(R.drawable.user_followed));
                } else if (2 == mMyDuFansDomain.getNiceStatus()) {
                    holder.btnFollow.setVisibility(View.GONE);
                }
                // A new listener on each bind carries the current holder and position, so a
                // recycled row's button acts on the entry the row now shows.
                holder.btnFollow.setOnClickListener(new ViewOnClickListener(holder, position));
            }
        }
        return contentView;
    }

    @Override
    public int getCount() {
        // Unlike getView, there is no null check here, so list must not be null.
        return list.size();
    }

    /*
    * 监听喜欢别人的网络请求回调
    */
    private class NiceCallBackListener implements NetUtils.NetCallBackListener {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onFailure(String uri, HttpException error, String errMsg) {
        }

        /**
         * Both the follow and unfollow URLs are parsed with JSONParser.getResult and the return
         * value is dropped. A JSONException is only printed. onStartRequest and onFailure do
         * nothing, so the icon and status set at click time stay as they are whatever the
         * response.
         */
        @Override
        public void onSuccess(String uri, String result) {
            if (ApiConstant.NICE_URL.equals(uri)) {
                //喜欢别人接口请求成功
                try {
                    JSONParser.getResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (ApiConstant.CANCLE_NICE.equals(uri)) {
                //取消喜欢别人接口请求成功
                try {
                    JSONParser.getResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * userVDrawable holds the badge's GifDrawable from the last role bound to this row that showed
     * one.
     */
    class ViewHolder {
        public RoundImageView myattention_dufans_riv;
        public TextView myattention_name_dufans_tv;
        public TextView myattention_content_dufans_tv;
        public GifImageView myattention_dufans_v;
        public TextView tvUserLevel;
        public ImageView btnFollow;
        public GifDrawable userVDrawable;
    }

    /**
     * Keeps the holder and position given at bind time, so the click reads the entry and updates
     * the button that were current when the row was last bound.
     */
    private class ViewOnClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private int position;

        public ViewOnClickListener(ViewHolder mHolder, int mPosition) {
            this.holder = mHolder;
            this.position = mPosition;
        }

        @Override
        public void onClick(View v) {
            // Acts only when the clicked view is this holder's follow button.
            if (v == holder.btnFollow) {
                // 判断用户是否登陆，没有登陆，直接跳转到登陆页面
                if (SPUtils.isLogin(mContext)) {
                    // Status 0 sends a follow request with the target's token and nickname, the
                    // literal "6" and entries 0 and 3 of the stored user info. It then shows the
                    // followed icon and sets status 1 right away. Status 1 does the reverse
                    // through cancleUserNice and returns the status to 0. Storing the new status
                    // in the entry makes the next getView draw the same icon.
                    if (list.get(position).getNiceStatus() == 0) {
                        // 点击后切换图标，发送喜欢别人的网络请求
                        HttpImpls.getUserNice(activity, activity, list.get(position).getUsertoken(), "6", SPUtils.getUserInfo(mContext)[0], list.get(position).getNickname(), SPUtils.getUserInfo(mContext)[3], new NiceCallBackListener());
                        holder.btnFollow.setImageDrawable(activity.getResources().getDrawable(R.drawable.user_followed));
                        list.get(position).setNiceStatus(1);
                    } else if (1 == list.get(position).getNiceStatus()) {
                        // 点击后取消发送喜欢别人的网络请求
                        HttpImpls.cancleUserNice(activity, mContext, list.get(position).getUsertoken(), "6", SPUtils.getUserInfo(mContext)[0], new NiceCallBackListener());
                        holder.btnFollow.setImageDrawable(activity.getResources().getDrawable(R.drawable.user_follow));
                        list.get(position).setNiceStatus(0);
                    }
                } else {
                    // A user who is not logged in is sent to the login page, and the status and
                    // icon stay unchanged.
                    JumpScrubManager.jumpLoginRegistPage(activity, false);
                }
            }
        }
    }
}
