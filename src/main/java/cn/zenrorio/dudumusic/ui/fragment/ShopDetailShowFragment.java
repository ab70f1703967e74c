/*
 * Shows one shop's programme list for a date, with a header that switches between live and
 * not-live styles and between a normal and an activity layout. The caller builds the arguments
 * with getShowData, and initData reads them back. processData then splits every programme into one
 * row per artist and, along the way, sets isShow when any programme is online, which drives the
 * header branch that follows. The adapter is created in initData, so setListener must run after
 * it. Row taps open either a "not started" dialog or the show page, and child taps toggle a
 * favourite through HttpUtil and redraw that row.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.siteAdapter.ShopDetailShowAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailShowBaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailShowEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailShowHeadEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShowDetailArtistEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.dialog.ShowNotStartedDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ShopDetailShowFragment extends BaseFragment {
  private RelativeLayout headNormal;
  private CustomTextView songTime;
  private CustomTextView guestsNumber;
  private RelativeLayout headActivity;
  private RImageView activityShowImg;
  private CustomTextView activityName;
  private RecyclerView showRv;

  private ShopDetailShowAdapter adapter;
  private List<ShopDetailShowEntity> dataList;
  private ShopDetailShowBaseEntity dataInfo;
  private ShopDetailShowHeadEntity headEntity;
  private AppCompatImageView liveStreamingIv;
  private GifImageView playingIv;
  private boolean isShow;//当前店铺是否在演出状态，用于判断header显示样式
  private boolean isGoToShow;

  /**
   * Keys written here must match the ones initData reads: "showData" and "isGoToShow".
   */
  public static Bundle getShowData(ShopDetailShowBaseEntity data, String shopId, boolean isGoToShow) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("showData", data);
    bundle.putString("shopId", shopId);
    bundle.putBoolean("isGoToShow", isGoToShow);
    return bundle;
  }

  /**
   * 将每个节目按艺人拆分为单独的条目
   */
  private void processData() {
    // A programme with artists A, B and C becomes three rows: A shows the collect control and no
    // line, B shows neither, and C shows the line only. A single-artist programme gives one row
    // with collect shown and no line, and a programme with an empty artist list gives no rows.
    for (ShopDetailShowEntity item : dataInfo.getList()) {
      for (int i = 0; i < item.getArtist().size(); i++) {
        ShowDetailArtistEntity child = item.getArtist().get(i);
        ShopDetailShowEntity data = new ShopDetailShowEntity();
        // Each row gets its own one-element artist list, so the adapter sees exactly one artist
        // per row.
        List<ShowDetailArtistEntity> childList = new ArrayList<>();
        if (i == 0) {
          data.setShowCollect(true);
          data.setShowLine(false);
        } else {
          data.setShowCollect(false);
          if (i == item.getArtist().size() - 1) {
            data.setShowLine(true);
          } else {
            data.setShowLine(false);
          }
        }
        childList.add(child);
        data.setArtist(childList);
        // Every copied field comes from the parent programme, so rows split from one programme
        // share the same _id and favourite state at creation.
        data.set_id(item.get_id());
        data.setActivityid(item.getActivityid());
        data.setStarttime(item.getStarttime());
        data.setEndtime(item.getEndtime());
        data.setFavorited(item.getFavorited());
        data.setIs_online(item.isIs_online());
        // isShow is only ever set to true here, never cleared, so one online programme is enough
        // to give the whole header the live style.
        if (item.isIs_online()) {//代表当前节目在演出状态
          isShow = true;
        }
        dataList.add(data);
      }
    }
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_shop_show_list;
  }

  @Override
  protected void findViewById() {
    headNormal = mContentView.findViewById(R.id.head_normal);
    songTime = mContentView.findViewById(R.id.song_time);
    guestsNumber = mContentView.findViewById(R.id.guests_number);
    headActivity = mContentView.findViewById(R.id.head_activity);
    activityShowImg = mContentView.findViewById(R.id.activity_show_img);
    activityName = mContentView.findViewById(R.id.activity_name);
    showRv = mContentView.findViewById(R.id.show_rv);
    liveStreamingIv = mContentView.findViewById(R.id.live_streaming_iv);
    playingIv = mContentView.findViewById(R.id.playing_iv);
  }

  @Override
  protected void initData() {
    dataList = new ArrayList<>();
    // getArguments must carry a bundle built by getShowData; a missing "showData" entry leaves
    // dataInfo null and the next line fails.
    dataInfo = getArguments().getParcelable("showData");
    isGoToShow = getArguments().getBoolean("isGoToShow");
    headEntity = dataInfo.getHead();
    // Must run before the isShow check below, because that flag is only computed inside
    // processData.
    processData();
    songTime.setText(headEntity.getOrder_song_time());
    if (isShow) {//店铺正在演出
      guestsNumber.setText(headEntity.getOnline_number() + "人在现场");
      // The cast assumes the layout gives playing_iv a GifDrawable; a loop count of 0 makes the
      // animation repeat forever while it is visible.
      playingIv.setVisibility(View.VISIBLE);
      ((GifDrawable) playingIv.getDrawable()).setLoopCount(0);
      ((GifDrawable) playingIv.getDrawable()).start();
      liveStreamingIv.setVisibility(View.GONE);
    } else {
      // When not live, the GIF is hidden and paused rather than left running in the background.
      playingIv.setVisibility(View.GONE);
      ((GifDrawable) playingIv.getDrawable()).setLoopCount(0);
      ((GifDrawable) playingIv.getDrawable()).pause();
      liveStreamingIv.setVisibility(View.VISIBLE);
      guestsNumber.setText(headEntity.getOnline_number() + "人感兴趣");
    }
    // Only type 0 gets the normal header; any other value shows the activity header with its image
    // and title.
    if (headEntity.getType() == 0) {//代表普通节目
      headNormal.setVisibility(View.VISIBLE);
      headActivity.setVisibility(View.GONE);
    } else {
      headNormal.setVisibility(View.GONE);
      headActivity.setVisibility(View.VISIBLE);
      GlideConfig.with(mContext)
          .load(headEntity.getImage())
          .into(activityShowImg);
      activityName.setText(headEntity.getTitle());
    }
    // The adapter's third argument is true only when live_status equals 1.
    adapter = new ShopDetailShowAdapter(R.layout.item_shop_show, dataList, dataInfo.getLive_status() == 1);
    showRv.setLayoutManager(new LinearLayoutManager(mContext));
    adapter.bindToRecyclerView(showRv);
  }

  @Override
  protected void setListener() {
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the exact label "今日" counts as today; any other label opens the dialog. The dialog
        // text reformats dataInfo's date from yyyy-MM-dd to MM月dd日, and the dialog receives the
        // tapped row's _id, the date and isGoToShow.
        if (!headEntity.getShow_date().equals("今日")) {//判断是否为今天，如果不是今天，演出则未开始
          new ShowNotStartedDialog(mContext, "" + TimeUtils.dateToString(TimeUtils.stringToDate(dataInfo.getDate(),
              "yyyy-MM-dd"), "MM月dd日") +
              "的演出尚未开始，您可提前订位或先前往今日演出现场，需要为您订位吗？", dataList.get(position).get_id(), dataInfo.getDate(), isGoToShow).show();
        } else {
          JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).get_id(), "CURRENT-SHOP");
        }
      }
    });
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The current state is sent as a boolean (favorited != 0). On a result of 1, favorited
        // flips between 0 and 1 and only this row is redrawn. Any other result shows the server's
        // error and leaves the state unchanged.
        HttpUtil.showCollect(mContext, dataList.get(position).get_id(), dataList.get(position).getFavorited() != 0, new Consumer<BaseEntity>() {
          @Override
          public void accept(BaseEntity data) {
            if (data.getResult() == 1) {
              if (dataList.get(position).getFavorited() == 0) {
                dataList.get(position).setFavorited(1);
                BaseUtils.showPromptPopup(mContext, "你约上了喜爱的艺人，回见，朋友");
              } else {
                dataList.get(position).setFavorited(0);
                BaseUtils.showPromptPopup(mContext, "你取消了这个日程");
              }
              // Qualified with ShopDetailShowFragment.this because the listener parameter named
              // adapter shadows the field.
              ShopDetailShowFragment.this.adapter.notifyItemChanged(position);
            } else {
              BaseUtils.toastErrorShow(mContext, data.getError());
            }
          }
        });
      }
    });
    /*点击跳转到活动页*/
    headActivity.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The id is read from the head entity at click time.
        JumpPageManager.jumpActivityPage(mContext, dataInfo.getHead().getId());
      }
    });
  }

  @Override
  public void processLogic() {

  }
}
