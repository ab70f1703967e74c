/*
 * Previews a video chosen for a new post and lets the user discard it. initData presets
 * RESULT_CANCELED and starts playback of the path passed in the "videoPath" extra, with the bottom
 * controls hidden. Only confirming the delete dialog changes the result to 1 before finishing.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.ui.BaseVideoPlayActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;

public class DynamicReleaseVideoActivity extends BaseVideoPlayActivity {
    private ImageView toolbarDeleteImage;
    private VideoPlayer videoPlayer;
    /**
     * Created on the first delete tap and reused for later taps, so its message, buttons and
     * listeners are set up once.
     */
    private PromptDialog promptDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_release_video;
    }

    @Override
    protected void findViewById() {
        toolbarDeleteImage = (ImageView) findViewById(R.id.toolbar_delete_image);
        videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Preset so that leaving by back or any other path reports RESULT_CANCELED; the value 1 is
        // set only on a confirmed delete.
        setResult(RESULT_CANCELED);
        videoPlayer.setVideoPlayType(VideoPlayType.动态发布视频预览);
        setVideoPlayView(videoPlayer);
        initPlayer();
        videoPlayer.setShowBottomControl(false);
        // The launching intent must carry extras with "videoPath"; if it has no extras,
        // getExtras() returns null and this line throws.
        playerVideo(getIntent().getExtras().getString("videoPath"));
    }

    @Override
    protected void setListener() {
        toolbarDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (promptDialog == null) {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setMessage("要删除此视频吗？");
                    promptDialog.setGravity(Gravity.CENTER);
                    promptDialog.setButtonText("取消", "删除");
                    promptDialog.setNegativeButtonTextColor(Color.parseColor("#FFFF4747"));
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 1 equals Activity.RESULT_FIRST_USER and is the only result code
                            // besides RESULT_CANCELED that this screen returns.
                            setResult(1);
                            promptDialog.dismiss();
                            finish();
                        }
                    });
                }
                promptDialog.show();
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected String getTCAgentName() {
        return "发动态视频预览";
    }
}
