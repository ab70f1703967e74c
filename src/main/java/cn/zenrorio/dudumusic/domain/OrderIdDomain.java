package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class OrderIdDomain implements Serializable {
    private String id;
    private String oid;

    public String getId() {
        return id;
    }

    public String getOid() {
        return oid;
    }
}
