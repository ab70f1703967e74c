/*
 * Runs a two-step guide that asks the user to follow recommended topics and then recommended
 * artists, each shown as a grid with the first three items ticked in advance. processLogic loads
 * both lists in one request but shows only the topics; each click on the button posts the chosen
 * ids through nextStep. The first successful post swaps the grid to artists. The second one sends
 * a "loginOk" event (unless the activity was opened with isHomePageCompleteInfo) and closes the
 * screen. The isTopic flag and the shared selectData list tie the adapter, the request body and
 * the button label together.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.GuiDeRecommendAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.BaseGuiDeRecommendEntity;
import cn.zenrorio.dudumusic.entity.GuiDeRecommendEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.BatchFavoriteBody;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CompleteInfoAttentionActivity extends BaseActivity {
    /**
     * Null until the first load succeeds, and the button click relies on that null to choose
     * between reloading and submitting. It also keeps the artist list for the second step.
     */
    private BaseGuiDeRecommendEntity baseGuiDeRecommendEntity;
    private CustomTextView titleTv;
    private CustomTextView descriptionTv;
    private RecyclerView dataRv;
    private RTextView nextStepBtn;
    private GuiDeRecommendAdapter adapter;
    private List<GuiDeRecommendEntity> dataList;
    /**
     * The same list object is handed to the adapter, set as the request ids and counted for the
     * button label. It is cleared between the two steps.
     */
    private List<String> selectData;
    /**
     * True while topics are shown and false once the topic post succeeds. It picks the post type,
     * the grid's column count, the adapter mode and the button wording.
     */
    private boolean isTopic = true;
    private boolean homePageUser = false;
    private boolean isHomePageCompleteInfo = false;
    /**
     * One body is reused for both posts. The token is set once here, and the ids and type are
     * overwritten on each nextStep call.
     */
    private BatchFavoriteBody body;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            homePageUser = getIntent().getExtras().getBoolean("homePageUser");
            isHomePageCompleteInfo = getIntent().getExtras().getBoolean("isHomePageCompleteInfo",false);
        }
        dataList = new ArrayList<>();
        selectData = new ArrayList<>();
        body = new BatchFavoriteBody();
        body.setUsertoken(UserInfoUtils.getUserToken());
        adapter = new GuiDeRecommendAdapter(dataList, selectData);
        // Needs dataRv to be assigned by findViewById before this runs. Topics use two columns,
        // and nextStep switches the grid to three columns for artists.
        dataRv.setLayoutManager(new GridLayoutManager(mContext, 2));  //一行两列
        adapter.bindToRecyclerView(dataRv);
    }

    @Override
    protected void findViewById() {
        titleTv = findViewById(R.id.title_tv);
        descriptionTv = findViewById(R.id.description_tv);
        dataRv = findViewById(R.id.data_rv);
        nextStepBtn = findViewById(R.id.next_step_btn);
    }

    @Override
    protected void processLogic() {
        //加载推荐关注的话题和艺人数据
        rxManager.add(HttpRetrofit.getPrefixServer().getGuiDeRecommend(UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<BaseGuiDeRecommendEntity>>() {
                    @Override
                    public void accept(BaseEntity<BaseGuiDeRecommendEntity> guiDeRecommendEntityBaseEntity)  {
                        titleTv.setText("感兴趣的话题");
                        descriptionTv.setText("加入圈子话题会看到更多您可能感兴趣的内容");
                        baseGuiDeRecommendEntity = guiDeRecommendEntityBaseEntity.getData();
                        // Only topics are shown here. Artists wait in baseGuiDeRecommendEntity
                        // until the topic step has been posted.
                        dataList.addAll(baseGuiDeRecommendEntity.getTopics());
                        initData();
                        adapter.setTopic(isTopic);
                        adapter.notifyDataSetChanged();
                        setNextStepText();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // baseGuiDeRecommendEntity stays null after a failure, so the next click
                        // calls processLogic again instead of nextStep.
                        nextStepBtn.setText("加载失败，点击重试");
                        nextStepBtn.setEnabled(true);
                        nextStepBtn.setSelected(true);
                    }
                }));
    }

    @Override
    protected void setListener() {
        nextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot fire a duplicate request. The success
                // and error paths re-enable it through setNextStepText or the load-failure
                // handler.
                nextStepBtn.setEnabled(false);
                if (baseGuiDeRecommendEntity == null)
                    processLogic();
                else
                    nextStep();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the same selectData list, so the count read right afterwards
                // reflects whatever the adapter changed.
                CompleteInfoAttentionActivity.this.adapter.isSelect(position);
                setNextStepText();
            }
        });
    }

    //默认选中前三个
    private void initData() {
        // Preselects up to three items. With five items, indexes 0, 1 and 2 are marked favorited
        // and their ids added; with two items, both are. An empty list selects nothing, which
        // leaves the button disabled.
        for (int i = 0; i < dataList.size(); i++) {
            if (i < 3) {
                dataList.get(i).setFavorited(1);
                selectData.add(dataList.get(i).get_id());
            } else {
                break;
            }
        }
    }

    //下一步
    private void nextStep() {
        body.setIds(selectData);
        if (isTopic) {
            body.setType("topic");
        } else {
            body.setType("artist");
        }
        rxManager.add(HttpRetrofit.getPrefixServer().postBatchFavorite(body).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                // After the first success, selectData is cleared before initData so the artist
                // preselection starts from zero.
                if (isTopic) {
                    isTopic = false;
                    dataRv.setLayoutManager(new GridLayoutManager(mContext, 3));  //一行三列
                    titleTv.setText("感兴趣的艺人");
                    descriptionTv.setText("及时获知 ta 的演出信息和最新圈子动态");
                    selectData.clear();
                    dataList.clear();
                    dataList.addAll(baseGuiDeRecommendEntity.getArtists());
                    initData();
                    adapter.setTopic(isTopic);
                    adapter.openLoadAnimation(5);
                    adapter.notifyDataSetChanged();
                    setNextStepText();
                } else {
                    // After the second success, no event is sent when opened from the home page
                    // completion flow. Otherwise the payload is true for homePageUser, or else an
                    // empty message.
                    if (!isHomePageCompleteInfo) {
                        if (homePageUser) {
                            RxEventBus.getDefault().send("loginOk", true);
                        } else {
                            RxEventBus.getDefault().send("loginOk",new RxEventBusMessage());
                        }
                    }

                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable)  {
                // Stays on the current step and re-enables the button from the current selection
                // so the user can post again.
                setNextStepText();
            }
        }));
    }

    private void setNextStepText() {
        // In the topic step with 3 chosen, the label reads "(已勾选3个) 下一步"; the artist step changes
        // only the final words. Zero selections disable the button, so an empty id list is never
        // posted.
        nextStepBtn.setText(isTopic ? "(已勾选" + selectData.size() + "个) " + "下一步" : "(已勾选" + selectData.size() + "个) " + "进入蓝鲸电台");
        if (selectData.size() == 0) {
            nextStepBtn.setEnabled(false);
            nextStepBtn.setSelected(false);
        } else {
            nextStepBtn.setEnabled(true);
            nextStepBtn.setSelected(true);
        }
    }

    @Override
    protected String getTCAgentName() {
        return "推荐关注话题";
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complete_info_attention;
    }

    //引导流程中屏蔽返回键
    @Override
    public void onBackPressed() {
        // Super is not called, so the back key has no effect here.
        return;
    }
}
