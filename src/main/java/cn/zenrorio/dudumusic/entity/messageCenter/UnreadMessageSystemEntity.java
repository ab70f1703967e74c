package cn.zenrorio.dudumusic.entity.messageCenter;

public class UnreadMessageSystemEntity {
    private String name;
    private String content;
    private int notice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
