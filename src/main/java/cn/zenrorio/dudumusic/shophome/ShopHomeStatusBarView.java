/*
 * Shows a clickable status bar for a shop's live state. It inflates its own layout, and setData
 * fills it from a ShopHomeEntity. The bar is hidden for live status codes "-1" and "1". For any
 * other code it shows the start and entry texts and starts the icon animation through
 * ShopHomeManager. A debounced click on the root view hands the stored shop id and entity to
 * ShopHomeManager.jumpByStatusBar, so setData must run before a click.
 */
package cn.zenrorio.dudumusic.shophome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;

public class ShopHomeStatusBarView extends LinearLayout implements ViewInit {

    private String shopId;
    private TextView tvInfo;
    private TextView btnEnter;
    private ImageView ivMusicIcon;
    private View blockShopIcon;
    private ImageView ivShopIconOutside;
    private View root;
    private ShopHomeEntity shopHomeEntity;
    /**
     * Starts true, so show() before any setData makes the bar visible. Only setData's hidden
     * branch writes it, and after that show() leaves the bar hidden.
     */
    private boolean canShow = true;

    public ShopHomeStatusBarView(Context context) {
        super(context);
        init();
    }

    public ShopHomeStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        // initView must come first because initListener attaches the click listener to root, which
        // initView looks up.
        initView();
        initData();
        initListener();

    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_statusbar, this);
        tvInfo = (TextView) findViewById(R.id.statusbar_enter_top_btn);
        btnEnter = (TextView) findViewById(R.id.statusbar_enter_bottom_btn);
        ivMusicIcon = (ImageView) findViewById(R.id.statusbar_icon_music);
        blockShopIcon = findViewById(R.id.statusbar_icon_shop_block);
        ivShopIconOutside = (ImageView) findViewById(R.id.statusbar_icon_outside);
        root = findViewById(R.id.statusbar_root);
    }

    public void setData(ShopHomeEntity shopHomeEntity, String shopId) {
        this.shopHomeEntity = shopHomeEntity;
        this.shopId = shopId;
        // shopHomeEntity must not be null. Putting the literal first means a null status code
        // takes the else branch and the bar is shown.
        if ("-1".equals(shopHomeEntity.getLiveStatusCode())||"1".equals(shopHomeEntity.getLiveStatusCode())) {
            setVisibility(GONE);
            canShow = false;
        } else {
            setVisibility(VISIBLE);
            tvInfo.setText(shopHomeEntity.getStartInfo());
            btnEnter.setText(shopHomeEntity.getEntryInfo());
            ShopHomeManager.startStatusAnim(shopHomeEntity.getLiveStatusCode(), ivMusicIcon, blockShopIcon, ivShopIconOutside);
        }
    }

    /**
     * Unlike setData, this never hides the bar. It only makes it visible again when no hiding
     * status has been received.
     */
    public void show() {
        if (canShow) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        root.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks that ButtonClickUtils reports as too fast are dropped before any navigation
            // happens.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (view == root) {
                doClickRootAction();
            }
        }
    };

    /**
     * Uses the fields stored by setData; before the first setData both are still null.
     */
    private void doClickRootAction() {
        ShopHomeManager.jumpByStatusBar(getContext(), shopId, shopHomeEntity);
    }
}
