package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class RegisterDomain implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
