/*
 * Shows local photos and videos in a GridView using plain convertView recycling, and tracks which
 * items the user picks. Each bind loads a thumbnail, sets the selection icon, shows a duration
 * block for videos, and shows a mask when AlbumManager.doCheckAction rejects the file. Taps arrive
 * through onClickSingleModeItem, which opens an editor for a photo or a release page for a video.
 * They also arrive through onClickMultiModeItem, which toggles the item's hasSelected flag and
 * keeps selectAlbumList in step with it. useType 1 or 2 allows several picks up to maxSelectSize;
 * other values keep at most one.
 */
package cn.zenrorio.dudumusic.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.entity.AlbumPhotoInfo;
import cn.zenrorio.dudumusic.common.entity.AlbumViewHolder;
import cn.zenrorio.dudumusic.common.manager.AlbumManager;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能：图集展示适配器
 */
public class AlbumAdapter extends AbsBaseAdapter<AlbumViewHolder, AlbumPhotoInfo> {

    /**
     * Chosen items in the order they were picked, kept in step with each item's hasSelected flag
     * by onClickMultiModeItem.
     */
    private LinkedList<AlbumPhotoInfo> selectAlbumList = new LinkedList<>();
    private final int maxSelectSize = 5;
    private Context context;
    /**
     * 1 hides the selection icon; 1 or 2 enables multi-select; any other value gives
     * single-select.
     */
    private int useType;

    public AlbumAdapter(Context context, ArrayList<AlbumPhotoInfo> showDataList,
                        GridView gridView, int useType) {
        // false selects convertView recycling in the base class, so viewMap is not filled here.
        super(gridView, showDataList, false);
        this.context = context;
        this.useType = useType;
    }

    /**
     * 设置展示集合
     *
     * @param showDataList 展示集合
     */
    public void setShowList(ArrayList<AlbumPhotoInfo> showDataList) {
        // Only swaps the reference: the caller must call notifyDataSetChanged for the grid to
        // redraw, and selectAlbumList is left as it was.
        this.showDataList = showDataList;
    }

    @Override
    public View createItemView() {
        return LayoutInflater.from(context).inflate(R.layout.view_album_item, null);
    }

    @Override
    public AlbumViewHolder createViewHolder() {
        return new AlbumViewHolder();
    }

    @Override
    public void setViewHolder(AlbumViewHolder holder, View convertView) {
        holder.ivImage = (ImageView) convertView.findViewById(R.id.album_item_img);
        holder.ivSelected = (ImageView) convertView.findViewById(R.id.album_item_selected);
        holder.ivMovieIcon = (ImageView) convertView.findViewById(R.id.album_item_movie_icon);
        holder.mask = convertView.findViewById(R.id.album_item_mask);
        holder.blockMovie = convertView.findViewById(R.id.album_item_movie_info_block);
        holder.tvMovieTime = (TextView) convertView.findViewById(R.id.album_item_movie_time);
    }

    @Override
    public void setItemData(View convertView, AlbumViewHolder holder, int position) {
        // Runs on every bind, so each step below sets both the shown and hidden state of its view,
        // because recycled rows still carry the previous item's state.
        AlbumPhotoInfo albumPhotoInfo = showDataList.get(position);
        setItemImage(albumPhotoInfo, holder.ivImage);
        initSelectIcon(albumPhotoInfo, holder.ivSelected);
        initMovieInfo(albumPhotoInfo, holder);
        initMask(albumPhotoInfo, holder.mask);
        initPageType(holder);
    }

    /**
     * 页面显示类型
     *
     * @param holder
     */
    private void initPageType(AlbumViewHolder holder) {
        // Runs after initSelectIcon, so the icon is hidden whatever the selection state.
        if (useType == 1) {
            holder.ivSelected.setVisibility(View.GONE);
        }
    }

    /**
     * 视频信息
     *
     * @param albumPhotoInfo
     * @param holder
     */
    private void initMovieInfo(AlbumPhotoInfo albumPhotoInfo, AlbumViewHolder holder) {
        if (albumPhotoInfo.isImage()) {
            holder.blockMovie.setVisibility(View.GONE);
        } else {
            holder.blockMovie.setVisibility(View.VISIBLE);
            holder.tvMovieTime.setText(DateUtils.getMinuteAndSecond(albumPhotoInfo.getDuration()));
        }
    }

    /**
     * 初始化选中图标
     *
     * @param albumPhotoInfo
     * @param imageView
     */
    private void initSelectIcon(AlbumPhotoInfo albumPhotoInfo, ImageView imageView) {
        if (albumPhotoInfo.isHasSelected()) {
            imageView.setImageDrawable(InmemoryCache.getInstance().getDrawable(context, R.drawable.album_selected));
        } else {
            imageView.setImageDrawable(InmemoryCache.getInstance().getDrawable(context, R.drawable.album_unselect));
        }
    }

