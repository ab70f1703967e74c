/*
 * Previews the images of one media folder in a pager and lets the user pick from them, returning
 * the picks to the caller. onCreate reads the folder name, the current selection, the start index,
 * the choose mode and the limit from the extras. It then loads all folders with LocalMediaLoader,
 * and once loading completes it binds the pager to the first folder whose name matches. Shared
 * LocalMedia objects carry the checked flag and the 1-based pick order, which imageSelect updates
 * and the badge shows. The complete button finishes with result code 16 and back finishes with -1;
 * both put the selection under "SelectMedias".
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMediaFolder;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.view.PhotoView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.view.PreviewViewPager;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.bumptech.glide.load.engine.i;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends AppCompatActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * Images of the matched folder. This stays null until loadComplete finds the folder, and until
     * then the adapter reports zero pages.
     */
    private List<LocalMedia> localImg;
    private int position;
    private PreviewViewPager viewPager;
    private Context context;
    private RelativeLayout checkImagesSelect;
    private RelativeLayout checkImagesCompleteLayout;
    /**
     * 1 means single choice with a complete button. 2 means numbered multi-choice with a select
     * toggle.
     */
    private int choseMode;
    /**
     * Current picks. After loading, these are the folder's own LocalMedia instances, so toggling a
     * page changes the same objects that are returned.
     */
    private ArrayList<LocalMedia> selectMedias;
    /**
     * Item on the visible page, which the select toggle and the complete button act on.
     */
    private LocalMedia currentMedia;
    /**
     * Upper bound on picks in mode 2. When it is above 1, the badge shows the pick number instead
     * of the check-mark icon.
     */
    private int maxChoose;
    private TextView currentPosition;
    private String folderName;

    /**
     * Builds the extras that onCreate reads. position indexes into the folder's image list once
     * that list has loaded.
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
     * Creates the list lazily so callers never get null, including when the extras carried no
     * selection.
     */
    public ArrayList<LocalMedia> getSelectMedias() {
        if (selectMedias == null) {
            selectMedias = new ArrayList<LocalMedia>();
        }
        return selectMedias;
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
        findViewById(R.id.toolbar_back_image).setOnClickListener(this);
        findViewById(R.id.check_images_select).setOnClickListener(this);
        findViewById(R.id.check_images_complete_layout).setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            folderName = bundle.getString("folderName", "");
            selectMedias = bundle.getParcelableArrayList("selectMedias");
            position = bundle.getInt("position");
            choseMode = bundle.getInt("choseMode");
            maxChoose = bundle.getInt("maxChoose");
        }
        // Mode 1 shows only the complete layout; any other value shows only the select toggle.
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
                // Updates the badge for the new page. A checked item shows its pick number when
                // more than one image may be chosen, or the check-mark span otherwise. An
                // unchecked item shows nothing.
                currentMedia = localImg.get(position);
                currentPosition.setSelected(currentMedia.isChecked());
                currentPosition.setText(currentMedia.isChecked() ? maxChoose > 1 ? String.valueOf(currentMedia.getPosition()) : ImageSelectActivity.this.getSingSelect() : "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        LocalMediaLoader localMediaLoader = new LocalMediaLoader(this, 0, 0, 0);
        localMediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // The first folder with an equal name is used. If no folder matches, the pager
                // never gets an adapter.
                if (folders.size() > 0) {
                    for (LocalMediaFolder folder : folders) {
                        if (folder.getName().equals(folderName)) {
                            localImg = folder.getMediaList();
                            // Iterates over a copy because the loop below removes from and adds to
                            // the selection list itself. Entries are matched by path. For example,
                            // a selected copy of /a.jpg is swapped for the folder's /a.jpg object,
                            // which takes over the copy's checked flag and pick number.
                            List<LocalMedia> someMedias = new ArrayList<>(getSelectMedias());
                            if (!someMedias.isEmpty()) {
                                // Replace previously selected entries with the matching instances of this folder
                                for (LocalMedia media1 : localImg) {
                                    for (LocalMedia media2 : someMedias) {
                                        if (media1.getPath().equals(media2.getPath())) {
                                            media1.setChecked(media2.isChecked());
                                            media1.setPosition(media2.getPosition());
                                            getSelectMedias().remove(media2);
                                            getSelectMedias().add(media1);
                                        }
                                    }
                                }
                            }
                            SimpleAdapter adapter = new SimpleAdapter();
                            viewPager.setAdapter(adapter);
                            // currentMedia and the badge are also set directly here for the
                            // starting page, not left only to the page listener.
                            viewPager.setCurrentItem(position);
                            currentMedia = localImg.get(position);
                            currentPosition.setSelected(currentMedia.isChecked());
                            currentPosition.setText(currentMedia.isChecked() ? maxChoose > 1 ? String.valueOf(currentMedia.getPosition()) : ImageSelectActivity.this.getSingSelect() : "");
                            break;
                        }
                    }
                }
            }

            @Override
            public void loadFailed(String errorMsg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back_image) {
            onBackPressed();
        } else if (id == R.id.check_images_complete_layout) {
            Intent intent = new Intent();
            // In single mode the result is exactly the current image. In other modes the current
            // image is appended to the existing picks.
            if (choseMode == 1) {
                getSelectMedias().clear();
            }
            getSelectMedias().add(currentMedia);
            intent.putExtra("SelectMedias", getSelectMedias());
            // Callers see 16 when the user completes a choice; back reports -1 instead.
            setResult(16, intent);
            finish();
            overridePendingTransition(0, R.anim.a3);
        } else if (id == R.id.check_images_select) {
            imageSelect();
        }
    }

    private void imageSelect() {
        // Does nothing until the folder has loaded and currentMedia is set.
        if (currentMedia == null) {
            return;
        }
        File file = new File(currentMedia.getPath());
        // A missing file cannot be picked: a toast is shown and the selection state stays as it
        // was.
        if (!file.exists()) {
            Toast.makeText(context, "图片已损坏", Toast.LENGTH_LONG).show();
            return;
        }
        if (choseMode == 2) {
            // Unchecking closes the gap in the numbering. With picks 1, 2 and 3, removing 2
            // renumbers the old 3 as 2, while 1 is untouched.
            if (currentMedia.isChecked()) {
                currentMedia.setChecked(false);
                getSelectMedias().remove(currentMedia);
                for (LocalMedia media : getSelectMedias()) {
                    int position = media.getPosition();
                    if (position > currentMedia.getPosition()) {
                        position--;
                        media.setPosition(position);
                    }
                }
            } else {
                // A new pick gets the list size after adding, so the first pick is 1 and the third
                // is 3. Once maxChoose picks exist, the pick is refused with a toast.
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
            // In single mode, tapping the already-chosen image does nothing. Otherwise every
            // earlier pick is unchecked and replaced by this one.
            if (!currentMedia.isChecked()) {
                for (LocalMedia media : getSelectMedias()) {
                    media.setChecked(false);
                }
                getSelectMedias().clear();
                currentMedia.setChecked(true);
                getSelectMedias().add(currentMedia);
                currentPosition.setSelected(currentMedia.isChecked());
                currentPosition.setText(currentMedia.isChecked() ? getSingSelect() : "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back still returns the picks, so toggles made here reach the caller; -1 is the value of
        // Activity.RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("SelectMedias", getSelectMedias());
        setResult(-1, intent);
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    /**
     * Pages show only the image; the download button of the shared page layout is hidden on each
     * page.
     */
    private class SimpleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return localImg == null ? 0 : localImg.size();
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
            inflate.findViewById(R.id.iv_image_download).setVisibility(View.GONE);
            PhotoView img = inflate.findViewById(R.id.iv_image);
            String url = localImg.get(position).getPath();
            GlideConfig.with(context).asBitmap().load(url).diskCacheStrategy(i.d).into(img);
            container.addView(inflate, 0);
            return inflate;
        }

    }

    /**
     * Builds the single-choice badge. An ImageSpan covers both characters (0 to 2) of the
     * two-character text, so the check-mark drawable is drawn in their place at its minimum width
     * and height.
     */
    private CharSequence getSingSelect() {
        StringBuffer stringBuffer = new StringBuffer().append("回复");
        SpannableString spannableString = new SpannableString(stringBuffer);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_check_mark);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new ImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
