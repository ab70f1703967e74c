/*
 * Card view for one shop that shows the shop name, a background image loaded by URL and a row of
 * colored tag labels. setData stores the shop, click listener and position, then rebuilds the
 * labels and refreshes the title and image. The four-argument form sets useScreen first and then
 * adjusts the layout for the shop-home screen. Label views are cached by index in labelViewList
 * and reused across binds, and a click on the card reports the stored position to the listener.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopInfoLabel;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HomePageShopScreenItemView extends LinearLayout {
    private HomePageShopEntity shopInfo;
    private ViewGroup containerLabel;
    /**
     * Label views kept by index across binds, so a rebind reuses them instead of inflating new
     * ones.
     */
    private ArrayList<View> labelViewList = new ArrayList<>();
    private ItemClickListener<View> itemClickListener;
    /**
     * Index reported back on click; set on each setData.
     */
    private int position;
    private ImageView ivBg;
    private TextView tvTitle;
    private RelativeLayout blockRoot;
    //该控件的使用地点
    private int useScreen = USE_SCREEN_HOMEPAGE;
    //首页使用
    public static final int USE_SCREEN_HOMEPAGE = 1;
    //店铺首页使用
    public static final int USE_SCREEN_SHOPHOME = 2;

    public HomePageShopScreenItemView(Context context) {
        super(context);
        init();
    }

    public HomePageShopScreenItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_shopscreen_item, this);
        blockRoot = (RelativeLayout) findViewById(R.id.homepage_shopscreen_item_block);
        containerLabel = (ViewGroup) findViewById(R.id.homepage_shopscreen_item_label_container);
        tvTitle = (TextView) findViewById(R.id.homepage_shopscreen_item_title);
        ivBg = (ImageView) findViewById(R.id.homepage_shopscreen_item_img);
    }

    private void initData() {
    }

    private void initListener() {
        setOnClickListener(onClickListener);
    }

    public void setData(HomePageShopEntity shopInfo, ItemClickListener<View> itemClickListener, int position) {
        this.shopInfo = shopInfo;
        this.itemClickListener = itemClickListener;
        this.position = position;
        initLabelItemListView();
        initOtherView();
    }

    public void setData(HomePageShopEntity shopInfo, ItemClickListener<View> itemClickListener, int position, int useScreen) {
        // Set before binding, and initScreen runs after the views hold the new data; the
        // three-argument setData leaves this value unchanged, so it carries into later binds.
        this.useScreen = useScreen;
        setData(shopInfo, itemClickListener, position);
        initScreen();
    }

    private void initScreen() {
        // Only the shop-home screen changes the layout: the block loses its margins, the title
        // moves up by 50dp and the image is center-cropped; the homepage value changes nothing.
        if (useScreen == USE_SCREEN_SHOPHOME) {
            LayoutParams layoutParams = (LayoutParams) blockRoot.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
            relativeLayoutParams.topMargin = -ViewUtil.dipToPix(getContext(), 50);
            ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }
            // The first argument is always 3, and the clicked view is passed twice.
            itemClickListener.onItemClick(3, v, v, position);
        }
    };


    ////---------------------------------私有方法-------------------------------------
    private void setLabelViewText(View view, HomePageShopInfoLabel labelEntity) {
        MyTextView tv = (MyTextView) view.findViewById(R.id.homepage_shopscreen_item_label_tv);
        tv.setText(labelEntity.getName());
        // Color.parseColor throws IllegalArgumentException when the tag's color string is in a
        // format it does not recognize.
        tv.setBackgroundColor(Color.parseColor(labelEntity.getColor()));
    }

    //-------------------------------为标签列表做铺垫-----------------------------------
    private void initLabelItemListView() {
        // Labels from an earlier setData are cleared first, also when the new shop has no tags.
        containerLabel.removeAllViews();
        if (shopInfo == null || shopInfo.getInfo() == null || shopInfo.getInfo().getTags() == null || shopInfo
                .getInfo().getTags().size() == 0)
            return;
        List<HomePageShopInfoLabel> labelList = shopInfo.getInfo().getTags();
        if (labelList == null) {
            MyLogUtil.e("DevTag", "in initLabelItemListView labelList is null.");
            return;
        }
        int pos = 0;
        for (HomePageShopInfoLabel entity : labelList) {
            View view = getLabelView(pos);
            setLabelViewText(view, entity);
            // A cached label view can be added again only because removeAllViews above detached
            // it; addView throws IllegalStateException for a view that still has a parent.
            containerLabel.addView(view);
            pos++;
        }
        // pos now holds the last used index; three tags leave it at 2 when clearNoUseCache is
        // called.
        pos--;
        BaseUtil.clearNoUseCache(pos, labelViewList);
    }

    private View getLabelView(int pos) {
        View view;
        // A miss happens when the cache has no view at this index; with two views cached and pos
        // 2, a new view is inflated and stored at index 2.
        if (labelViewList.size() <= pos) {
            //里面有padding
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_shopscreen_item_label, null);
            MyTextView tv = (MyTextView) view.findViewById(R.id.homepage_shopscreen_item_label_tv);
            // This padding is in raw pixels, not dp.
            tv.setPadding(10, 0, 10, 0);
            labelViewList.add(pos, view);
        } else {
            view = labelViewList.get(pos);
        }
        return view;
    }

    //-----------------------------------为其它view做铺垫------------------------
    private void initOtherView() {
        if (shopInfo == null) return;
        //店名
        tvTitle.setText(shopInfo.getName());
        //店背景
        String url = "";
        if (shopInfo.getImage() != null && shopInfo.getImage().size() != 0) {
            url = shopInfo.getImage().get(0);
        }
        // With no image list, url stays empty before it goes through getBigImg.
        url = BaseUtil.getBigImg(url);
        // The tag holds the URL already loaded, so a rebind with the same URL neither resets the
        // placeholder nor loads the image again.
        if (ivBg.getTag() == null || !ivBg.getTag().toString().equals(url)) {
            ivBg.setTag(url);
            ivBg.setImageResource(R.drawable.zhanweitu);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(url, ivBg, 800, 400, 2,
                    0);
        }
    }
}
