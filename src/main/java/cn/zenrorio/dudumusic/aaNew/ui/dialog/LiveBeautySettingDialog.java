/*
 * Shows a bottom sheet with three sliders for the live camera beauty filter: smoothing (buffing),
 * whitening and rosiness. setUiBeforeShow loads the sliders from the FaceBeautySetting passed in
 * and then attaches listeners. Each user drag writes the new value into that same object and
 * pushes it to the MediaStreamingManager right away, so the preview updates during the drag. When
 * the finger lifts, the slider's integer value is stored through
 * StartLiveSettingSharedPreferences. The caller holds the same setting object, so it sees every
 * change.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.StartLiveSettingSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

public class LiveBeautySettingDialog extends BottomBaseDialog {

    private LinearLayout buffingLayout;
    private SeekBar buffingSb;
    private CustomTextView buffingValueTv;
    private LinearLayout whiteningLayout;
    private SeekBar whiteningSb;
    private CustomTextView whiteningValueTv;
    private LinearLayout rosyLayout;
    private SeekBar rosySb;
    private CustomTextView rosyValueTv;
    /**
     * Receives each updated setting; the dialog only calls updateFaceBeautySetting on it and never
     * creates or releases it.
     */
    private MediaStreamingManager mMediaStreamingManager;
    /**
     * Held by reference and changed in place, so the caller sees the new float levels without any
     * callback.
     */
    private CameraStreamingSetting.FaceBeautySetting beautySetting;

    public LiveBeautySettingDialog(Context context, MediaStreamingManager mMediaStreamingManager, CameraStreamingSetting.FaceBeautySetting beautySetting) {
        super(context);
        this.mMediaStreamingManager = mMediaStreamingManager;
        this.beautySetting = beautySetting;
    }

    @Override
    public View onCreateView() {
        View contentView = View.inflate(mContext, R.layout.dialog_live_beauty_setting, null);
        initView(contentView);

        return contentView;
    }

    /**
     * Needs the views found by initView, so onCreateView must have run first.
     */
    @Override
    public void setUiBeforeShow() {
        // Floats on a 0–1 scale map to slider steps by multiplying by 100 and truncating, e.g.
        // 0.555 gives 55.5 and shows as 55.
        buffingSb.setProgress((int) (beautySetting.beautyLevel * 100f));
        whiteningSb.setProgress((int) (beautySetting.whiten * 100f));
        rosySb.setProgress((int) (beautySetting.redden * 100f));

        buffingValueTv.setText(((int) (beautySetting.beautyLevel * 100f)) + "");
        whiteningValueTv.setText(((int) (beautySetting.whiten * 100f)) + "");
        rosyValueTv.setText(((int) (beautySetting.redden * 100f)) + "");

        // The listeners are attached only after the initial setProgress calls above, so loading
        // the stored values never triggers an update or a save.
        buffingSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user reach the stream, which keeps programmatic
                // progress changes from writing back.
                if (fromUser){
                    // Reverses the scale used when loading, e.g. progress 45 becomes 0.45.
                    beautySetting.beautyLevel = progress / 100f;
                    buffingValueTv.setText(progress + "");
                    mMediaStreamingManager.updateFaceBeautySetting(beautySetting);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves once per drag, when the finger lifts, rather than on every progress tick;
                // the raw slider integer is stored, not the 0–1 float.
                StartLiveSettingSharedPreferences.saveBuffingLevel(seekBar.getProgress());
            }
        });

        whiteningSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    beautySetting.whiten = progress / 100f;
                    whiteningValueTv.setText(progress + "");
                    mMediaStreamingManager.updateFaceBeautySetting(beautySetting);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                StartLiveSettingSharedPreferences.saveWhiteningLevel(seekBar.getProgress());
            }
        });

        rosySb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    beautySetting.redden = progress / 100f;
                    rosyValueTv.setText(progress + "");
                    mMediaStreamingManager.updateFaceBeautySetting(beautySetting);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                StartLiveSettingSharedPreferences.saveRosyLevel(seekBar.getProgress());
            }
        });
    }

    private void initView(View contentView) {
        buffingLayout = contentView.findViewById(R.id.buffing_layout);
        buffingSb = contentView.findViewById(R.id.buffing_sb);
        buffingValueTv = contentView.findViewById(R.id.buffing_value_tv);
        whiteningLayout = contentView.findViewById(R.id.whitening_layout);
        whiteningSb = contentView.findViewById(R.id.whitening_sb);
        whiteningValueTv = contentView.findViewById(R.id.whitening_value_tv);
        rosyLayout = contentView.findViewById(R.id.rosy_layout);
        rosySb = contentView.findViewById(R.id.rosy_sb);
        rosyValueTv = contentView.findViewById(R.id.rosy_value_tv);
    }
}
