/*
 * Shows the details of one ticket order as swipeable pages, one per entry returned by the server,
 * and offers actions for the page currently shown. The ticket id and status come from the
 * launching intent's extras and are sent with the detail request. When the request succeeds,
 * dataList is filled and the pager is set up. The field position tracks the selected page, and
 * updateStatus then shows the contact, venue, playback or live action that fits that entry. The
 * click handlers read the same dataList and position, so they act on whichever page is visible.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.fragment.UserTicketDetailFragment;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class UserTicketDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager userTicketVp;
    /**
     * Caches one fragment per page index so the pager reuses the same fragment each time it asks
     * for a page.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    private LinearLayout contactUsLayout;
    private LinearLayout positionLayout;
    private AppCompatImageView playbackIv;
    private LinearLayout playbackLayout;
    private LinearLayout liveLayout;

    private List<TicketDetailEntity> dataList;
    /**
     * Index of the selected page in dataList; it starts at 0 and is updated on page change before
     * updateStatus runs.
     */
    private int position = 0;
    private String ticketId;
    private int status;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_ticket_detail;
    }

    @Override
    protected void findViewById() {
        userTicketVp = findViewById(R.id.user_ticket_vp);
        contactUsLayout = findViewById(R.id.contact_us_layout);
        positionLayout = findViewById(R.id.position_layout);
        playbackIv = findViewById(R.id.playback_iv);
        playbackLayout = findViewById(R.id.playback_layout);
        liveLayout = findViewById(R.id.live_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的票券");
        // Both extras are read with no default, so the intent must carry a Bundle of extras
        // holding "ticketId" and "status".
        ticketId = getIntent().getExtras().getString("ticketId");
        status = getIntent().getExtras().getInt("status");
        // The 8 dp gap between pages is converted to pixels for the current screen density.
        userTicketVp.setPageMargin(BaseUtils.dp2px(mContext,8.0F));
    }

    @Override
    public void onClick(View view) {
        // Nothing to act on until the ticket detail has loaded.
        if (dataList == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.contact_us_layout:
                doContactUsAction();
                break;
            case R.id.position_layout:
                doShopAddressAction();
                break;
            case R.id.playback_layout:
                playback();
                break;
            case R.id.live_layout:
                // Opens the show page for the current entry's shop id, with the other text
                // arguments empty and the source set to "OTHER".
                JumpPageManager.jumpToNormalShow(mContext, "", dataList.get(position).getShop_id(), "", "OTHER");
                break;
        }
    }

    @Override
    protected void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getTicketDetailInfo(UserInfoUtils.getUserToken(), status, ticketId)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<TicketDetailEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<TicketDetailEntity>> listBaseEntity) {
                        // Only a result of 1 counts as success; any other result shows the
                        // server's error text and leaves dataList null.
                        if (listBaseEntity.getResult() == 1) {
                            dataList = listBaseEntity.getData();
                            // The page count is read from dataList each time it is asked for, and
                            // each page's fragment comes from the cache in getItemFragment.
                            userTicketVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                                @Override
                                public int getItemCount() {
                                    return dataList.size();
                                }

                                @Override
                                public Fragment getFragment(int position) {
                                    return getItemFragment(position);
                                }
                            }));

                            // The action bar is set up for page 0 right after loading, since no
                            // page-change event fires for the first page.
                            updateStatus();
                        } else {
                            BaseUtils.toastErrorShow(mContext, listBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "加载失败，请稍后重试");
                    }
                }));
    }

    @Override
    protected void setListener() {
        contactUsLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        playbackLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);

        userTicketVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(UserTicketDetailActivity.this.position);
                // The field is set before updateStatus so it reads the newly selected entry.
                UserTicketDetailActivity.this.position = position;
                updateStatus();
            }
        });
    }

    /**
     * Builds a page's fragment on first request and passes it that entry under "ticketData"; later
     * calls for the same index return the cached instance.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new UserTicketDetailFragment();
            Bundle args = new Bundle();
            args.putParcelable("ticketData", dataList.get(position));
            fragment.setArguments(args);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    private void doContactUsAction() {
        TicketDetailEntity ticketDetailInfo;

        // A negative position falls back to the first entry.
        if (position >= 0) {
            ticketDetailInfo = dataList.get(position);
        } else {
            ticketDetailInfo = dataList.get(0);
        }

        List<String> phoneList = ticketDetailInfo.getShop_phone();
        // No phones shows a toast, one phone is dialed at once, and two or more open a sheet to
        // pick from.
        if (phoneList.size() > 0) {
            if (phoneList.size() == 1) {
                BaseUtils.callPhone(mContext,phoneList.get(0));
            } else {

                ActionSheetDialog dialog = new ActionSheetDialog(mContext, phoneList.toArray(new String[0]), null);
                dialog.isTitleShow(false).dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height))
                        .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp))
                        .itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));

                dialog.setOnOpenItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the index tapped in the sheet and hides the page field,
                        // so it picks a phone number, not a ticket page.
                        BaseUtils.callPhone(mContext,phoneList.get(position));
                    }
                });
                dialog.show();
            }
        } else {
            BaseUtils.toastErrorShow(mContext, "没有电话哦！");
        }
    }

    private void doShopAddressAction() {
        // An entry with no shop name has no venue to show; otherwise the first two values of
        // shop_loc go to the map along with the name and address.
        if (TextUtils.isEmpty(dataList.get(position).getShop_name())) {
            BaseUtils.toastErrorShow(mContext, "当前活动无场馆");
        } else {
            JumpPageManager.openMap(mContext,
                    dataList.get(position).getShop_loc().get(0),
                    dataList.get(position).getShop_loc().get(1),
                    dataList.get(position).getShop_name(),
                    dataList.get(position).getShop_address()
            );
        }
    }


    private void playback(){
        // Only playback status 3 opens the playback screen, passing the entry's id under "id";
        // every other value shows a prompt.
        if (dataList.get(position).getVideo_playback_status()==3){
            Bundle bundle = new Bundle();
            bundle.putString("id",dataList.get(position).get_id());
            startActivity(LivePlaybackActivity.class,bundle);
        }else {
            BaseUtils.toastFullScreenPrompt(mContext,"视频准备中").show();
        }

    }

    private void updateStatus(){
        // For "OnlineOrder" entries the playback status picks the action: 1 shows live, 2 shows
        // playback with the no-playback icon, 3 shows playback with the playback icon, and 0 shows
        // the venue. Any other value leaves the layouts as they were. All other trade types always
        // show the venue only.
        if (dataList.get(position).getTicket_trade_type().equals("OnlineOrder")){
            switch (dataList.get(position).getVideo_playback_status()){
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
                case 0:
                    playbackLayout.setVisibility(View.GONE);
                    liveLayout.setVisibility(View.GONE);
                    positionLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }else {
            playbackLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.GONE);
            positionLayout.setVisibility(View.VISIBLE);
        }
    }
}
