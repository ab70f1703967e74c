/*
 * Lists the artists the user follows, fetched ten per page, with pull-to-refresh and load-more on
 * the SmartRefreshLayout. The first fetch happens in onLazyLoad rather than initData. dataList
 * backs the adapter, and pageCount holds the next page to request. A child tap sends an "add"
 * request straight away when the item is unchecked, but asks for confirmation before sending "del"
 * when it is checked. postTopRecommend flips isAppHomeTopCheck only after the server reports
 * success.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.SpecialAttentionArtistAdapter;
import cn.zenrorio.dudumusic.entity.AttentionArtistEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.TopRecommendBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SpecialAttentionArtistFragment extends BaseTableFragment {
  private SmartRefreshLayout specialAttentionSl;
  private RecyclerView specialAttentionRv;

  private SpecialAttentionArtistAdapter adapter;
  private List<AttentionArtistEntity> dataList;
  /**
   * This is the next page to request: it is reset to 1 on refresh and incremented after every
   * successful response.
   */
  private int pageCount;
  /**
   * Also the threshold for "no more data": any page shorter than this ends paging.
   */
  private int pageSize = 10;
  private PromptDialog promptDialog;
  private int pendingPosition;//弹窗确认后要取消的位置

  @Override
  public void isVisibleToUser(boolean isVisible) {

  }

  @Override
  public void isGoneToUser(boolean isGone) {

  }

  @Override
  protected int getLayout() {
    return R.layout.fragmen_special_attention;
  }

  @Override
  protected void findViewById() {
    specialAttentionSl = mContentView.findViewById(R.id.special_attention_sl);
    specialAttentionRv = mContentView.findViewById(R.id.special_attention_rv);
  }

  @Override
  protected void initData() {
    dataList = new ArrayList<>();
    adapter = new SpecialAttentionArtistAdapter(dataList);
    specialAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
    adapter.bindToRecyclerView(specialAttentionRv);
  }

  @Override
  public void onLazyLoad() {
    getAttentionArtist(false);
  }

  @Override
  protected void setListener() {
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (dataList.get(position).getIsAppHomeTopCheck() == 0) {//当前为未选中状态，直接请求接口设置
          postTopRecommend(position);
        } else {//当前为选中状态，弹出确定取消弹窗
          pendingPosition = position;
          // The dialog is built once and reused. Its confirm listener reads pendingPosition at
          // click time, so each showing acts on the most recently tapped row instead of the
          // position captured when the dialog was first built.
          if (promptDialog == null) {
            promptDialog = new PromptDialog(mContext);
            promptDialog.setmTitle("是否取消关注？");
            promptDialog.setMessage("取消关注后，你将无法在第一时间获取 ta 的最新动向");
            promptDialog.setButtonText("暂不取消", "是的");
            // The positive click only dismisses; the negative click is the one that sends the
            // removal request.
            promptDialog.setPositiveClick(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                promptDialog.dismiss();
              }
            });
            promptDialog.setNegativeClick(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                postTopRecommend(pendingPosition);
                promptDialog.dismiss();
              }
            });
          }
          promptDialog.show();
        }
      }
    });
    specialAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getAttentionArtist(true);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getAttentionArtist(false);
      }
    });
  }

  @Override
  public void processLogic() {

  }

  /**
   * 获取关注的艺人信息
   */
  private void getAttentionArtist(final boolean isMore) {
    // Example: a refresh requests page 1 and gets 10 items, so pageCount becomes 2. A load-more
    // then requests page 2 and gets 4 items, which ends paging with no more data and leaves
    // pageCount at 3.
    if (!isMore) {
      pageCount = 1;
    }
    rxManager.add(HttpRetrofit.getPrefixServer().getAttentionArtistList(UserInfoUtils.getUserToken(), pageCount, pageSize)
        .compose(RxSchedulers.<BaseEntity<List<AttentionArtistEntity>>>io_main())
        .subscribe(new Consumer<BaseEntity<List<AttentionArtistEntity>>>() {
          @Override
          public void accept(BaseEntity<List<AttentionArtistEntity>> data) {
            if (isMore) {//如果当前是上拉加载状态
              if (data.getData().size() < pageSize) {//如果获取的数据小于10个，当前页设置为最后一页
                specialAttentionSl.finishLoadMoreWithNoMoreData();
              } else {
                specialAttentionSl.finishLoadMore();
              }
            } else {//当前为刷新状态
              if (data.getData().size() < pageSize) {//如果获取的数据小于10个，当前页设置为最后一页
                specialAttentionSl.finishRefreshWithNoMoreData();
              } else {
                // Clears any earlier no-more-data state so load-more works again after a full
                // refresh.
                specialAttentionSl.setNoMoreData(false);
                specialAttentionSl.finishRefresh();
              }
              // The list is cleared only once a refresh succeeds, so a failed refresh keeps the
              // old rows on screen.
              dataList.clear();
            }
            pageCount++;
            dataList.addAll(data.getData());
            adapter.notifyDataSetChanged();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) {
            // On failure only the spinner stops; pageCount is unchanged, so the next load-more
            // retries the same page.
            if (isMore) {//如果当前是上拉加载状态
              specialAttentionSl.finishLoadMore();
            } else {//当前为刷新状态
              specialAttentionSl.finishRefresh();
            }
          }
        })
    );
  }

  /**
   * 在app首页中设置推荐和取消推荐
   *
   * @param position 要操作的位置
   */
  private void postTopRecommend(final int position) {
    TopRecommendBody body = new TopRecommendBody();
    // The operation is chosen from the item's current state: unchecked sends "add" and checked
    // sends "del". The type is always "artist".
    if (dataList.get(position).getIsAppHomeTopCheck() == 0) {//当前是未选中状态，就处理为选中状态
      body.setOperate("add");
    } else {//当前是选中状态，处理为未选中状态
      body.setOperate("del");
    }
    body.set_id(dataList.get(position).get_id());
    body.setType("artist");
    body.setUsertoken(UserInfoUtils.getUserToken());
    rxManager.add(HttpRetrofit.getPrefixServer().postTopRecommend(body)
        .compose(RxSchedulers.<BaseEntity>io_main())
        .subscribe(new Consumer<BaseEntity>() {
          @Override
          public void accept(BaseEntity data) {
            if (data.getResult() == 1) {//请求成功
              // The state is read again when the response arrives and flipped only on a result of
              // 1, then just that row is redrawn.
              if (dataList.get(position).getIsAppHomeTopCheck() == 0) {//原先是未选中
                dataList.get(position).setIsAppHomeTopCheck(1);
              } else {
                dataList.get(position).setIsAppHomeTopCheck(0);
              }
              adapter.notifyItemChanged(position);
            } else {
              BaseUtils.toastErrorShow(mContext, data.getError());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) {
            // Network failures show a fixed message and leave the item's state unchanged.
            BaseUtils.toastErrorShow(mContext, "操作失败，请检查网络后重试");
          }
        })
    );
  }
}
