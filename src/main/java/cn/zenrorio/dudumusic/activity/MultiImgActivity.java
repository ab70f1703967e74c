/*
 * Lets the user pick images from the device's external storage and return them to the caller.
 * onCreate reads the screen height, finds the views, starts a background scan of MediaStore for
 * jpeg and png images, and wires the clicks. The scan thread groups image paths by parent folder,
 * lists each new folder's files through filterImg, and fills mTotalImgs with one entry per image
 * file and mPopFloders with one entry per non-empty folder, plus an "all images" entry at index 0.
 * It then messages mHandler, which on the main thread binds the grid and builds the folder popup.
 * Picking a folder calls selected(), which rebuilds mImgDir for the grid; submit copies
 * ImgGridAdapter.mImages into the static mSelectedImage and finishes with RESULT_OK.
 */
package cn.zenrorio.dudumusic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.ImgGridAdapter;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.ImageFloder;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class MultiImgActivity extends Activity implements View.OnClickListener, ListImageDirPopupWindow.OnImageDirSelected {

    private Context mContext;
    /**
     * Folders already handled during the scan; MediaStore returns one row per image, so this set
     * keeps each folder from being counted and listed again.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();
    /**
     * Images of the folder currently chosen in the popup, rebuilt on every call to selected().
     */
    private List<ImageFloder> mImgDir = new ArrayList<ImageFloder>();
    /**
     * One entry per image file found in any scanned folder, holding only its folder and file name;
     * backs the "all images" view.
     */
    private List<ImageFloder> mTotalImgs = new ArrayList<ImageFloder>();
    /**
     * Rows of the folder popup; index 0 is always the "all images" entry, which selected() relies
     * on.
     */
    private List<ImageFloder> mPopFloders = new ArrayList<ImageFloder>();
    /**
     * 扫描到的图片总数
     */
    private int totalCount = 0;
    /**
     * 获取图片数据完毕后通知ui进行显示
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created while the activity is built on the main thread, so this runs
            // there and may touch views. The message code is not checked, so any message triggers
            // it, and the popup is built even when the scan found nothing.
            mProgressDialog.dismiss();
            data2View();
            initListDirPopupWindw();
        }
    };

    private ProgressDialog mProgressDialog;
    private int mScreenHeight;

    /**
     * gridView 用于显示图片
     */
    private GridView mGirdView;
    /**
     * gridView 适配器
     */
    private ImgGridAdapter mAdapter;

    /**
     * 底部布局
     */
    private RelativeLayout mBottomLy;
    /**
     * 底部显示文件夹名称
     */
    private TextView mChooseDir;
    /**
     * 底部显示文件夹里文件个数
     */
    private TextView mImageCount;
    /**
     * 文件夹列表弹出窗口
     */
    private ListImageDirPopupWindow mListImageDirPopupWindow;
    /**
     * 确定按钮
     */
    private Button btn_submit;
    public static List<String> mSelectedImage = new LinkedList<String>();
    private ImageButton ib_back;
    private LinearLayout ll_back;

    /**
     * 初始化ui
     */
    private void data2View() {
        // With no images the adapter is never created and mAdapter stays null, which is why
        // selected() checks it before use.
        if (totalCount == 0) {
            DialogUtil.getInstance().makeToast(this, "一张图片没扫描到");
            return;
        }
        //adapter初始化
        mAdapter = new ImgGridAdapter(this, mTotalImgs,btn_submit);
        mGirdView.setAdapter(mAdapter);//gridView绑定adapter
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only while the grid
        // is flinging, not during a slow drag.
        mGirdView.setOnScrollListener(new PauseOnScrollListener(Constant.getImageLoader(mContext),false,true));//gridView滚动监听
        mChooseDir.setText("所有图片");//底部显示文件夹名称(初始为全部图片)
        mImageCount.setText(totalCount + "张");//底部显示文件个数
    }

    private void initListDirPopupWindw() {
        // The popup fills the screen width and takes 70% of its height; on a 1920 px tall screen
        // that is (int) 1344.0 = 1344 px.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7), mPopFloders, LayoutInflater.from(
                MultiImgActivity.this).inflate(R.layout.list_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//文件夹选择窗口消失
            // 恢复背景亮度
            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming applied in onClick when the popup opened.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mListImageDirPopupWindow.setOnImageDirSelected(this);//选择某一个文件夹后执行selected()方法
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept because it is what data2View passes to
        // Constant.getImageLoader.
        mContext = getApplicationContext();
        setContentView(R.layout.activity_multiimg);
        //获取屏幕高度赋值给mScreenHeight
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        //初始化view
        initView();
        //扫描所有图片加载到内存
        getImages();
        //初始化listener
        initEvent();
    }

    /**
     * 扫描所有图片加载到内存
     */
    private void getImages() {
        // Without mounted storage the method only shows a toast: no scan runs, mHandler never gets
        // its message, the popup stays null and the bottom bar does nothing.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {//判断sd卡是否可用
            DialogUtil.getInstance().makeToast(this, "暂无外部存储");
            return;
        }
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");//弹出进度条
        // Cancelling only closes the dialog; the scan thread keeps running and the handler still
        // fills the UI when it ends.
        mProgressDialog.setCancelable(true);//用户可以手动取消进度条
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on the worker thread; the main thread reads the lists it fills only
                // after the handler message arrives.
                mTotalImgs.clear();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;//uri
                ContentResolver mContentResolver = getContentResolver();//contentResolver
                // Only the DATA column is requested, so getString(0) returns the file path. Rows
                // are sorted by modification date, ascending by SQL default.
                Cursor cursor = mContentResolver.query(mImageUri, new String[]{
                        MediaStore.Images.Media.DATA//cursor 游标用于遍历查询到的图片
                }, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{
                        "image/jpeg", "image/png", "image/jpg"
                }, MediaStore.Images.Media.DATE_MODIFIED);//mime_type = 'image/jpeg' or mime_type = 'image/png' or mime_type = 'image/jpg' order by date_modified
                String firstImage = null;//最后扫描到的图片路径,用作"所有图片"的封面
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);//图片完整路径
                    // Overwritten on every row, so after the loop it holds the path from the last
                    // row, which becomes the "all images" cover.
                    firstImage = path;
                    File parentFile = new File(path).getParentFile();//图片所在文件夹
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();//图片所在文件夹完整路径
                    // Three photos in one folder give three cursor rows; only the first creates a
                    // folder entry and lists the folder, and the other two are skipped here.
                    if (mDirPaths.contains(dirPath)) {//如果文件夹已经在列表中则continue
                        continue;
                    } else {
                        mDirPaths.add(dirPath);//将未扫描过的文件夹加入到集合中
                    }
                    ImageFloder imageFloder = new ImageFloder();
                    imageFloder.setDir(dirPath);
                    // The cover is the path from the first cursor row that fell in this folder.
                    imageFloder.setFirstImagePath(path);//将该文件夹第一张图片地址加入
                    // The count comes from listing the directory on disk, not from the cursor
                    // rows, so it covers every file that passes filterImg.
                    String[] list = filterImg(parentFile);//文件夹下所有符合格式(.jpg , .png , .jpeg)的图片 图片名列表
                    if(list == null)continue;
                    int length = list.length;//文件夹中图片总数
                    // The total is updated before the length check; an empty folder adds 0 and is
                    // not put in the popup.
                    totalCount += length;//总图片数加上该文件夹中图片数
                    if (length > 0) {//文件夹中至少有一张图片
                        imageFloder.setCount(length);//为文件夹设置图片数量
                        mPopFloders.add(imageFloder);//将文件夹加入文件夹列表
                    } else {
                        continue;
                    }
                    // Each entry records only folder and file name, from which the grid can build
                    // the full path.
                    for (String s : Arrays.asList(list)) {
                        ImageFloder model = new ImageFloder();
                        model.setDir(dirPath);
                        model.setName(s);
                        mTotalImgs.add(model);
                    }
                }
                cursor.close();
                //生成所有图片的文件夹一项,并放置在图片最前面
                ImageFloder f = new ImageFloder();
                f.setChoose(true);//默认选中
                f.setDir("/所有图片");
                f.setCount(totalCount);
                f.setFirstImagePath(firstImage);
                // Inserted at index 0 after the loop so it heads the popup list, matching the
                // position == 0 branch in selected().
                mPopFloders.add(0, f);


                // The set is only needed during this one scan and is dropped once the scan is
                // done.
                mDirPaths = null;//这个hashset已经没用了,释放点空间
                // Posting to the handler moves the UI work back to the main thread.
                mHandler.sendEmptyMessage(0x110);//通知完成
            }
        }).start();

    }

    /**
     * 获取某一文件夹名单
     *
     * @param parentFile 文件夹
     * @return 文件夹下图片列表
     */
    private String[] filterImg(File parentFile) {
        // File.list returns null when the path is not a readable directory, which both callers
        // check for. The match is case-sensitive and needs a non-empty file: "a.jpg" passes, while
        // "a.JPG" or a zero-byte "b.png" do not.
        return parentFile.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                File file = new File(dir, filename);
                return file.length() > 0 && (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"));
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        mGirdView = (GridView) findViewById(R.id.id_gridView);//图片gridView
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);//底部显示文件夹名称
        mImageCount = (TextView) findViewById(R.id.id_total_count);//底部显示文本总数
        btn_submit = (Button) findViewById(R.id.btn_submit);
        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        // The submit button starts disabled; it is handed to ImgGridAdapter in data2View.
        btn_submit.setEnabled(false);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        ll_back.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        mBottomLy.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void selected(int position, ImageFloder floder) {
        //设置选中的那个文件夹为选中
        for (ImageFloder image : mPopFloders) {
            image.setChoose(false);
        }
        floder.setChoose(true);

        mPopFloders.set(position, floder);
        mImgDir.clear();
        if (position == 0) {
            // Position 0 reuses the scan result; any other folder is listed again from disk, while
            // the count shown below still comes from the scan.
            mImgDir.addAll(mTotalImgs);
        } else {
            String[] list = filterImg(new File(floder.getDir()));
            // A folder that can no longer be listed is treated as empty, so the grid is cleared
            // instead of failing.
            if (list == null) list = new String[0];
            for (String s : Arrays.asList(list)) {
                ImageFloder model = new ImageFloder();
                model.setDir(floder.getDir());
                model.setName(s);
                mImgDir.add(model);
            }
        }
        // mAdapter is still null when the scan found no images, so the grid is left unchanged.
        if (mAdapter != null) mAdapter.setSource(mImgDir);
        mImageCount.setText(floder.getCount() + "张");
        mChooseDir.setText(floder.getName());
        // Dismissing fires the OnDismissListener set in initListDirPopupWindw, which restores full
        // window brightness.
        mListImageDirPopupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // mSelectedImage is static so the caller can read it after the result; it is
                // cleared first so picks from an earlier run do not pile up.
                mSelectedImage.clear();
                mSelectedImage.addAll(ImgGridAdapter.mImages);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.id_bottom_ly:
                // The popup exists only after the scan has finished, so clicks made earlier do
                // nothing.
                if (mListImageDirPopupWindow == null) break;
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);
                //设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity window behind the popup; the popup's dismiss listener sets
                // alpha back to 1.0.
                lp.alpha = 0.3f;
                getWindow().setAttributes(lp);
                break;
            case R.id.ib_back:
            case R.id.ll_back:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // ImgGridAdapter.mImages is static and outlives this activity, so it is cleared here;
        // submit has already copied it into mSelectedImage before finishing.
        ImgGridAdapter.mImages.clear();
        super.onDestroy();
    }
}
