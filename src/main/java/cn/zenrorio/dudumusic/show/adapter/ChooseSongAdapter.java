/*
 * Shows a song-request board: a header row with the program's start and end times, then one row
 * per request comment with its title, optional message, avatar and role badge. Positions are
 * shifted by one, so position 0 is the header and position n shows showDataList element n-1.
 * Tapping a row's head area asks the server for that commenter's show info through HttpImpls.
 */
package cn.zenrorio.dudumusic.show.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.entity.ChooseSongViewHolder;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class ChooseSongAdapter extends RecyclerView.Adapter<ChooseSongViewHolder> {

    private Context context;
    /**
     * Only the header returns this code; every other row gets the base class's default view type
     * of 0.
     */
    private final int HEAD_VIEW_TYPE = 1;
    private List<CommentInfo> showDataList;
    private JinQiHuoDong showProgramInfo;
    private UserBean userData;

    /**
     * context must be an Activity: the head click listener casts it when calling getShowInfoV2.
     */
    public ChooseSongAdapter(Context context, List<CommentInfo> showDataList, JinQiHuoDong showProgramInfo) {
        this.context = context;
        this.showDataList = showDataList;
        this.showProgramInfo = showProgramInfo;
    }

    @Override
    public ChooseSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChooseSongViewHolder viewHolder;
        if (viewType == HEAD_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_show_choosesong_head, parent, false);
            viewHolder = new ChooseSongViewHolder(view, true);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_show_choosesong_item, parent, false);
            viewHolder = new ChooseSongViewHolder(view, false);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChooseSongViewHolder holder, int position) {
        // With no program info the header is left unbound and keeps whatever text its layout or a
        // recycled holder already shows.
        if (position == 0) {
            if (showProgramInfo == null) {
                return;
            }
            // Both times are formatted by DateUtils.getTime and fill the two format arguments of
            // the choosesong_board_top string.
            String beginTime = DateUtils.getTime(showProgramInfo.getStarttime());
            String endTime = DateUtils.getTime(showProgramInfo.getEndtime());
            holder.tvTitle.setText(context.getResources().getString(R.string.choosesong_board_top, beginTime, endTime));
        } else {
            final CommentInfo commentInfo = showDataList.get(position - 1);
            holder.tvTitle.setText(ShowManager.getChooseSongTitle(context, commentInfo));
            // An empty comment hides the whole message block instead of showing it with no text.
            if (StringUtil.isEmpty(commentInfo.getComment())) {
                holder.blockMessage.setVisibility(View.GONE);
            } else {
                holder.blockMessage.setVisibility(View.VISIBLE);
                holder.tvMessage.setText(commentInfo.getComment());
            }
            // Only the first avatar URL is loaded, at 25dp square; with none the image is cleared
            // so a recycled row does not keep the previous user's avatar.
            if (commentInfo.getHeadurl() != null && commentInfo.getHeadurl().size() > 0) {
                SyncCommonLocalLoadImage.getInstance().loadNetImage(commentInfo.getHeadurl().get(0), holder.headImg,
                        ViewUtil.dipToPix(context, 25), ViewUtil.dipToPix(context, 25), 3, 0);
            } else {
                holder.headImg.setImageDrawable(null);
            }
            // A null or unlisted role hides the badge, so a recycled holder does not keep the
            // previous row's visibility.
            holder.headImgV.setVisibility(View.GONE);
            if (commentInfo.getUserrole() != null) {
                if ("NORMAL".equals(commentInfo.getUserrole())) {
                    holder.headImgV.setVisibility(View.GONE);
                } else if ("INTERNAL".equals(commentInfo.getUserrole())) {
                    holder.headImgV.setVisibility(View.VISIBLE);
                } else if ("SINGER".equals(commentInfo.getUserrole())) {
                    holder.headImgV.setVisibility(View.VISIBLE);
                }
            }
            // 点击事件
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps inside ButtonClickUtils' fast-click window are dropped, so a quick
                    // double tap sends one request.
                    if (ButtonClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Sends the tapped commenter's token along with the first element of the
                    // stored user info.
                    HttpImpls.getShowInfoV2((Activity) context, context, commentInfo.getUsertoken(), SPUtils.getUserInfo(context)[0], myNetCallBack);
                }
            };
            holder.headRl.setOnClickListener(clickListener);

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_VIEW_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still gives a count of 1.
        return showDataList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * One listener shared by the head-click requests of every row.
     */
    private NetUtils.NetCallBackListener myNetCallBack = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String json) {
        }

        @Override
        public void onFailure(String url, HttpException e, String errorMsg) {

        }
    };

}
