/*
 * Shows the LocalMedia images passed in through the Bundle built by getBundle as a swipeable
 * full-screen pager, with an "n/total" counter that follows the visible page. In IMG_OPERATING
 * mode the toolbar delete button opens a confirmation dialog. Confirming removes the current item,
 * rebuilds the pager and creates the result intent, and onBackPressed then returns the edited list
 * under "ResultSelect". Each page loads its image through GlideConfig and closes the screen when
 * tapped. When an applicationId was supplied, each page also shows a download button that writes
 * the image to the gallery through saveImageFile.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.view.PhotoView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.view.PhotoViewAttacher;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.view.PreviewViewPager;
import cn.zenrorio.dudumusic.aaNew.utils.FileUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.view.TipsToast;

import com.bumptech.glide.e;
import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.request.a.n;
import com.bumptech.glide.request.b.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Images shown by the pager. The list is read from the "PathList" extra and shrunk in place by
     * deletions, and this same list is what goes back to the caller.
     */
    private List<LocalMedia> pathList;
    private PreviewViewPager viewPager;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the page on display. It starts from the "position" extra and follows page changes
     * and deletions.
     */
    private int selectPosition;
    private SimpleAdapter adapter;
    private TextView currentPosition;
    private ImageView toolbarBackImage, toolbarDelete;
    /**
     * Only its emptiness is used: a non-empty value turns on each page's download button.
     */
    private String applicationId;
    /**
     * Values for the "mode" extra: IMG_LOOK hides both toolbar buttons, and IMG_OPERATING shows
     * back and delete and wires their clicks.
     */
    public final static int IMG_LOOK = 0;
    public final static int IMG_OPERATING = 1;
    /**
     * Created on the first delete tap and reused afterwards, so its listeners are set only once.
     */
    private PromptDialog promptDialog;
    /**
     * Stays null until a deletion is confirmed. onBackPressed sets a result only when it exists,
     * so plain viewing returns no data.
     */
    private Intent intent;


    /**
     * Packs the extras that onCreate reads. pathList must be an ArrayList at runtime because it is
     * cast for putParcelableArrayList. A null applicationId leaves the key absent, so the download
     * buttons stay hidden.
     */
    public static Bundle getBundle(List<LocalMedia> pathList, int position, String applicationId, int mode) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PathList", (ArrayList<? extends Parcelable>) pathList);
        bundle.putInt("position", position);
        if (applicationId != null) {
            bundle.putString("applicationId", applicationId);
        }
        bundle.putInt("mode", mode);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;
            case R.id.toolbar_delete:
                // The dialog's positive listener only dismisses it; the negative listener performs
                // the deletion.
                if (promptDialog == null) {
                    promptDialog = new PromptDialog(context);
                    promptDialog.setMessage("是否删除照片？");
                    promptDialog.setButtonText("取消", "确定");
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the current item, then steps back one index, except at index
                            // 0 where the next item slides into place. For example, with 4 images
                            // and index 2 showing, the list drops to 3 items and the view moves to
                            // index 1, shown as "2/3".
                            pathList.remove(selectPosition);
                            if (selectPosition != 0) {
                                selectPosition--;
                            }
                            // Creating the intent is what makes onBackPressed report the edited
                            // list.
                            if (intent == null) {
                                intent = new Intent();
                            }
                            promptDialog.dismiss();
                            if (pathList.size() == 0) {
                                // With nothing left to show, the screen closes and returns the now
                                // empty list.
                                onBackPressed();
                            } else {
                                // Setting a new adapter rebuilds every page from the shortened
                                // list. SimpleAdapter keeps PagerAdapter's default
                                // getItemPosition, so only notifying the old adapter would leave
                                // pages built for the longer list.
                                SimpleAdapter simpleAdapter = new SimpleAdapter();
                                viewPager.setAdapter(simpleAdapter);
                                viewPager.setCurrentItem(selectPosition);
                                currentPosition.setVisibility(pathList.size() < 1 ? View.GONE : View.VISIBLE);
                                currentPosition.setText((selectPosition + 1) + "/" + pathList.size());
                            }
                        }
                    });
                }
                promptDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the viewer window full-screen and translucent, and locks it to portrait.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_image_preview);
        currentPosition = findViewById(R.id.image_current_position);
        toolbarBackImage = findViewById(R.id.toolbar_back_image);
        toolbarDelete = findViewById(R.id.toolbar_delete);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Reads what getBundle wrote. A mode other than the two constants leaves both toolbar
        // buttons at their layout visibility and without click handlers.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pathList = bundle.getParcelableArrayList("PathList");
            selectPosition = bundle.getInt("position");
            applicationId = bundle.getString("applicationId", null);
            int mode = bundle.getInt("mode");
            switch (mode) {
                case IMG_LOOK:
                    toolbarBackImage.setVisibility(View.GONE);
                    toolbarDelete.setVisibility(View.GONE);
                    break;
                case IMG_OPERATING:
                    toolbarBackImage.setVisibility(View.VISIBLE);
                    toolbarDelete.setVisibility(View.VISIBLE);
                    toolbarDelete.setOnClickListener(this);
                    toolbarBackImage.setOnClickListener(this);
                    break;
            }
        }
        context = this;
        inflater = LayoutInflater.from(context);
        viewPager = findViewById(R.id.image_preview);
        adapter = new SimpleAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectPosition);
        // The counter is hidden only when exactly one image was passed in, so a single photo shows
        // no "1/1".
        currentPosition.setVisibility(pathList.size() == 1 ? View.GONE : View.VISIBLE);
        currentPosition.setText((selectPosition + 1) + "/" + pathList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With one image the counter is hidden, so neither it nor selectPosition is
                // updated.
                if (pathList.size() > 1) {
                    selectPosition = position;
                    currentPosition.setText((position + 1) + "/" + pathList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The list is attached only after a confirmed deletion, and it is sent with
        // RESULT_CANCELED. Callers must therefore look for "ResultSelect" rather than test for
        // RESULT_OK.
        if (intent != null) {
            intent.putParcelableArrayListExtra("ResultSelect", (ArrayList<? extends Parcelable>) pathList);
            setResult(RESULT_CANCELED, intent);
        }
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    /**
     * Pager adapter over pathList. Each page is inflated fresh and removed in destroyItem, and the
     * page view itself serves as the key checked by isViewFromObject.
     */
    private class SimpleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 when no list arrived, so the pager is simply empty.
            return pathList == null ? 0 : pathList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View inflate = inflater.inflate(R.layout.picture_image_preview, container, false);
            PhotoView img = inflate.findViewById(R.id.iv_image);
            // Tapping the image leaves the viewer exactly as back does, so a pending result is
            // still returned.
            img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    onBackPressed();
                }
            });
            LocalMedia preViewImage = pathList.get(position);
            String shortPath = preViewImage.getPath();
            // The full image is loaded from getPath(). When that path is non-null, a second
            // request for the same path is passed in as the thumbnail.
            GlideConfig.Build build = GlideConfig.with(context).load(preViewImage.getPath());
            if (shortPath != null) {
                build.thumbnail(e.c(context).load(shortPath));
            }
            build.diskCacheStrategy(i.d).into(img);
            // The download button appears only when applicationId is non-empty. Its click saves
            // the image path of the page it sits on.
            inflate.findViewById(R.id.iv_image_download).setVisibility(TextUtils.isEmpty(applicationId) ? View.GONE : View.VISIBLE);
            inflate.findViewById(R.id.iv_image_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveImageFile(preViewImage.getPath());
                }
            });
            container.addView(inflate, 0);
            return inflate;
        }

    }

    private void saveImageFile(String url) {
        // Fetches the full bitmap, writes it as JPEG at quality 100 into a new file from
        // FileUtils.createCameraFile, registers it with MediaStore, or if that fails asks the media
        // scanner to index it. Only IOException is caught, and it shows the failure toast.
        GlideConfig.with(context).asBitmap().load(url).diskCacheStrategy(i.d).into(new n<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable f<? super Bitmap> transition) {
                File file = FileUtils.createCameraFile(context);
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // The stream is closed before insertImage reads the file back by its absolute
                    // path, so the JPEG bytes are on disk first.
                    out.close();
                    String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                    if (inserted == null) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(FileUtils.parUri(context, file));
                        context.sendBroadcast(mediaScanIntent);
                    }
                    TipsToast.makeText(context, "图片已保存到相册！", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    TipsToast.makeText(context, "图片保存失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
