package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class VersionDomain implements Serializable {
    private boolean enforceUpdata;
    private boolean androidshowupdate;
    private String code;

    public boolean isEnforceUpdata() {
        return enforceUpdata;
    }

    public boolean isAndroidshowupdate() {
        return androidshowupdate;
    }

    public String getCode() {
        return code;
    }
}
