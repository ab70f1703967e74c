/*
 * Renders a ranked product list as RecyclerView rows and lets the user recommend (like) a product.
 * setRecommendListData supplies the Activity and the backing list; until then the list shows no
 * rows. Binding shows rank badges on the first three rows, the first product image, the name, the
 * like state and the like count, and wires the like button. A like tap checks login, stores the
 * row index in a shared field and sends the request; on a success status the callback uses that
 * index to mark the item liked, add one to its count and redraw the list. Taps elsewhere on a row
 * go through the holder to the listener given to the constructor.
 */
package cn.zenrorio.dudumusic.recommend.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.recommend.bean.RecommendListBean;
import cn.zenrorio.dudumusic.recommend.iface.RecommendItemClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

/**
 * @说明: 推荐列表
 */
public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListHolder> {

	/**
	 * Backing list held by reference, not copied; the like callback changes its items in place.
	 */
	private List<RecommendListBean> recommendListData;
	/**
	 * Scratch reference to the item being bound or updated, overwritten by every bind and every
	 * like success.
	 */
	private RecommendListBean recommendData;
	private RecommendItemClickListener mItemClickListener;
	private Activity activity;
	/**
	 * Last inflated row view; each onCreateViewHolder call overwrites it.
	 */
	private View view;
	/**
	 * Index of the row whose like request was sent last; -1 until the first tap, and the success
	 * callback skips its update while it is -1.
	 */
	private int position = -1;

	public RecommendListAdapter(RecommendItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	/**
	 * The activity is used for image sizing, the login check and the request. The RecyclerView is
	 * not notified here, so the caller must refresh it after setting new data.
	 */
	public void setRecommendListData(Activity activity, List<RecommendListBean> data) {
		this.activity = activity;
		this.recommendListData = data;
	}

	@Override
	public RecommendListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommend_list, viewGroup, false);
		return new RecommendListHolder(view, mItemClickListener);
	}

	@Override
	public void onBindViewHolder(RecommendListHolder holder, int position) {
		setRecommendData(holder, position);
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so nothing is bound before setRecommendListData is called.
		return recommendListData == null ? 0 : recommendListData.size();
	}

	private void setRecommendData(RecommendListHolder holder, final int position) {
		if (recommendListData == null) {
			return;
		}

		recommendData = recommendListData.get(position);

		// Positions 0, 1 and 2 get the num01 to num03 badges. Every other row hides the badge
		// explicitly, because a recycled holder may still show one from an earlier row.
		switch (position) {
			case 0:
				holder.numIcon.setVisibility(View.VISIBLE);
				holder.numIcon.setImageResource(R.drawable.recommend_num01_icon);
				break;
			case 1:
				holder.numIcon.setVisibility(View.VISIBLE);
				holder.numIcon.setImageResource(R.drawable.recommend_num02_icon);
				break;
			case 2:
				holder.numIcon.setVisibility(View.VISIBLE);
				holder.numIcon.setImageResource(R.drawable.recommend_num03_icon);
				break;
			default:
				holder.numIcon.setVisibility(View.GONE);
				break;
		}

		// The image loads only when the list has a first, non-empty URL, at 65dp square with a
		// placeholder; otherwise goodsImg keeps whatever the recycled view last showed.
		if (recommendData.getImage().size() > 0 && !StringUtil.isEmpty(recommendData.getImage().get(0))) {
			BaseUtil.setNetImage(holder.goodsImg, recommendData.getImage().get(0), ViewUtil.dipToPix(activity, 65.0F), ViewUtil.dipToPix(activity, 65.0F), R.drawable.zhanweitu);
		}

		holder.goodsContent.setText(recommendData.getName());

		holder.niceBtn.setImageResource(recommendData.isAppreciates() ? R.drawable.scene_wine_recommed_blue : R.drawable.scene_wine_recommed);

		// A count of 0 or below hides the label; a count of 3 shows "3人推荐".
		if (recommendData.getAppreciatesCount() <= 0) {
			holder.niceNum.setVisibility(View.GONE);
		} else {
			holder.niceNum.setVisibility(View.VISIBLE);
			holder.niceNum.setText(recommendData.getAppreciatesCount() + "人推荐");
		}

		// 点击推荐（赞）
		holder.niceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the index at bind time, captured as final.
				doProductAppreciates(position);
			}
		});

	}

	/**
	 * Callback shared by every like request. Only a success for PRODUCT_APPRECIATES is acted on;
	 * start and failure do nothing.
	 */
	private NetUtils.NetCallBackListener myNetCallBack = new NetUtils.NetCallBackListener() {

		@Override
		public void onStartRequest() {
		}

		@Override
		public void onSuccess(String urlStr, String result) {
			if (ApiConstant.PRODUCT_APPRECIATES.equals(urlStr)) {
				doProductAppreciatesCallBack(result);
			}
		}

		@Override
		public void onFailure(String urlStr, HttpException error, String message) {
		}

	};

	/**
	 * 推荐（赞商品）
	 */
	private void doProductAppreciates(int position) {
		// When not logged in, the method returns without a request and leaves the stored position
		// unchanged.
		if (!BaseUtil.checkLogin(activity)) {
			return;
		}

		// Stored before sending so the asynchronous callback knows which row to update.
		this.position = position;
		// Sends the first element of the stored user info and the product id of the tapped row.
		GoodsManager.requestProductAppreciates(activity, SPUtils.getUserInfo(activity)[0], recommendListData.get(position).getProductid(), myNetCallBack);
	}

	private void doProductAppreciatesCallBack(String result) {
		try {
			// Any status other than 1 leaves the list unchanged.
			if (JSONParser.getResult(result) == 1) { // status == 1成功
				if (position != -1) {
					recommendData = recommendListData.get(position);
					// Removing the item and re-adding it at the same index keeps the order. A
					// count of 4 becomes 5 and the liked flag becomes true.
					recommendListData.remove(position);
					recommendData.setAppreciates(true);
					recommendData.setAppreciatesCount(recommendData.getAppreciatesCount() + 1);
					recommendListData.add(position, recommendData);
					// Redraws every row, so the like icon and the count label are bound again.
					notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
