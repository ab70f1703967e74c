package cn.zenrorio.dudumusic.common.constants;

/**
 * 权限申请的请求码
 */
public interface PermissionCodeConstants {
    //引导页获取所有权限
    int WELCOME_PAGE_ALL = 10001;
    //引导页拒绝了后，获取位置权限
    int WELCOME_PAGE_LOCATION = 10002;
    //首页，获取定位权限
    int HOME_PAGE_FRAGMENT_LOCATION = 10003;
    //聊天，发短视频，录视频权限
    int CHAT_ATTACH_VIDEO = 10004;
    //聊天，发图片，拍摄照片权限
    int CHAT_ATTACH_CAMERA = 10005;
    //设置，同意签约合同
    int SET_CONTRACT = 10006;
    //发动态，发短视频，录视频权限
    int DYNAMIC_RELEASE_VIDEO = 10007;
    //发动态，发图片，拍摄照片权限
    int DYNAMIC_RELEASE_CAMERA = 10008;
    //相册，拍摄照片权限
    int ALBUM_CAMERA = 10009;
    //约定列表，邀请契约
    int DIALOG_INVITE_CONTRACT = 10010;
    //商家，编辑商家商品，拍摄照片权限
    int SHOP_HOME_GOODS_CAMERA = 10011;
    //探店列表，分享拍摄照片权限
    int DRINKS_CONTENT_CAMERA = 10012;
    //支付，拍摄照片权限
    int PAYMENT_CAMERA = 10013;
    //首页，摄像头权限
    int HOME_PAGE_CAMERA = 10014;
    //日期选择器，添加到系统日历权限
    int CALENDAR = 10015;
    //精确定位权限
    int ACCESS_FINE_LOCATION = 10016;
    //邀请好友，发送短信权限
    int SMS = 10017;
}
