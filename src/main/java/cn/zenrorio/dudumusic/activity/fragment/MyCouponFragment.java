/*
 * Shows the signed-in user's coupons in a list. In normal mode a tap highlights one coupon; in
 * edit mode, expired or used coupons can be checked and deleted. Each onResume requests the list
 * through HttpImpls. netCallBackListener routes the responses by URL, either to
 * couponListCallBack, which replaces couponsList and builds a new adapter, or to
 * deleteCouponCallBack, which requests the list again. The edit-mode flag and the highlighted
 * position live on the adapter, while checked ids are kept in couponIds alongside each entity's
 * check flag. A LoadingPager shows load errors and offers a retry.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.mine.CouponAddActivity;
import cn.zenrorio.dudumusic.adapter.MyCouponListAdapter;
import cn.zenrorio.dudumusic.domain.CouponsEntity;
import cn.zenrorio.dudumusic.domain.MyCouponBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** 我的优惠券 */
public class MyCouponFragment extends Fragment {
	private View view;

	private ListView couponListView;

	private MyCouponListAdapter<MyCouponBean> adapter;

	/**
	 * Ids of coupons checked for deletion. doSeleteCouponAction keeps it in step with each
	 * entity's check flag, and it is cleared whenever edit mode is toggled or cancelled, or a
	 * delete succeeds.
	 */
	private List<String> couponIds;
	private RelativeLayout nullLayout;

	/**
	 * Starts empty and is replaced by each successful list response. couponListCallBack builds the
	 * adapter at the same moment, so a non-empty list means adapter is set, which the size checks
	 * below rely on.
	 */
	private List<CouponsEntity> couponsList = new ArrayList<CouponsEntity>();

	private RelativeLayout bottomLayout;
	private TextView btnImmedicateGet;// 去获取
	private TextView btnCancle;// 取消
	private TextView btnDelete;// 删除
	
	private LoadingPager mLoadingPager;
	private LoadingErroView mErrorView;

