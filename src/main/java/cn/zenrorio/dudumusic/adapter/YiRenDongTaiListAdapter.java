/*
 * Binds a list of feed items to rows and shows a picture, an audio clip or a video on each row,
 * chosen by the item's resource type, and plays audio through one MediaPlayer owned by the
 * adapter. getView first hides every media view and then shows only the views for the item's type.
 * Clicks open the image pager, the video screen (after a confirmation dialog on a mobile network),
 * or the item's detail screen. Tapping the audio image calls startAudio, which resets the player,
 * sets the source, sets flag to 1 and starts an async prepare; onPrepared then starts playback. A
 * single flag field is shared by all rows, and the global Constant.SHOPPIC and Constant.musicUrl
 * are written while rows are bound.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.other.MyVideoActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.activity.yiren.YiRenHomeActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistDynamicDetailActivity;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 艺人列表的适配器
 */
public class YiRenDongTaiListAdapter<T> extends MyBaseAdapter<YiRenDongTaiLieBiaoBean> implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Screen width in pixels minus 126, used as the width of the big image. For example, a 1080 px
     * wide screen gives 954.
     */
    private int displayWidth;
    private List<String> imagelist;
    /**
     * Playback state shared by every row: 0 means idle, and 1 means a clip is preparing or
     * playing. The audio click handler reads it to choose between starting and stopping.
     */
    private int flag = 0;
    private int meflag = 0;
    private int clickflag = 0;
    /**
     * One player serves all rows, so starting audio on one row replaces whatever another row was
     * playing.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public YiRenDongTaiListAdapter(Context context, List<YiRenDongTaiLieBiaoBean> list, YiRenHomeActivity activity) {
        super(context, list, activity);
        // The listeners are registered before any prepareAsync call, so onPrepared is delivered to
        // this adapter.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        displayWidth = metrics.widthPixels - 126;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            // The row is inflated without a parent, so the big image's size comes from the layout
            // params set below, not from the parent.
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_yiren_dongtai_list_item, null);
            holder = new ViewHolder();
            holder.bgImage = (ImageView) view.findViewById(R.id.yiren_item_big_image);
            // Gives a 4:3 image. For example, 954 / 4 * 3 = 715.5, which is cut to 715 px high.
            float bigImageHeight = displayWidth / 4f * 3;
            holder.bgImage.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, (int) bigImageHeight));

            holder.backLayout = (RelativeLayout) view.findViewById(R.id.dongtai_list_back_layout);
            holder.middleLayout = (RelativeLayout) view.findViewById(R.id.middle_layout);
            holder.yinPinLayout = (RelativeLayout) view.findViewById(R.id.yinpin_layout);
            holder.wudongtaiLayout = (RelativeLayout) view.findViewById(R.id.wudongtai_layout);
            holder.jieShaoText = (TextView) view.findViewById(R.id.jieshao_text);
            holder.commentNumText = (TextView) view.findViewById(R.id.shipin_num_text);
            holder.zanNumText = (TextView) view.findViewById(R.id.zan_num_text);
            holder.pointImage = (ImageView) view.findViewById(R.id.point_image);

            holder.shiPinTabImage = (ImageView) view.findViewById(R.id.yiren_item_shipin_tab);
            holder.yinPinTabImage = (ImageView) view.findViewById(R.id.yiren_item_yinpin_tab);
            holder.yinPinBackImage = (ImageView) view.findViewById(R.id.yiren_item_yinpin_image);
            holder.yinpinZheZhaoImage = (ImageView) view.findViewById(R.id.yiren_yinpin_zhezhao);
            holder.yinPinNameText = (TextView) view.findViewById(R.id.yinpin_name_text);
            holder.yinPinGeShouText = (TextView) view.findViewById(R.id.yinpin_geshou_name_text);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Rows are recycled, so every media view is hidden again here. Otherwise a row that last
        // showed audio or video would keep those views for an item of another type.
        holder.bgImage.setVisibility(View.GONE);
        holder.middleLayout.setVisibility(View.GONE);
        holder.yinPinLayout.setVisibility(View.GONE);
        holder.shiPinTabImage.setVisibility(View.GONE);
        holder.yinPinTabImage.setVisibility(View.GONE);
        holder.yinPinNameText.setVisibility(View.GONE);
        holder.yinPinGeShouText.setVisibility(View.GONE);
        holder.yinpinZheZhaoImage.setVisibility(View.GONE);
        holder.wudongtaiLayout.setVisibility(View.GONE);
        // With a null or empty list nothing is bound, and the view is returned with all media
        // views hidden.
        if (list != null && list.size() > 0) {
            // The layout is shown again because the no-content branch sets it INVISIBLE, and that
            // state would otherwise stay on a recycled row.
            holder.backLayout.setVisibility(View.VISIBLE);
            final YiRenDongTaiLieBiaoBean data = list.get(position);
            holder.jieShaoText.setText(data.getContent());
            // The empty-string concatenation passes the count to setText as text.
            holder.commentNumText.setText("" + data.getCommentcount());
            holder.zanNumText.setText("" + data.getNicecount());

            // A type of 0 leaves every media view hidden. The types 1, 2 and 3 select picture,
            // audio and video, and any other value shows the empty-state layout instead of the
            // content.
            if (data.getResourcetype() != 0) {
                if (data.getResourcetype() == 1) {//图片
                    holder.middleLayout.setVisibility(View.VISIBLE);
                    holder.bgImage.setVisibility(View.VISIBLE);
                    if (data.getResource().size() > 0) {
                        // A placeholder is set before the network load, so a recycled row doesn't
                        // show its previous picture while the new one arrives.
                        holder.bgImage.setImageResource(R.drawable.test);
                        SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getResource().get(0), holder.bgImage, 600, 400, 2, 0);
                    }

                    imagelist = new ArrayList<String>();
                    imagelist = data.getResource();
                    // The global is overwritten on every bind, so it ends up holding the list of
                    // the last bound row. The click handler sets it again to its own row's list
                    // just before opening the pager.
                    Constant.SHOPPIC = imagelist;
                    holder.bgImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ShopHomePagerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The pager always opens on the first image.
                            intent.putExtra("position", 0);
                            Constant.SHOPPIC = data.getResource();
                            mContext.startActivity(intent);
                            // The zoom animation is applied right after startActivity so that it
                            // affects this transition.
                            activity.overridePendingTransition(R.anim.zoom_enter, 0);
                        }
                    });
                } else if (data.getResourcetype() == 2) { //音频
                    holder.middleLayout.setVisibility(View.VISIBLE);
                    holder.yinpinZheZhaoImage.setVisibility(View.VISIBLE);
                    holder.yinPinLayout.setVisibility(View.VISIBLE);
                    holder.yinPinBackImage.setVisibility(View.VISIBLE);
                    holder.yinPinTabImage.setVisibility(View.VISIBLE);
                    holder.yinPinNameText.setVisibility(View.VISIBLE);
                    holder.yinPinGeShouText.setVisibility(View.VISIBLE);

                    // The item needs at least one resource entry here, because get(0) throws on an
                    // empty list.
                    Constant.musicUrl = data.getResource().get(0);
                    holder.yinPinNameText.setText(data.getTitle());
                    holder.yinPinGeShouText.setText(data.getRemark());

                } else if (data.getResourcetype() == 3) {//视频
                    holder.middleLayout.setVisibility(View.VISIBLE);
                    holder.bgImage.setVisibility(View.VISIBLE);
                    holder.shiPinTabImage.setVisibility(View.VISIBLE);
                    holder.bgImage.setImageResource(R.drawable.test);
                    // Video rows show the thumbnail URL, while the resource list holds the stream
                    // URL that is passed on click.
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getThumbnail(), holder.bgImage, 600, 400, 2, 0);


                    holder.bgImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A result of 0 (no network) matches neither check below, so the tap
                            // does nothing.
                            int j = NetUtils.isNetworkAvailable(mContext);//0无网络，1wifi，2GPRS（移动网络/电信网络）3、已连接wap 代理
                            if (j == 1) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, MyVideoActivity.class);
                                intent.putExtra("video_url", data.getResource().get(0));
                                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                            // On a mobile or wap connection the video opens only after the user
                            // confirms the data-use warning.
                            if (j == 2 || j == 3) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage("当前非WIFI网络，继续播放会消耗流量");
                                builder.setTitle("提示");
                                builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, MyVideoActivity.class);
                                        intent.putExtra("video_url", data.getResource().get(0));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }

                        }
                    });
                } else {//无动态
                    // The whole content area is made invisible and the empty-state layout is shown
                    // instead.
                    holder.backLayout.setVisibility(View.INVISIBLE);
                    holder.wudongtaiLayout.setVisibility(View.VISIBLE);
                }
            }
            // A final copy is needed so that the anonymous listeners below can use this row's
            // holder.
            final ViewHolder holderCopy = holder;
            holder.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shared playback is stopped before leaving for the detail screen, and this
                    // row's tab icon is set back to the pause image.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        holderCopy.yinPinTabImage.setBackgroundResource(R.drawable.yiren_shipin_pause_image);
                    }

                    Intent intent = new Intent();
                    intent.setClass(mContext, ArtistDynamicDetailActivity.class);
                    // The detail screen gets the item's id under the key "dongtaiid".
                    intent.putExtra("dongtaiid", data.get_id());
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            holder.yinPinBackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start icon is shown and flag becomes 1 only once preparing begins.
                    // Playback itself begins only in onPrepared.
                    if (flag == 0) { //播放

                        // The network check mirrors the video case: on wifi audio starts at once,
                        // on mobile or wap after confirmation, and with no network nothing
                        // happens.
                        int k = NetUtils.isNetworkAvailable(mContext);//0无网络，1wifi，2GPRS（移动网络/电信网络）3、已连接wap 代理
                        if (k == 1) {
                            startAudio(holderCopy, data.getResource().get(0));
                        }
                        if (k == 2 || k == 3) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("当前非WIFI网络，继续播放会消耗流量");
                            builder.setTitle("提示");
                            builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startAudio(holderCopy, data.getResource().get(0));
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        // When flag is 1, playback stops and the icon shows pause again.
                        if (flag == 1) {
                            holderCopy.yinPinTabImage.setBackgroundResource(R.drawable.yiren_shipin_pause_image);
                            mediaPlayer.stop();
                        } else {
                            try {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(data.getResource().get(0));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Setting flag back to 0 makes the next tap on any row start audio again.
                        flag = 0;
                    }
                }
            });

            // The first row gets a different marker drawable from all later rows.
            if (position == 0) {
                holder.pointImage.setImageResource(R.drawable.yiren_dongtai_quan_image);
            } else {
                holder.pointImage.setImageResource(R.drawable.yiren_dongtai_point_image);
            }
        }
        return view;
    }

    /**
     * reset puts the player into the idle state, so setDataSource is allowed whatever the player
     * was doing. If setDataSource throws, the method returns before musicUrl, the icon or flag
     * change.
     */
    private void startAudio(ViewHolder holder, String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Constant.musicUrl = url;
        holder.yinPinTabImage.setBackgroundResource(R.drawable.yiren_shipin_start_image);
        flag = 1;
        // Prepares off the UI thread, and onPrepared starts playback once it is ready.
        mediaPlayer.prepareAsync();
    }

    /**
     * Caches a row's views in the view's tag, so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        RelativeLayout backLayout, middleLayout, yinPinLayout, wudongtaiLayout;
        ImageView bgImage;
        TextView jieShaoText, commentNumText, zanNumText;
        ImageView commentImage, zanImage, shiPinTabImage, yinPinTabImage, yinPinBackImage, pointImage, yinpinZheZhaoImage;
        TextView yinPinNameText, yinPinGeShouText;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int arg1) {

    }

    @Override
    public void onCompletion(MediaPlayer arg0) {

    }

    /**
     * Returning false means the error is not marked as handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Runs when prepareAsync completes: it starts the clip, seeks to its start and keeps flag at
     * 1.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
        mediaPlayer.seekTo(0);
        flag = 1;
    }
}
