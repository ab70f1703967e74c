/*
 * Shows a PK card panel with two child fragments in one container: a tips card at position 0 and
 * an increase card at position 1, chosen through two bottom switches. processLogic fetches the
 * card data for showId with the user token, stores it in liveTipsData and then shows the tips
 * card. switchToFragment does nothing until that data exists. It creates each child once through
 * getFragment, caches it in sparseArray, and on later switches passes fresh data to the cached
 * instance before showing it and hiding the other. Each time this fragment becomes visible again,
 * the data is fetched anew.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LivePkTipsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * @ClassName LivePkCardFragment
 * @Description 直播 PK 卡 F
 *
 */
public class LivePkCardFragment extends BaseNewFragment implements View.OnClickListener{
    //提示卡底部Switch
    private RelativeLayout tipsCardLayout;
    private RLinearLayout tipsCardLine;
    private CustomTextView tipsCardTv;
    //加增卡底部Switch
    private RelativeLayout increaseCardLayout;
    private RLinearLayout increaseCardLine;
    //数据
    private LivePkTipsEntity liveTipsData;
    //FM
    private SparseArray<Fragment> sparseArray = new SparseArray<>(2);
    private FragmentTransaction transaction;
    private String showId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_pk_card;
    }

    @Override
    protected void initData() {
        // The arguments Bundle must exist, or this throws. A missing "showId" key gives null,
        // which is then sent with the request.
        showId = getArguments().getString("showId");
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
    protected void setListener() {
        tipsCardLayout.setOnClickListener(this);
        increaseCardLayout.setOnClickListener(this);
        tipsCardTv.setOnClickListener(this);
    }

    @Override
    public void processLogic() {
        //获取卡信息数据
        rxManager.add(HttpRetrofit.getPrefixServer().getLivePkTipsData(UserInfoUtils.getUserToken(mContext), showId)
        .compose(RxSchedulers.io_main())
        .subscribe(new Action1<BaseEntity<LivePkTipsEntity>>() {
            @Override
            public void call(BaseEntity<LivePkTipsEntity> livePkTipsEntity) {
                // The data is stored before switching because switchToFragment returns early while
                // liveTipsData is null. Every successful fetch ends on the tips card, even if the
                // increase card was showing.
                liveTipsData = livePkTipsEntity.getData();
                //切换到提示卡
                switchToFragment(0);
            }
        }, new Action1<Throwable>() {
            // Errors are ignored, so liveTipsData keeps its last value. If no fetch has ever
            // succeeded, the container stays empty and switch clicks are ignored.
            @Override
            public void call(Throwable throwable) {

            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tips_card_layout:
                //切换到提示卡
                switchToFragment(0);
                break;

            case R.id.increase_card_layout:
                //切换到加增卡
                switchToFragment(1);
                break;

            case R.id.tips_card_tv:
                //查看卡片说明
                JumpPageManager.jumpUrlPage(mContext, "https://saas.app.example/appweb/static/cardInfos.html");
                break;
        }
    }

    private void switchToFragment(int position){
        // Until the first fetch succeeds there is nothing to build the children from, so switching
        // is a no-op.
        if (liveTipsData == null){
            return;
        }
        transaction = getChildFragmentManager().beginTransaction();
        //切换底部Switch样式
        if (position == 0){
            tipsCardLine.setVisibility(View.VISIBLE);
            increaseCardLine.setVisibility(View.GONE);
        }else{
            tipsCardLine.setVisibility(View.GONE);
            increaseCardLine.setVisibility(View.VISIBLE);
        }

        //获取缓存中Fragment，如果没有，则新建，并添加到集合里面，如果有，直接操作
        Fragment tipsFM = sparseArray.get(position);
        if (tipsFM == null){
            Fragment fragment = getFragment(position);
            transaction.add(R.id.pk_card_fragment_container, fragment);
            sparseArray.put(position, fragment);
        }else{
            //动态修改数据源主要靠传值即可
            if (tipsFM instanceof LivePkIncreaseCardFragment){
                ((LivePkIncreaseCardFragment)tipsFM).setData(liveTipsData.getIncrease());
            }
            else if (tipsFM instanceof LivePkTipsCardFragment){
                ((LivePkTipsCardFragment)tipsFM).setData(liveTipsData.getGeneral());
            }
        }

        //遍历集合，就显示要操作的，其余隐藏
        for (int i = 0 ; i < sparseArray.size() ; i ++){
            int mapPosition = sparseArray.keyAt(i);
            Fragment fragment = sparseArray.get(mapPosition);
            if (mapPosition == position){
                transaction.show(fragment);
            }else{
                transaction.hide(fragment);
            }
        }
        // The commit is scheduled and runs asynchronously, so the views are updated after this
        // method returns.
        transaction.commit();
    }

    /**
     * 获取Fragment
     * @param position
     * @return
     */
    private Fragment getFragment(int position){
        // Only positions 0 and 1 build a child. Any other position returns null.
        Fragment fragment = null;
        Bundle bundle = null;
        switch (position){
            case 0:
                fragment = new LivePkTipsCardFragment();
                bundle = new Bundle();
                // The cast requires getGeneral() to return an ArrayList whose elements are
                // Parcelable. Otherwise it throws ClassCastException.
                bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) liveTipsData.getGeneral());
                bundle.putString("showId", showId);
                fragment.setArguments(bundle);
                break;

            case 1:
                fragment = new LivePkIncreaseCardFragment();
                bundle = new Bundle();

                bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) liveTipsData.getIncrease());
                // The "team" list is passed on unchanged from this fragment's own arguments, and
                // only the increase card receives it.
                bundle.putParcelableArrayList("team", getArguments().getParcelableArrayList("team"));
                bundle.putString("showId", showId);
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetching on becoming visible keeps both cards in line with the server.
        if (!hidden){
            processLogic();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
