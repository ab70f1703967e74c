/*
 * Feeds a RecyclerView grid of local images or videos, with an optional camera tile at adapter
 * position 0, and tracks which items the user has picked. Every cell is a square whose side is the
 * screen width divided by spanCount. In image mode (mediaType 0) each cell has a check frame whose
 * clicks toggle LocalMedia.checked and keep selectImages and each item's 1-based order number in
 * step. In video mode (mediaType 1) the check frame is hidden and videos that fail the duration or
 * size filter get a cover and a toast instead of a click callback. Selection changes, picture
 * clicks and camera taps all go out through OnPhotoSelectChangedListener, and each of those calls
 * is skipped while no listener is set.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.TipsToast;

import com.bumptech.glide.load.engine.i;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 功能：照片列表适配器
 *
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Upper limit on picks. It is only checked in multi mode (currentChoseMode 2), both by the
     * camera tile and by the check frame.
     */
    private int maxChoseCount = 9;
    /**
     * Picked items in the order they were picked. Most code reaches it through getSelectedImages,
     * which creates it on first use.
     */
    private ArrayList<LocalMedia> selectImages;
    /**
     * The same list object passed to the constructor, so the caller and this adapter share it and
     * bindImagesData refills it in place.
     */
    private List<LocalMedia> localMediaList;
    private Context context;
    private LayoutInflater inflater;
    private OnPhotoSelectChangedListener imageSelectChangedListener;

    /**
     * When true, position 0 is the camera tile and every image index is the adapter position minus
     * one.
     */
    private boolean isNeedCamera = true;
    /**
     * currentChoseMode 2 allows many picks and 1 allows a single pick; mediaType 0 is images and 1
     * is videos; videoFilterType 1 filters by duration and 2 by size.
     */
    private int currentChoseMode, mediaType, spanCount, sWidthPix, videoFilterType;
    /**
     * A single LayoutParams instance that every created item view is given.
     */
    private RecyclerView.LayoutParams params;
    private static int TYPE_CAMERA = 11;
    private static int TYPE_IMAGE = 10;

    /**
     * spanCount must not be zero, since it divides the screen width. For example, a 1080 px wide
     * screen with spanCount 4 gives 270 x 270 px cells.
     */
    public PhotoAdapter(Context context, List<LocalMedia> localMediaList, int spanCount, int currentChoseMode) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.currentChoseMode = currentChoseMode;
        this.spanCount = spanCount;
        this.localMediaList = localMediaList;
        sWidthPix = context.getResources().getDisplayMetrics().widthPixels;
        params = new RecyclerView.LayoutParams(sWidthPix / spanCount, sWidthPix / spanCount);
        mFormatBuilder = new StringBuilder();
        // The formatter appends into mFormatBuilder, which is why stringForTime empties the
        // builder before each use.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    public ArrayList<LocalMedia> getSelectedImages() {
        if (selectImages == null) {
            selectImages = new ArrayList<>();
        }
        return selectImages;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not change the selection,
     * and reports the new selection at once. It neither changes the items' checked flags nor
     * redraws any cells.
     */
    public void bindSelectImages(List<LocalMedia> images) {
        this.selectImages = new ArrayList<>(images);
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selectImages);
        }
    }

    /**更新选择上限*/
    public void setMaxChoseCount(int maxChoseCount) {
        this.maxChoseCount = maxChoseCount;
    }

    /**是否需要相机*/
    public void setNeedCamera(boolean needCamera) {
        this.isNeedCamera = needCamera;
    }

    /**设置媒体类型*/
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**视频过滤类型：1 时长，2 大小*/
    public void setVideoFilterType(int videoFilterType){
        this.videoFilterType = videoFilterType;
    }
    /**视频大小设置*/
    private long videoFilterSize;
    /**
     * For filter type 1 this is in milliseconds and for type 2 in bytes, as the comparisons in
     * videoSelectEnable and the toast texts show.
     */
    public void setVideoFilterSize(long videoFilterSize){
        this.videoFilterSize = videoFilterSize;
    }

    /**
     * Clears the shared list and then copies the argument into it. The argument must not be the
     * list from getLocalMediaList, because clearing that list would also empty the source.
     */
    public void bindImagesData(List<LocalMedia> localMediaList) {
        this.localMediaList.clear();
        this.localMediaList.addAll(localMediaList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<LocalMedia> getLocalMediaList(){
        return this.localMediaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            return new CameraViewHolder(params, inflater.inflate(R.layout.item_photo_camera_layout, parent, false));
        } else {
            return new ImageViewHolder(params,
                    inflater.inflate(R.layout.item_photo_image_layout_single, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_IMAGE) {
            final ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // Subtracts one for the camera tile. getItem returns null past the end of the list,
            // and in that case nothing in the cell is bound.
            final LocalMedia image = getItem(isNeedCamera?position - 1 : position);
            if (image != null) {
                displayImage(image.getPath(), viewHolder.ivImage);
                /** 图片选择模式 */
                if (mediaType == 0) {
                    /** 隐藏 信息条 */
                    viewHolder.duration.setVisibility(View.GONE);
                    /** 隐藏 遮罩层 */
                    viewHolder.mediaCover.setVisibility(View.GONE);
                    viewHolder.checkFrame.setVisibility(View.VISIBLE);
                    /** 选择框 */
                    cancelImage(viewHolder, image);
                } else if (mediaType == 1) {
                    /** 视频选择模式 */
                    /** 隐藏 选择框 */
                    viewHolder.checkFrame.setVisibility(View.GONE);
                    /** 视频信息条 */
                    viewHolder.duration.setVisibility(View.VISIBLE);
                    viewHolder.duration.setText(stringForTime(image.getDuration()));
                    /** 视频遮罩层 */
                    viewHolder.mediaCover.setVisibility(videoSelectEnable(image.getDuration(), image.getSize())?View.GONE:View.VISIBLE);
                }
                /** 图片点击处理 */
                viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageSelectChangedListener != null) {
                            if (mediaType == 0) {
                                // The position is read when the click happens, not when the cell
                                // was bound, so it stays correct after items move. It then gets
                                // the same camera offset.
                                int index =  viewHolder.getAdapterPosition();
                                imageSelectChangedListener.onPictureClick(image, isNeedCamera?index-1:index);
                            } else  if (mediaType == 1) {
                                if(videoSelectEnable(image.getDuration(), image.getSize())){
                                    int index =  viewHolder.getAdapterPosition();
                                    imageSelectChangedListener.onPictureClick(image, isNeedCamera?index-1:index);
                                } else {
                                    /** 提示视频长度 */
                                    if(videoFilterType == 1){
                                        // Integer division truncates. For example, videoFilterSize
                                        // 300000 ms gives 300000/60/1000 = 5 minutes, and 90000 ms
                                        // gives 1.
                                        TipsToast.makeText(context, "视频最多选择" + (videoFilterSize)/60/1000 + "分钟.").show();
                                    } else if(videoFilterType == 2) {
                                        // For example, 20971520 bytes gives 20971520/1024/1024 =
                                        // 20 M.
                                        TipsToast.makeText(context, "视频最多选择" + videoFilterSize/1024/1024 + "M.").show();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_CAMERA) {
            ((CameraViewHolder) holder).cameraLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multi mode the camera only opens while there is room for one more pick,
                    // so the photo taken can still be added.
                    if (currentChoseMode == 2) {
                        /** 达到数量，不允许添加 */
                        if (getSelectedImages().size() < maxChoseCount) {
                            if (imageSelectChangedListener != null) {
                                imageSelectChangedListener.onTakePhoto();
                            }
                        } else {
                            Toast.makeText(context, "最多选择" + maxChoseCount + "张图片", Toast.LENGTH_LONG).show();
                        }
                    } else if (currentChoseMode == 1){
                        // In single mode the old pick is cleared and reported before the camera
                        // opens, because the new photo becomes the only selection.
                        if(getSelectedImages().size() > 0){
                            for (LocalMedia media : getSelectedImages()) {
                                media.setChecked(false);
                            }
                            getSelectedImages().clear();
                            notifyDataSetChanged();
                            if (imageSelectChangedListener != null) {
                                imageSelectChangedListener.onChange(getSelectedImages());
                            }
                        }
                        if (imageSelectChangedListener != null) {
                            imageSelectChangedListener.onTakePhoto();
                        }
                    }
                }
            });
        }
    }


    private LocalMedia getItem(int position) {
        if (position >= localMediaList.size()) {
            return null;
        }
        return localMediaList.get(position);
    }

    /**展示图片*/
    private void displayImage(String path, ImageView imageView) {
        // Loads the image cropped and scaled to the cell size, showing the banner placeholder
        // until it is ready.
        GlideConfig.with(context).load(path).centerCrop().override(sWidthPix / spanCount,sWidthPix / spanCount).diskCacheStrategy(i.b).placeholder(R.drawable.find_banner_default).into(imageView);
    }

    /**
     * 选择按钮状态改变后处理事件
     * 覆盖显示效果
     */
    private void cancelImage(final ImageViewHolder viewHolder,
                           final LocalMedia image) {
        // Draws the cell's checked state from the item itself and installs the check frame's click
        // handler.
        boolean isChecked = image.isChecked();
        viewHolder.checkBox.setSelected(isChecked);
        // Multi mode shows the item's 1-based pick order, single mode shows the check mark icon,
        // and an unchecked cell shows empty text.
        viewHolder.checkBox.setText(isChecked ? currentChoseMode == 2 ? String.valueOf(image.getPosition()) : getSingSelect()  : "");
        viewHolder.ivImage.setColorFilter(ContextCompat.getColor(context, isChecked ? R.color.image_overlay_true : R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
        viewHolder.checkFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 无效图片 */
                File file = new File(image.getPath());
                // A missing file stops the click before any state changes, and no onChange is
                // sent.
                if(!file.exists()){
                    Toast.makeText(context, "图片已损坏", Toast.LENGTH_LONG).show();
                    return;
                }
                if(currentChoseMode == 2){
                    if (image.isChecked()) {
                        image.setChecked(false);
                        getSelectedImages().remove(image);
                        // Renumbers the picks made after the removed one. For example, with picks
                        // numbered 1, 2, 3, removing number 2 turns 3 into 2.
                        for (LocalMedia media : getSelectedImages()) {
                            int position = media.getPosition();
                            if (position > image.getPosition()) {
                                position--;
                                media.setPosition(position);
                            }
                        }
                        // Redraws all cells because other cells' numbers may have changed.
                        notifyDataSetChanged();
                    } else {
                        if (getSelectedImages().size() < maxChoseCount) {
                            getSelectedImages().add(image);
                            image.setChecked(true);
                            // The new size is the new item's number, so the first pick gets 1.
                            // Only this cell changes, so only this cell is redrawn.
                            image.setPosition(getSelectedImages().size());
                            notifyItemChanged(viewHolder.getAdapterPosition());
                        } else {
                            Toast.makeText(context, "最多选择" + maxChoseCount + "张图片", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if(currentChoseMode == 1){
                    /** 单选状态下 如果没有选择则，可以执行逻辑 */
                    if(!image.isChecked()){
                        for (LocalMedia media : getSelectedImages()) {
                            media.setChecked(false);
                        }
                        getSelectedImages().clear();
                        image.setChecked(true);
                        getSelectedImages().add(image);
                        notifyDataSetChanged();
                    }
                }
                if (imageSelectChangedListener != null) {
                    imageSelectChangedListener.onChange(getSelectedImages());
                }
            }
        });
    }

    /**单选状态的勾选图标*/
    private CharSequence getSingSelect() {
        // Builds a two-character string whose whole text is covered by the check mark image. The
        // span end of 2 needs the string to be at least that long.
        StringBuffer buffer=new StringBuffer()
                .append("回复");
        SpannableString target=new SpannableString(buffer);
        Drawable dr = context.getResources().getDrawable(R.drawable.icon_check_mark);
        // An ImageSpan drawable needs bounds before it can be measured and drawn; here it uses the
        // drawable's own minimum size.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        ImageSpan imgSpan = new ImageSpan(dr);
        target.setSpan(imgSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return target;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && isNeedCamera) return TYPE_CAMERA;
        else return TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        // One extra item for the camera tile when it is shown.
        return isNeedCamera ? localMediaList.size() + 1 : localMediaList.size();
    }

    /*************************************************************** 视频时间格式处理 ****************************************************************************************/

    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    /**
     * Formats milliseconds as m:ss with two-digit fields, adding hours only when there are any.
     * For example, 65000 gives 01:05 and 3725000 gives 1:02:05. The builder and formatter are
     * shared, so calls must not overlap.
     */
    private String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /*************************************************************** ViewHolder ****************************************************************************************/

    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        FrameLayout checkFrame;
        RTextView checkBox;
        TextView duration;
        View mediaCover;
        /**
         * Each holder gets the shared square layout params before its child views are looked up.
         */
        ImageViewHolder(RecyclerView.LayoutParams params, View itemView) {
            super(itemView);
            itemView.setLayoutParams(params);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            checkFrame = (FrameLayout) itemView.findViewById(R.id.check_images_select);
            checkBox = (RTextView) itemView.findViewById(R.id.check_images_text);
            duration = (TextView) itemView.findViewById(R.id.video_duration);
            mediaCover = itemView.findViewById(R.id.media_cover);
        }
    }

    private static class CameraViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cameraLin;
        CameraViewHolder(RecyclerView.LayoutParams params, View view) {
            super(view);
            view.setLayoutParams(params);
            // The camera tile's click handler is attached to this view in onBindViewHolder.
            cameraLin = (LinearLayout) view.findViewById(R.id.camera_lin);
        }
    }

    /*************************************************************** 视频大小判断 ****************************************************************************************/
    private boolean videoSelectEnable(long duration, long size){
        // A duration limit passes anything under limit plus 1000 ms. For example, with a limit of
        // 60000 a 60500 ms video is accepted. Any other filter type returns false, so every video
        // is covered.
        if(videoFilterType == 1){
            return duration < (1000 + videoFilterSize) ? true : false;
        } else if(videoFilterType == 2){
            return size < videoFilterSize ? true : false;
        } else {
            return false;
        }
    }

    /*************************************************************** listener ****************************************************************************************/

    public interface OnPhotoSelectChangedListener {
        /**
         * Sent from the camera tile, after the multi-mode limit check or the single-mode clear.
         */
        void onTakePhoto();
        /**
         * Gets the item and its index in the media list, with the camera offset already removed.
         */
        void onPictureClick(LocalMedia media, int position);
        /**
         * Gets the adapter's own selection list rather than a copy.
         */
        void onChange(List<LocalMedia> selectImages);
    }
    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener imageSelectChangedListener) {
        this.imageSelectChangedListener = imageSelectChangedListener;
    }
}
