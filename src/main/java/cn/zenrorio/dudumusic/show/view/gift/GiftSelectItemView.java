/*
 * A grid cell that shows one virtual gift (image, name, experience, price and pay icon) and
 * switches its marker icons when the grid reports selection through onSelected. setData binds a
 * gift, a show type and a grid position, and must run before onSelected or getSelectedId, since
 * both read the bound gift. On the first selection of a combo-animated gift, a tip popup from the
 * shared PopupWindowManager is placed over the cell. It is hidden after a delay or on deselection.
 * A shared history in ShowBaseActivity keeps each gift's tip from showing again.
 */
package cn.zenrorio.dudumusic.show.view.gift;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.PopupViewEntity;
import cn.zenrorio.dudumusic.common.iface.GridItemListener;
import cn.zenrorio.dudumusic.common.iface.PopupViewCallBack;
import cn.zenrorio.dudumusic.common.manager.PopupWindowManager;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.ShowBaseActivity;
import cn.zenrorio.dudumusic.show.entity.VirtualGiftEntity;
import cn.zenrorio.dudumusic.show.manager.SilkBagEffectQueueManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class GiftSelectItemView extends LinearLayout implements GridItemListener, ViewInit {
    private ImageView ivGift;
    private TextView tvExperience;
    private TextView tvbalance;
    private TextView tvUnselectedReduceIcon;
    private TextView tvUnselectedAddIcon;
    private TextView tvReduceIcon;
    private TextView tvAddIcon;
    private ImageView ivReduceSign;
    private ImageView ivSelectedBg;
    private ImageView ivSelectedIcon;
    private ImageView ivSelectReduceBg;
    private TextView tvGiftName;
    private TextView ivDoubleHit;
    private ImageView ivPayIcon;
    /**
     * Last state passed to onSelected; onSelected acts only when the value changes. setData does
     * not read or reset it.
     */
    private boolean isSelected = false;
    private VirtualGiftEntity virtualGiftEntity;
    /**
     * 0 hides the add markers for ordinary gifts; any other value shows them in both selected and
     * unselected states.
     */
    private int showType;
    /**
     * Grid index of this cell, used only by isLeft to pick the popup background.
     */
    private int position;
    /**
     * Non-null while this cell's tip popup is shown; a null value is what lets
     * checkAndShowClickTip open a new tip.
     */
    private PopupViewEntity popupViewEntity;
    /**
     * Clears the field after hiding, so a later deselection does not hide the same popup a second
     * time.
     */
    private Runnable dismissRun = new Runnable() {
        @Override
        public void run() {
            if (popupViewEntity != null) {
                PopupWindowManager.getInstance().hiddenWindow(popupViewEntity);
                popupViewEntity = null;
            }
        }
    };
    /**
     * The fixed 123 x 65 dp layout params matter: getAnimPoint reads the width from them to centre
     * the popup over the cell.
     */
    private PopupViewCallBack popupViewCallBack = new PopupViewCallBack() {
        @Override
        public View createPopupView() {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_show_gift_click_popup, null);
            popupView.setLayoutParams(new RelativeLayout.LayoutParams(ViewUtil.dipToPix(getContext(),123), ViewUtil.dipToPix(getContext(),65)));
            return popupView;
        }
    };

    public GiftSelectItemView(Context context) {
        super(context);
        init();
    }

    public GiftSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GiftSelectItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * initView must run first, because every other method reads the child views it looks up;
     * initData and initListener are empty.
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_gift_select_item, this);
        tvExperience = (TextView) findViewById(R.id.gift_select_item_experience);
        tvbalance = (TextView) findViewById(R.id.gift_select_item_balance);
        tvReduceIcon = (TextView) findViewById(R.id.gift_select_item_reduce_icon);
        tvAddIcon = (TextView) findViewById(R.id.gift_select_item_add_icon);
        tvUnselectedAddIcon = (TextView) findViewById(R.id.gift_select_item_unselected_add_icon);
        tvUnselectedReduceIcon = (TextView) findViewById(R.id.gift_select_item_unselected_reduce_icon);
        tvGiftName = (TextView) findViewById(R.id.gift_select_item_giftname);
        ivGift=(ImageView)findViewById(R.id.gift_select_item_img);
        ivSelectedBg=(ImageView)findViewById(R.id.gift_select_item_select_bg);
        ivSelectedIcon=(ImageView)findViewById(R.id.gift_select_item_select_icon);
        ivSelectReduceBg=(ImageView)findViewById(R.id.gift_select_item_select_reduce_bg);
        ivReduceSign=(ImageView)findViewById(R.id.gift_select_item_select_reduce_sign);
        ivDoubleHit = (TextView) findViewById(R.id.gift_select_item_doublehit_icon);
        ivPayIcon = (ImageView)findViewById(R.id.gift_select_item_pay_icon);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Can be called again with another gift; every displayed field is rewritten from the new
     * entity.
     */
    public void setData(VirtualGiftEntity virtualGiftEntity,int showType,int position){
        this.virtualGiftEntity=virtualGiftEntity;
        this.showType=showType;
        this.position=position;
        tvExperience.setText(getResources().getString(R.string.gift_experience,"" + virtualGiftEntity.getExp()));
        initPayType();
        // Height is screen width scaled by 268/376 and halved. For a 1080 px screen: 1080 / 376 *
        // 268 = 769.8, cast to 769, then integer-halved to 384 px.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(ViewUtil.getScreenWidth(getContext()) / 376f * 268f) / 2));
        SyncCommonLocalLoadImage.getInstance().loadNetImage(virtualGiftEntity.getImage(),ivGift, ViewUtil.dipToPix(getContext(),60), ViewUtil.dipToPix(getContext(),60),1,0);
        // Selection visuals are re-applied from which selected background is currently visible,
        // not from the isSelected field, so a shown selection carries over onto the new gift's
        // type and show type.
        setStatusBySelected(ivSelectedBg.getVisibility()==VISIBLE||ivSelectReduceBg.getVisibility()==VISIBLE);
        tvGiftName.setText(virtualGiftEntity.getName());
        if(virtualGiftEntity.isComboAnimation()){
            ivDoubleHit.setVisibility(VISIBLE);

        }else{
            ivDoubleHit.setVisibility(GONE);
        }
    }

    /**
     * Pay type 1 uses the balance price and icon; every other value uses the TPrice and the coin
     * icon.
     */
    private void initPayType(){
        if(virtualGiftEntity.getPayType()==1){
            initBalance();
        }else{
            initTBalance();
        }
    }
    private void initBalance(){
        ivPayIcon.setImageResource(R.drawable.balance_small_icon);
        // A price of 0 shows the free label; otherwise the price is multiplied by the shared
        // discountRatio at bind time, so a later ratio change shows only after setData runs again.
        if(0!=virtualGiftEntity.getPrice()){
            tvbalance.setText(BaseUtil.addMantissa(virtualGiftEntity.getPrice()*SilkBagEffectQueueManager.discountRatio));
        }else{
            tvbalance.setText(getResources().getString(R.string.gift_free));
        }
    }
    private void initTBalance(){
        ivPayIcon.setImageResource(R.drawable.docoin_small_icon);
        if(0!=virtualGiftEntity.getTPrice()){
            tvbalance.setText(BaseUtil.addMantissa(virtualGiftEntity.getTPrice()*SilkBagEffectQueueManager.discountRatio));
        }else{
            tvbalance.setText(getResources().getString(R.string.gift_free));
        }
    }

    @Override
    public void onSelected(boolean isSelected) {
        // Repeated calls with the same value do nothing, so the tip and the visuals are not
        // re-triggered.
        if(this.isSelected!=isSelected){
            this.isSelected=isSelected;
            checkAndShowClickTip(isSelected);
            setStatusBySelected(isSelected);
        }
    }

    /**
     * 根据是否被选中状态显示图标
     */
    private void setStatusBySelected(boolean isSelected){
        // Defaults for a selected cell are set first, and the gift-type branch below then
        // overrides only the views that differ.
        if(isSelected){
            ivSelectedBg.setVisibility(VISIBLE);
            ivSelectReduceBg.setVisibility(GONE);
            ivReduceSign.setVisibility(GONE);
            tvReduceIcon.setVisibility(GONE);
            tvAddIcon.setVisibility(GONE);
            ivSelectedIcon.setVisibility(VISIBLE);
            tvUnselectedReduceIcon.setVisibility(GONE);
            tvUnselectedAddIcon.setVisibility(GONE);
            // Gift types 2 and 4 swap the selected background and check icon for the reduce
            // background, sign and icon. Other types keep the selected background, and with a
            // non-zero showType replace the check icon with the add icon.
            if(2==virtualGiftEntity.getGiftType()||4==virtualGiftEntity.getGiftType()){
                ivSelectedBg.setVisibility(GONE);
                ivSelectReduceBg.setVisibility(VISIBLE);
                ivReduceSign.setVisibility(VISIBLE);
                tvReduceIcon.setVisibility(VISIBLE);
                ivSelectedIcon.setVisibility(GONE);
            }else{
                if(showType!=0){
                    ivSelectedIcon.setVisibility(GONE);
                    tvAddIcon.setVisibility(VISIBLE);
                }
            }
        }else{
            ivSelectedBg.setVisibility(GONE);
            ivSelectReduceBg.setVisibility(GONE);
            ivReduceSign.setVisibility(GONE);
            // Unselected types 2 and 4 show the reduce marker; other types show the add marker
            // only when showType is non-zero.
            if(2==virtualGiftEntity.getGiftType()||4==virtualGiftEntity.getGiftType()){
                tvUnselectedReduceIcon.setVisibility(VISIBLE);
                tvUnselectedAddIcon.setVisibility(GONE);
            }else{
                if(showType!=0){
                    tvUnselectedReduceIcon.setVisibility(GONE);
                    tvUnselectedAddIcon.setVisibility(VISIBLE);
                }else{
                    tvUnselectedReduceIcon.setVisibility(GONE);
                    tvUnselectedAddIcon.setVisibility(GONE);
                }
            }
            ivSelectedIcon.setVisibility(GONE);
            tvReduceIcon.setVisibility(GONE);
            tvAddIcon.setVisibility(GONE);
        }
    }

    private void checkAndShowClickTip(boolean isSelected){
        // The history key concatenates shop id and gift id as a string, because getId returns a
        // String. The tip needs all four conditions: combo gift, being selected, no popup open,
        // and key not yet seen.
        if (virtualGiftEntity.isComboAnimation() && isSelected && popupViewEntity == null&&!ShowBaseActivity.giftClickTipHistory.contains(virtualGiftEntity.getShopId()+virtualGiftEntity.getId())) {
            MyLogUtil.e("GiftDebug","选中状态："+virtualGiftEntity.getName()+";id:"+this);
            // The key is recorded before the popup is shown, so each key gets at most one tip for
            // the lifetime of that history.
            ShowBaseActivity.giftClickTipHistory.add(virtualGiftEntity.getShopId()+virtualGiftEntity.getId());
            popupViewEntity = PopupWindowManager.getInstance().getPopupView("giftShow", popupViewCallBack);
            ((TextView) popupViewEntity.getPopupView().findViewById(R.id.show_gift_click_popup_tip)).setText(getResources().getString(R.string.show_gift_click_popup, virtualGiftEntity.getComboClickCount()));
            // The background image is chosen from the cell's position so the tip's shape matches
            // its side of the grid.
            if (isLeft()) {
                ((ImageView) popupViewEntity.getPopupView().findViewById(R.id.show_gift_click_popup_tip_bg)).setImageResource(R.drawable.show_gift_popup);
            } else {
                ((ImageView) popupViewEntity.getPopupView().findViewById(R.id.show_gift_click_popup_tip_bg)).setImageResource(R.drawable.show_gift_popup_right);
            }

            // The point is computed after the text is set, from the popup view's fixed layout
            // width.
            PointF point = getAnimPoint(popupViewEntity.getPopupView());
            PopupWindowManager.getInstance().showWindow(popupViewEntity, point.x, point.y);
            // The dismiss task hides the popup after 2000 ms. If deselection has already hidden
            // it, the field is null and the task does nothing. A task left from an earlier tip is
            // removed first.
            PostManager.getInstance().removeMain(dismissRun);
            PostManager.getInstance().postMain(dismissRun, 2000);
        } else if (virtualGiftEntity.isComboAnimation() && !isSelected && popupViewEntity != null) {
            MyLogUtil.e("GiftDebug","非选中状态："+virtualGiftEntity.getName());
            PopupWindowManager.getInstance().hiddenWindow(popupViewEntity);
            popupViewEntity=null;
        }
    }

    private boolean isLeft() {
        // True for the first two of every four positions. For example, position 5 gives 5 % 4 = 1,
        // which is left; position 6 gives 2, which is right.
        return position % 4 < 2;
    }

    private PointF getAnimPoint(View view) {
        PointF point = new PointF();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A cell at x 0 puts the popup at 0. A cell flush with the right screen edge right-aligns
        // the popup to the screen. Otherwise the popup is centred: a cell at 270 with width 270
        // and a popup width of 369 gives 270 - (99 / 2 = 49) = 221. y is always the cell's own y.
        point.set(getX() == 0 ? 0 : (getX() == ViewUtil.getScreenWidth(getContext()) - getWidth() ? ViewUtil.getScreenWidth(getContext()) - layoutParams.width : getX() - (layoutParams.width - getWidth()) / 2),getY());
        return point;
    }

    @Override
    public String getSelectedId() {
        // Requires setData to have run, since it reads the bound gift.
        return virtualGiftEntity.getId();
    }
}
