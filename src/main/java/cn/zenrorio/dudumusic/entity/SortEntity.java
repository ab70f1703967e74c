package cn.zenrorio.dudumusic.entity;

public class SortEntity {
    private String sorttype;
    private String content;

    public String getSorttype() {
        return sorttype;
    }

    public void setSorttype(String sorttype) {
        this.sorttype = sorttype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
