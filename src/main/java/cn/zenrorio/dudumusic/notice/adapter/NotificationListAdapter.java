package cn.zenrorio.dudumusic.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.notice.NotificationEntity;
import cn.zenrorio.dudumusic.entity.notice.NotificationGroupsEntity;
import cn.zenrorio.dudumusic.entity.notice.NotificationNoticesEntity;
import cn.zenrorio.dudumusic.iface.RecyclerOnItemClickListener;
import cn.zenrorio.dudumusic.notice.holder.NotificationListClassHolder;
import cn.zenrorio.dudumusic.notice.holder.NotificationListNormalHolder;

/**
 * The notification list: the notice groups first, then the single notices. A position below the
 * number of groups is a group; the others are notices, counted after the groups.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_NOTICE = 1;

    private Context context;
    private NotificationEntity notificationData;
    private RecyclerOnItemClickListener onItemClickListener;

    public NotificationListAdapter(Context context) {
        this.context = context;
    }

    public void setNotificationData(NotificationEntity notificationData) {
        this.notificationData = notificationData;
    }

    public void setOnItemClickListener(RecyclerOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int getGroupCount() {
        return notificationData == null || notificationData.getGroups() == null ? 0 : notificationData.getGroups().size();
    }

    @Override
    public int getItemCount() {
        int notices = notificationData == null || notificationData.getNotices() == null ? 0 : notificationData.getNotices().size();
        return getGroupCount() + notices;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getGroupCount() ? TYPE_GROUP : TYPE_NOTICE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_GROUP) {
            return new NotificationListClassHolder(inflater.inflate(R.layout.item_notification_list_class, parent, false));
        }
        return new NotificationListNormalHolder(inflater.inflate(R.layout.item_notification_list_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NotificationListClassHolder) {
            NotificationGroupsEntity group = notificationData.getGroups().get(position);
            NotificationListClassHolder classHolder = (NotificationListClassHolder) holder;
            classHolder.titleText.setText(group.getName());
            classHolder.contentText.setText(group.getLastNotice());
            classHolder.dateText.setText(group.getLastNoticeTime());
            classHolder.pointView.setVisibility(group.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
            classHolder.pointView.setText(String.valueOf(group.getUnreadNum()));
        } else {
            NotificationNoticesEntity notice = notificationData.getNotices().get(position - getGroupCount());
            NotificationListSecondAdapter.bindNotice(context, (NotificationListNormalHolder) holder, notice);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
