/*
 * Shows the device's pictures in a grid, and in the dynamic mode its videos too; a drop-down list
 * of folders can narrow the grid to one folder. The mode comes from the "albumUseType" extra and
 * controls which media are loaded, which title buttons show, the exit animation and where the
 * result goes. In the dynamic mode, an edited photo or a camera shot is forwarded to the release
 * page. In the two show modes the user selects pictures, and the send button compresses them
 * through AlbumManager. The compressed images are then returned by setResult in one show mode and
 * posted on RxBus in the other.
 */
package cn.zenrorio.dudumusic.common.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistDynamicReleaseActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.adapter.AlbumAdapter;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.entity.AlbumInfo;
import cn.zenrorio.dudumusic.common.entity.AlbumPhotoInfo;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.iface.CompressCallBack;
import cn.zenrorio.dudumusic.common.manager.AlbumManager;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册页面，可以设置对应的使用类型，用于发布动态或选择图片压缩后发送
 */
public class AlbumActivity extends BaseActivity {

    /**
     * 标识，该相册页面用作发布动态
     */
    public static final int ALBUM_USE_TYPE_DYNAMIC = 1;

    /**
     * 标识，选择图片压缩后通过setResult返回给上一个界面
     */
    public static final int ALBUM_USE_TYPE_SHOW = 2;

    /**
     * 标识，选择图片压缩后通过RxBus发送
     */
    public static final int ALBUM_USE_TYPE_SHOW_OCCUPY_SCREEN = 3;

    private ImageView btnBack;      // 返回按钮
    private ImageView btnDownBack;  // 向下箭头
    private ImageView btnPhotoGraph;// 照相机按钮
    private TextView btnSend;       // 发送照片按钮
    private View btnAlbumShow;      // 相册文件夹显示按钮
    private GridView albumGridView;

    /**
     * Loaded once in initData; the folder list and every filtered view are derived from it.
     */
    private ArrayList<AlbumPhotoInfo> allPhotoList;     // 获取手机所有的图片列表
    /**
     * The one list the grid adapter holds; a folder change clears and refills it in place and then
     * notifies the adapter.
     */
    private ArrayList<AlbumPhotoInfo> photoListForShow = new ArrayList<>();     // 显示在当前列表的图片内容
    private ArrayList<AlbumInfo> albumInfoList;         // 获取手机所有的文件夹列表
    private PopupWindow albumPopupWindow;               // 文件夹列表
    private AlbumAdapter albumAdapter;                  // 相册适配器

    /**
     * Defaults to the dynamic mode when the intent has no "albumUseType" extra.
     */
    private int useType = ALBUM_USE_TYPE_DYNAMIC;       // 相册页面别使用位置

