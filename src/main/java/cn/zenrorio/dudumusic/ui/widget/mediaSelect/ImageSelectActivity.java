/*
 * Shows a swipeable full-screen preview of the images in one named folder, lets the user mark
 * them, and returns the marked list to the caller. onCreate reads the extras built by getBundle
 * and loads all images through LocalMediaLoader. It then picks the folder whose name matches and
 * rebinds the passed-in selection to the loaded LocalMedia objects by path before attaching the
 * pager adapter. Page changes update currentMedia and the selection badge, and imageSelect edits
 * the shared selectMedias list. Mode 1 keeps one image and finishes through the complete button,
 * while mode 2 toggles numbered picks that are returned on back.
 */
package cn.zenrorio.dudumusic.ui.widget.mediaSelect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMediaFolder;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.view.PhotoView;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.view.PreviewViewPager;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Selected items in pick order. The list is created lazily by getSelectMedias, so read it
     * through that method whenever the field may still be null.
     */
    private ArrayList<LocalMedia> selectMedias;
    private RelativeLayout checkImagesCompleteLayout;
    private RelativeLayout checkImagesSelect;
    private TextView currentPosition;
    /**
     * Item on the visible page. It stays null until the folder load finishes, which is why
     * imageSelect returns early when it is unset.
     */
    private LocalMedia currentMedia;
    private PreviewViewPager viewPager;
    private List<LocalMedia> localImg;
    private LayoutInflater inflater;
    private Context context;
    private String folderName;
    /**
     * 1 means a single pick with a complete button and 2 means a numbered multi-pick. Any other
     * value shows the select toggle, but imageSelect then ignores taps.
     */
    private int choseMode;
    /**
     * Index of the page to open first within the matching folder's media list.
     */
    private int position;
    private int maxChoose;

    /**
     * Packs the extras that onCreate reads back. The keys here and there must match exactly.
     */
    public static Bundle getBundle(String folderName, ArrayList<LocalMedia> selectMedias, int position, int choseMode, int maxChoose) {
        Bundle bundle = new Bundle();
        bundle.putString("folderName", folderName);
        bundle.putParcelableArrayList("selectMedias", selectMedias);
        bundle.putInt("position", position);
        bundle.putInt("choseMode", choseMode);
        bundle.putInt("maxChoose", maxChoose);
        return bundle;
    }

    /**
     * Builds the single-pick badge: an ImageSpan covers characters 0 to 2 of the literal, so the
     * string must keep at least two characters or setSpan throws. The bounds are set because
     * ImageSpan draws within the drawable's bounds, which would otherwise be empty.
     */
    private CharSequence getSingSelect() {
        StringBuffer stringBuffer = new StringBuffer()
                .append("回复");
        SpannableString spannableString = new SpannableString(stringBuffer);
        @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = context.getResources().getDrawable(R.drawable.icon_check_mark);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new ImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void imageSelect() {
        if (currentMedia == null) {
            return;
        }
        if (currentMedia == null) {
            return;
        }
        // Refuses to select a file that is no longer on disk and shows a toast instead, so a new
        // pick only carries a path that existed at tap time.
        File file = new File(currentMedia.getPath());
        if (!file.exists()) {
            Toast.makeText(context, "图片已损坏", Toast.LENGTH_LONG).show();
            return;
        }
        if (choseMode == 2) {
            // Unchecking frees a number, so every later pick moves down by one to keep the numbers
            // contiguous. For example, picks numbered 1, 2 and 3 become 1 and 2 after number 2 is
            // unchecked.
            if (currentMedia.isChecked()) {
                currentMedia.setChecked(false);
                getSelectMedias().remove(currentMedia);
                for (LocalMedia media : getSelectMedias()) {
                    int pos = media.getPosition();
                    if (pos > currentMedia.getPosition()) {
                        pos--;
                        media.setPosition(pos);
                    }
                }
            } else {
                // A new pick gets a number equal to the list size after adding. With two picks and
                // maxChoose 9, the new one becomes 3. Once the size reaches maxChoose, a tap only
                // shows the limit toast.
                if (getSelectMedias().size() < maxChoose) {
                    getSelectMedias().add(currentMedia);
                    currentMedia.setChecked(true);
                    currentMedia.setPosition(getSelectMedias().size());
                } else {
                    Toast.makeText(context, "最多选择" + maxChoose + "张图片", Toast.LENGTH_LONG).show();
                }
            }
            currentPosition.setSelected(currentMedia.isChecked());
            currentPosition.setText(currentMedia.isChecked() ? String.valueOf(currentMedia.getPosition()) : "");
        } else if (choseMode == 1) {
            // Single-pick mode: tapping an unchecked image replaces the whole selection with it.
            // Tapping the already checked image does nothing, so the pick cannot be cleared from
            // here.
            if (!currentMedia.isChecked()) {
                for (LocalMedia media : getSelectMedias()) {
                    media.setChecked(false);
                    getSelectMedias().remove(media);
                }
                currentMedia.setChecked(true);
                getSelectMedias().add(currentMedia);
                currentPosition.setSelected(currentMedia.isChecked());
                currentPosition.setText(currentMedia.isChecked() ? getSingSelect() : "");
            }
        }
    }

    /**
     * Creates the list on first use so callers never get null, including when the extras carried
     * no list.
     */
    public ArrayList<LocalMedia> getSelectMedias() {
        if (selectMedias == null) {
            selectMedias = new ArrayList<>();
        }
        return selectMedias;
    }

    /**
     * Back returns the current selection with RESULT_OK, then finishes with no enter animation and
     * a3 as the exit animation.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("SelectMedias", getSelectMedias());
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back_image) {
            onBackPressed();
        } else if (id == R.id.check_images_complete_layout) {
            Intent intent = new Intent();
            if (choseMode == 1) {
                getSelectMedias().clear();
            }
            getSelectMedias().add(currentMedia);
            intent.putExtra("SelectMedias", getSelectMedias());
            setResult(16, intent);
            finish();
            overridePendingTransition(0, R.anim.a3);
        } else if (id == R.id.check_images_select) {
            imageSelect();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_image_select);
        currentPosition = findViewById(R.id.check_images_text);
        checkImagesSelect = findViewById(R.id.check_images_select);
        checkImagesCompleteLayout = findViewById(R.id.check_images_complete_layout);
        //初始化view
        findViewById(R.id.toolbar_back_image).setOnClickListener(this);
        findViewById(R.id.check_images_select).setOnClickListener(this);
        findViewById(R.id.check_images_complete_layout).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, choseMode stays 0 and folderName stays null. The select toggle is then
        // shown but ignored, and no folder name matches.
        if (bundle != null) {
            folderName = bundle.getString("folderName", "");
            selectMedias = bundle.getParcelableArrayList("selectMedias");
            position = bundle.getInt("position");
            choseMode = bundle.getInt("choseMode");
            maxChoose = bundle.getInt("maxChoose");
        }
        if (choseMode == 1) {
            checkImagesCompleteLayout.setVisibility(View.VISIBLE);
            checkImagesSelect.setVisibility(View.GONE);
        } else {
            checkImagesCompleteLayout.setVisibility(View.GONE);
            checkImagesSelect.setVisibility(View.VISIBLE);
        }
        inflater = LayoutInflater.from(context);
        viewPager = findViewById(R.id.image_preview);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This fires only after an adapter is attached, which happens after localImg is
                // set. The badge shows a number when more than one pick is allowed and the
                // check-mark span otherwise.
                currentMedia = localImg.get(position);
                currentPosition.setSelected(currentMedia.isChecked());
                currentPosition.setText(currentMedia.isChecked() ? (maxChoose > 1 ? String.valueOf(currentMedia.getPosition()) : getSingSelect()) : "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Loads every image (type 0, no duration limits) and picks the folder by name afterwards.
        // If loading fails, the empty loadFailed leaves the pager blank.
        new LocalMediaLoader(this, 0, 0L, 0L).loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                if (folders.size() > 0) {
                    for (LocalMediaFolder folder : folders) {
                        // Only the first folder whose name equals folderName is used. If none
                        // matches, no adapter is set, the pager stays empty and currentMedia
                        // remains null.
                        if (folder.getName().equals(folderName)) {
                            localImg = folder.getMediaList();
                            ArrayList<LocalMedia> select = getSelectMedias();
                            // Iterates a copy because the loop swaps entries in the real list.
                            // Each passed-in item is replaced by the loaded object with the same
                            // path after its checked flag and number are copied across. Later
                            // toggles on a shown page then change the same object the selection
                            // holds. Replacements are appended, so the list order can change.
                            List<LocalMedia> newSelect = new ArrayList<>(select);
                            if (!newSelect.isEmpty()) {
                                for (LocalMedia localMedia : localImg) {
                                    for (LocalMedia media : newSelect) {
                                        if (localMedia.getPath().equals(media.getPath())) {
                                            localMedia.setChecked(media.isChecked());
                                            localMedia.setPosition(media.getPosition());
                                            getSelectMedias().remove(media);
                                            getSelectMedias().add(localMedia);
                                        }
                                    }
                                }
                            }
                            // position must be a valid index into the folder's list. currentMedia
                            // and the badge are set directly because onPageSelected does not fire
                            // when the starting page is already current, as with position 0.
                            viewPager.setAdapter(new SimpleAdapter());
                            viewPager.setCurrentItem(position);
                            currentMedia = localImg.get(position);
                            currentPosition.setSelected(currentMedia.isChecked());
                            currentPosition.setText(currentMedia.isChecked() ? (maxChoose > 1 ? String.valueOf(currentMedia.getPosition()) : getSingSelect()) : "");
                            return;
                        }
                    }
                }
            }

            @Override
            public void loadFailed(String message) {
            }
        });
    }

    /**
     * Pager adapter over localImg. Each page is a freshly inflated view that also serves as the
     * page's key object, which is why isViewFromObject compares identity.
     */
    private class SimpleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return localImg == null ? 0 : localImg.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View contentView = inflater.inflate(R.layout.picture_image_preview, container, false);
            PhotoView imageView = contentView.findViewById(R.id.iv_image);
            String imagePath = localImg.get(position).getPath();

            // Loads the file path as a bitmap into the zoomable view and keeps the decoded
            // resource in Glide's disk cache.
            GlideConfig.with(context)
                    .asBitmap()
                    .load(imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);

            container.addView(contentView, 0);
            return contentView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view when the pager drops it, pairing with addView in
            // instantiateItem.
            container.removeView((View) object);
        }

    }
}
