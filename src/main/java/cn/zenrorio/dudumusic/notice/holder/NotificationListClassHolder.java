/*
 * Caches the views of one notification list row so a RecyclerView adapter can fill them through
 * public fields. The constructor looks up an image, a title, content, a date and a point view once
 * per created holder, which spares repeated findViewById calls on every bind.
 */
package cn.zenrorio.dudumusic.notice.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;

/**
 * @packageName cn.zenrorio.dudumusic.notice.holder
 */
public class NotificationListClassHolder extends RecyclerView.ViewHolder {

    public RoundImageView imageView;
    public TextView titleText;
    public TextView contentText;
    public TextView dateText;
    public TextView pointView;

    public NotificationListClassHolder(View itemView) {
        super(itemView);
        // Each cast assumes the row layout declares this id with this view type; a view of another
        // type throws ClassCastException when the holder is built.
        imageView = (RoundImageView) itemView.findViewById(R.id.item_notification_list_image);
        titleText = (TextView) itemView.findViewById(R.id.item_notification_list_title);
        contentText = (TextView) itemView.findViewById(R.id.item_notification_list_content);
        dateText = (TextView) itemView.findViewById(R.id.item_notification_list_date);
        pointView = (TextView) itemView.findViewById(R.id.item_notification_list_point);
    }
}
