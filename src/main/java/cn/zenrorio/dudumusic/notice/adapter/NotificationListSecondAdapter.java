package cn.zenrorio.dudumusic.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.notice.NotificationNoticesEntity;
import cn.zenrorio.dudumusic.iface.RecyclerOnItemClickListener;
import cn.zenrorio.dudumusic.notice.holder.NotificationListNormalHolder;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * The notices of one notice group: who, what, when, and a dot while unread.
 */
public class NotificationListSecondAdapter extends RecyclerView.Adapter<NotificationListNormalHolder> {

    private Context context;
    private List<NotificationNoticesEntity> notices;
    private RecyclerOnItemClickListener onItemClickListener;

    public NotificationListSecondAdapter(Context context) {
        this.context = context;
    }

    public void setNotificationData(List<NotificationNoticesEntity> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(RecyclerOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public NotificationListNormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationListNormalHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_list_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationListNormalHolder holder, final int position) {
        bindNotice(context, holder, notices.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /** fills a notice row; the dot shows while the notice is unread (isread 0) */
    static void bindNotice(Context context, NotificationListNormalHolder holder, NotificationNoticesEntity notice) {
        ViewUtil.loadImg(context, notice.getUserimage(), holder.headFaceView);
        holder.normalTitleText.setText(notice.getUsername());
        holder.normalContentText.setText(notice.getContent());
        holder.normalDateText.setText(notice.getCreatedate());
        holder.normalPointView.setVisibility(notice.getIsread() == 0 ? View.VISIBLE : View.GONE);
    }
}
