package cn.zenrorio.dudumusic.entity.circle;

import cn.zenrorio.dudumusic.entity.UserVipEntity;
import java.util.List;

public class CicleArtistInfoEntity {
    private String id;
    private String name;
    private List<String> image;
    private String sign;
    private int cannice;
    private List<UserVipEntity> vip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }
}