    /**
     * 不可提交遮罩
     *
     * @param albumPhotoInfo
     * @param mask
     */
    private void initMask(AlbumPhotoInfo albumPhotoInfo, View mask) {
        if (albumPhotoInfo.isImage()) {
            // Photos and videos are checked by different doCheckAction overloads; the video one
            // takes an extra limit argument.
            boolean canCommit = AlbumManager.doCheckAction(albumPhotoInfo.getPhotoPath());
            if (canCommit) {
                mask.setVisibility(View.GONE);
            } else {
                mask.setVisibility(View.VISIBLE);
            }
        } else {
            boolean canCommit = AlbumManager.doCheckAction(albumPhotoInfo.getPhotoPath(),
                    104857600);
            if (canCommit) {
                mask.setVisibility(View.GONE);
            } else {
                mask.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置列表图片
     *
     * @param albumPhotoInfo 实体
     * @param ivImage        图片控件
     */
    private void setItemImage(final AlbumPhotoInfo albumPhotoInfo, final ImageView ivImage) {
        final String loadImage = albumPhotoInfo.getPhotoPath();
        if (albumPhotoInfo.isImage()) {
            // The image view's tag holds the path it is loading. If a recycled row already shows
            // this path, the placeholder and reload are skipped.
            if (ivImage.getTag() == null || !ivImage.getTag().toString().equals(loadImage)) {
                ivImage.setImageDrawable(InmemoryCache.getInstance().getDrawable(context, R.drawable.zhanweitu));
                ivImage.setTag(loadImage);
                // Once loaded, the view is rotated by the degree read from the file so the
                // thumbnail appears upright.
                SyncCommonLocalLoadImage.getInstance().loadImage(loadImage, ivImage, 300, 200, 2, 0, new SyncImageLoadListener() {
                    @Override
                    public void onLoadComplete(ImageView imageView, String url) {
                        int defaultOrientation = BaseUtil.readPictureDegree(loadImage);
                        ivImage.setRotation(defaultOrientation);
                    }

                    @Override
                    public void onLoadError(ImageView imageView, String url) {

                    }
                });
            }
        } else {
            if (ivImage.getTag() == null || !ivImage.getTag().toString().equals(loadImage)) {
                ivImage.setImageDrawable(InmemoryCache.getInstance().getDrawable(context, R.drawable.zhanweitu));
                ivImage.setTag(loadImage);
                // Video thumbnails are requested at a 200dp square, converted to pixels for the
                // screen density.
                SyncCommonLocalLoadImage.getInstance().loadVideoThumb(loadImage, ivImage, ViewUtil.dipToPix(context, 200.0F), ViewUtil.dipToPix(context, 200.0F), 2, R.drawable.zhanweitu);
            }
        }
    }

    /**
     * 单图点击事件
     *
     * @param albumPhotoInfo 点击实体
     */
    public void onClickSingleModeItem(AlbumPhotoInfo albumPhotoInfo, final AlbumEditEndListener listener) {
        // context must be an Activity, since it is cast for openEditPage. A rejected file shows a
        // toast and stops; photos go to the edit page and videos straight to the release page.
        if (albumPhotoInfo.isImage()) {
            // 判断是否可提交
            boolean canCommit = AlbumManager.doCheckAction(albumPhotoInfo.getPhotoPath());
            if (!canCommit) {
                ViewUtil.showToast(context, context.getString(R.string.album_too_big));
                return;
            }
            CommonManager.openEditPage((Activity) context, albumPhotoInfo.getPhotoPath(), listener);
        } else {
            // 视频大小
            boolean canCommit = AlbumManager.doCheckAction(albumPhotoInfo.getPhotoPath(),
                    104857600);
            if (!canCommit) {
                ViewUtil.showToast(context, context.getString(R.string.video_too_big));
                return;
            }
            ArtistViewManager.jumpToReleaseActivityByVideoAndUpload(context, 5, albumPhotoInfo.getPhotoPath());
        }

    }

    /**
     * 多选点击事件
     *
     * @param view     点击view
     * @param position 位置
     */
    public void onClickMultiModeItem(View view, int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) view.getTag();
        // Rows built by this adapter always carry a holder tag; any other view is ignored.
        if (albumViewHolder == null) {
            return;
        }
        AlbumPhotoInfo albumPhotoInfo = showDataList.get(position);
        // 判断是否可提交
        boolean canCommit = albumPhotoInfo.isImage()
                ? AlbumManager.doCheckAction(albumPhotoInfo.getPhotoPath())
                : AlbumManager.doCheckAction(albumPhotoInfo.getPhotoPath(), 104857600);
        if (!canCommit) {
            // The same album_too_big message is shown for rejected photos and rejected videos
            // here.
            ViewUtil.showToast(context, context.getString(R.string.album_too_big));
            return;
        }

        if (useType == 2
                || useType == 1) {
            if (!albumPhotoInfo.isHasSelected()) {
                // Example: with 5 items chosen, tapping a sixth shows the too-many toast and
                // changes nothing, while tapping a chosen one still deselects it.
                if (selectAlbumList.size() >= maxSelectSize) {
                    ViewUtil.showToast(context, context.getString(R.string.album_select_too_more));
                    return;
                }
                // 选中
                albumPhotoInfo.setHasSelected(true);
                selectAlbumList.add(albumPhotoInfo);
            } else {
                // 取消
                albumPhotoInfo.setHasSelected(false);
                selectAlbumList.remove(albumPhotoInfo);
            }
        } else {
            if (!albumPhotoInfo.isHasSelected()) {
                // Single-select: clearing every flag and the list before adding keeps exactly one
                // item chosen.
                for (AlbumPhotoInfo temp : showDataList) {
                    temp.setHasSelected(false);
                }
                albumPhotoInfo.setHasSelected(true);
                selectAlbumList.clear();
                selectAlbumList.add(albumPhotoInfo);
            } else {
                // 取消
                albumPhotoInfo.setHasSelected(false);
                selectAlbumList.remove(albumPhotoInfo);
            }
        }

        // Redraws all rows so the selection icons match the new flags.
        notifyDataSetChanged();
    }

    /**
     * 获取选中数量
     *
     * @return 选中数量
     */
    public int getSelectAlbumSize() {
        if (selectAlbumList == null) {
            return 0;
        }
        return selectAlbumList.size();
    }

    /**
     * 获取选中实体列表
     *
     * @return 选中实体列表
     */
    public List<AlbumPhotoInfo> getSelectAlbumInfoList() {
        // Returns the adapter's own list, so later taps change what the caller holds.
        return selectAlbumList;
    }
}
