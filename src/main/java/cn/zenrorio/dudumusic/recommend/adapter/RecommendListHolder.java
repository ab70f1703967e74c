/*
 * Holds the views of one recommend row for RecommendListAdapter, which fills them during binding
 * and sets the like button's own handler. A tap anywhere else on the row is passed to the
 * RecommendItemClickListener with the row's current adapter position.
 */
package cn.zenrorio.dudumusic.recommend.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.recommend.iface.RecommendItemClickListener;
import cn.zenrorio.dudumusic.view.MyTextView;

/**
 * @说明: 推荐列表 Holder
 */
public class RecommendListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public ImageView goodsImg;      // 商品图片
	public ImageView numIcon;       // 编号（第1，2，3）
	public ImageView niceBtn;       // 赞（推荐）按钮
	public MyTextView goodsContent; // 商品名称
	public MyTextView niceNum;      // 推荐人数

	/**
	 * The listener given by the adapter, called for row taps but not for the like button, which
	 * has its own handler.
	 */
	private RecommendItemClickListener mItemClickListener;

	public RecommendListHolder(View itemView, RecommendItemClickListener mItemClickListener) {
		super(itemView);

		this.mItemClickListener = mItemClickListener;

		goodsImg = (ImageView) itemView.findViewById(R.id.recommend_list_img);
		numIcon = (ImageView) itemView.findViewById(R.id.recommend_list_num_icon);
		niceBtn = (ImageView) itemView.findViewById(R.id.recommend_list_nice_btn);

		goodsContent = (MyTextView) itemView.findViewById(R.id.recommend_list_content);
		niceNum = (MyTextView) itemView.findViewById(R.id.recommend_list_num);

		// The holder itself handles taps on the whole row view.
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// getAdapterPosition gives the row's current index, or RecyclerView.NO_POSITION (-1) when
		// it has none, so the listener can receive -1.
		mItemClickListener.onItemClick(v, getAdapterPosition());
	}

}