    /**
     * 标题栏按钮点击监听器，根据点击的按钮执行对应的事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons are told apart by identity; the back arrow and the down arrow both close the
            // page.
            if (v == btnPhotoGraph) {
                doJumpToPhotoGraphPage();
            } else if (v == btnBack || v == btnDownBack) {
                doFinishAction();
            } else if (v == btnAlbumShow) {
                doOpenAlbumChooseWindow();
            } else if (v == btnSend) {
                doSendAlbumAction();
            }
        }
    };

    /**
     * 相册文件夹列表Item点击监听器，点开相应的文件夹显示相册内容
     */
    private ItemClickListener<AlbumItemView> popupItemClickListener = new ItemClickListener<AlbumItemView>() {
        @Override
        public void onItemClick(int actionType, View parent, AlbumItemView itemView, int position) {
            // 此方法用做处理点击弹出窗口Item的事件
            albumPopupWindow.dismiss();
            // Emptied before refilling so that files from the previously chosen folder do not
            // remain.
            photoListForShow.clear();

            // 根据点击folder的不同名字，调用不同的事件
            if (getResources().getString(R.string.album_name).equals(itemView.getFolderName())) {
                // The entry whose name equals the album_name string shows every loaded file; any
                // other entry is filtered by its folder path into photoListForShow.
                photoListForShow.addAll(allPhotoList);
            } else {
                CommonManager.getAlbumPhotoInfoListByFolder(allPhotoList, itemView.getFolderPath(), photoListForShow);
            }
            albumAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_album);
        btnBack = findViewById(R.id.album_titleleft_iv);
        btnPhotoGraph = findViewById(R.id.album_titleright_iv);
        btnDownBack = findViewById(R.id.album_titleleft_down);
        btnAlbumShow = findViewById(R.id.album_topbar_tv_block);
        btnSend = findViewById(R.id.album_send);
        albumGridView = findViewById(R.id.album_gridview);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DNApplication.getInstance().addActivity(this);
        useType = getIntent().getIntExtra("albumUseType", ALBUM_USE_TYPE_DYNAMIC);
        // Both show modes load images only, through the content provider; the dynamic mode, and
        // any other value, loads images and videos.
        if(useType == ALBUM_USE_TYPE_SHOW || useType == ALBUM_USE_TYPE_SHOW_OCCUPY_SCREEN){
            allPhotoList = CommonManager.getAllImageFileByContentProvider(this);
        }else{
            allPhotoList = CommonManager.getAllImageAndAllVideo(this);
        }
        System.nanoTime();
        // The folder list is built from the same loaded files that the grid shows.
        albumInfoList = CommonManager.getFolderByFileList(this, allPhotoList);

        // 生成PopupWindow
        albumPopupWindow = BaseViewUtil.getCustomListPopupWindow(
                this, albumInfoList, popupItemClickListener, 0);

        // 默认显示整个Folder里面的所有图片内容
        photoListForShow.addAll(allPhotoList);
        // The adapter is bound to photoListForShow itself, which is why later changes to that list
        // need only notifyDataSetChanged.
        albumAdapter = new AlbumAdapter(
                this, photoListForShow, albumGridView, useType);
        albumGridView.setAdapter(albumAdapter);
        // A transparent selector removes the grid's default touch highlight.
        albumGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Button visibility depends on useType, so these calls must come after it has been read.
        initRightBtn();
        initBackBtn();
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
        btnDownBack.setOnClickListener(onClickListener);
        btnPhotoGraph.setOnClickListener(onClickListener);
        btnSend.setOnClickListener(onClickListener);
        btnAlbumShow.setOnClickListener(onClickListener);
        albumGridView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void processNetData(String requestType, String result) {

    }

    /**
     * 根据使用类型初始化返回按钮的样式
     */
    private void initBackBtn() {
        // The two show modes use a down arrow as back, matching the slide-to-bottom exit in
        // doFinishAction; every other mode shows the normal back arrow.
        switch (useType) {
            case ALBUM_USE_TYPE_SHOW:
            case ALBUM_USE_TYPE_SHOW_OCCUPY_SCREEN:
                btnBack.setVisibility(View.GONE);
                btnDownBack.setVisibility(View.VISIBLE);
                break;
            default:
                btnBack.setVisibility(View.VISIBLE);
                btnDownBack.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 根据使用类型初始化右边按钮
     */
    private void initRightBtn() {
        // There is no default branch, so for a mode other than these three neither button's
        // visibility is changed here.
        switch (useType) {
            case ALBUM_USE_TYPE_DYNAMIC:
                btnPhotoGraph.setVisibility(View.VISIBLE);
                break;
            case ALBUM_USE_TYPE_SHOW:
            case ALBUM_USE_TYPE_SHOW_OCCUPY_SCREEN:
                btnSend.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 跳转到拍照页面
     */
    private void doJumpToPhotoGraphPage() {
        //判断是否获取了相机权限
        if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_CAMERA)) {
            //请求权限
            PermissionManager.requestCamera(this, 10009);
            // Returns after asking for permission; when the grant reaches onPermissionsGranted
            // with the same code 10009, this method runs again and passes the check.
            return;
        }
        // The camera result goes to editEndListener, the same path an edited grid photo takes to
        // the release page.
        CommonManager.openCameraPage(this, editEndListener);
    }

    @Override
    public void doFinishAction() {
        finish();
        // The show modes slide out downward and the rest fade, with no enter animation for the
        // page underneath.
        if(useType == ALBUM_USE_TYPE_SHOW || useType == ALBUM_USE_TYPE_SHOW_OCCUPY_SCREEN){
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }else{
            overridePendingTransition(0, R.anim.fade_exit);
        }
    }

    /**
     * 点击打开相册弹窗
     */
    private void doOpenAlbumChooseWindow() {
        if (albumPopupWindow == null) {
            return;
        }
        // show in the one px lower than the view
        albumPopupWindow.showAsDropDown(btnAlbumShow, 0, 1);
    }

    /**
     * 发送相册事件，点击发送按钮的时候，压缩并发送选择好的图片
     */
    private void doSendAlbumAction() {
        // Selection is kept in the adapter; the list used here is whatever the adapter reports.
        List<AlbumPhotoInfo> photoList = albumAdapter.getSelectAlbumInfoList();
        if (photoList == null || photoList.size() == 0) {
            ViewUtil.showToast(this, getString(R.string.album_no_selected));
            return;
        }
        // Compression runs in AlbumManager and reports back through compressCallBack, which
        // delivers the result and finishes.
        AlbumManager.sendAlbum(this, photoList, compressCallBack);
    }

    /**
     * Activity按键检测
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is handled, so the mode-specific exit animation runs; repeats
        // and other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the camera request code triggers a retry of the camera action.
        if (requestCode == 10009) {
            doJumpToPhotoGraphPage();
        }
    }

    /**
     * 相册界面Item点击事件监听器，对不同的点击跳转到不同的页面
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
                AdapterView<?> parent, View view, int position, long id) {
            // Selecting or opening the tapped file is delegated, along with the mode and the
            // adapter.
            AlbumManager.onItemClick(
                    AlbumActivity.this, photoListForShow.get(position),
                    editEndListener, useType, albumAdapter, view, position, id);
            // Afterwards the send button text shows the adapter's selected count, formatted into
            // the album_send string.
            btnSend.setText(getResources().getString(
                    R.string.album_send, albumAdapter.getSelectAlbumSize()));
        }
    };

    /**
     * 编辑完成后回调，跳转到动态发布界面
     */
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {
        @Override
        public void onEditEnd(String imageUrl, int type) {
            // Forwards the image location and the "yirenid" extra from this page's own starting
            // intent, with a fixed release type.
            Intent intent = new Intent(AlbumActivity.this, ArtistDynamicReleaseActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("yirenid", getIntent().getStringExtra("yirenid"));
            intent.putExtra("artistReleaseType", 2);
            startActivity(intent);
            // Calls finish directly, so none of doFinishAction's exit animations is applied.
            finish();
        }
    };

    /**
     * 相册图片压缩回调，图片压缩成功后
     */
    private CompressCallBack compressCallBack = new CompressCallBack() {
        @Override
        public void onCompressSuccess(ArrayList<ImageEntity> imageEntityList) {
            Intent intent = new Intent();
            intent.putExtra("albumSelectPath", imageEntityList);
            // Uses result code 1 with the compressed list under "albumSelectPath"; the other show
            // mode posts the same list on RxBus with code 34 instead, and the dynamic mode does
            // neither.
            if (useType == ALBUM_USE_TYPE_SHOW) {
                AlbumActivity.this.setResult(1, intent);
            }else if (useType == ALBUM_USE_TYPE_SHOW_OCCUPY_SCREEN) {
                RxBus.getInstance().post(imageEntityList, 34);
            }
            // Finishes in every mode once compression succeeds, without doFinishAction's
            // animation.
            finish();
        }
    };

}
