/*
 * Binds cart items (GoodsItemEntity) to rows that show a name, optional gift text, price, count
 * and plus/minus buttons, and applies plus/minus taps to the shared list straight away. getView
 * reuses rows through ViewHolder, setData fills a row, and setListener rebinds both buttons to the
 * row's current position. A tap changes the item through GoodsManager, redraws the list and
 * reports the item, with GoodsManager.getSumPrice over the whole list, to ProductDataCallBack.
 * When a minus tap leaves the list empty, ShopCarListener.dismiss is called. The adapter keeps the
 * caller's list object itself, so every removal made here is visible to the caller.
 */
package cn.zenrorio.dudumusic.activity.car;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.MyBaseAdapter;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.goods.view.ShoppingCarView;
import cn.zenrorio.dudumusic.iface.ProductDataCallBack;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class ShoppingCarAdapter <T> extends MyBaseAdapter<GoodsItemEntity> implements NetUtils.NetCallBackListener {
    
	/**
	 * Last item bound by setData or tapped. It is shared by all rows, so each click handler reads
	 * list.get(position) again instead of relying on it.
	 */
	private GoodsItemEntity mProducts;
	/**
	 * Position of the most recently tapped row.
	 */
	private int finalPostion;
	/**
	 * The item's count right after the most recent plus tap.
	 */
	private int finalNums;
	/**
	 * Receives dismiss once a minus tap has emptied the list.
	 */
	private ShoppingCarView.ShopCarListener shopCarListener;
    /**
     * Told of every plus or minus tap, with the item and the new total from
     * GoodsManager.getSumPrice(list).
     */
    private ProductDataCallBack callBack;
	public ShoppingCarAdapter(Context context,List<GoodsItemEntity> list,Activity mActivity,ShoppingCarView.ShopCarListener shopCarListener, ProductDataCallBack callBack) {
		super(context, list, mActivity);
		this.list = list;
		this.shopCarListener = shopCarListener;
        this.callBack = callBack;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_shoppingcar_view, null);
			holder = new ViewHolder();
			holder.productName = (MyTextView) convertView
					.findViewById(R.id.item_shoppingcar_name);
			holder.productDrink = (MyTextView) convertView
					.findViewById(R.id.item_shoppingcar_drink);
			holder.productPrice = (MyTextView) convertView
					.findViewById(R.id.item_shoppingcar_price);
			holder.productNums = (MyTextView) convertView
					.findViewById(R.id.item_shoppingcar_nums);
			holder.productReduce = (ImageView) convertView
					.findViewById(R.id.item_shoppingcar_reduce);
			holder.productAdd = (ImageView) convertView
					.findViewById(R.id.item_shoppingcar_add);
			holder.line = convertView.findViewById(R.id.item_shoppingcar_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// setData runs for new and recycled rows alike, so every text, visibility and listener is
		// reset for this position.
		setData(position,holder);
		return convertView;
	}
	
	/**
	 * 初始化数据
	 * @param position
	 * @param holder
	 */
	private void setData(int position,ViewHolder holder) {
		// With a null or empty list the row is left untouched.
		if (list != null && list.size() > 0) {
		    mProducts = list.get(position);
		    // The separator is hidden only under the last row. For example, with 3 items it is
		    // gone only on row 2.
		    if (position == list.size() - 1) {
		        holder.line.setVisibility(View.GONE);
		    } else {
		        holder.line.setVisibility(View.VISIBLE);
		    }
            // The gift text appears only when the gift list is non-null and non-empty.
            if (mProducts.getCategoryGiftList() != null&& mProducts.getCategoryGiftList().size()!= 0) {
                holder.productDrink.setVisibility(View.VISIBLE);
                holder.productDrink.setText(GoodsManager.getAllGiftsStr(mProducts.getCategoryGiftList()));
            } else {
                holder.productDrink.setVisibility(View.GONE);
            }
            // A count of zero or below hides the minus button, so that row offers no reduction.
            if (mProducts.getCount() <= 0) {
                holder.productReduce.setVisibility(View.GONE);
            } else {
                holder.productReduce.setVisibility(View.VISIBLE);
            }
            //商品名
            holder.productName.setText(mProducts.getName());
            //商品数量
            holder.productNums.setText(mProducts.getCount() + "");
            //商品价格 price
            holder.productPrice.setText(BaseUtil.getNormalPrice(mContext,mProducts.getPrice()));
            // Listeners are bound again on every bind, because a recycled row would otherwise keep
            // the position of the row it showed before.
            setListener(position,holder);
        }
    }
	
	private void setListener(final int position,ViewHolder holder) {
	    holder.productAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // finalNums is read after addShopCar so that it holds the updated count. The list
                // is redrawn before the callback receives the new total.
                finalPostion = position;
                mProducts = list.get(position);
                GoodsManager.addShopCar(mProducts,list,mProducts.getCategoryGiftList());
                finalNums = mProducts.getCount();
                notifyDataSetChanged();
                callBack.onProductAddCallBack(mProducts, GoodsManager.getSumPrice(list)); 
            }
        });
	    //减号
	    holder.productReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finalPostion = position;
                // Stops on a stale position left by earlier removals. For example, position 2 in a
                // list that now has 2 items returns with no change.
                if (list == null||list.size() - 1 < position) {
                    return;
                }
                mProducts = list.get(position);
                GoodsManager.reduceShopCar(mProducts,list,mProducts.getCategoryGiftList());
                // An item whose count falls to zero or below is removed, so the total passed to
                // the callback no longer includes it.
                if (mProducts.getCount() <= 0) {
                    list.remove(mProducts);
                }
                callBack.onProductReduceCallBack(mProducts, GoodsManager.getSumPrice(list)); 
                // When the last item is removed, the host is closed through
                // shopCarListener.dismiss before the list is redrawn.
                if (list.size() <= 0) {
                    shopCarListener.dismiss();
                } 
                notifyDataSetChanged();
            }
        });
	}
	
	private void reduceProductNums(String requestType) {
	    try {
            if (JSONParser.getResult(requestType) == 1) {
                String response = JSONParser.getDataString(requestType);
                list.remove(mProducts);
                if (Integer.parseInt(response) <= 0) {
                } else {
                    mProducts.setCount(Integer.parseInt(response));
                    list.add(finalPostion, mProducts);
                }
                notifyDataSetChanged();
                callBack.onProductReduceCallBack(mProducts, GoodsManager.getSumPrice(list));   
                if (list.size() <= 0) {
                    shopCarListener.dismiss();
                } 
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } 
	    
	}
	
	private void addProductNums(String requestType) {
	    try {
            if (JSONParser.getResult(requestType) == 1) {
                list.remove(mProducts);
                mProducts.setCount(finalNums);
                list.add(finalPostion, mProducts);
                notifyDataSetChanged();
                callBack.onProductAddCallBack(mProducts, GoodsManager.getSumPrice(list));   
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } 
	}

	/** ViewHolder */
	class ViewHolder {
		/** 产品名 */
		public MyTextView productName;
		/** 奖励 */
		public MyTextView productDrink;
		/** 价格 */
		public MyTextView productPrice;
		/** 产品自增 */
		public ImageView productAdd;
		/** 数量 */
		public MyTextView productNums;
		/** 产品自减 */
		public ImageView productReduce;
		/** 分隔线 */
		public View line;
	}

    /**
     * The network callback methods do nothing; all cart changes from the buttons are applied
     * locally in the click handlers.
     */
    @Override
    public void onStartRequest() {
    }

    @Override
    public void onSuccess(String requestType, String response) {
    }

    @Override
    public void onFailure(String requestType, HttpException error, String msg) {
    }

}
