/*
 * Backs a grid of local images or videos for picking, with an optional camera cell at adapter
 * position 0 that shifts every media index by one. onBindViewHolder chooses camera or media cells
 * and loads thumbnails through GlideConfig. For images it wires the check frame through
 * cancelImage, which edits the shared selectImages list and each LocalMedia's checked flag and
 * pick number. Video taps pass through videoSelectEnable and go to the listener's onPictureClick.
 * Setters such as setMediaType, setNeedCamera and the video filter ones notify nothing, so they
 * should be called before data is bound.
 */
package cn.zenrorio.dudumusic.ui.widget.mediaSelect.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：图片选择适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder compare
     * against them to pick camera or media cells.
     */
    private static int TYPE_CAMERA = 11;
    private static int TYPE_IMAGE = 10;
    /**
     * Held by reference: bindImagesData clears and refills this same list object, so the list the
     * caller passed to the constructor changes too.
     */
    private List<LocalMedia> localMediaList;
    /**
     * May stay null; every callback site checks it before calling.
     */
    private OnPhotoSelectChangedListener imageSelectChangedListener;
    //上下文
    private Context context;
    //屏幕宽度
    private int sWidthPix;
    //布局加载器
    private LayoutInflater inflater;
    //最大可选图片数量
    private int maxChoseCount = 9;
    //选择展示模式（单/多）
    private int currentChoseMode;
    //是否需要展示相机
    private boolean isNeedCamera = true;
    //Item图片布局参数
    private RecyclerView.LayoutParams params;
    //图片资源（可为图片/视频，请勿混肴）
    private int mediaType;
    //视频过滤上限（时长或大小）
    private long videoFilterSize;
    //视频过滤类型
    private int videoFilterType;
    //选中的图片列表
    private ArrayList<LocalMedia> selectImages;
    //列数
    private int spanCount;

    /**
     * Shared by stringForTime: the builder is emptied before each format so the formatter's output
     * holds only the current duration.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * 将上次选中的图片回显
     */
    public void bindSelectImages(List<LocalMedia> selectImages) {
        // Copies the given list, so later changes to the caller's list don't reach the selection;
        // the items' checked flags and pick numbers are not touched here, so they must already be
        // set for cells to show as selected.
        this.selectImages = new ArrayList<>(selectImages);
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(this.selectImages);
        }
    }

    public PhotoAdapter(Context context, List<LocalMedia> localMediaList, int spanCount,int currentChoseMode) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.currentChoseMode = currentChoseMode;
        this.spanCount = spanCount;
        this.localMediaList = localMediaList;
        this.sWidthPix = context.getResources().getDisplayMetrics().widthPixels;
        // Square cells one column wide, e.g. a 1080 px screen with 4 columns gives 270 x 270. A
        // spanCount of 0 throws here. Each holder gets its own copy of these params.
        this.params = new RecyclerView.LayoutParams(sWidthPix / spanCount, sWidthPix / spanCount);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    @Override
    public int getItemCount() {
        // One extra cell for the camera, e.g. 20 media with the camera on gives 21 cells.
        return isNeedCamera ? localMediaList.size() + 1 : localMediaList.size();
    }

    /**
     * 设置图片数据
     */
    public void bindImagesData(List<LocalMedia> localMedia) {
        // Clears the held list before adding, so passing that same list object back would leave it
        // empty.
        this.localMediaList.clear();
        this.localMediaList.addAll(localMedia);
        notifyDataSetChanged();
    }

    public List<LocalMedia> getLocalMediaList() {
        return localMediaList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the camera, and only while isNeedCamera is true; every other position
        // is a media cell.
        if (position == 0 && isNeedCamera) {
            return TYPE_CAMERA;
        }
        return TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_IMAGE) {
            final ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // Subtracts the camera cell, e.g. cell 5 maps to media index 4 when the camera shows;
            // getItem returns null past the list end and the cell is then left unbound.
            final LocalMedia localLocalMedia = getItem(isNeedCamera ? position - 1 : position);
            if (localLocalMedia != null) {
                displayImage(localLocalMedia.getPath(), viewHolder.ivImage);
                // mediaType 0 gives image cells with a check box; mediaType 1 gives video cells
                // with a duration label and no check box. Other values set no visibility or
                // selection state.
                if (mediaType == 0) {
                    viewHolder.duration.setVisibility(View.GONE);
                    viewHolder.mediaCover.setVisibility(View.GONE);
                    viewHolder.checkFrame.setVisibility(View.VISIBLE);
                    cancelImage(viewHolder, localLocalMedia);
                } else if (mediaType == 1) {
                    viewHolder.checkFrame.setVisibility(View.GONE);
                    viewHolder.duration.setVisibility(View.VISIBLE);
                    viewHolder.duration.setText(stringForTime(localLocalMedia.getDuration()));
                    // The cover is drawn over videos that fail the filter, marking them as not
                    // selectable.
                    viewHolder.mediaCover.setVisibility(videoSelectEnable(localLocalMedia.getDuration(), localLocalMedia.getSize()) ? View.GONE : View.VISIBLE);
                }
                viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageSelectChangedListener != null) {
                            if (mediaType == 0) {
                                // Reads the holder's adapter position at click time rather than
                                // the bound position, since rows may have moved since binding.
                                int adapterPosition = viewHolder.getAdapterPosition();
                                imageSelectChangedListener.onPictureClick(localLocalMedia, isNeedCamera ? adapterPosition - 1 : adapterPosition);
                            } else if (mediaType == 1) {
                                if (videoSelectEnable(localLocalMedia.getDuration(), localLocalMedia.getSize())) {
                                    int adapterPosition = viewHolder.getAdapterPosition();
                                    imageSelectChangedListener.onPictureClick(localLocalMedia, isNeedCamera ? adapterPosition - 1 : adapterPosition);
                                } else {
                                    // The limit is shown in whole units by integer division: a
                                    // duration limit of 180000 ms shows 3 minutes, a size limit of
                                    // 10485760 bytes shows 10 M. Other filter types show nothing.
                                    if (videoFilterType == 1) {
                                        BaseUtils.toastErrorShow(context, "视频最多选择" + (videoFilterSize / 60 / 1000) + "分钟.");
                                    } else if (videoFilterType == 2) {
                                        BaseUtils.toastErrorShow(context, "视频最多选择" + (videoFilterSize / 1024 / 1024) + "M.");
                                    }

                                }

                            }

                        }
                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_CAMERA) {
            CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
            cameraViewHolder.cameraLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Multi-select mode (2) opens the camera only while there is room for one more
                    // pick; single mode (1) first unchecks and clears any current pick, reports
                    // the empty list, then always opens the camera.
                    if (currentChoseMode == 2) {
                        if (getSelectedImages().size() < maxChoseCount) {
                            if (imageSelectChangedListener != null) {
                                imageSelectChangedListener.onTakePhoto();
                            }
                        } else {
                            Toast.makeText(context, "最多选择" + maxChoseCount + "张图片", Toast.LENGTH_LONG).show();
                        }
                    }else if (currentChoseMode ==1){
                        if (getSelectedImages().size() >0){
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Image cells use the same single-item layout in both choose modes.
        return viewType == TYPE_CAMERA ?
                new CameraViewHolder(new RecyclerView.LayoutParams(params), inflater.inflate(R.layout.item_photo_camera_layout, parent, false)) :
                new ImageViewHolder(new RecyclerView.LayoutParams(params), inflater.inflate(R.layout.item_photo_image_layout_single, parent, false));
    }

    /**
     * 获取选中图片
     */
    public ArrayList<LocalMedia> getSelectedImages() {
        // Created lazily so callers never receive null; the returned list is the adapter's own, so
        // changing it changes the selection.
        if (selectImages == null) {
            selectImages = new ArrayList<>();
        }
        return selectImages;
    }

    private LocalMedia getItem(int position) {
        // Returns null instead of throwing when the index is past the end; a negative index still
        // reaches get.
        if (position >= localMediaList.size()) {
            return null;
        }
        return localMediaList.get(position);
    }

    /**
     * 设置相片的选中状态及选择点击事件
     */
    private void cancelImage(final ImageViewHolder viewHolder, final LocalMedia localMedia) {
        // In multi mode a checked item shows its 1-based pick number, in single mode a check-mark
        // icon; unchecked items show no text. The overlay colour follows the same flag.
        boolean isSelected = localMedia.isChecked();
        viewHolder.checkBox.setSelected(isSelected);
        viewHolder.checkBox.setText(isSelected ? currentChoseMode == 2? String.valueOf(localMedia.getPosition()): getSingSelect() : "");
        viewHolder.ivImage.setColorFilter(ContextCompat.getColor(context, isSelected ? R.color.image_overlay_true : R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
        viewHolder.checkFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing file stops the click before any state changes and before onChange
                // fires.
                File file = new File(localMedia.getPath());
                if (!file.exists()) {
                    Toast.makeText(context, "图片已损坏", Toast.LENGTH_LONG).show();
                    return;
                }

                //选择模式为多选时
                if (currentChoseMode == 2) {
                    if (localMedia.isChecked()) {
                        //取消选择
                        localMedia.setChecked(false);
                        getSelectedImages().remove(localMedia);
                        //数字调整 （数字表达达到谁第几个选的效果）
                        for (LocalMedia item : getSelectedImages()) {
                            int position = item.getPosition();
                            if (position > localMedia.getPosition()) {
                                position--;
                                //将选中的对象position赋值
                                item.setPosition(position);
                            }
                        }
                        // Every cell is rebound because other cells' numbers may have changed.
                        notifyDataSetChanged();
                    } else {
                        //选择标记
                        if (getSelectedImages().size() < maxChoseCount) {
                            getSelectedImages().add(localMedia);
                            localMedia.setChecked(true);
                            // The number is the list size after adding, so the new pick is always
                            // numbered last.
                            localMedia.setPosition(getSelectedImages().size());
                            // Only this cell is redrawn, since adding at the end changes no other
                            // item's number.
                            notifyItemChanged(viewHolder.getAdapterPosition());
                        } else {
                            Toast.makeText(context, "最多选择" + maxChoseCount + "张图片", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if(currentChoseMode == 1){

                    //单选时先清除已选中的图片
                    if (!localMedia.isChecked()) {
                        // Unchecks every earlier pick and leaves only this item selected; tapping
                        // an already checked item keeps the selection as it is.
                        for (LocalMedia media : getSelectedImages()) {
                            media.setChecked(false);
                        }
                        getSelectedImages().clear();
                        localMedia.setChecked(true);
                        getSelectedImages().add(localMedia);
                        notifyDataSetChanged();
                    }
                }

                // Fires after every click that gets past the file check, including a refused add
                // at the limit or an unchanged single pick.
                if (imageSelectChangedListener != null) {
                    imageSelectChangedListener.onChange(getSelectedImages());
                }
            }
        });
    }

    /**
     * 显示图片
     */
    private void displayImage(String path, ImageView imageView) {
        // Decodes at the cell size and stores nothing in Glide's disk cache; the placeholder shows
        // until the load finishes.
        GlideConfig.with(context)
                .load(path)
                .centerCrop()
                .override(sWidthPix / spanCount, sWidthPix / spanCount)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.find_banner_default)
                .into(imageView);
    }

    /**
     * 主要向外提供的接口 用来刷新相册中选中的数据
     */
    public interface OnPhotoSelectChangedListener {
        /**
         * Called when the camera cell is tapped and the choose mode allows it.
         */
        void onTakePhoto();

        /**
         * 相片点击
         */
        void onPictureClick(LocalMedia media, int position);

        /**
         * 改变
         */
        void onChange(List<LocalMedia> selectImages);
    }

    /**
     * 图像选择
     */
    public void setOnPhotoSelectChangedListener(
            OnPhotoSelectChangedListener selectChangedListener) {
        this.imageSelectChangedListener = selectChangedListener;
    }

    /**
     * 图片
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        RTextView checkBox;
        TextView duration;
        View mediaCover;
        FrameLayout checkFrame;

        /**
         * Applies the per-holder params so each cell is a square one column wide.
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

    /**
     * 相机
     */
    private static class CameraViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cameraLin;

        CameraViewHolder(RecyclerView.LayoutParams params, View itemView) {
            super(itemView);
            itemView.setLayoutParams(params);
            cameraLin = (LinearLayout) itemView.findViewById(R.id.camera_lin);
        }
    }

    //对文字前面添加 打钩的icon
    private CharSequence getSingSelect(){
        // The ImageSpan covers characters 0 to 2, the whole two-character text, so the check-mark
        // drawable is drawn in place of that text.
        StringBuffer mStringBuffer = new StringBuffer().append("回复");
        SpannableString sp = new SpannableString(mStringBuffer.toString());//将这些文字做成相应的字符串，这样才能加到SpannableString
        Drawable image = context.getResources().getDrawable(R.drawable.icon_check_mark);
        //这里图片显示的大小
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());//必须设置图片的大小否者不显示
        ImageSpan span = new ImageSpan(image);
        //将这个Span应用于指定范围的字符串
        sp.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * 将毫秒格式化为时长字符串
     */
    private String stringForTime(long timeMs) {
        // Splits milliseconds into parts, dropping the remainder: 3725000 ms gives 1:02:05 and
        // 65000 ms gives 01:05; hours appear only when nonzero and are not wrapped at 24.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 根据所限选择文件类型
     */
    public void setMediaType(int mediaType) {
        // 0 for images, 1 for videos, as read by onBindViewHolder; no refresh follows, so set it
        // before data is bound.
        this.mediaType = mediaType;
    }

    /**
     * 视频选择类型过滤
     *
     * @param filterType 1为时长 2为文件大小
     */
    public void setVideoFilterType(int filterType) {
        // Also sets the unit of videoFilterSize for videoSelectEnable and for the limit toast.
        this.videoFilterType = filterType;
    }

    /**
     * 视频选择大小
     */
    public void setVideoFilterSize(long videoFilterSize) {
        // Milliseconds for filter type 1, bytes for filter type 2.
        this.videoFilterSize = videoFilterSize;
    }

    /**
     * 相册资源中未超过时长或大小限制的视频可选中，否则不可选
     */
    private boolean videoSelectEnable(long duration, long size) {
        boolean riskEnable = false;
        // Duration gets one extra second of slack: with a 60000 ms limit a 60999 ms video passes
        // and a 61000 ms one does not. Any filter type other than 1 or 2 leaves every video
        // unselectable.
        if (videoFilterType == 1) {
            //过滤视频时长
            riskEnable = duration < videoFilterSize + 1000;
        } else if (videoFilterType == 2) {
            //过滤文件大小
            riskEnable = size < videoFilterSize;
        }
        return riskEnable;
    }

    /**
     * 设置是否需要相机
     */
    public void setNeedCamera(boolean needCamera) {
        // Changes the cell count and every index offset, and nothing here notifies the grid
        // afterwards.
        this.isNeedCamera = needCamera;
    }

    /**
     * 设置用户可选图片数量
     */
    public void setMaxChoseCount(int maxChoseCount) {
        // Applies both to image checks and to the camera cell in multi-select mode.
        this.maxChoseCount = maxChoseCount;
    }

}
