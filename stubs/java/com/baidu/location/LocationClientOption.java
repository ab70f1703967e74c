// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): what a LocationClient asks for.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    private String addrType;
    private int scanSpan;
    private boolean isNeedAddress;

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /** ms between fixes; the stand-in gives one fix per start */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
