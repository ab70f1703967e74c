/*
 * Shows a preview of an image to be shared and lets the user send it through ShareComponentUtil,
 * save it to the gallery, or close the screen. initData reads the shareImgType extra and fills
 * shareBitmap in one of four ways: decoding a file path, decoding a base64 string taken from
 * WeakDataHolder, loading a link asynchronously, or loading a page into the WebView, which is
 * captured only when a button is pressed. Both share buttons compress shareBitmap, post a
 * statistics record built from shareKey and shareType, and finish the activity. The save button
 * may first request the read-and-write permission group, and onRequestPermissionsResult then
 * repeats the save with the same shareBitmap.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ShareStatBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.FileUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.WeakDataHolder;
import cn.zenrorio.dudumusic.aaNew.utils.requestPermissions.CheckPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ViewToBitmapUtil;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.ResizableImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.functions.Action1;

/**
 * 分享图片预览页面
 */
public class ShareImgPreviewActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * 传递的图片类型(判断直接是图片，还是图片链接)
     */
    private String shareImgType;
    /**
     * Values of the shareImgType extra that initData switches on. Any other value takes the empty
     * default branch, which leaves shareBitmap null, so the share and save buttons only show the
     * failure toast.
     */
    public static final String SHARE_IMG_TYPE_BASE64 = "base64";
    public static final String SHARE_IMG_TYPE_IMG_LINK = "imgLink";
    public static final String SHARE_IMG_TYPE_TEMPLATE = "template";
    public static final String SHARE_IMG_TYPE_IMG = "img";

    /**
     * 分享的图片路径
     */
    private String shareImgPath;
    /**
     * 分享的图片
     */
    private Bitmap shareBitmap;
    /**
     * 分享的表id
     */
    private String shareKey;
    /**
     * 分享的表名
     */
    private String shareType;

    private ResizableImageView shareImgIv;
    private LinearLayout shareCircleOfFriendsLayout;
    private LinearLayout shareWxFriendsLayout;
    private LinearLayout saveShareImgLayout;
    private AppCompatImageView closeIv;
    /**
     * initData shows imgSv for the three bitmap types and imgLinkWebLayout, which holds
     * imgLinkWeb, for the template type.
     */
    private ScrollView imgSv;
    private RelativeLayout imgLinkWebLayout;
    /**
     * 需要截图分享的webview
     */
    private WebView imgLinkWeb;

    /**
     * Builds the extras that initData reads. For SHARE_IMG_TYPE_BASE64 the shareImgPath entry is
     * not read, because initData takes the base64 string from WeakDataHolder under the key
     * "shareImgPath" instead.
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires this call before any WebView is created, which is why it runs ahead of
        // super.onCreate. Without it, capturePicture in captureWebView may record only part of the
        // page rather than the whole document.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //让webView绘制完整文档,以便截取整页内容
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share_img_preview;
    }

    @Override
    protected void processLogic() {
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
    protected void initData(Bundle savedInstanceState) {
        // The Intent must carry extras, normally the bundle from getShareImgPreviewBundle.
        // shareImgType must also be non-null, because a switch on a null String throws
        // NullPointerException.
        shareKey = getIntent().getExtras().getString("shareKey");
        shareType = getIntent().getExtras().getString("shareType");
        shareImgType = getIntent().getExtras().getString("shareImgType");
        switch (shareImgType) {
            case SHARE_IMG_TYPE_IMG:
                //分享的直接是一张图片
                imgLinkWebLayout.setVisibility(View.GONE);
                imgSv.setVisibility(View.VISIBLE);
                shareImgPath = getIntent().getExtras().getString("shareImgPath");
                // decodeFile returns null when the path cannot be decoded. shareBitmap then stays
                // null, and the share and save buttons show the failure toast.
                shareBitmap = BitmapFactory.decodeFile(shareImgPath);
                shareImgIv.setImageBitmap(shareBitmap);
                break;
            case SHARE_IMG_TYPE_BASE64:
                //分享的是base64格式的图片
                imgLinkWebLayout.setVisibility(View.GONE);
                imgSv.setVisibility(View.VISIBLE);
                // The base64 string is passed through WeakDataHolder rather than the Intent.
                // onDestroy clears the holder when this screen goes away.
                shareImgPath = (String) WeakDataHolder.getInstance().getData("shareImgPath");
                shareBitmap = ViewToBitmapUtil.base64ToBitmap(shareImgPath);
                shareImgIv.setImageBitmap(shareBitmap);
                break;
            case SHARE_IMG_TYPE_IMG_LINK:
                //分享的是图片链接
                imgLinkWebLayout.setVisibility(View.GONE);
                imgSv.setVisibility(View.VISIBLE);
                shareImgPath = getIntent().getExtras().getString("shareImgPath");
                // The image is fetched on an io scheduler and delivered on the main thread. Until
                // it arrives, or if it fails, shareBitmap stays null, because the error callback
                // does nothing, and the buttons show the failure toast.
                ViewUtil.getImgPhoto(mContext, shareImgPath)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                shareBitmap = bitmap;
                                shareImgIv.setImageBitmap(shareBitmap);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                break;
            case SHARE_IMG_TYPE_TEMPLATE:
                // Template mode makes no bitmap here. captureWebView builds one from the rendered
                // page at click time, and imgSv is hidden with INVISIBLE rather than GONE.
                imgLinkWebLayout.setVisibility(View.VISIBLE);
                imgSv.setVisibility(View.INVISIBLE);
                shareImgPath = getIntent().getExtras().getString("shareImgPath");
                imgLinkWeb.loadUrl(shareImgPath);
                break;
            default:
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
        // In template mode, each action button first replaces shareBitmap with a fresh capture, so
        // the page as currently rendered is what gets shared or saved. A capture with zero width
        // or height gives null and the failure toast.
        switch (view.getId()) {
            case R.id.share_circle_of_friends_layout:
                if (shareImgType.equals(SHARE_IMG_TYPE_TEMPLATE)) {
                    shareBitmap = captureWebView();
                }
                if (shareBitmap != null) {
                    // The compressed bitmap replaces shareBitmap and is passed to shareImgWeChat
                    // with argument 1. The share is reported as "weixin_tm" straight away, without
                    // waiting for any result from the share call, and the screen then finishes.
                    shareBitmap = FileUtils.compressBitmap(shareBitmap);
                    ShareComponentUtil.getInstance().shareImgWeChat((Activity) mContext, shareBitmap, 1);
                    //上报分享成功
                    shareStat("weixin_tm");
                    this.finish();
                } else {
                    BaseUtils.toastErrorShow(mContext, "分享图片生成失败,请重试");
                }
                break;
            case R.id.share_wx_friends_layout:
                if (shareImgType.equals(SHARE_IMG_TYPE_TEMPLATE)) {
                    shareBitmap = captureWebView();
                }
                if (shareBitmap != null) {
                    // Same flow as the previous case, except that shareImgWeChat gets argument 0
                    // and the platform reported is "weixin_msg".
                    shareBitmap = FileUtils.compressBitmap(shareBitmap);
                    ShareComponentUtil.getInstance().shareImgWeChat((Activity) mContext, shareBitmap, 0);
                    //上报分享成功
                    shareStat("weixin_msg");
                    this.finish();
                } else {
                    BaseUtils.toastErrorShow(mContext, "分享图片生成失败,请重试");
                }
                break;
            case R.id.save_share_img_layout:
                if (shareImgType.equals(SHARE_IMG_TYPE_TEMPLATE)) {
                    shareBitmap = captureWebView();
                }
                if (shareBitmap != null) {
                    // Request code 0 is the code that onRequestPermissionsResult checks, and a
                    // later grant repeats the save there. When the group is not granted at this
                    // moment, "保存失败" is shown at once, even if the user grants it afterwards.
                    boolean isGranted = CallbackPermissionUtils.getInstance().requestNeedPermission(this, PermissionGroupConstants.PERMS_READ_AND_WRITE, 0);
                    if (!isGranted) {
                        BaseUtils.toastErrorShow(mContext, "保存失败");
                    } else {
                        // The name is the prefix plus the current time in milliseconds with no
                        // file extension. For example, time 123456 gives "tingoShareImg123456".
                        if (saveBitmap(shareBitmap, "tingoShareImg" + System.currentTimeMillis())) {
                            BaseUtils.toastSuccessShow(mContext, "保存成功");
                        } else {
                            BaseUtils.toastErrorShow(mContext, "保存失败");
                        }
                    }
                } else {
                    BaseUtils.toastErrorShow(mContext, "分享图片生成失败,请重试");
                }
                break;
            case R.id.close_iv:
                finish();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0, the save button's code, is handled. The grant state is read again
        // with checkPermissionAllGranted instead of being taken from grantResults, and the save
        // uses whatever shareBitmap holds at that point.
        if (requestCode == 0) {
            boolean isGranted = CheckPermissionUtils.checkPermissionAllGranted(mContext, PermissionGroupConstants.PERMS_READ_AND_WRITE);
            if (!isGranted) {
                BaseUtils.toastErrorShow(mContext, "保存失败");
            } else {
                if (saveBitmap(shareBitmap, "tingoShareImg" + System.currentTimeMillis())) {
                    BaseUtils.toastSuccessShow(mContext, "保存成功");
                } else {
                    BaseUtils.toastErrorShow(mContext, "保存失败");
                }
            }
        }
    }

    /**
     * 上报分享成功
     */
    private void shareStat(String platform) {
        // The body combines the two extras, the current user token and the platform tag passed by
        // onClick. Both the result and error callbacks are empty, so the outcome of the post never
        // shows on screen.
        ShareStatBody body = new ShareStatBody();
        body.setShare_key(shareKey);
        body.setShare_type(shareType);
        body.setShare_user(UserInfoUtils.getUserToken(mContext));
        body.setTo_platform(platform);

        HttpRetrofit.getPrefixServer()
                .postShareStat(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Clears the holder that carried the base64 string read in initData, before the base class
        // teardown.
        WeakDataHolder.getInstance().clearData();
        super.onDestroy();
    }

    /**
     * On Android Q and above this returns what saveSignImage reports. The brand-based path is only
     * used below the Q check. "xiaomi" must match exactly, while "Huawei" ignores case.
     */
    public boolean saveBitmap(Bitmap bitmap, String bitName) {
        String path;
        // Below Q, two brand values write into DCIM/Camera under external storage and every other
        // brand writes into DCIM directly. The image is then written as a JPEG at quality 90 and
        // registered with the media store.
        String brand = android.os.Build.BRAND;
        if (brand.equals("xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else if (brand.equalsIgnoreCase("Huawei")) {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }

        //android Q以上采用Mediastore存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveSignImage(bitName, bitmap);
        }
        // Any existing file with the same path is removed before it is written.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // When compress returns false, the method returns false before the media-store insert
            // and the scan broadcast. The finally block still closes the stream.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                // Closing here, before insertImage reads the file, ensures the bytes are written.
                // The finally block closes the stream a second time, which has no effect on an
                // already closed FileOutputStream.
                out.close();

                // 插入图库
                //android Q以上采用Mediastore存储
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    // Adds the written file to the media store, with bitName as its title.
                    MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), bitName, null);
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

        // 发送广播，通知刷新图库的显示
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        // Reached only when the write and insert did not throw. The scan broadcast above uses the
        // same path the file was written to.
        return true;
    }

    /**
     * This inserts a MediaStore row first, then writes the JPEG through its URI. Any exception, or
     * a null from insert or openOutputStream, returns false.
     */
    public boolean saveSignImage(String imgName, Bitmap bitmap) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imgName);
            // DATA points at the public Pictures directory plus imgName. No extension is added to
            // the name, and the MIME type is given as "image/JPEG".
            values.put(MediaStore.Images.ImageColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + imgName);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/JPEG");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                        // ok is what compress reported. flush runs either way, close runs in the
                        // finally block, and an exception from either one reaches the outer catch,
                        // which returns false.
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

    /**
     * A picture with zero width or height returns null, and callers turn that null into the
     * failure toast. RGB_565 uses two bytes per pixel and has no alpha, so a 1080 by 5000 capture
     * takes 1080 × 5000 × 2 = 10,800,000 bytes.
     */
    private Bitmap captureWebView() {
        Picture picture = imgLinkWeb.capturePicture();
        if (picture.getWidth() <= 0 || picture.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        picture.draw(canvas);
        return bitmap;

    }

}
