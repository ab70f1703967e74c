package cn.zenrorio.dudumusic.entity.circle;

public class DynamicPermissionEntity {
    private String icon;
    private String link;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
