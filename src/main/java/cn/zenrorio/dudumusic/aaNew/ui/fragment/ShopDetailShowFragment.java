/*
 * Shows one day's performances for a shop: a header for the day and a list with one row per
 * performing artist. initData reads the ShopDetailShowBaseEntity stored by getShowData.
 * processData then flattens its shows into dataList and sets isShow when any show is online. The
 * header is filled only after that, because its live indicators depend on isShow. The header is a
 * normal or an activity layout chosen by head type, and the list adapter is built over dataList.
 * setListener wires row taps to a dialog or a show page, the favorite button to a server toggle
 * that updates the row in place, and the activity header to its page.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter.ShopDetailShowAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopDetailShowBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopDetailShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopDetailShowHeadEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShowDetailArtistEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShowNotStartedDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.d;

import rx.c.c;

/**
 * 店铺详情 演出界面
 */
public class ShopDetailShowFragment extends BaseNewFragment {

    //普通头
    private RelativeLayout headNormal;
    private CustomTextView showTime;
    private AppCompatImageView liveStreamingIv;
    private CustomTextView songTime;
    private CustomTextView guestsNumber;
    private CustomTextView liveStreamingTv;
    //活动头
    private RelativeLayout headActivity;
    private RImageView activityShowImg;
    private CustomTextView activityShowTime;
    private AppCompatImageView activityLiveStreamingIv;
    private CustomTextView activityName;
    private CustomTextView activitySongTime;
    private CustomTextView activityGuestsNumber;
    private CustomTextView activityLiveStreamingTv;
    //演出列表
    private RecyclerView showRv;

    private GifImageView guestsGif;
    private GifImageView activityGif;

    private ShopDetailShowBaseEntity dataInfo;
    /**
     * Flattened rows built by processData, one per artist, shared with the adapter.
     */
    private List<ShopDetailShowEntity> dataList;
    private ShopDetailShowHeadEntity headEntity;
    private ShopDetailShowAdapter adapter;

    /**
     * True once any show in the data is online; set only by processData and never reset, then read
     * by initData to decide whether the header shows live indicators.
     */
    private boolean isShow;

    /**
     * The entity goes under showData, which initData reads back.
     */
    public static Bundle getShowData(ShopDetailShowBaseEntity data,String shopId){
        Bundle bundle = new Bundle();
        bundle.putParcelable("showData", data);
        bundle.putString("shopId", shopId);
        return bundle;
    }

