package cn.zenrorio.dudumusic.invitation.iface;

import cn.zenrorio.dudumusic.entity.MobilesEntity;

import java.util.List;

/**
 * Receives the merged contact list; apiName and result are empty if no request was made.
 */
public interface MobilesDataCallBack {

    void onCallBack(String apiName, String result, List<MobilesEntity> mSortList);
}
