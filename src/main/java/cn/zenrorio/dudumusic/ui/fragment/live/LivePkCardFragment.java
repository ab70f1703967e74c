/*
 * Fetches the tip-card and increase-card data for the show id in its arguments and shows it in two
 * tabs. Each tab is a child fragment inside pk_card_fragment_container. Every request result lands
 * in liveTipsData and then selects tab 0, while tab clicks call switchToFragment directly. Child
 * fragments are created on first use and kept in sparseArray by tab position; after that they are
 * only shown, hidden or given new data. The request runs again whenever this fragment is unhidden.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LivePkTipsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public class LivePkCardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Last successful response. It stays null until the first one arrives, and until then tab
     * switching does nothing.
     */
    private LivePkTipsEntity liveTipsData;

    private RelativeLayout tipsCardLayout;

    private RLinearLayout tipsCardLine;

    private RelativeLayout increaseCardLayout;

    private RLinearLayout increaseCardLine;

    private String showId;

    private CustomTextView tipsCardTv;

    /**
     * 按位置缓存已创建的fragment
     **/
    private SparseArray<Fragment> sparseArray = new SparseArray<>(2);
    /**
     * A new transaction is begun on every switch and committed at its end.
     */
    private FragmentTransaction transaction;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_pk_card;
    }


    @Override
    protected void findViewById() {
        tipsCardLine = (RLinearLayout) mContentView.findViewById(R.id.tips_card_line);
        tipsCardLayout = (RelativeLayout) mContentView.findViewById(R.id.tips_card_layout);
        increaseCardLine = (RLinearLayout) mContentView.findViewById(R.id.increase_card_line);
        increaseCardLayout = (RelativeLayout) mContentView.findViewById(R.id.increase_card_layout);
        tipsCardTv = (CustomTextView) mContentView.findViewById(R.id.tips_card_tv);
    }

    @Override
    protected void initData() {
        showId = getArguments().getString("showId");
    }

    /**
     * 切换显示fragment
     **/
    private void switchToFragment(int position) {
        // Tab clicks before the first response do nothing, since the children need the fetched
        // lists.
        if (liveTipsData == null) {
            return;
        }
        transaction = getChildFragmentManager().beginTransaction();
        // Position 0 shows the tip-card tab underline; any other position shows the increase-card
        // one.
        if (position == 0) {
            tipsCardLine.setVisibility(View.VISIBLE);
            increaseCardLine.setVisibility(View.GONE);
        } else {
            tipsCardLine.setVisibility(View.GONE);
            increaseCardLine.setVisibility(View.VISIBLE);
        }

        Fragment fragment = sparseArray.get(position);

        // A new child gets its list through arguments when it is created. A cached child is given
        // the latest lists via setData, which matters after a refetch.
        if (fragment == null) {
            fragment = getFragment(position);
            transaction.add(R.id.pk_card_fragment_container, fragment);
            sparseArray.put(position, fragment);
        } else {
            if (fragment instanceof LivePkIncreaseCardFragment) {
                ((LivePkIncreaseCardFragment) fragment).setData(liveTipsData.getIncrease());
            } else if (fragment instanceof LivePkTipsCardFragment) {
                ((LivePkTipsCardFragment) fragment).setData(liveTipsData.getGeneral());
            }
        }

        // Shows the chosen child and hides every other cached one in the same transaction. On
        // first load only tab 0 exists, so it is added and shown. Clicking the increase tab adds
        // tab 1 and hides tab 0. A later refetch reuses tab 0, updates it and hides tab 1.
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i); // 获取键
            Fragment frag = sparseArray.get(key); // 获取值

            if (key == position) {
                transaction.show(frag); // 显示选择的Fragment
            } else {
                transaction.hide(frag); // 隐藏未选中的Fragment
            }
        }

        transaction.commit();
    }

    /**
     * Builds the child for a tab with its data in arguments; callers pass only 0 or 1. The lists
     * are cast to ArrayList, so the entity must return ArrayList instances or the cast throws.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new LivePkTipsCardFragment();

                Bundle bundle1 = new Bundle();

                bundle1.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) liveTipsData.getGeneral());
                bundle1.putString("showId", showId);

                fragment.setArguments(bundle1);

                break;
            case 1:
                fragment = new LivePkIncreaseCardFragment();

                Bundle bundle = new Bundle();

                bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) liveTipsData.getIncrease());

                // The team list is forwarded unchanged from this fragment's own arguments.
                bundle.putParcelableArrayList("team", getArguments().getParcelableArrayList("team"));

                bundle.putString("showId", showId);

                fragment.setArguments(bundle);
                break;
        }

        return fragment;
    }

    /**
     * 该处控制看数据刷新
     **/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment is shown again.
        if (!hidden) {
            processLogic();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取锦囊卡和加成卡数据
     **/
    private void request() {
        rxManager.add(HttpRetrofit.getPrefixServer().getLivePkTipsData(UserInfoUtils.getUserToken(), showId).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<LivePkTipsEntity>>() {
            @Override
            public void accept(BaseEntity<LivePkTipsEntity> entity) {
                // Each success replaces the stored data and returns to tab 0, even if the increase
                // tab was open.
                liveTipsData = entity.getData();

                switchToFragment(0);
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored: the earlier data and the selected tab stay as they were.
            @Override
            public void accept(Throwable e) {

            }
        }));
    }

    @Override
    protected void setListener() {
        tipsCardLayout.setOnClickListener(this);
        increaseCardLayout.setOnClickListener(this);
        tipsCardTv.setOnClickListener(this);


    }

    @Override
    public void processLogic() {
        request();
    }

    @Override
    public void onClick(View v) {
        // The two tab areas switch children. The text view opens the card info page, with its
        // address passed through ServerTypeConstant.at.
        switch (v.getId()) {
            case R.id.tips_card_layout:
                switchToFragment(0);
                break;
            case R.id.increase_card_layout:
                switchToFragment(1);
                break;
            case R.id.tips_card_tv:
                JumpPageManager.jumpUrlPage(mContext, ServerTypeConstant.at("https://saas.musicapp.example/appweb/static/cardInfos.html"));
                break;
        }
    }
}