    @Override
    protected void findViewById() {
        headNormal = mContentView.findViewById(R.id.head_normal);
        showTime = mContentView.findViewById(R.id.show_time);
        songTime = mContentView.findViewById(R.id.song_time);
        guestsNumber = mContentView.findViewById(R.id.guests_number);
        headActivity = mContentView.findViewById(R.id.head_activity);
        activityShowImg = mContentView.findViewById(R.id.activity_show_img);
        activityShowTime = mContentView.findViewById(R.id.activity_show_time);
        activityName = mContentView.findViewById(R.id.activity_name);
        activitySongTime = mContentView.findViewById(R.id.activity_song_time);
        activityGuestsNumber = mContentView.findViewById(R.id.activity_guests_number);
        showRv = mContentView.findViewById(R.id.show_rv);
        guestsGif = mContentView.findViewById(R.id.guests_gif);
        activityGif = mContentView.findViewById(R.id.activity_gif);
        liveStreamingTv=mContentView.findViewById(R.id.live_streaming_tv);
        activityLiveStreamingTv=mContentView.findViewById(R.id.activity_live_streaming_tv);
        liveStreamingIv=mContentView.findViewById(R.id.live_streaming_iv);
        activityLiveStreamingIv=mContentView.findViewById(R.id.activity_live_streaming_iv);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        dataInfo = getArguments().getParcelable("showData");
        headEntity = dataInfo.getHead();

        // Must run before the header code below, which reads the isShow flag this sets.
        processData();

        // Head type 0 selects the normal header; any other value selects the activity header.
        if (headEntity.getType() == 0){
            headNormal.setVisibility(View.VISIBLE);
            headActivity.setVisibility(View.GONE);
            showTime.setText(headEntity.getShow_date());
            // The live state needs both a show date equal to this exact literal and isShow; a
            // matching date with no online show still gets the interested text and the static
            // number icon.
            if (headEntity.getShow_date().equals("今日") && isShow){
                guestsNumber.setText(headEntity.getOnline_number() + "人在现场");
                liveStreamingTv.setVisibility(View.VISIBLE);
                liveStreamingIv.setVisibility(View.VISIBLE);
                liveStreamingIv.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.live_icon_scale_anim));
                guestsGif.setImageResource(R.drawable.icon_shop_show_ing);
                // The drawable from this resource is cast to d, so the cast throws
                // ClassCastException if the resource yields another drawable type; a(0) is called
                // on it before start().
                d gifDrawable = (d) guestsGif.getDrawable();
                gifDrawable.a(0);
                gifDrawable.start();
            }else {
                liveStreamingTv.setVisibility(View.GONE);
                liveStreamingIv.setVisibility(View.GONE);
                guestsNumber.setText(headEntity.getOnline_number() + "人感兴趣");
                guestsGif.setImageResource(R.drawable.icon_shop_show_number);
            }
            songTime.setText(headEntity.getOrder_song_time());
        }else {
            headNormal.setVisibility(View.GONE);
            headActivity.setVisibility(View.VISIBLE);

            // The activity header image is loaded from the head's image URL through GlideConfig,
            // asynchronously, into activityShowImg.
            GlideConfig.with(mContext).load(headEntity.getImage()).into(activityShowImg);

            activityName.setText(headEntity.getTitle());
            activityShowTime.setText(headEntity.getShow_date());
            if (headEntity.getShow_date().equals("今日") && isShow){
                activityGuestsNumber.setText(headEntity.getOnline_number() + "人在现场");
                activityGif.setImageResource(R.drawable.icon_shop_show_activity_ing);
                activityLiveStreamingTv.setVisibility(View.VISIBLE);
                activityLiveStreamingIv.setVisibility(View.VISIBLE);
                activityLiveStreamingIv.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.live_icon_scale_anim));

                d drawable = (d) activityGif.getDrawable();
                drawable.a(0);
                drawable.start();
            }else{
                activityLiveStreamingTv.setVisibility(View.GONE);
                activityLiveStreamingIv.setVisibility(View.GONE);
                activityGuestsNumber.setText(headEntity.getOnline_number() + "人感兴趣");
                activityGif.setImageResource(R.drawable.icon_shop_show_number);
            }
            activitySongTime.setText(headEntity.getOrder_song_time());
        }

        // Built after processData so dataList is already filled; the adapter keeps the same list,
        // which the click handlers later read and change by position.
        adapter = new ShopDetailShowAdapter(R.layout.item_shop_show, dataList, false);
        showRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(showRv);
    }

    /**
     * Expands every show entity into one new entity per artist. Each holds a one-element artist
     * list and copies of the show's id, activity id, times, favorited and online values. Within a
     * show the first row gets showCollect true and showLine false, the last row (when it is not
     * also the first) gets showLine true, and rows in between get neither. For example three
     * artists give (collect, no line), (no collect, no line), (no collect, line); one artist gives
     * a single collect row with no line; zero artists give no rows.
     */
    private void processData() {
        for (ShopDetailShowEntity entity : dataInfo.getList()){
            for (int i = 0; i < entity.getArtist().size(); i++) {
                ShowDetailArtistEntity artistData = entity.getArtist().get(i);
                ShopDetailShowEntity processEntity = new ShopDetailShowEntity();
                List<ShowDetailArtistEntity> list = new ArrayList<>();
                if (i == 0){
                    processEntity.setShowCollect(true);
                    processEntity.setShowLine(false);
                }else {
                    processEntity.setShowCollect(false);
                    if (i == entity.getArtist().size() - 1){
                        processEntity.setShowLine(true);
                    }else {
                        processEntity.setShowLine(false);
                    }
                }
                list.add(artistData);
                processEntity.setArtist(list);
                processEntity.set_id(entity.get_id());
                processEntity.setActivityid(entity.getActivityid());
                processEntity.setStarttime(entity.getStarttime());
                processEntity.setEndtime(entity.getEndtime());
                processEntity.setFavorited(entity.getFavorited());
                processEntity.setIs_online(entity.isIs_online());
                // Only ever sets the flag to true, so one online show anywhere is enough.
                if (entity.isIs_online()){
                    isShow = true;
                }
                dataList.add(processEntity);
            }
        }
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For any date other than the literal, the data's yyyy-MM-dd date is reformatted
                // to a month and day pattern inside the dialog text, and the dialog also gets the
                // row's show id and the raw date.
                if (!headEntity.getShow_date().equals("今日")){
                    String str = TimeUtils.dateToString(TimeUtils.stringToDate(dataInfo.getDate(), "yyyy-MM-dd"), "MM月dd日") + "的演出尚未开始，您可提前订位或先前往今日演出现场，需要为您订位吗？";

                    new ShowNotStartedDialog(mContext, str,dataList.get(position).get_id(),dataInfo.getDate()).show();
                }else {
                    // On the literal date the tap opens the show page for this row's id with a
                    // fixed source tag.
                    JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).get_id(),"CURRENT-SHOP");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends whether the row is currently favorited, counting any nonzero value as
                // favorited. On result 1 the row flips between 0 and 1 and only that row is
                // redrawn. Rows split from the same show keep their own favorited copies and are
                // not changed. Any other result shows the server's error text and leaves the row
                // as it was.
                HttpUtil.showCollect(mContext, dataList.get(position).get_id(), dataList.get(position).getFavorited() != 0, new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            if (dataList.get(position).getFavorited() == 0){
                                dataList.get(position).setFavorited(1);
                                BaseUtils.showPromptPopup(mContext,"你约上了喜爱的艺人，回见，朋友");
                            }else{
                                dataList.get(position).setFavorited(0);
                                BaseUtils.showPromptPopup(mContext,"你取消了这个日程");

                            }
                            adapter.notifyItemChanged(position);
                        }else {
                            BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                        }
                    }
                });
            }
        });
        headActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the head id from dataInfo at click time, using the head that initData
                // loaded.
                JumpPageManager.jumpActivityPage(mContext,dataInfo.getHead().getId());
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_show_list;
    }

    @Override
    public void processLogic() {

    }
}
