/*
 * Fills a heat-point ranking list in a RecyclerView. Position 0 gets the first-place layout,
 * positions 1 and 2 get the runner-up layout, and both use HeadRankingTopViewHolder; every later
 * position gets a plain numbered row. The list always shows at least three rows, so when there are
 * fewer than three entries, the missing top slots show an empty prompt instead of user data.
 * Tapping a row's avatar requests that user's details over the network, and a successful reply
 * opens a user dialog through ShowDialogManager with the listener given to the constructor. The
 * context is cast to Activity for both the request and the dialog, so it must be one.
 */
package cn.zenrorio.dudumusic.show.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.entity.HeadRankingNomalViewHolder;
import cn.zenrorio.dudumusic.show.entity.HeadRankingTopViewHolder;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 功能：热点排行的recyclerView的Adapter
 */
public class HotPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ranking entries in display order, where index i is rank i+1. The constructor and setList
     * keep the caller's list reference, so later changes to that list show up on the next bind.
     */
    private List<HotPointsBean> hotPointsList;

    private List<String> imageList;

    public enum ITEM_TYPE {
        ITEM_TYPE_TOP,
        ITEM_TYPE_TWO_OR_THREE,
        ITEM_TYPE_NOMAL;
    }

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Passed unchanged to every user dialog opened from an avatar tap.
     */
    private DialogAtUserListener dialogAtUserListener;
    /**
     * Starts as an empty UserBean and is replaced by the parsed user of each successful detail
     * request.
     */
    private UserBean user;

    public HotPointsAdapter(Context context, List<HotPointsBean> list, DialogAtUserListener dialogAtUserListener) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        hotPointsList = list;
        this.dialogAtUserListener = dialogAtUserListener;
        user = new UserBean();
        imageList = new ArrayList<String>();
    }

    /**
     * Only swaps the list reference; nothing here asks the RecyclerView to redraw, but
     * getItemCount and every bind read the new list from then on.
     */
    public void setList(List<HotPointsBean> hotPointsList) {
        this.hotPointsList = hotPointsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types arrive as enum ordinals from getItemViewType; the first two types share the
        // holder class but inflate different layouts.
        if (viewType == ITEM_TYPE.ITEM_TYPE_TOP.ordinal()) {
            HeadRankingTopViewHolder holder = new HeadRankingTopViewHolder(mLayoutInflater.
                    inflate(R.layout.item_headranking_first, parent, false));
            return holder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TWO_OR_THREE.ordinal()) {
            HeadRankingTopViewHolder holder = new HeadRankingTopViewHolder(mLayoutInflater.
                    inflate(R.layout.item_headranking_two_or_three, parent, false));
            return holder;

        } else {
            HeadRankingNomalViewHolder holder = new HeadRankingNomalViewHolder(mLayoutInflater.
                    inflate(R.layout.item_headranking_normal, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With no list, the recycled view is left as it was.
        if (hotPointsList == null) {
            return;
        }
        // A new listener is made on each bind, so each listener holds this row's position; onClick
        // ignores rows past the end of the list.
        MyClickListener mListener = new MyClickListener(position);
        if (holder instanceof HeadRankingTopViewHolder) {
            HeadRankingTopViewHolder topHolder = (HeadRankingTopViewHolder) holder;
            setTopViewData(topHolder, position);
            topHolder.headFaceImg.setOnClickListener(mListener);
        } else if (holder instanceof HeadRankingNomalViewHolder) {
            HeadRankingNomalViewHolder nomalHolder = (HeadRankingNomalViewHolder) holder;
            setNomalViewData(nomalHolder, position);
            nomalHolder.headFaceImg.setOnClickListener(mListener);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Example: position 0 gives ITEM_TYPE_TOP (ordinal 0), position 2 gives
        // ITEM_TYPE_TWO_OR_THREE (1), and position 3 gives ITEM_TYPE_NOMAL (2).
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_TOP.ordinal();
        } else if (position == 1 || position == 2) {
            return ITEM_TYPE.ITEM_TYPE_TWO_OR_THREE.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_NOMAL.ordinal();
        }
    }

    /**
     * 无论怎样，都最少显示3个
     *
     * @return
     */
    @Override
    public int getItemCount() {

        // Example: two entries give 3 rows, the third being an empty top slot, while ten entries
        // give 10 rows. Once the size reaches 3 the count equals the size, so normal rows
        // (position 3 and up) always have an entry; this is why setNomalViewData reads the list
        // without a bounds check.
        return hotPointsList.size() >= 3 ? hotPointsList.size() : 3;
    }

    /**
     * 设置第一名，第二名，第三名的数据
     *
     * @param holder
     * @param position
     */
    private void setTopViewData(HeadRankingTopViewHolder holder, int position) {

        // All three ranks use the same 55 dp avatar size and differ only in the rank icon and
        // crown image.
        if (position == 0) {
            holder.positonNums.setImageResource(R.drawable.head_ranking_first_icon);
            holder.crownImg.setImageResource(R.drawable.head_ranking_first_crown);
            int imageSizePx = ViewUtil.dipToPix(mContext, 55);
            setTopData(holder, position, imageSizePx);
        } else if (position == 1) {
            holder.positonNums.setImageResource(R.drawable.head_ranking_two_icon);
            holder.crownImg.setImageResource(R.drawable.head_ranking_two_crown);
            int imageSizePx = ViewUtil.dipToPix(mContext, 55);
            setTopData(holder, position, imageSizePx);
        } else if (position == 2) {
            holder.positonNums.setImageResource(R.drawable.head_ranking_three_icon);
            holder.crownImg.setImageResource(R.drawable.head_ranking_three_crown);
            int imageSizePx = ViewUtil.dipToPix(mContext, 55);
            setTopData(holder, position, imageSizePx);
        }
    }

    private void setTopData(HeadRankingTopViewHolder holder, int position, int imageSizePx) {

        // Positions beyond the list can only be the padded top rows; for them the content is
        // hidden and the empty prompt is shown instead.
        if (position < hotPointsList.size()) {
            holder.contentLl.setVisibility(View.VISIBLE);
            holder.nullPrompt.setVisibility(View.GONE);

            // The level view gets both the entry's level range and its level.
            holder.levelView.setData(hotPointsList.get(position).getLevelRange(), hotPointsList.get(position).getLevel());
            holder.userName.setText(hotPointsList.get(position).getNickname());
            holder.hotNums.setText(hotPointsList.get(position).getPoints() + "");

            // Setting the placeholder first stops a recycled view from showing the previous row's
            // avatar while the new image loads, or when the entry has none.
            holder.headFaceImg.setImageResource(R.drawable.test);
            if (hotPointsList.get(position).getImage() != null) {
                SyncCommonLocalLoadImage.getInstance().loadNetImage(
                        hotPointsList.get(position).getImage(), holder.headFaceImg, imageSizePx, imageSizePx, 3,
                        0);
            }
        } else {

            holder.nullPrompt.setVisibility(View.VISIBLE);
            holder.contentLl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置第四名到最后一名的数据
     *
     * @param holder
     * @param position
     */
    private void setNomalViewData(HeadRankingNomalViewHolder holder, int position) {

        // Rank text is the 1-based position, so position 3 shows NO.4.
        holder.positonNums.setText("NO." + (position + 1));

        // The placeholder comes first, so an entry with no image does not show a reused row's one.
        holder.headFaceImg.setImageResource(R.drawable.test);
        if (hotPointsList.get(position).getImage() != null) {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(
                    hotPointsList.get(position).getImage(), holder.headFaceImg, ViewUtil.dipToPix(mContext, 35), ViewUtil.dipToPix(mContext, 35), 3,
                    0);
        }

        holder.userName.setText(hotPointsList.get(position).getNickname());
        holder.hotNums.setText(hotPointsList.get(position).getPoints() + "");
        holder.levelView.setData(hotPointsList.get(position).getLevelRange(), hotPointsList.get(position).getLevel());
    }

    private class MyClickListener implements View.OnClickListener {
        int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap that ButtonClickUtils reports as a fast double click is ignored.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            // Empty padded top slots carry this listener too, so this check keeps a tap there from
            // reading past the list. The request sends the tapped entry's user token and the first
            // value from SPUtils.getUserInfo, and it reports back to a MyNetCallBackListener.
            if (position < hotPointsList.size()) {
                // Show  用户详情弹框
                MyNetCallBackListener listener = new MyNetCallBackListener();
                //请求用户详细信息
                HttpImpls.getShowInfoV2((Activity) mContext, mContext, hotPointsList.get(position)
                        .getUsertoken(), SPUtils.getUserInfo(mContext)[0], listener);
            }
        }
    }

    /**
     * Receives the user-detail reply and opens the dialog from it.
     */
    private class MyNetCallBackListener implements NetUtils.NetCallBackListener {

        @Override
        public void onStartRequest() {
        }

        @Override
        public void onFailure(String method, HttpException error, String str) {

        }

        @Override
        public void onSuccess(String method, String result) {
            try {
                // Only a result code of 1 leads to parsing and the dialog. Any other code opens
                // nothing, and a JSONException is only printed.
                int code = JSONParser.getResult(result);
                if (code == 1) {

                    // The parsed user is stored in the user field before it is shown.
                    user = JSONParser.getData(result, UserBean.class);
                    ShowDialogManager.getInstance().showUserDialog(
                            (Activity) mContext,
                            user, dialogAtUserListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
