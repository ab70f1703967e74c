/*
 * Shows and edits a user's notification preferences: a master switch plus one switch per notice
 * type, each backed by an int flag that is 1 for on and 0 for off. initData reads the last saved
 * SwitchStateEntity from shared storage under the "NOTICE" key, copies its flags into fields and
 * sets each switch from them, while initArtistLayout hides rows according to the user's role.
 * setListener wires the switches so each change is posted through updateUserNoticeState as an item
 * name and a "1" or "0" value. A reply with result 1 replaces the stored "NOTICE" entity, so the
 * next visit starts from the flags the server returned.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.login.SwitchStateEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.SwitchView;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class NotificationSettingsActivity extends BaseActivity {

    private RelativeLayout allLayout;
    private SwitchView allSwitch;
    private SwitchView huifuSwitch;
    private CustomTextView text2;
    private SwitchView guanzhuSwitch;
    private SwitchView sixinSwitch;
    private SwitchView atSwitch;
    private RelativeLayout dynamicNoticeLayout;
    private SwitchView dynamicNoticeSwitch;
    private RelativeLayout artistLayout;
    private SwitchView artistSwitch;
    private RelativeLayout artistNiceLayout;
    private SwitchView artistNiceSwitch;
    private RelativeLayout artistShowMessageLayout;
    private SwitchView artistShowMessageSwitch;
    private RelativeLayout artistShowRemindLayout;
    private SwitchView artistShowRemindSwitch;
    private CustomTextView artistShowRemindTitle;
    private SwitchView topicDynamicNoticeSwitch;

    //初始状态
    private int commentfunction;
    /**
     * Each flag backs one switch: nicefuntion drives guanzhuSwitch, commentfunction huifuSwitch,
     * messagefunction sixinSwitch, userdynamicfunction dynamicNoticeSwitch, artistdynamicfunction
     * artistSwitch, topicdynamicfunction topicDynamicNoticeSwitch, artistdynamiclikefunction
     * artistNiceSwitch, atmefunction atSwitch, artist_live artistShowMessageSwitch and artist_play
     * artistShowRemindSwitch.
     */
    private int nicefuntion;
    private int messagefunction;
    private int noticefunction;
    private int artistdynamicfunction;
    private int topicdynamicfunction;
    private int artistdynamiclikefunction;
    private int userdynamicfunction;
    private int privateletterfunction;
    private int atmefunction;
    private int artist_live;
    private int artist_play;
    /**
     * Decides the master switch's starting state. A null entity counts as on. Otherwise it is off
     * only when all twelve flags checked below are 0, so one flag at 1 turns it on. The topic,
     * artist-like and artist_play flags are read here too.
     */
    private boolean getState(SwitchStateEntity dataBean){
        if (dataBean==null)
            return true;

        // For example, with every flag 0 except artist_play at 1, only the last test fails and the
        // method returns true, so the master starts on even though only the show-remind switch is
        // on.
        if (dataBean.getArtist_live()==0
                &&dataBean.getArtistdynamicfunction()==0
                &&dataBean.getAtmefunction()==0
                &&dataBean.getCommentfunction()==0
                &&dataBean.getMessagefunction()==0
                &&dataBean.getNicefuntion()==0
                &&dataBean.getNoticefunction()==0
                &&dataBean.getPrivateletterfunction()==0
                &&dataBean.getUserdynamicfunction()==0
                &&dataBean.getTopicdynamicfunction()==0
                &&dataBean.getArtistdynamiclikefunction()==0
                &&dataBean.getArtist_play()==0)
            return false;

        return true;
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void findViewById() {
        // The casts require the layout to declare these ids with these view types, or opening the
        // screen throws ClassCastException. The lookups without a cast get their type from the
        // field through the generic findViewById.
        allLayout = (RelativeLayout) findViewById(R.id.all_layout);
        allSwitch = (SwitchView) findViewById(R.id.all_switch);
        huifuSwitch = (SwitchView) findViewById(R.id.huifu_switch);
        text2 = (CustomTextView) findViewById(R.id.text2);
        guanzhuSwitch = (SwitchView) findViewById(R.id.guanzhu_switch);
        sixinSwitch = (SwitchView) findViewById(R.id.sixin_switch);
        atSwitch = (SwitchView) findViewById(R.id.at_switch);
        dynamicNoticeLayout =  findViewById(R.id.dynamic_notice_layout);
        dynamicNoticeSwitch = (SwitchView) findViewById(R.id.dynamic_notice_switch);
        artistLayout = (RelativeLayout) findViewById(R.id.artist_layout);
        artistSwitch = (SwitchView) findViewById(R.id.artist_switch);
        artistNiceLayout =  findViewById(R.id.artist_nice_layout);
        artistNiceSwitch = (SwitchView) findViewById(R.id.artist_nice_switch);
        artistShowMessageLayout =  findViewById(R.id.artist_show_message_layout);
        artistShowMessageSwitch = (SwitchView) findViewById(R.id.artist_show_message_switch);
        artistShowRemindLayout =  findViewById(R.id.artist_show_remind_layout);
        artistShowRemindSwitch = (SwitchView) findViewById(R.id.artist_show_remind_switch);
        artistShowRemindTitle = (CustomTextView) findViewById(R.id.artist_show_remind_title);
        topicDynamicNoticeSwitch = (SwitchView) findViewById(R.id.topic_dynamic_notice_switch);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("通知设置");


        // initArtistLayout reads the layout fields, so the views must already be found before
        // initData calls it.
        initArtistLayout();
        // The cast requires the "NOTICE" key to hold a SwitchStateEntity, written either earlier
        // or by updateUserNoticeState after a successful post.
        SwitchStateEntity data= (SwitchStateEntity) UserInfoUtils.getObjectFromShare("NOTICE");

        commentfunction =data.getCommentfunction();
        nicefuntion =data.getNicefuntion();
        messagefunction =data.getMessagefunction();
        noticefunction = data.getNoticefunction();
        artistdynamicfunction = data.getArtistdynamicfunction();
        topicdynamicfunction =data.getTopicdynamicfunction();
        artistdynamiclikefunction = data.getArtistdynamiclikefunction();
        userdynamicfunction = data.getUserdynamicfunction();
        privateletterfunction = data.getPrivateletterfunction();
        atmefunction =data.getAtmefunction();
        artist_live =data.getArtist_live();
        artist_play =data.getArtist_play();

        // The master state is taken from all twelve flags in the entity, not just the visible
        // rows. A SINGER-only flag at 1 therefore keeps it on for any role.
        if (getState(data))
            allSwitch.setSwitchStatus(true);
        else
            allSwitch.setSwitchStatus(false);

        // Each switch is set only for 1 (on) or 0 (off). Any other value leaves the switch in
        // whatever state it already has.
        if(commentfunction ==1){
            huifuSwitch.setSwitchStatus(true);
        }else if(commentfunction ==0){
            huifuSwitch.setSwitchStatus(false);
        }
        if(nicefuntion ==1){
            guanzhuSwitch.setSwitchStatus(true);
        }else if(nicefuntion ==0){
            guanzhuSwitch.setSwitchStatus(false);
        }

        if(messagefunction ==1){
            sixinSwitch.setSwitchStatus(true);
        }else if(messagefunction ==0){
            sixinSwitch.setSwitchStatus(false);
        }
        if(userdynamicfunction ==1){
            dynamicNoticeSwitch.setSwitchStatus(true);
        }else if(userdynamicfunction ==0){
            dynamicNoticeSwitch.setSwitchStatus(false);
        }

        if(artistdynamicfunction ==1){
            artistSwitch.setSwitchStatus(true);
        }else if(artistdynamicfunction ==0){
            artistSwitch.setSwitchStatus(false);
        }
        if(topicdynamicfunction ==1){
            topicDynamicNoticeSwitch.setSwitchStatus(true);
        }else if(topicdynamicfunction ==0){
            topicDynamicNoticeSwitch.setSwitchStatus(false);
        }
        if(artistdynamiclikefunction ==1){
            artistNiceSwitch.setSwitchStatus(true);
        }else if(artistdynamiclikefunction ==0){
            artistNiceSwitch.setSwitchStatus(false);
        }
        if(atmefunction ==1){
            atSwitch.setSwitchStatus(true);
        }else if(atmefunction ==0){
            atSwitch.setSwitchStatus(false);
        }
        // artist_live drives the show-message row and artist_play the show-remind row;
        // initArtistLayout shows both only to SINGER users.
        if(artist_live ==1){
            artistShowMessageSwitch.setSwitchStatus(true);
        }else if(artist_live ==0){
            artistShowMessageSwitch.setSwitchStatus(false);
        }
        if(artist_play ==1){
            artistShowRemindSwitch.setSwitchStatus(true);
        }else if(artist_play ==0){
            artistShowRemindSwitch.setSwitchStatus(false);
        }
    }

    private void initArtistLayout() {
        // The role must equal "SINGER" exactly. Any other role, or a null role, hides all five
        // artist views. Hidden switches still have listeners and are still set by the master
        // switch.
        boolean show = "SINGER".equals(UserInfoUtils.getUserRole());
        artistLayout.setVisibility(show?View.VISIBLE:View.GONE);
        artistNiceLayout.setVisibility(show?View.VISIBLE:View.GONE);
        artistShowMessageLayout.setVisibility(show?View.VISIBLE:View.GONE);
        artistShowRemindLayout.setVisibility(show?View.VISIBLE:View.GONE);
        artistShowRemindTitle.setVisibility(show?View.VISIBLE:View.GONE);
        //IRONFANS 角色不显示动态通知
        dynamicNoticeLayout.setVisibility(!"IRONFANS".equals(UserInfoUtils.getUserRole())?View.VISIBLE:View.GONE);
    }


    @Override
    protected void setListener() {
        // Toggling the master sets all ten child switches to its state and sends one "all" request
        // with "1" or "0", not one request per item. The int flag fields are not updated here;
        // later visits read the entity saved from the server's reply.
        allSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                guanzhuSwitch.setSwitchStatus(status);
                sixinSwitch.setSwitchStatus(status);
                huifuSwitch.setSwitchStatus(status);
                dynamicNoticeSwitch.setSwitchStatus(status);
                artistSwitch.setSwitchStatus(status);
                atSwitch.setSwitchStatus(status);
                artistShowMessageSwitch.setSwitchStatus(status);
                artistShowRemindSwitch.setSwitchStatus(status);
                topicDynamicNoticeSwitch.setSwitchStatus(status);
                artistNiceSwitch.setSwitchStatus(status);
                updateUserNoticeState("all",status?"1":"0");
            }
        });
        // With the master on, the new state is stored in the flag as 1 or 0 and posted with the
        // flag's name as the item. With the master off, nothing is posted and the master is set
        // off again. Each child listener below follows the same pattern with its own flag and item
        // name.
        guanzhuSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    nicefuntion= status?1:0;
                    updateUserNoticeState("nicefuntion",""+ nicefuntion);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });
        sixinSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    messagefunction= status?1:0;
                    updateUserNoticeState("messagefunction",""+ messagefunction);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });
        // The item string is the flag name spelled exactly as written, as with nicefuntion above,
        // so renaming a field does not change what is sent.
        huifuSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    commentfunction= status?1:0;
                    updateUserNoticeState("commentfunction",""+ commentfunction);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });
        dynamicNoticeSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    userdynamicfunction= status?1:0;
                    updateUserNoticeState("userdynamicfunction",""+ userdynamicfunction);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });
        artistSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    artistdynamicfunction= status?1:0;
                    updateUserNoticeState("artistdynamicfunction",""+ artistdynamicfunction);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });
        // The topic row has no role check in initArtistLayout, so this switch is visible to every
        // role.
        topicDynamicNoticeSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    topicdynamicfunction= status?1:0;
                    updateUserNoticeState("topicdynamicfunction",""+ topicdynamicfunction);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });
        artistNiceSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    artistdynamiclikefunction= status?1:0;
                    updateUserNoticeState("artistdynamiclikefunction",""+ artistdynamiclikefunction);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });
        atSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    atmefunction= status?1:0;
                    updateUserNoticeState("atmefunction",""+ atmefunction);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });

        // The artist rows are shown only to SINGER users, but their listeners are attached for
        // every role, so the master switch can still set them.
        artistShowMessageSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    artist_live= status?1:0;
                    updateUserNoticeState("artist_live",""+ artist_live);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });

        artistShowRemindSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean status) {
                if(allSwitch.getSwitchStatus()){
                    artist_play= status?1:0;
                    updateUserNoticeState("artist_play",""+ artist_play);
                }else{
                    allSwitch.setSwitchStatus(false);
                }
            }
        });

    }
    /**
     * Posts one setting change carrying the user token. item names a flag or "all", and val is "1"
     * or "0". The subscription is added to rxManager rather than kept here.
     */
    private void updateUserNoticeState(String item,String val){
        UserNoticeBody userNoticeBody = new UserNoticeBody();
        userNoticeBody.setUsertoken(UserInfoUtils.getUserToken());
        userNoticeBody.setItem(item);
        userNoticeBody.setVal(val);
        rxManager.add(HttpRetrofit.getPrefixServer().postUserNotice(userNoticeBody).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SwitchStateEntity>>() {
                    @Override
                    public void accept(BaseEntity<SwitchStateEntity> data) {
                        // Only result 1 counts as success. The returned entity then overwrites the
                        // stored "NOTICE" copy that initData reads; any other result leaves that
                        // copy unchanged.
                        if(data.getResult() ==1){
                            UserInfoUtils.saveObjectToShare(data.getData(),"NOTICE");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors end here, so a failed request leaves the stored entity as it was and
                    // the switch in the state the user set.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

    }


    /**
     * Nothing is loaded here; all setup happens in initData and setListener.
     */
    @Override
    protected void processLogic() {
    }


}
