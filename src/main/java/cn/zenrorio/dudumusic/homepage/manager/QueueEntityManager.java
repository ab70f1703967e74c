/*
 * Builds the homepage dialog list and picks which server popup joins it on each call.
 * coustomDialogManager compares incoming popup ids with two persisted lists, ids still to show and
 * ids already shown, and adds at most one type-3 entry with order 20 to
 * HomePageFragment.dialogQueueBaseEntityList. showDialog then sorts that shared list by order and
 * passes it to QuequeDialogManager, so coustomDialogManager must run first for its popup to be
 * shown.
 */
package cn.zenrorio.dudumusic.homepage.manager;

import android.app.Activity;

import cn.zenrorio.dudumusic.homepage.entity.DialogQueueBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.PopupsInfoEntity;
import cn.zenrorio.dudumusic.homepage.view.HomePageFragment;
import cn.zenrorio.dudumusic.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;

/**
 * Description: 队列的封装管理
 */

public class QueueEntityManager {

    /**
     * Working lists reset on each coustomDialogManager call: popIdList holds incoming ids,
     * popIdSaveList ids still to show, popIdReadyList ids already shown.
     */
    private static List<String> popIdList = new ArrayList<>();
    private static List<String> popIdReadyList = new ArrayList<>();
    private static List<String> popIdSaveList = new ArrayList<>();


    /**
     * Plain factory; the order value sets the position after showDialog sorts, lower first.
     */
    public static DialogQueueBaseEntity getEntity(int type, int order, Object data) {
        DialogQueueBaseEntity dialogQueueBaseEntity = new DialogQueueBaseEntity();
        dialogQueueBaseEntity.setType(type);
        dialogQueueBaseEntity.setOrder(order);
        dialogQueueBaseEntity.setData(data);
        return dialogQueueBaseEntity;
    }

    /**
     * * 按order排序后加入队列并依次弹出
     *
     * @param activity             上下文
     * @param dialogQueue          队列
     */


