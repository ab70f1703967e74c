package cn.zenrorio.dudumusic.entity;

public class OrderCreateIdEntity {
    private String id;
    private String oid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
