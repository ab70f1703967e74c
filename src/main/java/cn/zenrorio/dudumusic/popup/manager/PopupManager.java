/*
 * Decides which popup a page shows on a visit and keeps that choice in shared preferences. For
 * each page name, showPop keeps a JSON PopBaseEntity record with a list of known entries, a list
 * of entries already picked and a timestamp. Each call merges the incoming popups into that
 * record, may show one dialog and report a "display" stat, and then writes the record back. All of
 * this state lives in static fields shared across calls and pages. Separately, showNotice and
 * noticePopManager limit the notice dialog to one showing every more than seven days, using a
 * stored last-shown time.
 */
package cn.zenrorio.dudumusic.popup.manager;

import android.app.Activity;

import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.homepage.entity.PopupsInfoEntity;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.popup.entity.PopBaseEntity;
import cn.zenrorio.dudumusic.popup.entity.PopEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NoticeStateUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PopupManager {

    private static boolean isSaveShopId;       //本页面是否已经存过，默认是false
    /**
     * The first branch of showPop appends to this list without clearing it, so entries from
     * earlier calls may stay in it. Step 5 starts a new list for the page.
     */
    private static List<PopupsInfoEntity> popReadyList = new ArrayList<>();      //准备展示的弹窗列表
    private static List<PopupsInfoEntity> popSaveList = new ArrayList<>();       //已经过去存过的弹窗
    private static Map<String,String> popMap = new HashMap<>();       //键：页面名，  值：时间，已经过去存过的弹窗列表，准备展示的弹窗列表
    private static Gson gson = new Gson();
    /**
     * One shared instance, which the fresh-record paths and the update path in step 5 fill and
     * serialize. The loop in the stored-map branch reads into a separate local of the same name.
     */
    private static PopBaseEntity popBaseEntity = new PopBaseEntity();

    /**
     * list must hold at least one entry whenever a fresh record is written, because list.get(0) is
     * read there. When a record for pageName exists, list is also changed in place.
     * pageNameForTongji is only passed on to the dialog and to the stat call.
     */
    public static void showPop(Activity activity,String pageName,List<PopupsInfoEntity> list,String pageNameForTongji){

        // Reset on every call. The loop sets it when the stored map has an entry for pageName, and
        // step 5 uses it to choose between writing a fresh record and updating the old one.
        isSaveShopId = false;

        //如果不包含此 存取map弹窗集合
        if (StringUtil.isEmpty(SPUtils.getMap(activity))){

            //设置已存列表
            popBaseEntity.setPopSaveList(list);

            //设置时间
            popBaseEntity.setTime(System.currentTimeMillis());

            //设置展示列表内容,放在已经存的list中加上的第一个
            popReadyList.add(list.get(0));
            popBaseEntity.setPopReadyList(popReadyList);

            //转json
            String jsonString = gson.toJson(popBaseEntity);

            // popMap is static, so pages recorded earlier in this process are saved again together
            // with this one.
            popMap.put(pageName,jsonString);

            //保存map
            SPUtils.saveMap(activity,popMap);
            //显示弹窗
            DialogUtil.getInstance().showCustomDialog(activity,list.get(0),pageNameForTongji).show();

            // Reports a "display" event for the shown popId along with the user's token; the last
            // argument is passed as null.
            HttpImpls.getAppPopupsStat(activity,list.get(0).getPopId(),pageNameForTongji,"display",BaseUtil.getUserToken(activity),null);
        }else {
            //包含的话(先解析成保存的popMap中所有保存的键值对)
            //先解码为json
            try {
                // The stored map is parsed as PopEntity items, each pairing a page name (id) with
                // that page's serialized PopBaseEntity (value). If parsing throws before a match
                // is found, isSaveShopId stays false and step 5 writes a fresh record.
                List<PopEntity> popList = JSONParser.getPopList(SPUtils.getMap(activity), new TypeToken<List<PopEntity>>() {
                }.getType());

                //遍历
                for (PopEntity popEntity : popList) {
                    // Only the entry for this page is merged. The PopBaseEntity read inside this
                    // block is a local that shadows the static field, and only its time is read
                    // further down.
                    if (pageName.equals(popEntity.getId())) {
                        //包含此id
                        isSaveShopId = true;

                        //取出entity(PopBaseEntity)
                        PopBaseEntity popBaseEntity = JSONParser.getPop(popEntity.getValue(), PopBaseEntity.class);

                        //更新准备弹窗列表
                        popReadyList = popBaseEntity.getPopReadyList();

                        //更新已加载的弹窗列表
                        popSaveList = popBaseEntity.getPopSaveList();

                        //对比
                        //1.与已存的比较，去掉重复的，取得没存过的放入map或展示
                        list.removeAll(popSaveList);     //启动页返回的弹窗列表与已存的弹窗取差集，得到没存过的弹窗列表

                        //对list内的弹窗去重
                        for (int i=0;i<list.size();i++){
                            // Drops any incoming entry whose popId matches a saved one, comparing
                            // by popId where removeAll relies on equals(). After remove(i), i--
                            // keeps the index on the element that slid into position i.
                            for (int j=0;j<popSaveList.size();j++){
                                if (list.get(i).getPopId().equals(popSaveList.get(j).getPopId())){   //取差集后剩下的popEntity 的id换取到的所有已加载的popEntity则去掉
                                    list.remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }

                        //2.放到已经存的List中，没存过的放在已存List的最前面
                        if (list.size() > 0){
                            //将没存过的放在已存List的最前面
                            popSaveList.addAll(0,list);
                        }

                        //3.遍历已存的List，去掉已存的 在 准备弹窗列表中已经出现过的
                        for (int i=0;i<popSaveList.size();i++){
                            // Step 3 removes from the save list every entry whose popId is already
                            // in the ready list, so only entries not yet picked remain. i-- again
                            // makes up for the shift after remove.
                            for (int j=0;j<popReadyList.size();j++){
                                if (popSaveList.size() > 0 && popSaveList.get(i).getPopId().equals(popReadyList.get(j).getPopId())){   //已在准备弹窗列表中出现过的则去掉
                                    popSaveList.remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }

                        //4.挂载已存List
                        //如果挂载后的List还有元素，则直接添加第一个元素加入展示列表,并更新时间和map
                        if (popSaveList.size() > 0){
                            //挂载的List第一个

                            //添加到准备pop的list
                            popReadyList.add(popSaveList.get(0));

                            // The save list now starts with the entry just picked, then holds the
                            // other unpicked entries, then the whole ready list. Index 0 is shown
                            // and removed below, and step 3 of the next call strips the ready
                            // entries out again. Example: save [A,B,C] and ready [A] become [B,C]
                            // after step 3; ready becomes [A,B], save becomes [B,C,A,B], B is
                            // shown, and [C,A,B] is stored.
                            popSaveList.addAll(popReadyList);

                            //更新pop
                            //显示弹窗
                            DialogUtil.getInstance().showCustomDialog(activity,popSaveList.get(0),pageNameForTongji).show();

                            HttpImpls.getAppPopupsStat(activity,popSaveList.get(0).getPopId(),pageNameForTongji,"display",BaseUtil.getUserToken(activity),null);

                            //移除已加载的第一个元素
                            popSaveList.remove(0);
                        }else {
                            //列表内无元素，判断时间
                            long time = popBaseEntity.getTime();
                            //如果是翻完了不再弹T-T(正常情况下这个时间不会是-1的)
                            if (time != -1L){
                                // Now minus the stored time. The check above excludes -1, which
                                // marks a page whose entry was updated.
                                long differTime = System.currentTimeMillis() - time;
                                // 86,400,000 ms per day with integer division, so 30 hours gives 1
                                // and 23 hours gives 0.
                                long differTimeByDay = differTime / (1000 * 60 * 60 * 24);
                                // Reached only when no unpicked entries are left and the record
                                // still has a real time. A gap of a day or more re-shows the last
                                // ready entry; a shorter gap shows nothing and only copies the
                                // ready list into the save list.
                                if (differTimeByDay >= 1){
                                    //如果相隔超过一天,则展示最后挂载的这个(最后一个元素指向可能描述有变化)
                                    //显示弹窗
                                    DialogUtil.getInstance().showCustomDialog(activity,popReadyList.get(popReadyList.size() - 1),pageNameForTongji).show();

                                    HttpImpls.getAppPopupsStat(activity,popReadyList.get(popReadyList.size() - 1).getPopId(),pageNameForTongji,"display",BaseUtil.getUserToken(activity),null);

                                }else {
                                    //不超过一天,则放入准备展示弹窗列表
                                    popSaveList.addAll(popReadyList);
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // A parse failure is only printed, and step 5 still runs with whatever
                // isSaveShopId holds at that point.
                e.printStackTrace();
            }

            //5.如果没存过(if为true)，则将新弹窗完全存入列表并更新时间，否则更新列表(if为false)
            if (!isSaveShopId){
                //设置已存列表
                popBaseEntity.setPopSaveList(list);

                //设置时间
                popBaseEntity.setTime(System.currentTimeMillis());

                //设置展示列表内容,放在已经存的list中加上的第一个
                popReadyList = new ArrayList<>();
                popReadyList.add(list.get(0));
                popBaseEntity.setPopReadyList(popReadyList);

                //转json
                String jsonString = gson.toJson(popBaseEntity);

                popMap.put(pageName,jsonString);

                //保存map
                SPUtils.saveMap(activity,popMap);
                //显示弹窗
                DialogUtil.getInstance().showCustomDialog(activity,list.get(0),pageNameForTongji).show();

                HttpImpls.getAppPopupsStat(activity,list.get(0).getPopId(),pageNameForTongji,"display",BaseUtil.getUserToken(activity),null);

            }else {
                //存过，更新list会时间
                popBaseEntity.setPopSaveList(popSaveList);

                //准备展示列表
                popBaseEntity.setPopReadyList(popReadyList);

                //设置时间,将 刚加载过期 的防刷新机制先关闭
                popBaseEntity.setTime(-1L);

                //转json
                String jsonString = gson.toJson(popBaseEntity);

                // This branch shows no dialog; for a page that already has a record, display
                // happens only in step 4 or in the day check above.
                popMap.put(pageName,jsonString);

                //保存map
                SPUtils.saveMap(activity,popMap);
            }
        }
    }

    /**
     * Acts only when NoticeStateUtils returns false for the stored "NOTICE" switch state. The
     * "LIKE" tab always goes on to the throttle check, "ARTIST" does so only when either artist
     * switch is 0, and any other tab name does nothing.
     */
    public static void showNotice(Activity activity,String pageNameForTongji,String tabName){
        SwitchStateDomain objectFromShare = (SwitchStateDomain) SPUtils.getObjectFromShare(activity, "NOTICE");
        boolean state = NoticeStateUtils.getState(objectFromShare);
        if (!state) {             //获取是否要显示通知窗口

            if ("LIKE".equals(tabName)) {          //我的喜欢页面
                noticePopManager(activity, pageNameForTongji);
            } else if ("ARTIST".equals(tabName)) {                      //艺人人气页面
                if (objectFromShare.getArtist_live() == 0 || objectFromShare.getArtistdynamicfunction() == 0) {
                    noticePopManager(activity, pageNameForTongji);
                }
            }

        }
    }

    //通知管理
    private static void noticePopManager(Activity activity, String pageNameForTongji) {
        // -1 means no time has been stored yet, so the first call shows the dialog at once and
        // records the current time.
        if (SPUtils.getNoticeLastTime(activity) == -1L) {
            //未保存过
            //显示弹窗
            DialogUtil.getInstance().showNoticeDialog(activity, pageNameForTongji).show();
            //设置弹窗时间
            SPUtils.setNoticeLastTime(activity, System.currentTimeMillis());
        } else {
            //保存过，判断是否过去了7天以上
            long differDay = DateUtils.getDifferDay(activity, SPUtils.getNoticeLastTime(activity));
            // The test is strictly greater than 7, so a difference of exactly 7 days shows nothing
            // and keeps the old time.
            if (differDay > 7) {
                //显示弹窗
                DialogUtil.getInstance().showNoticeDialog(activity, pageNameForTongji).show();
                //更新最新弹窗时间
                SPUtils.setNoticeLastTime(activity, System.currentTimeMillis());
            }
        }
    }
}
