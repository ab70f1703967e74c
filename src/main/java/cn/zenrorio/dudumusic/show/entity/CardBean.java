package cn.zenrorio.dudumusic.show.entity;

/**
 * One silk bag (kit card) the user holds in the live room: its kit id, name, type (1 for a team,
 * 2 for oneself, 3 a keepsake), its images and how many the user has.
 */
public class CardBean {
    private String kitid;
    private String name;
    private int type;
    private String image;
    private String oimage;
    private int count;

    public String getKitid() {
        return kitid;
    }

    public void setKitid(String kitid) {
        this.kitid = kitid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOimage() {
        return oimage;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
