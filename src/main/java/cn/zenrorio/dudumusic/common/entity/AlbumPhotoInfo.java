package cn.zenrorio.dudumusic.common.entity;

/**
 * A picture or video of the phone's album (CommonManager reads them from MediaStore).
 */
public class AlbumPhotoInfo {

    /** true for a picture, false for a video */
    private boolean image;
    private String photoPath;
    /** MediaStore DATE_MODIFIED, in seconds */
    private int modifiedTime;
    /** length of a video, in seconds */
    private int duration;
    private boolean hasSelected;

    public AlbumPhotoInfo(boolean image, String photoPath, int modifiedTime) {
        this.image = image;
        this.photoPath = photoPath;
        this.modifiedTime = modifiedTime;
    }

    public AlbumPhotoInfo(boolean image, String photoPath, int modifiedTime, int duration) {
        this(image, photoPath, modifiedTime);
        this.duration = duration;
    }

    public boolean isImage() {
        return image;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getModifiedTime() {
        return modifiedTime;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }
}
