package cn.zenrorio.dudumusic.invitation.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.entity.MobilesEntity;
import cn.zenrorio.dudumusic.invitation.iface.MobilesDataCallBack;
import cn.zenrorio.dudumusic.invitation.view.ChineseToEnglish;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LoadPhoneManager {

    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;

    private static MobilesDataCallBack mobilesCallBack;

    private static List<String> mobiles = new ArrayList<>();

    private static List<MobilesEntity> topMobilesEntity;

    private static List<MobilesEntity> mSortList = new ArrayList<>();

    /**
     * All state is static, so a new call replaces the callback and clears the list from any
     * earlier call.
     */
    public static void loadPhoneContactData(Activity activity, final String userToken, final MobilesDataCallBack mobilesCallBack) {
        LoadPhoneManager.mobilesCallBack = mobilesCallBack;
        mSortList.clear();
        ContentResolver resolver = activity.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                if (phoneNumber == null) {
                    continue;
                }
                // Spaces are removed before the emptiness check, so numbers made only of spaces
                // are skipped.
                phoneNumber = phoneNumber.replace(" ", "");
                if (phoneNumber.isEmpty()) {
                    continue;
                }
                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                MobilesEntity mobilesEntity = new MobilesEntity();
                mobilesEntity.setPhonenumber(phoneNumber);
                mobilesEntity.setPhoneName(contactName);
                String pinyin = ChineseToEnglish.getPinYinHeadChar(contactName);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                mobilesEntity.setSortLetters(sortString);
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.toUpperCase().matches("[A-Z]")) {
                    mobilesEntity.setSortLetters(sortString.toUpperCase());
                } else {
                    mobilesEntity.setSortLetters("#");
                }
                // Inserting at index 0 reverses the cursor order.
                mSortList.add(0, mobilesEntity);
            }
            mobiles.clear();
            for (MobilesEntity mSortModel : mSortList) {
                mobiles.add(mSortModel.getPhonenumber());
            }
            if (mobiles.size() > 0) {
                //发起请求，查询通讯录中已注册的用户
                HttpImpls.getFindMobileContacts(activity, activity, mobiles.toString().replaceAll("^\\[| |\\]$", ""), userToken, netCallBackListener);
            } else {
                // With no usable numbers, no request is made and the callback fires at once.
                LoadPhoneManager.mobilesCallBack.onCallBack("", "", mSortList);
            }
            // If the query returns null, the callback never fires.
            phoneCursor.close();
        }

    }

    /**
     * Registered users whose number appears in the contacts are marked "@", given the local
     * contact name and moved to the top of mSortList.
     */
    public static NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String apiName, String resultJson) {
            if (ApiConstant.FIND_MOBILE_CONTACTS.equals(apiName)) {
                try {
                    int result = JSONParser.getResult(resultJson);
                    if (1 == result) {
                        topMobilesEntity = JSONParser.getDataList(resultJson,
                                new TypeToken<List<MobilesEntity>>() {
                                }.getType());
                        //拼接好友名称
                        for (int i = 0; i < topMobilesEntity.size(); i++) {
                            for (int j = 0; j < mSortList.size(); j++) {
                                if (topMobilesEntity.get(i).getPhonenumber().equals(mSortList.get(j).getPhonenumber())) {
                                    topMobilesEntity.get(i).setSortLetters("@");
                                    topMobilesEntity.get(i).setPhoneName(mSortList.get(j).getPhoneName());
                                    mSortList.remove(mSortList.get(j));
                                }
                            }
                        }
                        mSortList.addAll(0, topMobilesEntity);
                    }
                    // Also fires when result is not 1, passing the unmerged contact list; a failed
                    // request never reaches mobilesCallBack.
                    mobilesCallBack.onCallBack(apiName, resultJson, mSortList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartRequest() {
        }

        @Override
        public void onFailure(String apiName, HttpException error, String msg) {
        }
    };

    /**
     * Opens the SMS composer with the body already filled in; the user still has to send it.
     */
    public static void sendMessage(Context context, String phonenumber, String msgBody) {
        Intent mmsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phonenumber));
        mmsIntent.putExtra("sms_body", msgBody);
        context.startActivity(mmsIntent);
    }

}
