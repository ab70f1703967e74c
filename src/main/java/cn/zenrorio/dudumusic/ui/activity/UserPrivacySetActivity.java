/*
 * Privacy settings screen that shows one checkmark per option group and sends each change to the
 * server. processLogic fetches the current settings with the user token; on a result of 1 it
 * stores them in settingPrivacyEntity, and the four init methods show the checkmark matching each
 * stored value. Tapping an option row posts a single item and value through setUserPrivacy, and
 * the checkmark moves only once the server's reply, again with result 1, has been stored and that
 * group redrawn. The ad push choice lives only in shared preferences and changes at once, with no
 * request.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.PrivacySetEntity;
import cn.zenrorio.dudumusic.entity.SettingPrivacyEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.SetUserPrivacyBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Handles clicks for every option row itself; onClick tells the rows apart by view id.
 */
public class UserPrivacySetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each option is a clickable row layout paired with a checkmark image: the row takes the
     * click, and the image shows whether that option is the chosen one.
     */
    private RelativeLayout privateAllLayout;
    private AppCompatImageView privateAllChooseIv;
    private RelativeLayout privateFriendLayout;
    private AppCompatImageView privateFriendChooseIv;
    private RelativeLayout privateAnyoneLayout;
    private AppCompatImageView privateAnyoneChooseIv;
    private RelativeLayout dynamicAllLayout;
    private AppCompatImageView dynamicAllChooseIv;
    private RelativeLayout dynamicFriendLayout;
    private AppCompatImageView dynamicFriendChooseIv;
    private RelativeLayout dynamicAnyoneLayout;
    private AppCompatImageView dynamicAnyoneChooseIv;
    private RelativeLayout vipShowLayout;
    private AppCompatImageView vipShowChooseIv;
    private RelativeLayout vipHideLayout;
    private AppCompatImageView vipHideChooseIv;
    private RelativeLayout fansClubShowLayout;
    private AppCompatImageView fansClubShowChooseIv;
    private RelativeLayout fansClubHideLayout;
    private AppCompatImageView fansClubHideChooseIv;
    /**
     * The blacklist row has no checkmark and only opens another screen.
     */
    private RRelativeLayout userBlacklistLayout;
    private RelativeLayout adOpenLayout;
    private AppCompatImageView adOpenChooseIv;
    private RelativeLayout adCloseLayout;
    private AppCompatImageView adCloseChooseIv;

    /**
     * Last privacy settings returned by the server, null until the first successful reply; the
     * init methods read it, so they are only called after it has been assigned.
     */
    private PrivacySetEntity settingPrivacyEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_privacy_set;
    }

    @Override
    protected void findViewById() {
        privateAllLayout = findViewById(R.id.private_all_layout);
        privateAllChooseIv = findViewById(R.id.private_all_choose_iv);
        privateFriendLayout = findViewById(R.id.private_friend_layout);
        privateFriendChooseIv = findViewById(R.id.private_friend_choose_iv);
        privateAnyoneLayout = findViewById(R.id.private_anyone_layout);
        privateAnyoneChooseIv = findViewById(R.id.private_anyone_choose_iv);
        dynamicAllLayout = findViewById(R.id.dynamic_all_layout);
        dynamicAllChooseIv = findViewById(R.id.dynamic_all_choose_iv);
        dynamicFriendLayout = findViewById(R.id.dynamic_friend_layout);
        dynamicFriendChooseIv = findViewById(R.id.dynamic_friend_choose_iv);
        dynamicAnyoneLayout = findViewById(R.id.dynamic_anyone_layout);
        dynamicAnyoneChooseIv = findViewById(R.id.dynamic_anyone_choose_iv);
        vipShowLayout = findViewById(R.id.vip_show_layout);
        vipShowChooseIv = findViewById(R.id.vip_show_choose_iv);
        vipHideLayout = findViewById(R.id.vip_hide_layout);
        vipHideChooseIv = findViewById(R.id.vip_hide_choose_iv);
        fansClubShowLayout = findViewById(R.id.fans_club_show_layout);
        fansClubShowChooseIv = findViewById(R.id.fans_club_show_choose_iv);
        fansClubHideLayout = findViewById(R.id.fans_club_hide_layout);
        fansClubHideChooseIv = findViewById(R.id.fans_club_hide_choose_iv);
        userBlacklistLayout = findViewById(R.id.user_blacklist_layout);
        adOpenLayout = findViewById(R.id.ad_open_layout);
        adOpenChooseIv = findViewById(R.id.ad_open_choose_iv);
        adCloseLayout = findViewById(R.id.ad_close_layout);
        adCloseChooseIv = findViewById(R.id.ad_close_choose_iv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("隐私设置");
        // The ad choice is drawn straight from local preferences here, while the other four groups
        // wait for the server reply in processLogic.
        initADSet(BaseSharedPreferences.getAdPush());
    }


    /**
     * Shows exactly one of the two ad checkmarks: true marks the open row, false the close row.
     */
    private void initADSet(boolean isShow){
        if(isShow){
            adOpenChooseIv.setVisibility(View.VISIBLE);
            adCloseChooseIv.setVisibility(View.GONE);
        }else{
            adOpenChooseIv.setVisibility(View.GONE);
            adCloseChooseIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getUserPrivacySet(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SettingPrivacyEntity>>() {
                    @Override
                    public void accept(BaseEntity<SettingPrivacyEntity> baseEntity) throws Throwable {
                        // Only a result of 1 counts as success; any other value shows the server's
                        // error text and leaves the marks untouched.
                        if(baseEntity.getResult()==1){
                            settingPrivacyEntity = baseEntity.getData().getPrivacy();
                            initPrivateSet();
                            initDynamicSet();
                            initVipIsShow();
                            initFansClubIsShow();
                        }else{
                            BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                }));
    }

    /**
     * 初始化私信权限 设置
     */
    private void initPrivateSet(){
        // Switching on a String throws NullPointerException if this is null. Values 2, 1 and 0
        // select the all, friend and anyone rows; any other string falls into the default, which
        // shares case 2, so an unknown value marks the all row. For example "1" hides the all and
        // anyone marks and shows only the friend mark.
        String letter_access = settingPrivacyEntity.getLetter_access();
        switch (letter_access){
            case "2":
            default:
                privateAllChooseIv.setVisibility(View.VISIBLE);
                privateFriendChooseIv.setVisibility(View.GONE);
                privateAnyoneChooseIv.setVisibility(View.GONE);
                break;
            case "1":
                privateAllChooseIv.setVisibility(View.GONE);
                privateFriendChooseIv.setVisibility(View.VISIBLE);
                privateAnyoneChooseIv.setVisibility(View.GONE);
                break;
            case "0":
                privateAllChooseIv.setVisibility(View.GONE);
                privateFriendChooseIv.setVisibility(View.GONE);
                privateAnyoneChooseIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化动态权限设置
     */
    private void initDynamicSet(){
        // Same mapping as initPrivateSet, applied to dynamic_access: 2 or any unknown value marks
        // all, 1 marks friend, 0 marks anyone.
        String dynamic_access = settingPrivacyEntity.getDynamic_access();
        switch (dynamic_access){
            case "2":
            default:
                dynamicAllChooseIv.setVisibility(View.VISIBLE);
                dynamicFriendChooseIv.setVisibility(View.GONE);
                dynamicAnyoneChooseIv.setVisibility(View.GONE);
                break;
            case "1":
                dynamicAllChooseIv.setVisibility(View.GONE);
                dynamicFriendChooseIv.setVisibility(View.VISIBLE);
                dynamicAnyoneChooseIv.setVisibility(View.GONE);
                break;
            case "0":
                dynamicAllChooseIv.setVisibility(View.GONE);
                dynamicFriendChooseIv.setVisibility(View.GONE);
                dynamicAnyoneChooseIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化vip 是否显示 设置
     */
    private void initVipIsShow(){
        // 1 or any unknown value puts the mark on the show row; only 0 moves it to the hide row.
        String vip_access = settingPrivacyEntity.getVip_access();
        switch (vip_access){
            case "1":
            default:
                vipShowChooseIv.setVisibility(View.VISIBLE);
                vipHideChooseIv.setVisibility(View.GONE);
                break;
            case "0":
                vipShowChooseIv.setVisibility(View.GONE);
                vipHideChooseIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化粉丝团排名 设置
     */
    private void initFansClubIsShow(){
        // 0 marks hide, and 1 or any unknown value marks show, the same mapping as initVipIsShow
        // with the cases in the other order.
        String fans_club_ranking = settingPrivacyEntity.getFans_club_ranking();
        switch (fans_club_ranking){
            case "0":
                fansClubHideChooseIv.setVisibility(View.VISIBLE);
                fansClubShowChooseIv.setVisibility(View.GONE);
                break;
            case "1":
            default:
                fansClubHideChooseIv.setVisibility(View.GONE);
                fansClubShowChooseIv.setVisibility(View.VISIBLE);
                break;
        }
    }




    @Override
    protected void setListener() {
        privateAllLayout.setOnClickListener(this);
        privateFriendLayout.setOnClickListener(this);
        privateAnyoneLayout.setOnClickListener(this);
        dynamicAllLayout.setOnClickListener(this);
        dynamicFriendLayout.setOnClickListener(this);
        dynamicAnyoneLayout.setOnClickListener(this);
        vipShowLayout.setOnClickListener(this);
        vipHideLayout.setOnClickListener(this);
        fansClubHideLayout.setOnClickListener(this);
        fansClubShowLayout.setOnClickListener(this);
        userBlacklistLayout.setOnClickListener(this);
        adOpenLayout.setOnClickListener(this);
        adCloseLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row sends the value its group's init method maps back to that row: all 2, friend 1,
        // anyone 0, show 1, hide 0. So when the server returns the value it was sent, the mark
        // lands on the tapped row.
        switch (v.getId()){
            case R.id.private_all_layout:
                privateSet("2");
                break;
            case R.id.private_friend_layout:
                privateSet("1");
                break;
            case R.id.private_anyone_layout:
                privateSet("0");
                break;
            case R.id.dynamic_all_layout:
                dynamicSet("2");
                break;
            case R.id.dynamic_friend_layout:
                dynamicSet("1");
                break;
            case R.id.dynamic_anyone_layout:
                dynamicSet("0");
                break;
            case R.id.vip_show_layout:
                vipSet("1");
                break;
            case R.id.vip_hide_layout:
                vipSet("0");
                break;
            case R.id.fans_club_hide_layout:
                FansClubSet("0");
                break;
            case R.id.fans_club_show_layout:
                FansClubSet("1");
                break;
            case R.id.user_blacklist_layout:
                startActivity(UserBlacklistActivity.class);
                break;
            case R.id.ad_open_layout:
                // The mark is redrawn before the choice is saved, and neither step waits on the
                // network.
                initADSet(true);
                BaseSharedPreferences.saveAdPush(true);
                break;
            case R.id.ad_close_layout:
                initADSet(false);
                BaseSharedPreferences.saveAdPush(false);
                break;
        }
    }

    /**
     * 私信权限 设置
     */
    private void privateSet(String type){
        setUserPrivacy("letter_access",type);
    }

    /**
     * vip权限 设置
     */
    private void vipSet(String type){
        setUserPrivacy("vip_access",type);
    }

    /**
     * 动态权限 设置
     */
    private void dynamicSet(String type){
        setUserPrivacy("dynamic_access",type);
    }

    /**
     * 粉丝团 设置
     */
    private void FansClubSet(String type){
        setUserPrivacy("fans_club_ranking",type);
    }

    /**
     * 隐私设置
     */
    private void setUserPrivacy(String item,String value){
        // Sends one setting per request, as an item name and value together with the user token.
        SetUserPrivacyBody setUserPrivacyBody = new SetUserPrivacyBody(UserInfoUtils.getUserToken(),item,value);
        rxManager.add(HttpRetrofit.getPrefixServer().postUserPrivacySet(setUserPrivacyBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SettingPrivacyEntity>>() {
                    @Override
                    public void accept(BaseEntity<SettingPrivacyEntity> baseEntity) throws Throwable {
                        if(baseEntity.getResult()==1){
                            // The whole returned privacy object replaces the stored one, but only
                            // the group named by item is redrawn. The set methods pass only the
                            // four names below, so the default branch, which redraws all four
                            // groups, runs only for some other name.
                            settingPrivacyEntity = baseEntity.getData().getPrivacy();
                            switch (item){
                                case "letter_access":
                                    initPrivateSet();
                                    break;
                                case "dynamic_access":
                                    initDynamicSet();
                                    break;
                                case "vip_access":
                                    initVipIsShow();
                                    break;
                                case "fans_club_ranking":
                                    initFansClubIsShow();
                                    break;
                                default:
                                    initPrivateSet();
                                    initDynamicSet();
                                    initVipIsShow();
                                    initFansClubIsShow();
                                    break;
                            }
                        }else{
                            // On failure the stored settings and marks stay as they were, so the
                            // mark remains on the previously chosen row.
                            BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                }));
    }
}
