/*
 * Shows a user's tickets as swipeable pages. ticketId and status come from the launching intent
 * and are sent to the server. The server returns a list of tickets, and each one becomes a
 * UserTicketDetailFragment page. position follows the selected page. updateStatus uses it to
 * choose which bottom actions are visible, and the click handlers use it to act on the ticket on
 * screen. dataList stays null until a load succeeds, and onClick does nothing until then.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.UserTicketDetailFragment;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.common.iface.DialogListener;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * 票券详情
 */

public class UserTicketDetailActivity extends BaseNewActivity implements View.OnClickListener {

    private ViewPager userTicketVp;//票券view

    private LinearLayout contactUsLayout, positionLayout;//联系店家，找店导航

    private AppCompatImageView playbackIv;

    private LinearLayout playbackLayout,liveLayout;//回放直播


    /**
     * Both come from the intent extras and are passed unchanged to the ticket-detail request.
     */
    private String ticketId;
    private int status;
    /**
     * Replaced wholesale by the server's list on success. The pager adapter reads its size
     * directly from this field.
     */
    private List<TicketDetailEntity> dataList;
    private int position = 0; //当前位置
    /**
     * Fragment cache keyed by page index, so each page builds its fragment only once, however
     * often the pager asks for it.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_user_ticket_detail;
    }

    @Override
    protected void findViewById() {
        userTicketVp = (ViewPager) findViewById(R.id.user_ticket_vp);
        contactUsLayout = (LinearLayout) findViewById(R.id.contact_us_layout);
        positionLayout = (LinearLayout) findViewById(R.id.position_layout);
        playbackIv = (AppCompatImageView) findViewById(R.id.playback_iv);
        playbackLayout = (LinearLayout) findViewById(R.id.playback_layout);
        liveLayout = (LinearLayout) findViewById(R.id.live_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的票券");

        // The launching intent must carry extras, because getExtras() returning null would throw
        // here.
        ticketId = getIntent().getExtras().getString("ticketId");
        status = getIntent().getExtras().getInt("status");

        // Leaves an 8dp gap between neighbouring ticket pages.
        userTicketVp.setPageMargin(BaseUtils.dp2px(mContext, 8));
    }

    @Override
    protected void setListener() {
        contactUsLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        playbackLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        userTicketVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int positions) {
                super.onPageSelected(position);
                // The new index must be stored before updateStatus runs, because updateStatus
                // reads the field, not the argument.
                position = positions;
                updateStatus();
            }
        });
    }

    /**
     * Only "OnlineOrder" tickets look at video_playback_status: 0 shows the location action, 1
     * shows live, 2 shows playback with the no-playback icon, and 3 shows playback with the
     * playback icon. Any other value leaves visibility as it was. Every other trade type shows
     * only the location action.
     */
    private void updateStatus() {
        if (dataList.get(position).getTicket_trade_type().equals("OnlineOrder")){
            switch (dataList.get(position).getVideo_playback_status()) {
                case 0:
                    playbackLayout.setVisibility(View.GONE);
                    liveLayout.setVisibility(View.GONE);
                    positionLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    playbackLayout.setVisibility(View.GONE);
                    liveLayout.setVisibility(View.VISIBLE);
                    positionLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    playbackLayout.setVisibility(View.VISIBLE);
                    liveLayout.setVisibility(View.GONE);
                    positionLayout.setVisibility(View.GONE);
                    playbackIv.setImageResource(R.drawable.icon_no_playback);
                    break;
                case 3:
                    playbackLayout.setVisibility(View.VISIBLE);
                    liveLayout.setVisibility(View.GONE);
                    positionLayout.setVisibility(View.GONE);
                    playbackIv.setImageResource(R.drawable.icon_playback);
                    break;
            }
        }else {
            playbackLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.GONE);
            positionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the fragment on first request and passes it the ticket at index i under "ticketData".
     * Later calls return the cached fragment.
     */
    private Fragment getItemFragment(int i) {
        Fragment fragment = mFragmentMap.get(i);
        if (fragment == null) {
            fragment = new UserTicketDetailFragment();
            Bundle b = new Bundle();

            b.putParcelable("ticketData", dataList.get(i));
            fragment.setArguments(b);
            mFragmentMap.put(i, fragment);
        }
        return fragment;
    }

    @Override
    protected void processLogic() {
        // Requests the ticket list using the user's token and the status and ticketId from the
        // intent.
        rxManager.add(HttpRetrofit.getPrefixServer().
                getTicketDetailInfo(UserInfoUtils.getUserToken(mContext), status, ticketId)
                .compose(RxSchedulers.<BaseEntity<List<TicketDetailEntity>>>io_main())
                .subscribe(new Action1<BaseEntity<List<TicketDetailEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<TicketDetailEntity>> entity) {
                        // A result of 1 means success. For any other value the server's error text
                        // is shown and dataList stays as it was.
                        if (entity.getResult() == 1) {
                            dataList = entity.getData();
                            // The listener reads dataList on each call, so the page count always
                            // matches the list assigned just above.
                            userTicketVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                                @Override
                                public Fragment getFragment(int i) {
                                    return getItemFragment(i);
                                }

                                @Override
                                public int getItemCount() {
                                    return dataList.size();
                                }
                            }));
                            // Sets the bottom actions for the page shown first; position starts at
                            // 0.
                            updateStatus();
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "加载失败，请稍后重试");
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Ignores taps until the ticket list has loaded.
        if (dataList == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.contact_us_layout://联系我们
                doContactUsAction();
                break;
            case R.id.position_layout://定位跳转到地图页面
                doShopAddressAction();
                break;
            case R.id.live_layout://直播
                JumpPageManager.jumpToNormalShow(mContext,"",dataList.get(position).getShop_id(),"", "OTHER");
                break;
                //回放
            case R.id.playback_layout:
                playback();
                break;
        }
    }

