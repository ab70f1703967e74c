/*
 * Shows a horizontal strip of tip cards for a PK session, plus a description row that opens a web
 * page. initData reads showId and team from the arguments and creates an adapter over dataList.
 * setListener sets the horizontal layout manager and card spacing, binds the adapter, and makes
 * the description row visible and clickable. onHiddenChanged reruns processLogic each time the
 * fragment is shown again.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LivePkTipsAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LivePKTeamEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LivePkGiftTipsDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LivePKTipsFragment extends BaseNewFragment {

    private LinearLayout tipsDescriptionLayout;
    private RecyclerView tipsRv;

    private LivePkGiftTipsDialog livePkGiftTipsDialog;

    private String showId;
    private List<LivePKTeamEntity> team;

    private List<LiveTipsCardEntity> dataList;
    private LivePkTipsAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_pk_tips;
    }

    @Override
    protected String getTCAgentName() {
        return "我的锦囊卡";
    }

    @Override
    protected void initData() {
        showId = getArguments().getString("showId");
        // team is read as a Parcelable list, so the caller must store it under "team" with
        // putParcelableArrayList.
        team = getArguments().getParcelableArrayList("team");

        dataList = new ArrayList<>();

        // The adapter is backed by dataList, so its item count follows the list's size.
        adapter = new LivePkTipsAdapter(dataList);
    }

    @Override
    protected void findViewById() {
        tipsDescriptionLayout = mContentView.findViewById(R.id.tips_description_layout);
        tipsRv = mContentView.findViewById(R.id.tips_rv);
    }

    @Override
    protected void setListener() {
        //rv条目布局
        tipsRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tipsRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first card gets 20dp on its left, each later card gets 29dp on its left, and
                // the last card adds 20dp on its right. With three cards the strip reads 20, card,
                // 29, card, 29, card, 20. A single card is both first and last, so it gets 20dp on
                // each side.
                int index = parent.getChildAdapterPosition(view);
                if (index == 0) {
                    outRect.left = BaseUtils.dp2px(mContext, 20);
                } else {
                    outRect.left = BaseUtils.dp2px(mContext, 29);
                }
                // Comparing with dataList.size works because the adapter shows exactly dataList.
                if (index == dataList.size() - 1) {
                    outRect.right = BaseUtils.dp2px(mContext, 20);
                }
            }
        });
        // Bound after the layout manager and decoration are set on tipsRv.
        adapter.bindToRecyclerView(tipsRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        //说明布局
        tipsDescriptionLayout.setVisibility(View.VISIBLE);
        tipsDescriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web page through JumpPageManager using the current context.
                JumpPageManager.jumpUrlPage(mContext, "https://web.example/appweb/static/cardInfo.html");
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // processLogic runs only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            processLogic();
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the flag is already true when the base class runs its
        // resume handling.
        isUpPageTitle = true;
        super.onResume();
    }
}