    public static void showDialog(Activity activity, Queue<DialogQueueBaseEntity> dialogQueue) {
        // Sorts the shared list in place, ascending by order; Collections.sort is stable, so equal
        // orders keep their insertion order.
        Collections.sort(HomePageFragment.dialogQueueBaseEntityList, new Comparator<DialogQueueBaseEntity>() {
            @Override
            public int compare(DialogQueueBaseEntity o1, DialogQueueBaseEntity o2) {
                if (o1.getOrder() > o2.getOrder()) {
                    return 1;
                } else if (o1.getOrder() == o2.getOrder()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // Entries are appended after anything already queued; a time of 0 means no automatic
        // dismiss.
        dialogQueue.addAll(HomePageFragment.dialogQueueBaseEntityList);
        QuequeDialogManager.showDialog(activity, dialogQueue, 0);
    }

    public static void coustomDialogManager(Activity activity, List<PopupsInfoEntity> popupsInfoList) {
        popIdList.clear();
        popIdReadyList.clear();
        popIdSaveList.clear();
        for (PopupsInfoEntity popupsInfoEntity : popupsInfoList) {
            popIdList.add(popupsInfoEntity.getPopId());
        }


        if (SPUtils.getHomePageAllPopInfo(activity, "homepage_all_pop_key") != null && SPUtils.getHomePageAllPopInfo(activity, "homepage_all_pop_key").size() > 0) {
            popIdSaveList = SPUtils.getHomePageAllPopInfo(activity, "homepage_all_pop_key");
            popIdReadyList = SPUtils.getHomePageReadyPopInfo(activity, "homepage_ready_pop_key");
            // doManagerList must run before the branch below, because the choice depends on the
            // pending list after merging and pruning.
            doManagerList();


            if (popIdSaveList.size() > 0) {//队列里有数据
                noPopManager(popupsInfoList);
            } else {
                alreadyPopManager(activity, popupsInfoList);
            }
            SPUtils.saveHomePageAllPopInfo(activity, "homepage_all_pop_key", popIdSaveList);
            SPUtils.saveHomePageReadyPopInfo(activity, "homepage_ready_pop_key", popIdReadyList);

        } else {
            // First run: record the show time, mark the first id shown, queue that popup, and save
            // every incoming id as pending, including the one just shown.
            SPUtils.setDialogLastTime(activity, System.currentTimeMillis());
            popIdReadyList.add(popIdList.get(0));
            HomePageFragment.dialogQueueBaseEntityList.add(QueueEntityManager.getEntity(3, 20, popupsInfoList.get(0)));
            SPUtils.saveHomePageAllPopInfo(activity, "homepage_all_pop_key", popIdList);
            SPUtils.saveHomePageReadyPopInfo(activity, "homepage_ready_pop_key", popIdReadyList);
        }

    }


    /**
     * 将新的popId加入待弹列表, 去掉已不存在的popId, 并从待弹列表中去掉已弹过的
     */
    private static void doManagerList() {
        // Example: pending [A,B], shown [A], incoming [C,A]; step one prepends C giving [C,A,B],
        // step two drops B giving [C,A], step three keeps shown [A], step four removes A, leaving
        // pending [C].
        for (String string : popIdList) {
            if (!popIdSaveList.contains(string)) {
                popIdSaveList.add(0, string);
            }
        }

        for (int i = 0; i < popIdSaveList.size(); i++) {
            if (!popIdList.contains(popIdSaveList.get(i))) {
                popIdSaveList.remove(i);
                // i-- rechecks the slot that the next element shifted into after remove.
                i--;
            }
        }

        for (int i = 0; i < popIdReadyList.size(); i++) {
            if (!popIdList.contains(popIdReadyList.get(i))) {
                popIdReadyList.remove(popIdReadyList.get(i));
                i--;
            }
        }

        for (String string : popIdReadyList) {
            if (popIdSaveList.contains(string)) {
                popIdSaveList.remove(string);
            }
        }
    }

    /**
     * 全部弹框都已弹过时, 间隔超过一天则再次弹出第一个, 否则把已弹过的装回待弹列表
     *
     * @param activity
     * @param popupsInfoList
     */
    private static void alreadyPopManager(Activity activity, List<PopupsInfoEntity> popupsInfoList) {

        long dialogLastTime = SPUtils.getDialogLastTime(activity);
        long time = System.currentTimeMillis();
        // Whole days by integer division: a 30-hour gap gives 1, a 23-hour gap gives 0.
        long x = (time - dialogLastTime) / (1000 * 60 * 60 * 24);
        if (x >= 1) {//已经过了间隔时间, 再弹一次
            HomePageFragment.dialogQueueBaseEntityList.add(QueueEntityManager.getEntity(3, 20, popupsInfoList.get(0)));
        } else {//把已弹过的装回去
            popIdSaveList.addAll(popIdReadyList);
        }
    }

    /**
     * 待弹列表中还有数据时, 弹出其中第一个
     *
     * @param popupsInfoList
     */
    private static void noPopManager(List<PopupsInfoEntity> popupsInfoList) {
        //待弹列表中index=0的id记为已弹
        popIdReadyList.add(popIdSaveList.get(0));
        // Example: pending [C,B], shown [A]; C is added to shown giving [A,C], then pending
        // becomes [B] plus [A,C], that is [B,A,C], and C's popup is queued.
        for (int i = 0; i < popupsInfoList.size(); i++) {
            if (popupsInfoList.get(i).getPopId().equals(popIdSaveList.get(0))) {
                popIdSaveList.remove(0);//从待弹列表中移除第一个
                popIdSaveList.addAll(popIdReadyList);//将已弹过的装回去
                HomePageFragment.dialogQueueBaseEntityList.add(QueueEntityManager.getEntity(3, 20, popupsInfoList.get(i)));
                break;
            }
        }
    }
}
