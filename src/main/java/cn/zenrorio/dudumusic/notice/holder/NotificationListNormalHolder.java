/*
 * Caches the views of a notification row that shows an avatar, a GIF badge, a title, content, a
 * time and a point image, for a RecyclerView adapter to bind. Each view is looked up once in the
 * constructor and reached through public fields. The point indicator here is an ImageView, unlike
 * the TextView used by the other notification holder.
 */
package cn.zenrorio.dudumusic.notice.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * @packageName cn.zenrorio.dudumusic.notice.holder
 */
public class NotificationListNormalHolder extends RecyclerView.ViewHolder {

    public RoundImageView headFaceView;
    public GifImageView vipView;
    public TextView normalTitleText;
    public TextView normalContentText;
    public TextView normalDateText;
    public ImageView normalPointView;
    /**
     * Not assigned by the constructor, so it stays null until other code stores a GIF drawable for
     * this row.
     */
    public GifDrawable userVDrawable;

    public NotificationListNormalHolder(View itemView) {
        super(itemView);
        headFaceView = (RoundImageView) itemView.findViewById(R.id.item_notification_list_headface_image);
        // A GifImageView, from the android-gif-drawable library, so the badge can play an animated
        // GIF.
        vipView = (GifImageView) itemView.findViewById(R.id.item_notification_list_v_image);
        normalTitleText = (TextView) itemView.findViewById(R.id.item_notification_list_normal_title);
        normalContentText = (TextView) itemView.findViewById(R.id.item_notification_list_normal_content);
        normalDateText = (TextView) itemView.findViewById(R.id.item_notification_list_normal_time);
        normalPointView = (ImageView) itemView.findViewById(R.id.item_notification_list_normal_point);
    }
}