    private void doContactUsAction() {
        List<String> phoneList;
        // The current ticket's phone list picks the contact path: no numbers shows a toast, one
        // number is called directly, and more than one opens a chooser dialog.
        if (position>=0) {
            phoneList = dataList.get(position).getShop_phone();
        }else {
            phoneList = dataList.get(0).getShop_phone();
        }
        if(phoneList.size()<=0){
            BaseUtils.toastErrorShow(mContext,"没有电话哦！");
        }else if(phoneList.size()==1){
            BaseUtils.callPhone(mContext,phoneList.get(0));
        }else{
            ActivityManager.showCallPhoneDialog(phoneList,(Activity)mContext,phoneDialogListener);
        }
    }

    private DialogListener phoneDialogListener = new DialogListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onCall(int i,String telPhone) {
            String phone;
            if (position>=0) {
                phone = dataList.get(position).getShop_phone().get(i);
            }else {
                phone = dataList.get(0).getShop_phone().get(i);
            }
            BaseUtils.callPhone(mContext, phone);
        }
    };

    private void doShopAddressAction(){
        // Whether a location exists is judged by the shop name, not by the coordinates.
        if (TextUtils.isEmpty(dataList.get(position).getShop_name())) {
            BaseUtils.toastErrorShow(mContext,getResources().getString(R.string.no_shop_location));
            return;
        }
        // The code reads shop_loc index 0 as latitude and index 1 as longitude, so the list must
        // have at least two entries.
        double lat = dataList.get(position).getShop_loc().get(0);
        double lng = dataList.get(position).getShop_loc().get(1);
        JumpPageManager.openMap(mContext,lat,lng,dataList.get(position).getShop_name(),dataList.get(position).getShop_address());
    }

    private void playback(){
        // The playback view is also visible for status 2, but only status 3 opens
        // LivePlaybackActivity with the ticket _id under "id". Every other status shows the
        // "视频准备中" prompt.
        if(dataList.get(position).getVideo_playback_status() == 3){
        Bundle zhiBocanshu = new Bundle();
        zhiBocanshu.putString("id", dataList.get(position).get_id());
        startActivity(LivePlaybackActivity.class, zhiBocanshu);
    }else {
            BaseUtils.toastFullScreenPrompt(mContext, "视频准备中").show();
        }
    }
}
