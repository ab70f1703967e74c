/*
 * Builds a row of payment-method items inside a container from the given list of allowed pay
 * types, and tracks the user's choice in payTypeList. PayTypeFactory creates each item, and every
 * item shares one click listener. That listener updates the items' selected state and the list,
 * then reports the list to OnPayTypeClickListener. The click rules keep at most one of scene,
 * Alipay, WeChat or balance in the list, plus an optional first-charge (low cons) entry that can
 * sit beside it. Call init once after construction to build the items; refreshPayType and
 * setBalanceSum later re-pick a method through performClick, so the same click rules apply.
 */
package cn.zenrorio.dudumusic.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.base.PayItemBase;
import cn.zenrorio.dudumusic.common.factory.PayTypeFactory;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.IsInstallAppUtils;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class PayTypeViewManager {
    /**
     * These codes are compared with PaytypeEntity.getPaytype() and stored in payTypeList;
     * PAY_TYPE_NONE is what getNormalPayType returns when the list holds nothing but first-charge.
     */
    public final static int PAY_TYPE_NONE = -1;
    public final static int PAY_TYPE_SCENE = 0;
    public final static int PAY_TYPE_ZHI_FU_BAO = 1;
    public final static int PAY_TYPE_WEI_XIN = 2;
    public final static int PAY_TYPE_BALANCE = 3;
    public final static int PAY_TYPE_APPLE = 4;
    public final static int PAY_TYPE_LOW_CONS = 5;

    private ViewGroup payTypeContainer;

    /**
     * One item per pay type; each stays null when canPayTypeList has no entry of that type.
     */
    private PayItemBase blockScene;
    private PayItemBase blockZhiFuBao;
    private PayItemBase blockWeiXin;
    private PayItemBase blockBalance;
    private PayItemBase blockLowCons;
    private Context context;

    /**
     * Starts as [BALANCE] before any click; clicks and refreshPayType rebuild it from there.
     */
    private List<Integer> payTypeList = new ArrayList<Integer>() {
        {
            add(PAY_TYPE_BALANCE);
        }
    };

    private int orderType;
    private List<PaytypeEntity> canPayTypeList;
    private OnPayTypeClickListener onPayTypeClickListener;
    private String pageType = PAGE_TYPE_NORMAL;
    public final static String PAGE_TYPE_NORMAL = "normal";
    public final static String PAGE_TYPE_APPRECIATE = "appreciate";

    /**
     * When false, the shared click listener ignores every click, including the performClick calls
     * this class makes itself.
     */
    private boolean canClick = true;
    private boolean allowLowConsShow;//允许显示首充类型

    public PayTypeViewManager(Context context, ViewGroup payTypeContainer, IWXAPI msgApi, int orderType, String pageType,
                              List<PaytypeEntity> canPayTypeList, OnPayTypeClickListener onPayTypeClickListener, boolean allowLowConsShow) {
        this.payTypeContainer = payTypeContainer;
        this.context = context;
        this.orderType = orderType;
        this.pageType = pageType;
        this.canPayTypeList = canPayTypeList;
        this.onPayTypeClickListener = onPayTypeClickListener;
        this.allowLowConsShow=allowLowConsShow;
    }

    /**
     * initView must run first because it creates the blocks that initData reads.
     */
    public void init() {
        initView();
        initData();
        initListener();
    }

    public void initView() {
        // Each allowed entry becomes an item appended to the container in list order; APPLE
        // entries get no item.
        for (PaytypeEntity obj : canPayTypeList) {
            switch (obj.getPaytype()) {
                case PAY_TYPE_SCENE:
                    blockScene = addPayType(obj);
                    blockScene.setOnClickListener(onClickListener);
                    break;
                case PAY_TYPE_ZHI_FU_BAO:
                    blockZhiFuBao = addPayType(obj);
                    blockZhiFuBao.setOnClickListener(onClickListener);
                    break;
                case PAY_TYPE_WEI_XIN:
                    blockWeiXin = addPayType(obj);
                    blockWeiXin.setOnClickListener(onClickListener);
                    break;
                case PAY_TYPE_BALANCE:
                    blockBalance = addPayType(obj);
                    blockBalance.setOnClickListener(onClickListener);
                    break;
                case PAY_TYPE_APPLE:

                    break;
                case PAY_TYPE_LOW_CONS:
                    // The first-charge item is created only when its amount is non-zero and the
                    // constructor allowed it; otherwise blockLowCons stays null and every
                    // first-charge path below does nothing.
                    if (0.0 != obj.getMoney()&&allowLowConsShow) {//金额不为0且允许显示时才显示
                        blockLowCons = addPayType(obj);
                        blockLowCons.setOnClickListener(onClickListener);
                        blockLowCons.setPrice(BaseUtil.getNormalDouble(obj.getMoney()));
                    }
                    break;
            }
        }

        // 首冲默认选中
        if (blockLowCons != null) {
            // This goes through onClickListener, so from the initial [BALANCE] the list becomes
            // [BALANCE, LOW_CONS], as long as the item is enabled.
            blockLowCons.performClick();
        }
        //余额充足时默认选中余额
        if (blockBalance != null && onPayTypeClickListener != null && onPayTypeClickListener.getNeedPayLastPrice() != 0 && onPayTypeClickListener.getNeedPayLastPrice() <= blockBalance.getPayTypeEntity().getMoney()) {
            refreshBalance(new BalanceEntity(blockBalance.getPayTypeEntity().getMoney(), "元"), onPayTypeClickListener.getNeedPayLastPrice());
            blockBalance.performClick();
        } else {
            //如果余额不足，且有第一个类型，默认选中第一个类型
            if (onPayTypeClickListener != null && onPayTypeClickListener.getNeedPayLastPrice() != 0 && getFirstTypeViewNoBaAndLow() != null) {
                getFirstTypeViewNoBaAndLow().performClick();
            }
        }

    }

    /**
     * 刷新支付方式：余额与首冲独立出来刷新。
     *
     * @param balanceEntity 余额
     */
    public void refreshPayType(BalanceEntity balanceEntity, double price) {
        MyLogUtil.e("HongLi", "刷新支付方式");
        if (balanceEntity == null) {
            return;
        }

        // The previous selection is saved so the size checks at the end can tell how the refresh
        // changed it; payTypeList is then rebuilt from empty by the clicks below.
        List<Integer> tempPayTypeList = new ArrayList<>();
        tempPayTypeList.addAll(payTypeList);
        payTypeList.clear();

        // Every block is deselected first, so the later click on the first-charge block always
        // takes the "select" path of setLowConsSelect.
        if (blockBalance != null) {
            //先取消点击状态
            blockBalance.setSelected(false);
        }
        if (blockScene != null) {
            //先取消点击状态
            blockScene.setSelected(false);
        }
        if (blockWeiXin != null) {
            //先取消点击状态
            blockWeiXin.setSelected(false);
        }
        if (blockZhiFuBao != null) {
            //先取消点击状态
            blockZhiFuBao.setSelected(false);
        }
        if (blockLowCons != null) {
            //先取消点击状态
            blockLowCons.setSelected(false);
        }

        // Clicking first-charge on the emptied list gives [LOW_CONS], then balance or the first
        // other method is appended, e.g. [LOW_CONS, BALANCE]; a disabled item ignores the click
        // and is not added.
        if (blockLowCons != null) {
            //默认选择首冲
            blockLowCons.performClick();
            //如果余额充足，选择余额
            if (blockBalance != null && onPayTypeClickListener != null && onPayTypeClickListener.getNeedPayLastPrice() != 0 && onPayTypeClickListener.getNeedPayLastPrice() <= blockBalance.getPayTypeEntity().getMoney()) {
                //余额充足，默认选择余额
                blockBalance.reset(balanceEntity);
                refreshBalance(balanceEntity, onPayTypeClickListener.getNeedPayLastPrice());
                blockBalance.performClick();
            } else {
                //如果余额不足，且有第一个类型，默认选中第一个类型
                if (onPayTypeClickListener != null && onPayTypeClickListener.getNeedPayLastPrice() != 0 && getFirstTypeViewNoBaAndLow() != null) {
                    getFirstTypeViewNoBaAndLow().performClick();
                }
            }
            //判断余额充足与否，进行充值、不足充值机制
            if (onPayTypeClickListener != null) {
                // The due amount goes in as sum and the refresh price as displayPrice, so when
                // first-charge is the only choice and the price exceeds the balance, the price is
                // used instead.
                setBalanceSum(balanceEntity, onPayTypeClickListener.getNeedPayLastPrice(), price);
            }
        } else {
            //如果余额充足，选择余额
            if (blockBalance != null && price <= blockBalance.getPayTypeEntity().getMoney()) {
                blockBalance.reset(balanceEntity);
                refreshBalance(balanceEntity, price);
                blockBalance.performClick();
            } else {
                //如果余额不足，且有第一个类型，默认选中第一个类型
                if (getFirstTypeViewNoBaAndLow() != null) {
                    getFirstTypeViewNoBaAndLow().performClick();
                }
            }
            setBalanceSum(balanceEntity, price, price);
        }

        //判断是不是因为首冲item置灰导致没了可点击的item了
        if (tempPayTypeList.size() == 1 && payTypeList.size() == 2) {
            ViewUtil.showToast(context, context.getResources().getString(R.string.low_cons_lack_other_to_pay));
            // If the old single method was scene, Alipay or WeChat, clicking the still-selected
            // first-charge item removes it again and leaves that method alone; an old [LOW_CONS]
            // gives PAY_TYPE_NONE and nothing is clicked.
            int normalPayType = getNormalPayType(tempPayTypeList);
            switch (normalPayType) {
                case PAY_TYPE_SCENE:
                case PAY_TYPE_ZHI_FU_BAO:
                case PAY_TYPE_WEI_XIN:
                    //默认切换回首充
                    blockLowCons.performClick();
                    break;
                default:
                    break;
            }
        } else if (tempPayTypeList.size() == 1 && payTypeList.size() == 1) {
            //恢复之前选中的支付方式
            View previousView = getBlockViewByType(tempPayTypeList.get(0));
            if (previousView != null) {
                previousView.performClick();
            }
        } else if (tempPayTypeList.size() == 2 && payTypeList.size() == 1) {

        } else if (tempPayTypeList.size() == 2 && payTypeList.size() == 2) {
            //如果是普通支付方式加上首冲，更新数据后，修改普通支付方式
            getBlockViewByType(getNormalPayType(tempPayTypeList)).performClick();
        }
    }

    /**
     * 刷新余额
     *
     * @param balanceEntity
     * @param price
     */
    public void refreshBalance(BalanceEntity balanceEntity, double price) {
        // Does nothing without a listener or a balance, because the due amount comes from the
        // listener.
        if (onPayTypeClickListener == null || balanceEntity == null) {
            return;
        }
        double needPayLastPrice = onPayTypeClickListener.getNeedPayLastPrice();
        // Example: with list [LOW_CONS], price 12 and balance 5, the first-charge price 12 is
        // passed instead of the listener's due amount; any other list, or a balance of at least
        // the price, uses the due amount.
        if (payTypeList.size() == 1 && payTypeList.contains(PAY_TYPE_LOW_CONS) && price > balanceEntity.getMoney()) {
            //当有首冲item，支付金额按首冲价格来，而不是按正常价格
            needPayLastPrice = price;
        }
        if (blockBalance != null) {
            blockBalance.setBalanceSum(balanceEntity, needPayLastPrice);
            // If the update leaves the item disabled, BALANCE is dropped from the list, while the
            // item's selected state is left as it is.
            if (!blockBalance.isEnabled()) {
                payTypeList.remove(Integer.valueOf(PAY_TYPE_BALANCE));
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabled items and a locked manager return before the listener is notified.
            if (!canClick || !v.isEnabled()) {
                return;
            }
            // Identity against the stored blocks picks the branch: a normal method replaces any
            // other normal method in the list, while first-charge toggles separately.
            if (v == blockZhiFuBao) {
                addPayType(PAY_TYPE_ZHI_FU_BAO);
                setSelected(v);
            } else if (v == blockWeiXin) {
                addPayType(PAY_TYPE_WEI_XIN);
                setSelected(v);
            } else if (v == blockScene) {
                addPayType(PAY_TYPE_SCENE);
                setSelected(v);
            } else if (v == blockBalance) {
                addPayType(PAY_TYPE_BALANCE);
                setSelected(v);
            } else if (v == blockLowCons) {
                setLowConsSelect();
            }
            if (onPayTypeClickListener != null) {
                // The listener receives the live payTypeList, not a copy. The cast relies on every
                // view using this listener being a PayItemBase, which holds for the items built in
                // initView.
                onPayTypeClickListener.onPayTypeClick(payTypeList, ((PayItemBase) v).getPayTypeEntity());
            }
        }
    };


    private PayItemBase addPayType(PaytypeEntity paytypeEntity) {
        // PayTypeFactory picks the item view from pageType and the entity, and items appear in the
        // container in call order.
        PayItemBase payItemBase = PayTypeFactory.getPayItem(context, pageType, paytypeEntity);
        payTypeContainer.addView(payItemBase);
        return payItemBase;
    }

    public void initData() {
        //如果手机微信没安装时，屏蔽微信支付
        if (blockWeiXin != null) {
            // The WeChat item is hidden rather than removed, so blockWeiXin stays non-null and the
            // lookups below can still return it.
            if (!isWXAppInstalledAndSupported(context)) {
                blockWeiXin.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isWXAppInstalledAndSupported(Context context) {
        return IsInstallAppUtils.isWeixinAvilible(context);
    }

    public void initListener() {
    }

    public interface OnPayTypeClickListener {
        void onPayTypeClick(List<Integer> payTypeList, PaytypeEntity paytypeEntity);

        /**
         * 获取还需支付的价格
         */
        double getNeedPayLastPrice();

        /**
         * 获取终局last支付时的价格
         */
        double getEndPrice();
    }

    /**
     * Returns the live list, so a caller's changes alter this manager's selection state.
     */
    public List<Integer> getPayType() {
        return payTypeList;
    }

    public String getAllPayType() {
        StringBuffer sb = new StringBuffer();
        for (Integer payType : payTypeList) {
            sb.append(payType).append(",");
        }
        // The trailing comma is removed when the list is not empty; an empty list gives "".
        // Example: [1, 5] gives "1,5".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Returns the first entry that is not LOW_CONS, e.g. [LOW_CONS, WEI_XIN] gives 2, while
     * [LOW_CONS] or [] gives PAY_TYPE_NONE.
     */
    public int getNormalPayType() {
        for (int payType : payTypeList) {
            switch (payType) {
                case PAY_TYPE_LOW_CONS:
                    break;
                default:
                    return payType;
            }
        }
        return PAY_TYPE_NONE;
    }

    /**
     * Applies the same rule to a given list; refreshPayType uses it on the saved previous
     * selection.
     */
    public static int getNormalPayType(List<Integer> payTypeList) {
        for (int payType : payTypeList) {
            switch (payType) {
                case PAY_TYPE_LOW_CONS:
                    break;
                default:
                    return payType;
            }
        }
        return PAY_TYPE_NONE;
    }

    /**
     * Example: from [BALANCE, LOW_CONS], adding WEI_XIN removes BALANCE and gives [LOW_CONS,
     * WEI_XIN]; adding LOW_CONS again only moves it to the end, so it never appears twice.
     */
    public void addPayType(int type) {
        // 首冲可以同花
        if (type == PAY_TYPE_LOW_CONS) {
            payTypeList.remove(Integer.valueOf(PAY_TYPE_LOW_CONS));
            payTypeList.add(PAY_TYPE_LOW_CONS);
            return;
        }
        // 其他不能同花
        payTypeList.remove(Integer.valueOf(PAY_TYPE_BALANCE));
        payTypeList.remove(Integer.valueOf(PAY_TYPE_WEI_XIN));
        payTypeList.remove(Integer.valueOf(PAY_TYPE_SCENE));
        payTypeList.remove(Integer.valueOf(PAY_TYPE_ZHI_FU_BAO));
        payTypeList.add(type);
    }

    /**
     * sum is the due amount; displayPrice replaces it when first-charge is the only entry and
     * exceeds the balance money, the same rule refreshBalance uses.
     */
    public void setBalanceSum(BalanceEntity balanceEntity, double sum, double displayPrice) {
        if (balanceEntity == null || blockBalance == null) {
            return;
        }
        //判断有否首冲类型,并且是否为double值显示用
        double needPayPrice = sum;
        if (payTypeList.size() == 1 && payTypeList.contains(Integer.valueOf(PAY_TYPE_LOW_CONS)) && displayPrice > balanceEntity.getMoney()) {
            needPayPrice = displayPrice;
        }
        blockBalance.setBalanceSum(balanceEntity, needPayPrice);
        // If the update disabled balance while it was selected, the first existing item in the
        // order Alipay, WeChat, scene is clicked, which swaps it in for BALANCE.
        if (!blockBalance.isEnabled()
                && blockBalance.isSelected()
                && getCanSelectItem() != null) {
            getCanSelectItem().performClick();
        }
    }

    public void setLowConsPrice(double price) {
        if (blockLowCons == null) {
            return;
        }
        blockLowCons.setPrice(price);
    }

    /**
     * Returns 0 when no first-charge item was created; otherwise returns the money in its entity.
     */
    public double getLowConsPrice() {
        if (blockLowCons == null) {
            return 0;
        }
        return blockLowCons.getPayTypeEntity().getMoney();
    }

    public void pressLowCons() {
        if (blockLowCons != null) {
            blockLowCons.performClick();
        }
    }

    public void clickFirstNoBaAndLow() {
        // getFirstTypeViewNoBaAndLow returns null when canPayTypeList holds no scene, Alipay or
        // WeChat entry, so this relies on such an entry being present.
        getFirstTypeViewNoBaAndLow().performClick();
    }

    /**
     * 获取除余额和首冲外的第一个支付类型
     *
     * @return
     */
    private View getFirstTypeViewNoBaAndLow() {
        // Walks canPayTypeList in its given order, so that order decides the default method;
        // balance, first-charge and APPLE entries are skipped.
        for (PaytypeEntity type : canPayTypeList) {
            switch (type.getPaytype()) {
                case PAY_TYPE_SCENE:
                    return blockScene;
                case PAY_TYPE_ZHI_FU_BAO:
                    return blockZhiFuBao;
                case PAY_TYPE_WEI_XIN:
                    return blockWeiXin;
                case PAY_TYPE_LOW_CONS:
                    break;
                case PAY_TYPE_BALANCE:
                    break;
            }
        }
        return null;
    }

    private View getBlockViewByType(int type) {
        // NONE, APPLE and any unknown code all map to blockScene, which may itself be null.
        switch (type) {
            case PAY_TYPE_NONE:
                return blockScene;
            case PAY_TYPE_SCENE:
                return blockScene;
            case PAY_TYPE_ZHI_FU_BAO:
                return blockZhiFuBao;
            case PAY_TYPE_WEI_XIN:
                return blockWeiXin;
            case PAY_TYPE_BALANCE:
                return blockBalance;
            case PAY_TYPE_APPLE:
                return blockScene;
            case PAY_TYPE_LOW_CONS:
                return blockLowCons;
        }
        return blockScene;
    }

    public void cancelPress(int payType) {
        // Normal types are deselected and removed directly, without notifying the listener;
        // LOW_CONS goes through performClick, so the toggle rules and the listener apply. The
        // matching block must exist.
        switch (payType) {
            case PAY_TYPE_BALANCE:
                blockBalance.setSelected(false);
                payTypeList.remove(Integer.valueOf(PAY_TYPE_BALANCE));
                break;
            case PAY_TYPE_WEI_XIN:
                blockWeiXin.setSelected(false);
                payTypeList.remove(Integer.valueOf(PAY_TYPE_WEI_XIN));
                break;
            case PAY_TYPE_SCENE:
                blockScene.setSelected(false);
                payTypeList.remove(Integer.valueOf(PAY_TYPE_SCENE));
                break;
            case PAY_TYPE_ZHI_FU_BAO:
                blockZhiFuBao.setSelected(false);
                payTypeList.remove(Integer.valueOf(PAY_TYPE_ZHI_FU_BAO));
                break;
            case PAY_TYPE_LOW_CONS:
                blockLowCons.performClick();
                break;
        }
    }

    private View getCanSelectItem() {
        // Uses a fixed fallback order of Alipay, WeChat, then scene, regardless of canPayTypeList
        // order, and returns null when none exists.
        if (blockZhiFuBao != null) {
            return blockZhiFuBao;
        }
        if (blockWeiXin != null) {
            return blockWeiXin;
        }
        if (blockScene != null) {
            return blockScene;
        }
        return null;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    private void setSelected(View v) {
        if (v == null) {
            return;
        }
        // The first-charge item is not touched here, so its selection can coexist with the chosen
        // method.
        v.setSelected(true);

        if (blockZhiFuBao != null && blockZhiFuBao != v) {
            blockZhiFuBao.setSelected(false);
        }

        if (blockWeiXin != null && blockWeiXin != v) {
            blockWeiXin.setSelected(false);
        }

        if (blockScene != null && blockScene != v) {
            blockScene.setSelected(false);
        }

        if (blockBalance != null && blockBalance != v) {
            blockBalance.setSelected(false);
        }
    }

    private void setLowConsSelect() {
        // 当前是首冲选中状态 此时没选中其他
        if (blockLowCons.isSelected() && getNormalPayType() == PAY_TYPE_NONE) {
            return;
        }
        // With another method present, the click removes first-charge; otherwise first-charge is
        // appended to the list and marked selected.
        if (blockLowCons.isSelected()) {
            // 取消首冲选中
            payTypeList.remove(Integer.valueOf(PAY_TYPE_LOW_CONS));
            blockLowCons.setSelected(false);
        } else {
            // 选中首冲
            addPayType(PAY_TYPE_LOW_CONS);
            blockLowCons.setSelected(true);
        }
    }
}
