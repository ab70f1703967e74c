/*
 * Runs a two-step onboarding screen that first asks the user to follow recommended topics, then
 * recommended artists, from one recommendation response. processLogic fetches that response once
 * and fills a two-column grid with topics, pre-selecting up to three. Taps toggle entries through
 * the adapter, which is built on the same dataList and selectData lists the activity edits. The
 * next button posts the selected ids as a batch favorite; after the topic post succeeds the same
 * list is refilled with the cached artists in a three-column grid, and after the artist post
 * succeeds the screen optionally sends a "loginOk" event and finishes.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.GuiDeRecommendAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.BaseGuiDeRecommendEntity;
import cn.zenrorio.dudumusic.aaNew.entity.GuiDeRecommendEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.BatchFavoriteBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CompleteInfoAttentionActivity extends BaseNewActivity {
    private CustomTextView titleTv;
    private CustomTextView descriptionTv;
    private RecyclerView dataRv;
    private RTextView nextStepBtn;
    private BatchFavoriteBody body;
    /**
     * True while the topic step is shown; it decides the button label, the favorite type sent and
     * what a successful post does next.
     */
    private boolean isTopic = true;
    private GuiDeRecommendAdapter adapter;
    private List<GuiDeRecommendEntity> dataList;
    private List<String> selectData;
    /**
     * Stays null until the recommendation request succeeds, so the next button uses it to choose
     * between retrying the load and submitting.
     */
    private BaseGuiDeRecommendEntity baseGuiDeRecommendEntity;
    private boolean homePageUser = false;
    private boolean isHomePageCompleteInfo = false;

    /**
     * Because super is not called, the back key does not close this screen; it closes only through
     * finish() after the artist step.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void findViewById() {
        titleTv = (CustomTextView) findViewById(R.id.title_tv);
        descriptionTv = (CustomTextView) findViewById(R.id.description_tv);
        dataRv = (RecyclerView) findViewById(R.id.data_rv);
        nextStepBtn = (RTextView) findViewById(R.id.next_step_btn);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both flags stay false when no extras are passed.
        if (getIntent().getExtras() != null) {
            homePageUser = getIntent().getExtras().getBoolean("homePageUser");
            isHomePageCompleteInfo = getIntent().getExtras().getBoolean("isHomePageCompleteInfo", false);
        }
        dataList = new ArrayList<>();
        selectData = new ArrayList<>();
        // The token is set once here; nextStep only fills in ids and type before each post.
        body = new BatchFavoriteBody();
        body.setUsertoken(UserInfoUtils.getUserToken(mContext));
        adapter = new GuiDeRecommendAdapter(dataList, selectData);
        // Uses dataRv, so the views must already be bound by findViewById.
        dataRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter.bindToRecyclerView(dataRv);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter works on selectData, so the label is recomputed right after to show
                // the new count.
                CompleteInfoAttentionActivity.this.adapter.isSelect(position);
                setNextStepText();
            }
        });

        nextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start a duplicate request; success or
                // failure paths enable it again through setNextStepText or the retry branch.
                nextStepBtn.setEnabled(false);
                if (baseGuiDeRecommendEntity == null)
                    processLogic();
                else
                    nextStep();
            }
        });
    }

    @Override
    protected void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getGuiDeRecommend(UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.<BaseEntity<BaseGuiDeRecommendEntity>>io_main())
                .subscribe(new Action1<BaseEntity<BaseGuiDeRecommendEntity>>() {
                    @Override
                    public void call(BaseEntity<BaseGuiDeRecommendEntity> baseEntity) {
                        // Topic texts are set only on success, when there is data to show.
                        titleTv.setText("感兴趣的话题");
                        descriptionTv.setText("加入圈子话题会看到更多您可能感兴趣的内容");
                        baseGuiDeRecommendEntity = baseEntity.getData();
                        dataList.addAll(baseGuiDeRecommendEntity.getTopics());
                        initData();
                        adapter.setTopic(isTopic);
                        adapter.notifyDataSetChanged();
                        setNextStepText();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Enabled and selected so the same button works as a retry, which goes
                        // back to processLogic because the cached entity is still null.
                        nextStepBtn.setText("加载失败，点击重试");
                        nextStepBtn.setEnabled(true);
                        nextStepBtn.setSelected(true);
                    }
                }));
    }

    /**
     * Pre-selects the first three entries of the current list.
     */
    private void initData() {
        // Marks at most the first three entries favorited and adds their ids to selectData; with
        // five items, indices 0 to 2 are selected and the loop breaks at 3, and with two items
        // both are selected.
        for (int i = 0; i < dataList.size(); i++) {
            if (i < 3) {
                dataList.get(i).setFavorited(1);
                selectData.add(dataList.get(i).get_id());
            } else {
                break;
            }
        }
    }

    private void setNextStepText() {
        // With three topics selected the label reads "(已勾选3个) 下一步"; the artist step uses the other
        // suffix with the same count.
        nextStepBtn.setText(isTopic ? "(已勾选" + selectData.size() + "个) 下一步" : "(已勾选" + selectData.size() + "个) 进入听果音乐");
        // An empty selection disables the button, so no post is ever sent with zero ids.
        if (selectData.size() == 0) {
            nextStepBtn.setEnabled(false);
            nextStepBtn.setSelected(false);
        } else {
            nextStepBtn.setEnabled(true);
            nextStepBtn.setSelected(true);
        }
    }

    private void nextStep() {
        body.setIds(selectData);
        if (isTopic)
            body.setType("topic");
        else
            body.setType("artist");
        rxManager.add(HttpRetrofit.getPrefixServer().postBatchFavorite(body).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                // Switches to the artist step without a second request, reusing the artists from
                // the response loaded in processLogic.
                if (isTopic) {
                    isTopic = false;
                    dataRv.setLayoutManager(new GridLayoutManager(mContext, 3));
                    titleTv.setText("感兴趣的艺人");
                    descriptionTv.setText("及时获知 ta 的演出信息和最新圈子动态");
                    // Both lists are cleared before refilling so the topic ids and items do not
                    // carry over into the artist step.
                    selectData.clear();
                    dataList.clear();
                    dataList.addAll(baseGuiDeRecommendEntity.getArtists());
                    initData();
                    adapter.setTopic(isTopic);
                    adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
                    adapter.notifyDataSetChanged();
                    setNextStepText();
                } else {
                    // When opened with isHomePageCompleteInfo the screen closes without sending
                    // the "loginOk" event; otherwise the payload is true for a home page user and
                    // a new RxEventBusMessage for anyone else.
                    if (!isHomePageCompleteInfo) {
                        if (homePageUser) {
                            RxEventBus.getDefault().send("loginOk", true);
                        } else {
                            RxEventBus.getDefault().send("loginOk", new RxEventBusMessage());
                        }
                    }
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the label and enabled state are rebuilt from the unchanged selection,
                // so the user can tap again.
                setNextStepText();
            }
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complete_info_attention;
    }

    @Override
    protected String getTCAgentName() {
        return "推荐关注话题";
    }
}
