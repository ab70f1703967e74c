/*
 * Fills a PK ranking list in which each row puts the same rank from two competing sides next to
 * each other: entry 0 of the list on the left as side 1, and entry 1 on the right as side 2.
 * Positions 0 to 2 share one top layout and differ only in the rank icon, while later positions
 * use a normal layout labelled with rank text. The row count follows the side with more points
 * entries, with a floor of three, so the shorter side's content views are also bound with
 * positions past its own entries.
 */
package cn.zenrorio.dudumusic.show.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.show.entity.PKRankingNormalViewHolder;
import cn.zenrorio.dudumusic.show.entity.PKRankingTopViewHolder;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;

import java.util.List;

/**
 * 功能：排行榜是PK热点的recyclerView的Adapter
 */
public class PKHotPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum ITEM_TYPE {
        ITEM_TYPE_TOP,
        ITEM_TYPE_TWO_OR_THREE,
        ITEM_TYPE_NOMAL;
    }

    private LayoutInflater mLayoutInflater;
    /**
     * Holds the two PK sides. Whenever it is non-empty, binding and counting read indices 0 and 1,
     * so it must then hold at least two entries.
     */
    private List<HotPointListBean> pkHotListData;
    private Context mContext;

    private List<HotPointsBean> hotPointsList;

    private DialogAtUserListener dialogAtUserListener;

    public PKHotPointsAdapter(Context context, List<HotPointListBean> list, DialogAtUserListener dialogAtUserListener) {
        mLayoutInflater = LayoutInflater.from(context);
        pkHotListData = list;
        mContext = context;
        this.dialogAtUserListener = dialogAtUserListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both top view types map to the same holder and layout, although getItemViewType still
        // tells them apart.
        if (viewType == ITEM_TYPE.ITEM_TYPE_TOP.ordinal() || viewType == ITEM_TYPE.ITEM_TYPE_TWO_OR_THREE.ordinal()) {
            PKRankingTopViewHolder holder = new PKRankingTopViewHolder(mLayoutInflater.
                    inflate(R.layout.item_pk_ranking_first, parent, false));
            return holder;
        } else {
            PKRankingNormalViewHolder holder = new PKRankingNormalViewHolder(mLayoutInflater.
                    inflate(R.layout.item_pk_ranking_normal, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With no list, nothing is bound.
        if (pkHotListData == null) {
            return;
        }
        if (holder instanceof PKRankingTopViewHolder) {
            PKRankingTopViewHolder topHolder = (PKRankingTopViewHolder) holder;
            // Each half receives a whole side rather than a single entry, together with the row
            // position, the side number 1 or 2, and the dialog listener.
            topHolder.leftContent.setData(pkHotListData.get(0), position, 1, dialogAtUserListener);
            topHolder.rightContent.setData(pkHotListData.get(1), position, 2, dialogAtUserListener);
            //设置上边排名数字
            if (position == 0) {
                topHolder.positonNums.setImageResource(R.drawable.head_ranking_first_icon);
            } else if (position == 1) {
                topHolder.positonNums.setImageResource(R.drawable.head_ranking_two_icon);
            } else if (position == 2) {
                topHolder.positonNums.setImageResource(R.drawable.head_ranking_three_icon);
            }
        } else if (holder instanceof PKRankingNormalViewHolder) {
            PKRankingNormalViewHolder nomalHolder = (PKRankingNormalViewHolder) holder;
            nomalHolder.leftContent.setData(pkHotListData.get(0), position, 1, dialogAtUserListener);
            nomalHolder.rightContent.setData(pkHotListData.get(1), position, 2, dialogAtUserListener);
            // Rank text is 1-based, so position 4 shows NO.5.
            nomalHolder.positonNums.setText("NO." + (position + 1));
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
                return ITEM_TYPE.ITEM_TYPE_TOP.ordinal();
        } else if (position == 1 || position == 2) {
            return ITEM_TYPE.ITEM_TYPE_TWO_OR_THREE.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_NOMAL.ordinal();
        }

    }

    /**
     * 取PK双方中条数较多的一方，最少显示3个
     *
     * @return
     */
    @Override
    public int getItemCount() {

        // A null or empty list gives no rows, which matches the null check in onBindViewHolder.
        if (pkHotListData == null || pkHotListData.size() == 0) {
            return 0;
        }
        // Example: sides with 5 and 2 points entries give 5 rows, and sides with 1 and 2 give 3.
        // On a tie, the else branch uses the second side, whose size is the same.
        if (pkHotListData.get(0).getPoints().size() > pkHotListData.get(1).getPoints().size()) {
            return pkHotListData.get(0).getPoints().size() >= 3 ? pkHotListData.get(0).getPoints().size() : 3;
        } else {
            return pkHotListData.get(1).getPoints().size() >= 3 ? pkHotListData.get(1).getPoints().size() : 3;
        }

    }
}
