package cn.zenrorio.dudumusic.ui.widget.mediaSelect.imageClip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;

/**
 * Crops a chosen picture: the centre square for a circle clip (600x600 px), the centre 3:4
 * region otherwise (600x800 px). The result is a JPEG in the cache folder, returned as the
 * result Intent's data URI.
 */
public class ClipImageActivity extends AppCompatActivity {
    private static final String EXTRA_PATH = "clip_path";
    private static final String EXTRA_TYPE = "clip_type";
    private static final String EXTRA_TITLE = "clip_title";
    private static final String EXTRA_CONTENT = "clip_content";

    private String path;
    private int clipType;

    public static Bundle getBundle(String path, int clipType, String clipTitle, String clipContent) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PATH, path);
        bundle.putInt(EXTRA_TYPE, clipType);
        bundle.putString(EXTRA_TITLE, clipTitle);
        bundle.putString(EXTRA_CONTENT, clipContent);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        path = extras.getString(EXTRA_PATH);
        clipType = extras.getInt(EXTRA_TYPE, PickConfig.IMAGE_CLIP_CIRCLE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setText(extras.getString(EXTRA_TITLE, ""));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView content = new TextView(this);
        content.setTextColor(Color.WHITE);
        content.setText(extras.getString(EXTRA_CONTENT, ""));
        root.addView(content);
        LinearLayout buttons = new LinearLayout(this);
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setTextColor(Color.WHITE);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(v -> finish());
        TextView confirm = new TextView(this);
        confirm.setText("确定");
        confirm.setTextColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(v -> clip());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, 120, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, 120, 1));
        root.addView(buttons);
        setContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void clip() {
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            finish();
            return;
        }
        int outWidth = 600;
        int outHeight = clipType == PickConfig.IMAGE_CLIP_CIRCLE ? 600 : 800;
        float ratio = (float) outWidth / outHeight;
        int w = source.getWidth(), h = source.getHeight();
        int cropW = w, cropH = (int) (w / ratio);
        if (cropH > h) {
            cropH = h;
            cropW = (int) (h * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
        File out = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        finish();
    }
}
