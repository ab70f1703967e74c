package cn.zenrorio.dudumusic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.ImageFloder;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImgGridAdapter extends BaseAdapter {
    /**
     * Rows shown in the grid. getView indexes this list directly, so it must not be null, and
     * setSource replaces it as a whole.
     */
    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
    private ImageLoader imageLoader;// 图片加载类
    private DisplayImageOptions options;// 配置图片加载及显示选项
    private Button btn_submit;
    /**
     * Holds full paths in the same "dir/name" form that getView builds, so contains and remove
     * match only when that form is identical. Because the list is static, it outlives any single
     * adapter.
     */
    public static List<String> mImages = new LinkedList<String>();// 选中图片的集合
    /* 选中几张图片 */
    public static int mImageSize = 0;
    private Context mContext;// 环境上下文

    /**
     * Builds a new options object on each call. Bitmaps go into the memory cache, are stretched
     * exactly to the target size and are decoded as RGB_565 at two bytes per pixel with no alpha.
     * One placeholder drawable covers loading, an empty URI and a failed load.
     */
    public DisplayImageOptions getMultiImgOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pictures_no)
                .showImageForEmptyUri(R.drawable.pictures_no)
                .showImageOnFail(R.drawable.pictures_no).build();
    }

    public ImgGridAdapter(Context context, List<ImageFloder> mImageFloders,
                          Button btn_submit) {
        this.mImageFloders = mImageFloders;
        this.btn_submit = btn_submit;
        mContext = context;
        imageLoader = Constant.getImageLoader(context); // 初始化图片加载器
        options = getMultiImgOptions(); // 配置图片加载及显示选项
    }

    @Override
    public int getCount() {
        return mImageFloders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // When the grid passes a recycled cell, its two image views come from the tag instead of
        // being looked up in the layout again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.img_grid_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.img = (ImageView) convertView
                    .findViewById(R.id.id_item_image);
            mViewHolder.iv_select = (ImageView) convertView
                    .findViewById(R.id.id_item_select);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final ImageFloder url = mImageFloders.get(position);
        final String imageurl = url.getDir() + "/" + url.getName();
        imageLoader.displayImage("file://" + imageurl,
                mViewHolder.img, options);
        // The button is refreshed on every bind, so after each tap's notifyDataSetChanged its
        // label follows mImages. The limit is 9 minus mImageSize: with mImageSize 3 and two images
        // picked, the label reads 完成(2/6).
        if (mImages.size() > 0) {
            btn_submit.setEnabled(true);
            btn_submit.setText("完成(" + mImages.size() + "/" + (9 - mImageSize) + ")");
            if (mImages.contains(imageurl)) {
                mViewHolder.iv_select
                        .setImageResource(R.drawable.pictures_selected);
                mViewHolder.img.setColorFilter(Color.parseColor("#77000000"));
            } else {
                mViewHolder.iv_select
                        .setImageResource(R.drawable.picture_unselected);
                mViewHolder.img.setColorFilter(null);
            }
        } else {
            // With nothing picked, the button is disabled and every cell is drawn unselected
            // without searching the list.
            btn_submit.setEnabled(false);
            btn_submit.setText("完成");
            mViewHolder.iv_select
                    .setImageResource(R.drawable.picture_unselected);
            mViewHolder.img.setColorFilter(null);
        }
        // The listener outlives this call, so it captures a final copy of the holder. A recycled
        // cell gets a new listener on each bind, so a tap always acts on the path the cell
        // currently shows.
        final ViewHolder finalMViewHolder = mViewHolder;
        mViewHolder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on a selected path removes it. Otherwise the path is added only while the
                // count is below 9 minus mImageSize; with mImageSize 3, a seventh pick is refused
                // with a toast saying at most 9 images can be chosen.
                if (mImages.contains(imageurl)) {
                    /* 如果已经选中，点击后再移除 */
                    mImages.remove(imageurl);
                    finalMViewHolder.iv_select
                            .setImageResource(R.drawable.picture_unselected);
                    finalMViewHolder.img.setColorFilter(null);
                } else {
                    /* 没有选中，且未达到可选数量上限 */
                    if (mImages.size() < 9 - mImageSize) {
                        mImages.add(imageurl);
                        finalMViewHolder.iv_select
                                .setImageResource(R.drawable.pictures_selected);
                        finalMViewHolder.img.setColorFilter(Color
                                .parseColor("#77000000"));
                    } else {
                        /* 已达到可选数量上限 */
                        Toast.makeText(mContext, "最多只能选择9张图片",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Redraws every visible cell so the button's count and enabled state follow the
                // change. The holder updates above only make the change show at once.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView iv_select, img;
    }

    /**
     * Swaps in a new data set. Selections in mImages stay, because they are keyed by path and not
     * by position.
     */
    public void setSource(List<ImageFloder> imageFloders) {
        this.mImageFloders = imageFloders;
        notifyDataSetChanged();
    }

}
