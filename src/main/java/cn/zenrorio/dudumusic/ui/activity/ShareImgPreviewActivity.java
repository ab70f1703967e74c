/*
 * Shows a share image in a preview screen and lets the user save it to the gallery or share it
 * through ShareComponentUtil. The caller passes the extras built by getShareImgPreviewBundle, and
 * initData fills the shared shareBitmap field according to shareImgType. It decodes a file, loads
 * a link asynchronously or decodes a base64 string taken from WeakDataHolder; for the template
 * type it loads a page into the WebView instead. Each click handler re-captures the WebView for
 * the template type, then saves shareBitmap or compresses and shares it. A share also posts a
 * statistics record through shareStat and then finishes the activity.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ShareStatBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.ResizableImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.WeakDataHolder;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ViewToBitmapUtil;

import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class ShareImgPreviewActivity extends BaseActivity implements View.OnClickListener {

    private ResizableImageView shareImgIv;
    private RelativeLayout shareCircleOfFriendsLayout;
    private RelativeLayout shareWxFriendsLayout;
    private RelativeLayout saveShareImgLayout;

    private AppCompatImageView closeIv;

    /**
     * Null until initData (or, for the template type, a click) supplies an image; every click
     * handler checks it and shows the failure toast while it is null.
     */
    private Bitmap shareBitmap;
    /**
     * shareKey and shareType are only read in shareStat, which forwards them unchanged in the
     * statistics body.
     */
    private String shareKey;
    private String shareType;
    // 分享图片类型
    private String shareImgType;
    private WebView imgLinkWeb;
    private RelativeLayout imgLinkWebLayout;

    // 显示图片的布局
    private ScrollView imgSv;

    // 分享图片地址
    private String shareImgPath;

    public static final String SHARE_IMG_TYPE_IMG = "img";
    public static final String SHARE_IMG_TYPE_IMG_LINK = "imgLink";
    public static final String SHARE_IMG_TYPE_BASE64 = "base64";
    public static final String SHARE_IMG_TYPE_TEMPLATE = "template";

    /**
     * The keys written here are the ones initData reads back. For the base64 type, initData reads
     * the image from WeakDataHolder, so the shareImgPath put here is not used in that case.
     */
    public static Bundle getShareImgPreviewBundle(String shareImgPath, String shareType, String shareKey, String shareImgType) {
        Bundle bundle = new Bundle();
        bundle.putString("shareImgPath", shareImgPath);
        bundle.putString("shareType", shareType);
        bundle.putString("shareKey", shareKey);
        bundle.putString("shareImgType", shareImgType);
        return bundle;
    }

    @Override
    protected void findViewById() {
        shareImgIv = findViewById(R.id.share_img_iv);
        shareCircleOfFriendsLayout = findViewById(R.id.share_circle_of_friends_layout);
        shareWxFriendsLayout = findViewById(R.id.share_wx_friends_layout);
        saveShareImgLayout = findViewById(R.id.save_share_img_layout);
        closeIv = findViewById(R.id.close_iv);
        imgLinkWeb = findViewById(R.id.img_link_web);
        imgSv = findViewById(R.id.img_sv);
        imgLinkWebLayout = findViewById(R.id.img_link_web_layout);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share_img_preview;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires this call before any WebView is created in the process, so it comes
        // ahead of super.onCreate. Without it, capturePicture in captureWebView may hold only the
        // visible part of the template page rather than the whole document.
        WebView.enableSlowWholeDocumentDraw();
        super.onCreate(savedInstanceState);
    }
    public Bitmap getRoundRectBitmap(Bitmap bitmap,int px) {
        // 准备画笔
        Paint paint = new Paint();
        //设置画笔的抗锯齿
        paint.setAntiAlias(true);
        //设置画笔的过滤效果
        paint.setFilterBitmap(true);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        //创建空的bitmap对象
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas canvas = new Canvas(output);

        //创建矩形区域
        RectF rect = new RectF(0, 0, w, h);
        //在画布上画矩形区域 圆角弧度为px

        canvas.drawRoundRect(rect, px, px, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        output.setWidth(w);
        output.setHeight(h);

        return output;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        shareKey = getIntent().getExtras().getString("shareKey");
        shareType = getIntent().getExtras().getString("shareType");
        shareImgType = getIntent().getExtras().getString("shareImgType");
        // Switching on a String throws a NullPointerException for null, so the extras must include
        // shareImgType. A value matching no case leaves shareBitmap null, and the buttons then
        // show the failure toast.
        switch (shareImgType) {
            case SHARE_IMG_TYPE_IMG:
                imgLinkWebLayout.setVisibility(View.GONE);
                imgSv.setVisibility(View.VISIBLE);
                shareImgPath = getIntent().getExtras().getString("shareImgPath");
                // decodeFile returns null for a missing or unreadable file; the image view then
                // stays empty, and save or share reports the failure toast.
                shareBitmap = BitmapFactory.decodeFile(shareImgPath);
                if (shareBitmap != null) {
                    shareImgIv.setImageBitmap(getRoundBitmapByShader(shareBitmap, shareBitmap.getWidth(), shareBitmap.getHeight(), BaseUtils.dp2px(mContext, 8), 0));
                }

                break;
            case SHARE_IMG_TYPE_IMG_LINK:
                imgLinkWebLayout.setVisibility(View.GONE);
                imgSv.setVisibility(View.VISIBLE);
                shareImgPath = getIntent().getExtras().getString("shareImgPath");
                // Loads off the main thread. Until this callback runs, shareBitmap is still null,
                // so a click that comes early shows the failure toast. Load errors are ignored,
                // leaving the screen empty.
                ViewUtil.getImgPhoto(mContext, shareImgPath)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) {
                                shareBitmap = bitmap;
                                shareImgIv.setImageBitmap(getRoundBitmapByShader(shareBitmap, shareBitmap.getWidth(), shareBitmap.getHeight(), BaseUtils.dp2px(mContext, 8), 0));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });

                break;
            case SHARE_IMG_TYPE_BASE64:
                imgLinkWebLayout.setVisibility(View.GONE);
                imgSv.setVisibility(View.VISIBLE);
                // The base64 string is passed through WeakDataHolder rather than the intent
                // extras; onDestroy clears that holder.
                shareImgPath = (String) WeakDataHolder.getInstance().getData("shareImgPath");
                shareBitmap = ViewToBitmapUtil.base64ToBitmap(shareImgPath);
                shareImgIv.setImageBitmap(getRoundBitmapByShader(shareBitmap, shareBitmap.getWidth(), shareBitmap.getHeight(), BaseUtils.dp2px(mContext, 8), 0));
                break;
            case SHARE_IMG_TYPE_TEMPLATE:
                imgLinkWebLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the scroll view keeps its layout space. The
                // template image is not decoded here; the click handlers capture it from the
                // rendered page.
                imgSv.setVisibility(View.INVISIBLE);
                shareImgPath = getIntent().getExtras().getString("shareImgPath");
                imgLinkWeb.loadUrl(shareImgPath);
                break;
        }
    }

    @Override
    protected void setListener() {
        shareCircleOfFriendsLayout.setOnClickListener(this);
        shareWxFriendsLayout.setOnClickListener(this);
        saveShareImgLayout.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 保存分享图片
            case R.id.save_share_img_layout:
                // The page is captured again on every click, so the saved image matches what the
                // WebView shows at that moment.
                if (shareImgType.equals(SHARE_IMG_TYPE_TEMPLATE)) {
                    shareBitmap = captureWebView();
                }
                if (shareBitmap != null) {
                    PermissionManager.requestPermissions(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                // The name gets a millisecond timestamp and no extension, for
                                // example tingoShareImg123. It is used as the display name on API
                                // 29+ and as the file name below that.
                                String fileName = "tingoShareImg" + System.currentTimeMillis();
                                if (saveBitmap(shareBitmap, fileName)) {
                                    BaseUtils.toastSuccessShow(mContext, "保存成功");
                                } else {
                                    BaseUtils.toastErrorShow(mContext, "保存失败");
                                }
                            } else {
                                // Reached when only some of the requested permissions were
                                // granted; nothing is written.
                                BaseUtils.toastErrorShow(mContext, "保存失败");
                            }
                        }
                    }, PermissionGroupConstants.PERMS_READ_AND_WRITE, mContext, getResources().getString(R.string.permission_share_tip));

                } else {
                    BaseUtils.toastErrorShow(mContext, "分享图片生成失败,请重试");
                }
                break;
            // 分享到朋友圈
            case R.id.share_circle_of_friends_layout:

                if (shareImgType.equals(SHARE_IMG_TYPE_TEMPLATE)) {
                    shareBitmap = captureWebView();
                }
                if (shareBitmap != null) {
                    // 获取压缩过的图片
                    shareBitmap = FileUtils.compressBitmap(shareBitmap);
                    // The circle-of-friends entry passes 1 here and records "weixin_tm"; the
                    // friends entry below passes 0 and records "weixin_msg".
                    ShareComponentUtil.getInstance().shareImgWeChat(((Activity) mContext), shareBitmap, 1);
                    shareStat("weixin_tm");
                    // The activity finishes right after starting the share and the statistics
                    // request, without waiting for either result.
                    finish();
                } else {
                    BaseUtils.toastErrorShow(mContext, "分享图片生成失败,请重试");
                }

                break;
            // 分享到微信好友
            case R.id.share_wx_friends_layout:
                if (shareImgType.equals(SHARE_IMG_TYPE_TEMPLATE)) {
                    shareBitmap = captureWebView();
                }
                if (shareBitmap != null) {
                    // 获取压缩过的图片
                    shareBitmap = FileUtils.compressBitmap(shareBitmap);
                    ShareComponentUtil.getInstance().shareImgWeChat(((Activity) mContext), shareBitmap, 0);
                    shareStat("weixin_msg");
                    finish();
                } else {
                    BaseUtils.toastErrorShow(mContext, "分享图片生成失败,请重试");
                }

                break;
            case R.id.close_iv:
                finish();
                break;
        }
    }

    /**
     * 获取圆角图
     *
     * @param bitmap 原图
     * @param width  圆角图的宽
     * @param height 圆角图的高
     * @param radius 圆角的半径
     * @param border 边线的宽度 ---- 没有边线的话 这里就是0
     * @return bitmap
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int width, int height, int radius, int border) {
        // A null source gives a null result, which setImageBitmap accepts as an empty image.
        if (bitmap == null) {
            return null;
        }
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        //原图位图缩放为指定大小规格
        float widthScale = width * 1f / bmpWidth;
        float heightScale = height * 1f / bmpHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, heightScale);
        // 创建一个带有view的宽高的空的位图。
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //建立一个和view以及圆角规格匹配的canvas画板
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //给画笔添加上 着色器，相当于美工拿起画笔蘸取了颜料, 选择了位图的颜色，如果没有这一步，后面你怎么画，都是透明的
        BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // 画笔画出圆角矩形
        RectF rect = new RectF(border, border, width - border, height - border);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (border != 0) {
            // 画条边框
            Paint paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintBorder.setColor(Color.GREEN);
            paintBorder.setStyle(Paint.Style.STROKE);
            paintBorder.setStrokeWidth(border);
            // The stroke is centered on the same inset rectangle, so half of its width falls
            // outside the image area.
            canvas.drawRoundRect(rect, radius, radius, paintBorder);
        }
        return target;
    }

    /**
     * 分享统计
     */
    private void shareStat(String toPlatform) {
        ShareStatBody shareStatBody = new ShareStatBody();
        shareStatBody.setShare_key(shareKey);
        shareStatBody.setShare_type(shareType);
        shareStatBody.setShare_user(UserInfoUtils.getUserToken());
        shareStatBody.setTo_platform(toPlatform);
        // The request runs on the io scheduler and is fire-and-forget: both the response and any
        // error are ignored, so a failed statistic never affects the share.
        HttpRetrofit.getPrefixServer().postShareStat(shareStatBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * Draws the whole WebView picture into an RGB_565 bitmap: no alpha, 2 bytes per pixel, so a
     * 1080x5000 page takes about 10.8 MB. A zero-size picture, when nothing is laid out yet, gives
     * null.
     */
    private Bitmap captureWebView() {
        Picture snapShot = imgLinkWeb.capturePicture();
        if (snapShot.getWidth() <= 0 || snapShot.getHeight() <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }


    /**
     * On API 29+ it writes through MediaStore and returns whether that write succeeded. Below that, it
     * writes a quality-90 JPEG to the DCIM path, replacing any existing file, registers it with
     * MediaStore and sends a scan broadcast. A failed compression or any exception returns false.
     */
    public boolean saveBitmap(Bitmap bm, String picName) {

        // The path is built before the API check but is only used on the pre-29 branch.
        String path;

        // For the two BRAND values checked here the file goes to DCIM/Camera; for others it goes
        // to DCIM directly. The first check is case-sensitive and the second is not. Example: a
        // name tingoShareImg123 on another brand gives <external storage>/DCIM/tingoShareImg123.
        if (Build.BRAND.equals("xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + picName;
        } else if (Build.BRAND.equalsIgnoreCase("Huawei")) {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + picName;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + picName;
        }

        if (Build.VERSION.SDK_INT >= 29) {
            return saveSignImage(picName, bm);
        }


        File f = new File(path);
        // The file is removed first so that an existing file with the same name is replaced.
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            if (bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {

                out.flush();
                out.close();
                // 保存图片后发送广播通知更新数据库
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    // Registers the written file with MediaStore under picName as the title.
                    MediaStore.Images.Media.insertImage(this.getContentResolver(), f.getAbsolutePath(), picName, null);
                }
            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after a successful compress; the scan broadcast uses the same path string
        // as the written file.
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        return true;
    }

    /**
     * The first parameter is used as the display name, not as a file path. Any exception, or a
     * null from insert or openOutputStream, returns false.
     */
    public boolean saveSignImage(String path, Bitmap signBitmap) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, path);
            // DATA points into the public Pictures directory under the display name, for example
            // Pictures/tingoShareImg123.
            values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + path);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                // 这里保存bitmap
                OutputStream outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        // The compress result is returned after flushing, and the finally block
                        // closes the stream on both the normal path and the exception path.
                        boolean ok = signBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                        return ok;
                    } finally {
                        outputStream.close();
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the WeakDataHolder read in the base64 branch of initData.
        WeakDataHolder.getInstance().clearData();
        super.onDestroy();
    }
}
