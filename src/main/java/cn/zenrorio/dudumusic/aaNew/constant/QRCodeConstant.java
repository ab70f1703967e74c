/*
 * Constants for QR scanning: string tags found in scanned data, and integer codes that tell which
 * screen started a scan.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

public class QRCodeConstant {

    /**
     * 扫码来源标志
     */
    public static String SCAN_DATA_TYPE_WARDS = "scanawards";                   //打赏
    public static String SCAN_DATA_TYPE_LIVE = "live";                          //进入房间

    /**
     * 扫码来源
     */
    public static final int SCAN_TYPE_ADD_DESK_NUMBER=1001;             //梳理二维码页面 添加桌号
    /**
     * Scan sources are consecutive from 1001: add a desk number, change a desk number, then the
     * home-page scan.
     */
    public static final int SCAN_TYPE_UPDATE_DESK_NUMBER=1002;          //梳理二维码页面 修改桌号
    public static final int SCAN_TYPE_HOME_PAGE = 1003;                  //首页扫描二维码
}
