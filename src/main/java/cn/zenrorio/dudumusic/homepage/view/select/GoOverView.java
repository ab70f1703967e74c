/*
 * Renders a bar with one shop's name, a menu icon and a close icon. setData casts the incoming
 * section to SelectShopEntity and keeps only its first shop item, whose name fills the title. One
 * shared click listener sends taps on the menu icon to the list screen, taps on the close icon to
 * HomePageManager.clearGoOver, and taps on the title block to that shop's home page. The title
 * jump reads the item stored by the latest setData call.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.HomePageCommonAction;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectShopEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;

public class GoOverView extends LinearLayout implements HomePageCommonAction, ViewInit {

    private ImageView btnMenu;
    private ImageView btnClose;
    private TextView tvTitle;
    private SelectShopEntity shopEntity;
    private HomePageShopEntity shopHomeEntity;
    private View blockTitle;

    /**
     * One listener serves all three clickable views and tells them apart by identity. A tap that
     * ButtonClickUtils reports as a fast double click is dropped before any action runs.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (v == btnMenu) {
                doOpenListAction();
            } else if (v == btnClose) {
                doCloseAction();
            } else if (v == blockTitle) {
                doJumpToShopAction();
            }
        }
    };

    public GoOverView(Context context) {
        super(context);
        init();
    }

    public GoOverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoOverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GoOverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here. Inflation runs first because initListener attaches to views
     * that only exist once initView has found them.
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_go_over, this);
        btnMenu = findViewById(R.id.goover_menu);
        btnClose = findViewById(R.id.goover_close);
        blockTitle = findViewById(R.id.goover_title_block);
        tvTitle = findViewById(R.id.goover_title);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btnMenu.setOnClickListener(onClickListener);
        btnClose.setOnClickListener(onClickListener);
        blockTitle.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(HomePageBaseEntity homePageBaseEntity, int position, HomePageAdapter adapter) {
        shopEntity = (SelectShopEntity) homePageBaseEntity;
        shopHomeEntity = shopEntity.getItem().get(0);
        tvTitle.setText(shopHomeEntity.getName());
    }


    private void doOpenListAction() {
        HomePageManager.jumpToGoOverList(getContext());
    }

    private void doCloseAction() {
        HomePageManager.clearGoOver();
    }

    /**
     * Opens the shop home for the key of the item stored by the most recent setData call.
     */
    private void doJumpToShopAction() {
        ShopHomeManager.jumpToShopHome(getContext(), shopHomeEntity.getKeyId());
    }

}
