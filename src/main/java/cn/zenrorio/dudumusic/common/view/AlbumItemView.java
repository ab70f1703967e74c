/*
 * One row of the folder drop-down: it inflates its own layout, shows a folder's thumbnail, name
 * and file count, and reports clicks to the listener given in initData. The owner of the drop-down
 * reads the folder name and path back from the clicked row to decide what to show.
 */
package cn.zenrorio.dudumusic.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.entity.AlbumInfo;
import cn.zenrorio.dudumusic.common.entity.AlbumPhotoInfo;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.ArrayList;

/**
 * 相册文件夹列表Item，用于弹出文件夹列表的Item布局
 */
public class AlbumItemView extends LinearLayout {

    private ImageView ivImage;
    private TextView tvName;
    private TextView tvCount;

    private ItemClickListener<AlbumItemView> popupItemClickListener;

    private AlbumInfo albumInfo;            // 子布局对应的Item数据

    private int position;

    public AlbumItemView(Context context) {
        super(context);
        // Inflation and click wiring happen once, at construction; data is bound later through
        // initData, so a row can be rebound.
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.album_popup_list_item, this);
        ivImage = findViewById(R.id.album_popup_list_item_img);
        tvName = findViewById(R.id.album_popup_list_item_name);
        tvCount = findViewById(R.id.album_popup_list_item_count);
    }

    /**
     * 设置需要显示的相册文件夹数据
     * @param albumInfo 需要显示的相册文件夹数据
     * @param popupItemClickListener 文件夹列表Item点击监听器
     * @param position 数据显示位置
     */
    public void initData(AlbumInfo albumInfo,
                         ItemClickListener<AlbumItemView> popupItemClickListener, int position) {
        // A null album or listener leaves the row's previous data and listener untouched.
        if(albumInfo == null || popupItemClickListener == null){
            return;
        }
        this.albumInfo = albumInfo;
        this.popupItemClickListener = popupItemClickListener;
        this.position = position;
        // 判断文件夹的第一个文件的文件类型，调用对应的图片或视频加载
        if(BaseUtil.isImage(albumInfo.getFirstImagePath())){
            SyncCommonLocalLoadImage.getInstance().loadImage(
                    albumInfo.getFirstImagePath(), ivImage, 200, 200, 2, 0, 3);
        }else{
            ivImage.setImageBitmap(BaseUtil.getVideoThumbnail(getContext().getContentResolver(), albumInfo.getFirstImagePath()));
        }
        tvName.setText(albumInfo.getFolderName());
        // Appending "" turns the count into text, because a bare int passed to setText is read as
        // a string resource id.
        tvCount.setText(albumInfo.getFileCount() + "");
    }

    /**
     * 初始化相册ListAdapter中的FolderItem监听器
     */
    private void initListener() {
        setOnClickListener(onClickListener);
    }

    /**
     * 文件夹列表点击回调函数
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the listener and position stored by initData, so a row must be bound before it
            // is clicked; the action type is always 0 and the parent view is passed along.
            popupItemClickListener.onItemClick(0, (View)getParent(), AlbumItemView.this, position);
        }
    };

    public ArrayList<AlbumPhotoInfo> getCurrentPhotoList() {
        // Looks up the folder's files through CommonManager by folder path on each call.
        return CommonManager.getPhotoInfoListByFolder(albumInfo.getPathName());
    }

    /**
     * 当前相册Item对应的文件夹路径
     */
    public String getFolderPath() {
        return albumInfo.getPathName();
    }

    /**
     * 当前相册Item对应的文件夹名称
     */
    public String getFolderName() {
        // The activity compares this with the album_name string to find the entry that shows all
        // files.
        return albumInfo.getFolderName();
    }
}
