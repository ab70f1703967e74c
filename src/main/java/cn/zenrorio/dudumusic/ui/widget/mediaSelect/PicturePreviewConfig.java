package cn.zenrorio.dudumusic.ui.widget.mediaSelect;

import android.app.Activity;
import android.content.Intent;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewConfig {

    /**
     * Building starts the preview at once; the object keeps nothing beyond the launch.
     */
    private PicturePreviewConfig(Activity activity, Builder builder) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtras(ImagePreviewActivity.getBundle(builder.getStringList(), builder.getPosition(), builder.getApplicationId(), builder.mode, builder.isShowDownload, builder.showHead));
        // Only mode 1 expects a result, returned to the caller's onActivityResult with request
        // code 10609; any other mode starts the preview without one.
        if (builder.mode == 1) {
            activity.startActivityForResult(intent, 10609);
        } else {
            activity.startActivity(intent);
        }
        // This must follow the start call to take effect; 0 means the caller gets no exit
        // animation.
        activity.overridePendingTransition(R.anim.preview_enter, 0);
    }

    public static class Builder {
        private Activity activity;
        private List<LocalMedia> stringList;
        private int position;
        private int mode;
        private String applicationId;
        private boolean isShowDownload;
        private boolean showHead = true;

        public Builder(Activity activity) {
            if (activity == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            this.activity = activity;
        }

        /**
         * All image setters append to one shared list, so calling them twice adds duplicates; if
         * none is called the list stays null.
         */
        public Builder setPreViewImage(LocalMedia localMedia) {
            if (stringList == null) {
                stringList = new ArrayList<>();
            }
            stringList.add(localMedia);
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setPreViewImageList(List<LocalMedia> list) {
            if (stringList == null) {
                stringList = new ArrayList<>();
            }
            stringList.addAll(list);
            return this;
        }

        /**
         * Each path becomes a LocalMedia that carries only its path.
         */
        public Builder setStringImageList(List<String> list) {
            if (stringList == null) {
                stringList = new ArrayList<>();
            }
            for (String string : list) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(string);
                stringList.add(localMedia);
            }
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * Shows the download button on each picture.
         */
        public Builder setIsShowDownload(boolean isShowDownload) {
            this.isShowDownload = isShowDownload;
            return this;
        }

        /**
         * false hides the preview's toolbar.
         */
        public Builder setShowHead(boolean showHead) {
            this.showHead = showHead;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        List<LocalMedia> getStringList() {
            return stringList;
        }

        int getPosition() {
            return position;
        }

        String getApplicationId() {
            return applicationId;
        }

        public PicturePreviewConfig build() {
            return new PicturePreviewConfig(activity, this);
        }
    }
}