	private boolean isDelet = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mycoupon, null);
		initView();
		return view;
	}

	public void initView() {
		nullLayout = (RelativeLayout) view.findViewById(R.id.youhuiquan_null_rl);
		bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
		couponListView = (ListView) view.findViewById(R.id.coupon_listview);
		btnImmedicateGet = (TextView) view.findViewById(R.id.coupon_immedicate_get);
		btnCancle = (TextView) view.findViewById(R.id.bottom_cancle);
		btnDelete = (TextView) view.findViewById(R.id.bottom_delete);
		
		mLoadingPager= (LoadingPager) view.findViewById(R.id.loading_view);
		mErrorView= (LoadingErroView) mLoadingPager.getmErrorView();
		mErrorView.stopAnima();
		mLoadingPager.setLoadingErroClike(mLoadingErroClike);
		// Stays hidden until mLoadingCallBack reports an error.
		mLoadingPager.setVisibility(View.GONE);
		mLoadingPager.recycleLoadingGif();
		// Registers this fragment's loading callback with NetUtils so that request errors and
		// completions reach the pager.
		NetUtils.setLoadingCallBack(mLoadingCallBack);

		couponIds = new ArrayList<String>();

		btnImmedicateGet.setOnClickListener(onClickListener);
		mErrorView.setOnClickListener(onClickListener);
		btnCancle.setOnClickListener(onClickListener);
		btnDelete.setOnClickListener(onClickListener);
		couponListView.setOnItemClickListener(onItemClickListener);
	}

	public void doEditCouponAction() {
		// Edit mode toggles only when the adapter reports deletable coupons; otherwise a toast is
		// shown. Both entering and leaving clear all checks and ids, and the bottom bar animates
		// to 50 dp or to 0.
		if (couponsList != null && couponsList.size() > 0) {
			if (!adapter.isExistenceDelete) {
				ViewUtil.showToast(getContext(), getString(R.string.edite_coupon));
			} else {
				couponIds.clear();
				adapter.isDelete = !adapter.isDelete;
				for (CouponsEntity entity : couponsList) {
					entity.setCheck(false);
				}
				AnimationUtil.doHeightAnim(bottomLayout, bottomLayout.getHeight(),
						CommonUtil.dip2px(getContext(), adapter.isDelete ? 50 : 0));
				adapter.notifyDataSetChanged();
			}
		}
	}

	/** 列表项点击监听 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The size check also ensures adapter exists, because a non-empty couponsList only
			// comes from couponListCallBack.
			if (couponsList != null && couponsList.size() > 0) {
				/* 判断是否是编辑模式 */
				if (!adapter.isDelete) {
					doUploadContentAction(position);
				} else {
					doSeleteCouponAction(position);
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	private void doSeleteCouponAction(int i) {
		// Only coupons whose isExpired or useageStatus equals 1 can be checked, and taps on others
		// do nothing. Checking adds the id and unchecking removes it, so each id appears at most
		// once.
		if (1 == couponsList.get(i).getIsExpired() || 1 == couponsList.get(i).getUseageStatus()) {
			if (couponsList.get(i).isCheck()) {
				couponsList.get(i).setCheck(false);
				/* 移除id */
				couponIds.remove(couponsList.get(i).getCouponsId());
			} else {
				if (couponIds != null) {
					couponIds.add(couponsList.get(i).getCouponsId());
				}
				couponsList.get(i).setCheck(true);
			}
		}
	}

	/** 切换优惠券的选中状态 */
	private void doUploadContentAction(int selectedPosition) {
		/* 全部设置为不选中 */
		for (CouponsEntity entity : couponsList) {
			// Single selection: tapping a different row moves the highlight there, and tapping the
			// highlighted row again clears it and sets selectedPosition to -1. Example: with row 2
			// highlighted, tapping 2 leaves nothing highlighted, while tapping 3 highlights 3.
			entity.setSelect(false);
		}
		/* 判断不是同一个点击事件 */
		if (adapter.selectedPosition != selectedPosition) {
			couponsList.get(selectedPosition).setSelect(true);
			adapter.selectedPosition = selectedPosition;
		} else {
			couponsList.get(selectedPosition).setSelect(false);
			adapter.selectedPosition = -1;
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Taps that come too close together are dropped before any branch runs.
			if (ButtonClickUtils.isFastDoubleClick()) {
				return;
			}
			if (v == btnImmedicateGet)// 去获取
			{
				doOpenCouponAddPageAction();
			} else if (v == btnDelete)// 删除
			{
				doDeleteCouponAction();
			} else if (v == btnCancle)// 取消
			{
				doCancleCouponAction();
			}
		}
	};
	private LoadingErroClike mLoadingErroClike=new LoadingErroClike() {
		
		@Override
		public void onClike() {
			// After 500 ms, onResume is called directly so the coupon list request is sent again.
			mErrorView.startAnima();
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// 重新请求优惠券列表
					onResume();
				}
			}, 500);
		}
	};

	/** 取消删除 */
	private void doCancleCouponAction() {
		// Leaves edit mode unconditionally, whereas doEditCouponAction toggles it.
		adapter.isDelete = false;
		/* 取消全部勾选 */
		for (CouponsEntity entity : couponsList) {
			entity.setCheck(false);
		}
		couponIds.clear();
		AnimationUtil.doHeightAnim(bottomLayout, bottomLayout.getHeight(),
				CommonUtil.dip2px(getContext(), 0));
		adapter.notifyDataSetChanged();
	}

	/** 删除优惠券 */
	private void doDeleteCouponAction() {
		if (couponIds != null && couponIds.size() > 0) {
			// The list's toString gives "[12, 34]"; the regex strips the leading bracket, every
			// space and the trailing bracket, so "12,34" is sent. The user id is the first element
			// of SPUtils.getUserInfo.
			HttpImpls.getUserCouponsDelete(getActivity(), getContext(),
					couponIds.toString().replaceAll("^\\[| |\\]$", ""),
					SPUtils.getUserInfo(getActivity())[0], netCallBackListener);
		} else {
			ViewUtil.showToast(getContext(), getString(R.string.plese_select_coupon));
		}
	}

	/** 打开获取优惠券页 */
	public void doOpenCouponAddPageAction() {
		Intent openCouponAddPage = new Intent(getActivity(), CouponAddActivity.class);
		startActivity(openCouponAddPage);
		getActivity().overridePendingTransition(R.anim.fade_enter, 0);
	}

	private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {

		@Override
		public void onStartRequest() {

		}

		@Override
		public void onSuccess(String url, String result) {
			String s = BaseUtil.getGetUrl(url);
			// The list URL is compared after BaseUtil.getGetUrl, while the delete URL is compared
			// as received. Other responses and all failures are ignored here.
			if (ApiConstant.COUPONS_LIST.equals(s)) 
				couponListCallBack(result);
			else
				if (ApiConstant.COUPONS_LIST_DELETE.equals(url))
				deleteCouponCallBack(result);
		}

		@Override
		public void onFailure(String url, HttpException error, String msg) {

		}
	};

	private void deleteCouponCallBack(String result) {
		try {
			// On success the bar collapses and the list is requested again; that response replaces
			// the adapter.
			if (JSONParser.getResult(result) == 1) {
				AnimationUtil.doHeightAnim(bottomLayout, bottomLayout.getHeight(),
						CommonUtil.dip2px(getContext(), 0));
				HttpImpls.getUserCoupons(getActivity(), getActivity(),
						SPUtils.getUserInfo(getActivity())[0], netCallBackListener);
				couponIds.clear();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void couponListCallBack(String result) {
		try {
			// A result of 1 replaces the whole list. A result of -1 only shows the empty layout
			// and keeps the previous list and adapter, and any other value changes nothing.
			int errorNumber = JSONParser.getResult(result);
			if (errorNumber == 1) {
				couponsList = JSONParser.getDataList(result,
						new TypeToken<List<CouponsEntity>>() {
						}.getType());
				if (couponsList != null && couponsList.size() > 0) {
					nullLayout.setVisibility(View.GONE);
				} else {
					nullLayout.setVisibility(View.VISIBLE);
				}

				// A new adapter on every response drops the previous adapter's selection and
				// edit-mode flags.
				adapter = new MyCouponListAdapter<>(getActivity(),
						couponsList);
				couponListView.setAdapter(adapter);
			} else if (errorNumber == -1) {
				nullLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the return from CouponAddActivity, so coupons added
		// there show up.
		HttpImpls.getUserCoupons(getActivity(), getActivity(), SPUtils.getUserInfo(getActivity())[0],
				netCallBackListener);
	}
	
	private LoadingCallBack mLoadingCallBack=new LoadingCallBack() {
		
		@Override
		public void onErroLoading() {
			// Puts the pager into state 3 and shows it, stopping the animation started by
			// mLoadingErroClike.
			if(null!=mLoadingPager){
				mLoadingPager.showSafePagerView(3);
				mLoadingPager.setVisibility(View.VISIBLE);
				mErrorView.stopAnima();
			}
		}
		
		@Override
		public void onCloseLoading() {
			if(null!=mLoadingPager){
				mErrorView.stopAnima();
				mLoadingPager.setVisibility(View.GONE);
			}
		}
	};
}
