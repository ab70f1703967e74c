package cn.zenrorio.dudumusic.entity;

public class SearchPromptEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
