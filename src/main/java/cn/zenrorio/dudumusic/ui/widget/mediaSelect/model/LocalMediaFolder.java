package cn.zenrorio.dudumusic.ui.widget.mediaSelect.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of local media: its name, path, cover (first image), count and items.
 */
public class LocalMediaFolder {
    private String name;
    private String path;
    private String firstImagePath;
    private int imageNum;
    private boolean checked;
    private int checkedNum;
    private List<LocalMedia> mediaList = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFirstImagePath() { return firstImagePath; }
    public void setFirstImagePath(String firstImagePath) { this.firstImagePath = firstImagePath; }
    public int getImageNum() { return imageNum; }
    public void setImageNum(int imageNum) { this.imageNum = imageNum; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    /** How many chosen items lie in this folder. */
    public int getCheckedNum() { return checkedNum; }
    public void setCheckedNum(int checkedNum) { this.checkedNum = checkedNum; }
    public List<LocalMedia> getMediaList() { return mediaList; }
    public void setMediaList(List<LocalMedia> mediaList) { this.mediaList = mediaList; }
}
