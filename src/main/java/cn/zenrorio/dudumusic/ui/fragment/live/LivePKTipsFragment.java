/*
 * Shows a horizontal row of tip cards for the show and team passed in its arguments, plus a
 * description area that opens the card information web page. initData reads the arguments and
 * creates the adapter over dataList. setListener then sets up the layout, the spacing and the
 * adapter binding, so it relies on initData having run first. Each time the fragment becomes
 * visible again, processLogic is called.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LivePkTipsAdapter;
import cn.zenrorio.dudumusic.entity.live.LivePKTeamEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.dialog.LivePkGiftTipsDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LivePKTipsFragment extends BaseFragment {

    private List<LiveTipsCardEntity> dataList;

    private LivePkTipsAdapter adapter;

    private String showId;

    private List<LivePKTeamEntity> team;

    /**
     * 礼物弹框
     **/
    private LivePkGiftTipsDialog livePkGiftTipsDialog;

    private LinearLayout tipsDescriptionLayout;

    private RecyclerView tipsRv;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_pk_tips;
    }


    @Override
    protected void findViewById() {
        tipsDescriptionLayout = (LinearLayout) mContentView.findViewById(R.id.tips_description_layout);
        tipsRv = (RecyclerView) mContentView.findViewById(R.id.tips_rv);
    }

    /**
     * Fixed page name handed to the base class.
     */
    @Override
    protected String getTCAgentName() {
        return "我的锦囊卡";
    }

    @Override
    protected void initData() {
        showId = getArguments().getString("showId");

        team = getArguments().getParcelableArrayList("team");

        dataList = new ArrayList<>();
        adapter = new LivePkTipsAdapter(dataList);
    }

    @Override
    public void processLogic() {

    }

    /**
     * 该处控制看数据刷新
     **/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs processLogic whenever the fragment is shown again, not when it is hidden.
        if (!hidden) {
            processLogic();
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so the flag is already true while the base class resumes.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected void setListener() {
        tipsRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        tipsRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Cards get 20dp before the first one, 29dp between neighbours and 20dp after the
                // last. With three cards the left offsets are 20, 29 and 29, and only the third
                // card gets a right offset. An empty list never matches the last-item check, since
                // its size minus one is -1.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = BaseUtils.dp2px(mContext, 20);
                } else {
                    outRect.left = BaseUtils.dp2px(mContext, 29);
                }

                if (parent.getChildAdapterPosition(view) == dataList.size() - 1) {
                    outRect.right = BaseUtils.dp2px(mContext, 20);
                }
            }
        });

        adapter.bindToRecyclerView(tipsRv);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Always made visible here. A tap opens the card info page, with its address first passed
        // through ServerTypeConstant.at.
        tipsDescriptionLayout.setVisibility(View.VISIBLE);
        tipsDescriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageManager.jumpUrlPage(mContext, ServerTypeConstant.at("https://saas.musicapp.example/appweb/static/cardInfo.html"));
            }
        });
    }
}
