package cn.zenrorio.dudumusic.common.entity;

/**
 * An item of the video filter dialog: its text, its type code (s1..s4) and whether it is chosen.
 */
public class VideoFilterInfo {

    private String content;
    private String type;
    private boolean selected;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
