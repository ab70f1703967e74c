package cn.zenrorio.dudumusic.common.entity;

/**
 * An item of the older filter dialogs: its text (from the server's list) and whether it is chosen.
 */
public class FilterInfo {

    private String content;
    private boolean selected;
    private String sorttype;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** the sort the server gives the item ("4": by distance) */
    public String getSorttype() {
        return sorttype;
    }

    public void setSorttype(String sorttype) {
        this.sorttype = sorttype;
    }
}
