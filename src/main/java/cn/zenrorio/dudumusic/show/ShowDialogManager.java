/*
 * Builds and shows two profile-card dialogs, one for an artist or band and one for a user, from a
 * single lazily created shared instance. Each show method stores its data and Activity in fields,
 * binds the views, fills them, attaches click handlers and then shows the dialog. The follow
 * buttons on both cards send network requests. All replies come back through one shared callback,
 * which routes them by URL to handlers that use the stored fields to update counts and buttons. A
 * result of -1 on a follow request triggers an unfollow request through the same callback. Other
 * card buttons open artist or user home pages, hand an @mention string to a listener, or post a
 * private-message bean on RxBus.
 */
package cn.zenrorio.dudumusic.show;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.activity.mine.util.UserGradUtils;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.domain.BandDomain;
import cn.zenrorio.dudumusic.domain.SiXinListBean;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.popup.manager.PopupManager;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class ShowDialogManager {

    /**
     * Shared instance handed out by getInstance, so every dialog field below lives as long as it
     * does and is overwritten by each show call.
     */
    public static ShowDialogManager instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards; the null check
     * has no synchronization.
     */
    public static ShowDialogManager getInstance() {
        if (null == instance) {
            instance = new ShowDialogManager();
        }
        return instance;
    }

    /********************
     * Artist dialog  Begin
     * ******************/
    private Dialog artistDialog;
    /**
     * Card data of the artist dialog opened most recently; doNice reads these fields when a reply
     * arrives, so a newer showArtistDialog call replaces what an older pending request will
     * update.
     */
    private ArtistEntity artistData;
    private BandDomain bandData;
    /**
     * Shared by the artist-home and user-home click handlers; each click replaces it with a new
     * Intent.
     */
    private Intent intent;
    private ImageView artistHead;
    private ImageView closeImg;
    private MyTextView artistName;
    private ImageView artistSex;
    private MyTextView artistSign;
    private ImageView attentionBtn;
    private LinearLayout artistHome;
    /**
     * Holds the joined tag text; it is reset to empty before each fill.
     */
    private String tag = "";
    private MyTextView fansNums;
    private Activity artistActivity;
    /**
     * Either "MIX" or "SINGER"; any other value leaves only the placeholder head, opens the home
     * page with an empty bundle and makes a logged-in follow tap send nothing.
     */
    private String showType;
    /**
     * Id posted on RxBus by doNice after a successful follow; it is set to empty for band follows.
     */
    private String artistId = "";

    /**
     * @param activity     Activity
     * @param artistData   ArtistEntity
     * @param showType     MIX or SINGER
     * @param bandData     BandDomain
     *                     if(MIX) 且 artistData 为 null 时使用 bandData, if(SINGER) 传 null
     */
    public void showArtistDialog(Activity activity, ArtistEntity artistData, BandDomain bandData, String showType) {
        // Stored before the dialog is built so the shared network callback later updates this
        // card.
        this.artistData = artistData;
        this.bandData = bandData;
        this.artistActivity = activity;
        this.showType = showType;
        // A new Dialog is built on every call, unlike the user dialog, so all views start from
        // their layout defaults each time.
        artistDialog = new Dialog(activity, R.style.CustomDialog);
        artistDialog.setContentView(R.layout.dialog_show_artist);
        artistDialog.setCanceledOnTouchOutside(true);
        artistHead = (ImageView) artistDialog.findViewById(R.id.dialog_artist_headface);
        closeImg = (ImageView) artistDialog.findViewById(R.id.dialog_artist_close);
        artistHome = (LinearLayout) artistDialog.findViewById(R.id.artist_home_ll);
        fansNums = (MyTextView) artistDialog.findViewById(R.id.artist_fans_num_text);
        artistName = (MyTextView) artistDialog.findViewById(R.id.dialog_artist_name);
        artistSign = (MyTextView) artistDialog.findViewById(R.id.dialog_artist_sign);
        attentionBtn = (ImageView) artistDialog.findViewById(R.id.artist_attention_btn);
        artistSex = (ImageView) artistDialog.findViewById(R.id.dialog_artist_sex);
        // Views are filled before the listeners are attached and the dialog is shown; both steps
        // use the views bound just above.
        setArtistData(activity, artistData, bandData, showType);
        artistDialogListener(activity, artistData, bandData, closeImg, artistHome, attentionBtn, showType);
        artistDialog.show();
    }

    /**
     * 设置艺人数据
     */
    private void setArtistData(Activity activity, ArtistEntity artistData, BandDomain bandData, String showType) {
        // Placeholder shown until the network image loads; it stays if showType matches neither
        // branch.
        artistHead.setImageResource(R.drawable.test);
        // MIX falls back to bandData only when artistData is null; SINGER always reads artistData,
        // which must then be non-null.
        if ("MIX".equals(showType)) {
            if (artistData == null) {
                setBandDialogData(activity, bandData);
            } else {
                setArtistDialogData(activity, artistData);
            }
        } else if ("SINGER".equals(showType)) {
            setArtistDialogData(activity, artistData);
        }
    }

    private void setBandDialogData(Activity activity, BandDomain bandData) {
        // Takes the first band image without checking the list, so bandData needs at least one
        // image; the head is loaded at 250dp square.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getBigImg(bandData.getImage().get(0)),
                artistHead, CommonUtil.dip2px(activity, 250), CommonUtil.dip2px(activity, 250), 2, 0);
        fansNums.setText(bandData.getNicecount());
        artistName.setText(bandData.getName());
        tag = "";
        // A null tag list leaves the sign view as the layout defines it, while an empty list hides
        // it.
        if (bandData.getTag() != null) {
            if (bandData.getTag().size() > 0) {
                // Tags are joined with no separator, e.g. tags "rock" and "pop" show as "rockpop".
                for (int i = 0; i < bandData.getTag().size(); i++) {
                    tag = tag + bandData.getTag().get(i).toString();
                }
                tag = tag.substring(0, tag.length());
                artistSign.setText(tag);
            } else {
                artistSign.setVisibility(View.GONE);
            }
        }

        //性别判断
        if (bandData.getSex() == 0) {
            artistSex.setVisibility(View.GONE);
        } else if (1 == bandData.getSex()) {
            artistSex.setImageResource(R.drawable.card_user_sex_man);
        } else if (2 == bandData.getSex()) {
            artistSex.setImageResource(R.drawable.card_user_sex_girl);
        }
        // A cannice of "-1" shows the follow button; any other non-null value hides it but keeps
        // its space; null leaves the layout default.
        if (bandData.getCannice() != null) {
            if (bandData.getCannice().equals("-1")) {
                //未关注
                attentionBtn.setVisibility(View.VISIBLE);
            } else {
                attentionBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setArtistDialogData(Activity activity, ArtistEntity artistData) {
        // Falls back to the oimage field when the image list is null or empty.
        if (artistData.getImage() != null && artistData.getImage().size() != 0) {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getBigImg(artistData.getImage().get(0)),
                    artistHead, CommonUtil.dip2px(activity, 250), CommonUtil.dip2px(activity, 250), 2, 0);
        } else {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    BaseUtil.getBigImg(artistData.getOimage()), artistHead,
                    CommonUtil.dip2px(activity, 250),
                    CommonUtil.dip2px(activity, 250), 2, 0);
        }
        fansNums.setText(artistData.getNicecount());
        artistName.setText(artistData.getName());
        tag = "";
        // Unlike the band path, the tag list is read here without a null check.
        if (artistData.getTag().size() > 0) {
            for (int i = 0; i < artistData.getTag().size(); i++) {
                tag = tag + artistData.getTag().get(i).toString();
            }
            tag = tag.substring(0, tag.length());
            artistSign.setText(tag);
        } else {
            artistSign.setVisibility(View.GONE);
        }

        //性别判断
        if (artistData.getSex() == 0) {
            artistSex.setVisibility(View.GONE);
        } else if (1 == artistData.getSex()) {
            artistSex.setImageResource(R.drawable.card_user_sex_man);
        } else if (2 == artistData.getSex()) {
            artistSex.setImageResource(R.drawable.card_user_sex_girl);
        }
        if (artistData.getCannice() != null) {
            if (artistData.getCannice().equals("-1")) {
                //未关注
                attentionBtn.setVisibility(View.VISIBLE);
            } else {
                attentionBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The listeners capture the arguments as finals, but dismiss goes through the artistDialog
     * field, which points to the latest dialog.
     */
    private void artistDialogListener(final Activity activity, final ArtistEntity artistData, final BandDomain bandData, ImageView closeImg, final LinearLayout artistHome, final ImageView attentionBtn, final String showType) {
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                artistDialog.dismiss();
            }
        });
        artistHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                Bundle bundle = new Bundle();
                // Picks the id the same way setArtistData picks its data source.
                if ("MIX".equals(showType)) {
                    if (artistData == null) {
                        bundle.putString("artistId", bandData.get_id());
                    } else {
                        bundle.putString("artistId", artistData.get_id());
                    }
                } else if ("SINGER".equals(showType)) {
                    bundle.putString("artistId", artistData.get_id());
                }
                intent.putExtras(bundle);
                intent.setClass(activity, ArtistHomePageActivity.class);
                activity.startActivity(intent);
                // The dialog is dismissed only after the page has been started.
                artistDialog.dismiss();
            }
        });
        attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, a follow tap opens the login page instead of sending a request.
                if (SPUtils.isLogin(activity)) {
                    if ("MIX".equals(showType)) {
                        if (artistData == null) {
                            // Cleared so that doNice posts an empty id for a band follow rather
                            // than a previous artist's id.
                            artistId = "";
                            // Index 0 of getUserInfo is passed as the logged-in user's token; the
                            // reply arrives at mNetCallBack.
                            HttpImpls.getNice(activity, activity, bandData.get_id(), "5", SPUtils.getUserInfo(activity)[0],
                                    bandData.getName(), "", "", "", mNetCallBack);
                        } else {
                            artistId = artistData.get_id();
                            HttpImpls.getNice(activity, activity, artistData.get_id(), "5", SPUtils.getUserInfo(activity)[0],
                                    artistData.getName(), "", "", "", mNetCallBack);
                        }
                    } else if ("SINGER".equals(showType)) {
                        artistId = artistData.get_id();
                        HttpImpls.getNice(activity, activity, artistData.get_id(), "5", SPUtils.getUserInfo(activity)[0],
                                artistData.getName(), "", "", "", mNetCallBack);
                    }
                } else {
                    JumpScrubManager.jumpLoginRegistPage(activity, false);
                }
            }
        });
    }

    /**
     * 关注与取消关注的网络请求监听
     */
    private NetUtils.NetCallBackListener mNetCallBack = new NetUtils.NetCallBackListener() {
        // No loading state is shown while a request runs.
        @Override
        public void onStartRequest() {

        }

        // Artist and user requests share this listener, so the exact URL string is the only thing
        // that separates their replies. NICE_URL+"?5" goes to doNice, CANCLE_NICE+"?5" is dropped,
        // bare NICE_URL goes to doUserNice, CANCLE_NICE+"?6" goes to doUserCancleNICE, and any
        // other URL is ignored.
        @Override
        public void onSuccess(String url, String response) {
            if ((ApiConstant.NICE_URL + "?5").equals(url)) {
                doNice(response);
            } else if ((ApiConstant.CANCLE_NICE + "?5").equals(url)) {
                // 取消关注艺人的结果不做处理
            } else if ((ApiConstant.NICE_URL).equals(url)) {
                doUserNice(response);
            } else if ((ApiConstant.CANCLE_NICE + "?6").equals(url)) {
                doUserCancleNICE(response);
            }
        }

        // Failures are dropped, so the card keeps its state and no message is shown.
        @Override
        public void onFailure(String url, HttpException error, String result) {

        }
    };

    /**
     * Handles the artist follow reply using the fields stored by the latest showArtistDialog call.
     */
    private void doNice(String response) {
        try {
            // A JSONException from parsing is printed and leaves the card unchanged.
            int result = JSONParser.getResult(response);
            // Result 1 is a completed follow. Result -1 sends an unfollow for the same id, and the
            // callback ignores that reply, so the card is not updated. Any other result does
            // nothing.
            if (result == 1) {
                // RxBus event code 29 carries the followed artist's id, or an empty string for a
                // band.
                RxBus.getInstance().post(artistId, 29);
                // This updates the dialog on success. It may have been dismissed while the
                // request ran.
                attentionBtn.setVisibility(View.INVISIBLE);
                if ("MIX".equals(showType)) {
                    if (artistData == null) {
                        // The count is parsed from its string: "12" is shown as "13" and stored as
                        // "13". A non-numeric count throws NumberFormatException, which the
                        // JSONException catch does not handle.
                        fansNums.setText("" + (Integer.parseInt(bandData.getNicecount()) + 1));
                        bandData.setNicecount("" + (Integer.parseInt(bandData.getNicecount()) + 1));
                        // cannice is set to the new count, a value other than "-1", so a later
                        // fill from this same object hides the follow button.
                        bandData.setCannice(bandData.getNicecount());
                    } else {
                        fansNums.setText("" + (Integer.parseInt(artistData.getNicecount()) + 1));
                        artistData.setNicecount("" + (Integer.parseInt(artistData.getNicecount()) + 1));
                        artistData.setCannice(artistData.getNicecount());
                    }
                } else if ("SINGER".equals(showType)) {
                    fansNums.setText("" + (Integer.parseInt(artistData.getNicecount()) + 1));
                    artistData.setNicecount("" + (Integer.parseInt(artistData.getNicecount()) + 1));
                    artistData.setCannice(artistData.getNicecount());
                }
                //Show Notice
                PopupManager.showNotice(artistActivity, artistActivity.getResources().getString(R.string.dialog_notice_artist_content), "ARTIST");
            } else if (result == -1) {
                // The unfollow request uses artistActivity because the click-time Activity is not
                // stored.
                if ("MIX".equals(showType)) {
                    if (artistData == null) {
                        HttpImpls.cancleNice(artistActivity, artistActivity, bandData.get_id(), "5", SPUtils.getUserInfo(artistActivity)[0], mNetCallBack);
                    } else {
                        HttpImpls.cancleNice(artistActivity, artistActivity, artistData.get_id(), "5", SPUtils.getUserInfo(artistActivity)[0], mNetCallBack);
                    }
                } else if ("SINGER".equals(showType)) {
                    HttpImpls.cancleNice(artistActivity, artistActivity, artistData.get_id(), "5", SPUtils.getUserInfo(artistActivity)[0], mNetCallBack);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void cancleNice(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (result == 1) {
                Toast.makeText(artistActivity, "取消关注", Toast.LENGTH_SHORT).show();
                attentionBtn.setBackgroundResource(R.drawable.artist_item_follow);
                if ("MIX".equals(showType)) {
                    if (artistData == null) {
                        fansNums.setText("" + (Integer.parseInt(bandData.getNicecount()) - 1));
                        bandData.setNicecount("" + (Integer.parseInt(bandData.getNicecount()) - 1));
                        bandData.setCannice("-1");
                    } else {
                        fansNums.setText("" + (Integer.parseInt(artistData.getNicecount()) - 1));
                        artistData.setNicecount("" + (Integer.parseInt(artistData.getNicecount()) - 1));
                        artistData.setCannice("-1");
                    }
                } else if ("SINGER".equals(showType)) {
                    fansNums.setText("" + (Integer.parseInt(artistData.getNicecount()) - 1));
                    artistData.setNicecount("" + (Integer.parseInt(artistData.getNicecount()) - 1));
                    artistData.setCannice("-1");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /******************** Artist dialog  End****************** */

    /********************
     * User dialog  Begin
     * ******************/

    private Dialog userDialog;
    /**
     * User card data; doUserNice and doUserCancleNICE update whichever UserBean was stored last.
     */
    private UserBean userData;
    private RoundImageView userImg;
    private ImageView userV;
    private ImageView userSex;
    private MyTextView userName;
    private MyTextView userSign;
    private ImageView userColseImg;
    private LinearLayout userAttention;
    private MyTextView userAttentionNmus;
    private MyTextView userFansNums;
    private LinearLayout userFans;
    private LinearLayout userArtistHome;
    private LinearLayout userAttentionLl;
    private View line;
    private MyTextView userAttentionBtn;
    private MyTextView userHome;
    private MyTextView atUserBtn;
    private MyTextView letterBtn;
    /**
     * Used by the reply handlers for colors and for the unfollow request.
     */
    private Activity userActivity;
    private TextView userLevel;

    public void showUserDialog(Activity activity, UserBean userData, DialogAtUserListener dialogAtUserListener) {
        // Returns without showing when the Activity is missing or finishing, since a Dialog needs
        // a live window to attach to.
        if(null == activity || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        // Stored before the checks below, so even a call that returns early replaces the data used
        // by the reply handlers.
        this.userData = userData;
        this.userActivity = activity;
        // Views are bound only when the dialog is new; the dismiss listener clears userDialog, so
        // each show after a dismiss builds a fresh dialog on the new Activity.
        if (null == userDialog) {
            userDialog = new Dialog(activity, R.style.CustomDialog);
            userDialog.setContentView(R.layout.dialog_show_user);
            userDialog.setCanceledOnTouchOutside(true);
            userColseImg = (ImageView) userDialog.findViewById(R.id.dialog_user_close);
            userImg = (RoundImageView) userDialog.findViewById(R.id.dialog_user_riv);
            userSex = (ImageView) userDialog.findViewById(R.id.dialog_user_sex);
            userV = (ImageView) userDialog.findViewById(R.id.user_headface_v);
            userName = (MyTextView) userDialog.findViewById(R.id.dialog_user_name);
            userSign = (MyTextView) userDialog.findViewById(R.id.dialog_user_sign);
            userAttention = (LinearLayout) userDialog.findViewById(R.id.attention_layout);
            userAttentionNmus = (MyTextView) userDialog.findViewById(R.id.user_attention_num_text);
            userFansNums = (MyTextView) userDialog.findViewById(R.id.my_attention_num_text);
            userFans = (LinearLayout) userDialog.findViewById(R.id.my_attention_layout);
            userArtistHome = (LinearLayout) userDialog.findViewById(R.id.artist_home_layout);
            userAttentionLl = (LinearLayout) userDialog.findViewById(R.id.attention_user_ll);
            line = userDialog.findViewById(R.id.artist_home_line);
            userAttentionBtn = (MyTextView) userDialog.findViewById(R.id.attention_user_btn);
            userHome = (MyTextView) userDialog.findViewById(R.id.user_home);
            atUserBtn = (MyTextView) userDialog.findViewById(R.id.at_user);
            letterBtn = (MyTextView) userDialog.findViewById(R.id.private_letter_btn);
            userLevel = (TextView) userDialog.findViewById(R.id.dialog_user_level);
        }
        // A second call while the card is open is ignored, and the card already shown stays.
        if (userDialog.isShowing()) {
            return;
        }
        // A null user or image list shows nothing; a dialog built above stays cached for the next
        // call.
        if (userData == null || userData.getImage() == null) return;
        setUserData(activity, userData);
        initUserListener(activity, userData, dialogAtUserListener);
        userDialog.show();
    }

    private void setUserData(Activity activity, UserBean userData) {

        //Head image
        userImg.setImageResource(R.drawable.test);
        // An empty image list keeps the placeholder; the head loads at 90dp square and is not
        // passed through getBigImg.
        if (userData.getImage() != null && userData.getImage().size() > 0) {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(userData.getImage().get(0),
                    userImg, CommonUtil.dip2px(activity, 90), CommonUtil.dip2px(activity, 90), 2, 0);
        }

        //Head name, sign
        userName.setText(userData.getNickname());
        userSign.setText(userData.getSign());
        userAttentionNmus.setText(userData.getMylike());

        // Index 0 of getUserInfo is compared with the card's token; on the user's own card the
        // follow row and the @ and private-message buttons are hidden.
        if (SPUtils.getUserInfo(activity)[0].equals(userData.getUsertoken())) {
            userAttentionLl.setVisibility(View.GONE);
            atUserBtn.setVisibility(View.GONE);
            letterBtn.setVisibility(View.GONE);
        } else {
            userAttentionLl.setVisibility(View.VISIBLE);
            atUserBtn.setVisibility(View.VISIBLE);
            letterBtn.setVisibility(View.VISIBLE);
        }

        //sex
        if (Integer.parseInt(userData.getSex()) == 0) {
            userSex.setVisibility(View.GONE);
        } else if (1 == Integer.parseInt(userData.getSex())) {
            userSex.setImageResource(R.drawable.card_user_sex_man);
        } else if (2 == Integer.parseInt(userData.getSex())) {
            userSex.setImageResource(R.drawable.card_user_sex_girl);
        }

        //grade
        UserGradUtils.setUserGradColor(userData, activity, userLevel, null);


        // The artist-home row and its divider are shown only when the user has a non-empty artist
        // id.
        if (StringUtil.isEmpty(userData.getArtistid())) {
            userArtistHome.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            userArtistHome.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        // The V badge shows only for the INTERNAL and SINGER roles; NORMAL, INSHOP, SHOP_STAFF and
        // any other role hide it.
        if ("NORMAL".equals(userData.getUserrole()) || "INSHOP".equals(userData.getUserrole()) || "SHOP_STAFF".equals(userData.getUserrole())) {
            userV.setVisibility(View.GONE);
        } else if ("INTERNAL".equals(userData.getUserrole())) {
            userV.setVisibility(View.VISIBLE);
        } else if ("SINGER".equals(userData.getUserrole())) {
            userV.setVisibility(View.VISIBLE);
        } else {
            userV.setVisibility(View.GONE);
        }

        // When logged out, the button always shows "+关注" in lan. When logged in, cannice "-1" also
        // shows it, and any other value shows "已关注" in qian_hui.
        if (SPUtils.isLogin(activity)) {
            if (userData.getCannice().equals("-1")) {
                userAttentionBtn.setText("+关注");
                userAttentionBtn.setTextColor(activity.getResources().getColor(R.color.lan));
            } else {
                userAttentionBtn.setText("已关注");
                userAttentionBtn.setTextColor(activity.getResources().getColor(R.color.qian_hui));
            }
        } else {
            userAttentionBtn.setText("+关注");
            userAttentionBtn.setTextColor(activity.getResources().getColor(R.color.lan));
        }

        // nicecount is an int here, unlike the artist's string count, so it is turned into text by
        // concatenation.
        userFansNums.setText("" + userData.getNicecount());
    }

    /**
     * Listeners are attached again on each show and capture this call's Activity, user and
     * listener.
     */
    private void initUserListener(final Activity activity, final UserBean user, final DialogAtUserListener dialogAtUserListener) {
        // Clearing the field on dismiss makes the next showUserDialog rebuild the dialog and its
        // views.
        userDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                userDialog = null;
            }
        });

        userAttentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped so that a double tap sends only one follow request.
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (SPUtils.isLogin(activity)) {
                    // Sends the card's token and nickname plus index 3 of getUserInfo;
                    // mNetCallBack routes the reply by URL.
                    HttpImpls.getUserNice(activity, activity, user.getUsertoken(), "6", SPUtils.getUserInfo(activity)[0], user.getNickname().toString(), SPUtils.getUserInfo(activity)[3], mNetCallBack);
                } else {
                    JumpScrubManager.jumpLoginRegistPage(activity, false);
                }
            }
        });
        userColseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userDialog.dismiss();
            }
        });
        userArtistHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first clears userDialog through the dismiss listener; the steps after
                // it use only captured values.
                userDialog.dismiss();
                intent = new Intent();
                // ArtistHomeActivity reads the id under "yirenid", unlike the "artistId" bundle
                // key used by the artist card.
                intent.putExtra("yirenid", user.getArtistid());
                intent.setClass(activity, ArtistHomeActivity.class);
                activity.startActivity(intent);
            }
        });
        userHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userDialog.dismiss();
                // SINGER users go to the artist-bound home; every other role goes to the plain
                // user home.
                if ("SINGER".equals(user.getUserrole())) {
                    UserHomeManager.jumpArtistBindUserHome(activity, user.getUsertoken());
                } else {
                    UserHomeManager.jumpUserHome(activity, user.getUsertoken(), false);
                }
            }
        });
        atUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userDialog.dismiss();
                if (null != dialogAtUserListener && user != null) {
                    // Hands "@nickname " with a trailing space to the caller, e.g. the nickname
                    // "abc" gives "@abc ".
                    dialogAtUserListener.onClick("@" + user.getNickname() + " ");
                }
            }
        });
        letterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userDialog.dismiss();
                SiXinListBean bean = new SiXinListBean();
                // getUserInfo indices 2, 0 and 3 fill the to-user image, token and name from the
                // logged-in user, and the card's user fills the other side.
                bean.setTouserimage(SPUtils.getUserInfo(activity)[2]);
                bean.setTousertoken(SPUtils.getUserInfo(activity)[0]);
                bean.setTousername(SPUtils.getUserInfo(activity)[3]);
                bean.setUsertoken(user.getUsertoken());
                // This reads the first image, or uses an empty string when the user has none.
                bean.setUserimage(user.getImage().size() > 0 ? user.getImage().get(0) : "");
                bean.setUsername(user.getNickname());
                bean.setUserrole(user.getUserrole());
                // Posted on RxBus with code 19; this handler opens no page itself.
                RxBus.getInstance().post(bean, 19);
            }
        });
    }

    /**
     * Handles an unfollow reply for the user card, using userData and userActivity from the latest
     * showUserDialog call.
     */
    private void doUserCancleNICE(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (result == 1) {
                userAttentionBtn.setText("+关注");
                userAttentionBtn.setTextColor(userActivity.getResources().getColor(R.color.lan));
                // The count floors at zero: 3 becomes 2, 1 becomes 0, and 0 would give -1, so it
                // is shown and stored as 0.
                if (userData.getNicecount() - 1 <= 0) {
                    userFansNums.setText("0");
                    userData.setNicecount(0);
                } else {
                    userFansNums.setText("" + (userData.getNicecount() - 1));
                    userData.setNicecount((userData.getNicecount() - 1));
                }
                // cannice "-1" marks the user as not followed, so the next setUserData shows the
                // follow label.
                userData.setCannice("-1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the user follow reply; a JSONException is printed and leaves the card unchanged.
     */
    private void doUserNice(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (result == 1) {
                userAttentionBtn.setText("已关注");
                userAttentionBtn.setTextColor(userActivity.getResources().getColor(R.color.qian_hui));
                // An increment that is still not positive is stored as 0: 5 becomes 6, but -3
                // gives -2 and is set to 0.
                if (userData.getNicecount() + 1 <= 0) {
                    userFansNums.setText("0");
                    userData.setNicecount(0);
                    // cannice takes the count as text, which is never "-1" here, so a later
                    // setUserData shows the followed label.
                    userData.setCannice("" + userData.getNicecount());
                } else {
                    userFansNums.setText("" + (userData.getNicecount() + 1));
                    userData.setNicecount((userData.getNicecount() + 1));
                    userData.setCannice("" + userData.getNicecount());
                }
            } else if (result == -1) {
                // Result -1 sends an unfollow for the token of the latest card; mNetCallBack
                // routes its reply by URL.
                HttpImpls.cancleUserNice(userActivity, userActivity, userData.getUsertoken(), "6", SPUtils.getUserInfo(userActivity)[0], mNetCallBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
