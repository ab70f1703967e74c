package cn.zenrorio.dudumusic.aaNew.getui;

import com.igexin.sdk.PushService;

/**
 * 个推的推送服务，里面的功能由个推默认实现
 */
public class GeTuiPushService extends PushService {

}
