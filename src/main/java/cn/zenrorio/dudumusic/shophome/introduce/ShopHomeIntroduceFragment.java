/*
 * Shows a shop's introduction as a vertical list in a FloatRecyclerView, fed by a
 * ShopIntroduceAdapter built from the fragment arguments. onCreateView runs init, which calls
 * initView, initData and initListener in that order, because initData configures the recycler view
 * that initView looks up. Whenever the fragment is shown, or resumed while current, it hands its
 * recycler view to the shared FloatTabViewManager singleton, as each tab does with its own view.
 */
package cn.zenrorio.dudumusic.shophome.introduce;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.shophome.adapter.ShopIntroduceAdapter;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

public class ShopHomeIntroduceFragment extends BaseFragment implements ViewInit {

	private View root;
	private ShopIntroduceAdapter mAdapter;

	private FloatRecyclerView recyclerView;

	private ShopHomeEntity shopHomeEntity;
	private String introduceStr;
	/**
	 * Starts from the isFirstTab argument, and onHiddenChanged then keeps it in step with
	 * visibility; onResume re-registers the view only while it is true.
	 */
	private boolean isCurrentFragment = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates without a parent, so the layout attributes of the root element are not applied
		// from a container.
		root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shop_home_introduce, null);

		init();
		return root;
	}

	@Override
	public void init() {
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		recyclerView = (FloatRecyclerView) root.findViewById(R.id.shophome_introduce_recyclerView);
		// The transparent top area and the top padding set in initData both use the manager's head
		// height plus 9, so the first row starts that far down.
		recyclerView.setTopAllTrans(true, FloatTabViewManager.getInstance().getHeadHeight() + 9);
		recyclerView.setMask(FloatRecyclerView.MaskType.top_all_trans);
	}

	@Override
	public void initData() {
		// All three values come from the arguments bundle, so the fragment must be created with
		// arguments set; a missing isFirstTab reads as false.
		shopHomeEntity = (ShopHomeEntity) getArguments().getSerializable("shopEntity");
		introduceStr = getArguments().getString("introduceStr");
		isCurrentFragment = getArguments().getBoolean("isFirstTab");
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new ShopIntroduceAdapter(getActivity(), shopHomeEntity, introduceStr);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setPadding(recyclerView.getPaddingLeft(), FloatTabViewManager.getInstance().getHeadHeight() + 9,
				recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
		recyclerView.startHeadViewFollowMode(true);
	}

	private void initSwitch() {
		FloatTabViewManager.getInstance().setScrollView(recyclerView);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// recyclerView is null until onCreateView has run, so a show event before then only clears
		// the flag. The host must be a ShopHomeNewActivity for the setTopBarStatus cast.
		if (!hidden && recyclerView != null) {
			// 当前展示
			isCurrentFragment = true;
			((ShopHomeNewActivity)getActivity()).setTopBarStatus();
			initSwitch();
		} else {
			isCurrentFragment = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isCurrentFragment) {
			initSwitch();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void initListener() {
	}
}
