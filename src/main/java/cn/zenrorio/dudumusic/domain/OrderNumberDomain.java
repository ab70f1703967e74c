package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class OrderNumberDomain implements Serializable {
    private String oid;
    private String id;

    public String getOid() {
        return oid;
    }

    public String getId() {
        return id;
    }
}
