/*
 * Plays a recorded video for preview before publishing and lets the user delete it. The path comes
 * from the launching Intent's videoPath extra, and playback uses the shared player setup of the
 * base class with the bottom controls hidden. The result stays RESULT_CANCELED unless the user
 * confirms the delete; that switches it to RESULT_FIRST_USER and closes the screen.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import cn.zenrorio.dudumusic.aaNew.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.aaNew.ui.BaseVideoPlayActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;

/**发布动态视频预览页面
 */
public class DynamicReleaseVideoActivity extends BaseVideoPlayActivity {
    private ImageView toolbarDeleteImage;
    private VideoPlayer videoPlayer;

    private PromptDialog promptDialog;//删除提示框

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
        setResult(RESULT_CANCELED);//默认结果，用户删除视频时改为 RESULT_FIRST_USER
        videoPlayer.setVideoPlayType(VideoPlayType.动态发布视频预览);
        setVideoPlayView(videoPlayer);
        initPlayer();
        videoPlayer.setShowBottomControl(false);
        // The launching Intent must carry extras, because getExtras() returns null when it has
        // none.
        playerVideo(getIntent().getExtras().getString("videoPath"));
    }

    @Override
    protected void setListener() {
        toolbarDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is built on the first tap and reused after that.
                if(promptDialog == null){
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setMessage("要删除此视频吗？");
                    promptDialog.setGravity(Gravity.CENTER);
                    promptDialog.setButtonText("取消", "删除");
                    promptDialog.setNegativeButtonTextColor(Color.parseColor("#FFFF4747"));
                    // The positive click only dismisses the dialog; the negative click, whose text
                    // is red, carries out the delete.
                    promptDialog.setPositiveClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete result is set before finish() so the caller receives it.
                            setResult(RESULT_FIRST_USER);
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
