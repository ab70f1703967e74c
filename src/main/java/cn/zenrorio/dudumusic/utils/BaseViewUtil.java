/*
 * Static helpers that build and configure the app's popup windows, dialogs and list or grid
 * sizing, and that style user names, badges and levels by role string. Popup builders inflate or
 * receive a content view, then apply shared window settings through setWindowStatus or
 * setWindowStatusForInput; list, city and album builders return null instead of a window when
 * input is missing or empty. Sizing helpers measure adapter rows off-screen and write heights or
 * paddings back to the view, and the scroll-padding pair reads the shared FloatTabViewManager
 * maximum scroll height. The big-image openers hand their image list to the next screen through
 * the static Constant.SHOPPIC before starting it. Dialog helpers inflate a layout, wire buttons to
 * dismiss or to callbacks, and show it inside a try block.
 */
package cn.zenrorio.dudumusic.utils;

import cn.zenrorio.dudumusic.util.ViewUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.activity.scan.MipcaActivityCapture;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.adapter.FindCityAdapter;
import cn.zenrorio.dudumusic.artist.entity.ArtistLabelCategoryEntity;
import cn.zenrorio.dudumusic.artist.view.general.ArtistLabelPopupView;
import cn.zenrorio.dudumusic.common.entity.AlbumInfo;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.view.AlbumItemView;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.goods.view.DrinksContentActivity2;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ArtistLabelCallBack;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.TextColorClickListener;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopByCodeEntity;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.view.FpsImageView;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.widget.ViewPopupItem;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

import com.lidroid.xutils.exception.HttpException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * View相关工具类
 */
public class BaseViewUtil {

    /**
     * 获取自定义popwindow
     *
     * @param context
     * @param itemInfoList
     * @param mIteamClickListener
     * @return
     */
    public static PopupWindow getCustomPopupWindow(Context context, ArrayList<PopupItemInfo> itemInfoList,
            ItemClickListener<ViewPopupItem> mIteamClickListener) {
        // Passing 0 as the layout id makes the four-argument overload fall back to its default
        // container layout.
        return getCustomPopupWindow(context, itemInfoList, mIteamClickListener, 0);
    }

    /**
     * 获取自定义popwindow
     *
     * @param context
     * @param itemInfoList
     * @param mIteamClickListener
     * @param layoutId
     * @return
     */
    public static PopupWindow getCustomPopupWindow(Context context, ArrayList<PopupItemInfo> itemInfoList,
            ItemClickListener<ViewPopupItem> mIteamClickListener, int layoutId) {
        // Missing context, listener or items yields null rather than an empty window, so callers
        // must check the result before showing it.
        if (context == null || mIteamClickListener == null
                || itemInfoList == null || itemInfoList.size() == 0) {
            return null;
        }
        // Zero means no layout was given; any other layout must still hold a ViewGroup with id
        // popup_container, because the rows are added to it below.
        if (layoutId == 0) {
            layoutId = R.layout.common_popup_container;
        }
        PopupWindow window = new PopupWindow();
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // Content view, full width, wrap-content height, focus and outside-touch dismissal all
        // come from the shared settings helper.
        setWindowStatus(window, contentView);
        ViewGroup mContainer = contentView.findViewById(R.id.popup_container);
        // The running index is each row's position in the list, handed to the row so the shared
        // listener can tell which entry was tapped.
        int  index = 0;
        for(PopupItemInfo info : itemInfoList) {
            ViewPopupItem itemView = new ViewPopupItem(context);
            itemView.initData(info,mIteamClickListener, index, 0, true);
            mContainer.addView(itemView);
            index++;
        }
        //默认第一个选中
        mContainer.getChildAt(0).setSelected(true);
        return window;
    }

    /**
     * Same flow as getCustomPopupWindow, but it builds AlbumItemView rows into the list container
     * layout and marks no row as selected.
     */
    public static PopupWindow getCustomListPopupWindow(Context context, ArrayList<AlbumInfo> itemInfoList,
                                                   ItemClickListener<AlbumItemView> mIteamClickListener, int layoutId) {
        if (context == null || mIteamClickListener == null
                || itemInfoList == null || itemInfoList.size() == 0) {
            return null;
        }
        if (layoutId == 0) {
            layoutId = R.layout.common_popup_list_container;
        }
        PopupWindow window = new PopupWindow();
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setWindowStatus(window, contentView);
        ViewGroup mContainer = contentView.findViewById(R.id.popup_container);
        int  index = 0;
        for(AlbumInfo info : itemInfoList) {
            AlbumItemView itemView = new AlbumItemView(context);
            itemView.initData(info,mIteamClickListener, index);
            mContainer.addView(itemView);
            index++;
        }
        return window;
    }


    /**
     * 获取搜索选择城市自定义popwindow
     *
     * @param context
     * @return
     */
    public static PopupWindow getCustomCityPopupWindow(Context context,
            ArrayList<PopupItemInfo> itemInfoList, TextColorClickListener mTextColorClickListener, int layoutId,
            String area, String currentCity) {
        // Same null and empty guards as the other list builders; currentCity is compared with
        // equals below, so it must be non-null too.
        if (context == null || mTextColorClickListener == null
                || itemInfoList == null || itemInfoList.size() == 0) {
            return null;
        }

        // The chosen layout must contain find_location_gv, find_location_tv, find_dudu_title and
        // find_location_bt, because all four are looked up without null checks.
        if (layoutId == 0) {
            layoutId = R.layout.common_popup_container;
        }

        // Window settings are set inline here rather than through setWindowStatus, so this window
        // sets no input method or soft input mode.
        PopupWindow window = new PopupWindow();
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        window.setContentView(contentView);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        GridView gridView = contentView.findViewById(R.id.find_location_gv);
        // Marks only entries whose button name equals currentCity and clears all others, resetting
        // flags left on these objects by an earlier showing. With names A, B, C and currentCity B,
        // the flags become false, true, false.
        for (PopupItemInfo info : itemInfoList) {
            if(currentCity.equals(info.getBtnName())){
                info.setSelect(true);
            } else {
                info.setSelect(false);
            }
        }

        // The adapter, the grid click handler and the location click handler all hold the same
        // itemInfoList, so selection changes made through the listener are seen by each of them.
        final FindCityAdapter mAdapter = new FindCityAdapter(context, itemInfoList,area);
        gridView.setAdapter(mAdapter);
        final MyTextView mLocationTv = contentView.findViewById(R.id.find_location_tv);
        MyTextView duduTitleTv = contentView.findViewById(R.id.find_dudu_title);
        RelativeLayout  locationLayout = contentView.findViewById(R.id.find_location_bt);
        // An empty area hides the location button and shows the plain title; otherwise the area
        // text is shown and colored lan.
        if(StringUtil.isEmpty(area)){
            locationLayout.setVisibility(View.GONE);
            duduTitleTv.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            duduTitleTv.setVisibility(View.GONE);
            mLocationTv.setText(area);
            mLocationTv.setTextColor(context.getResources().getColor(R.color.lan));
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The listener runs first; afterwards the location text turns lan when the tapped
                // city equals currentCity and black otherwise.
                mTextColorClickListener.onClickListener(mAdapter, itemInfoList, position);
                if(currentCity.equals(itemInfoList.get(position).getBtnName())){
                    mLocationTv.setTextColor(context.getResources().getColor(R.color.lan));
                } else {
                    mLocationTv.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position stays -1 when no entry's name matches the location text, and the
                // listener then receives -1; with several matches the last one wins, since the
                // loop does not break.
                int  position = -1;
                mLocationTv.setTextColor(context.getResources().getColor(R.color.lan));
                for (int i = 0; i < itemInfoList.size(); i++) {
                    if(mLocationTv.getText().equals(itemInfoList.get(i).getBtnName())){
                        position = i;
                    }
                }
                mTextColorClickListener.onClickListener(mAdapter, itemInfoList, position);
            }
        });

        return window;
    }


    /**
     * The supplied view is filled with the callback and categories before it becomes the window
     * content; any missing input returns null.
     */
    public static PopupWindow getArtistFilterWindow(Context context, List<ArtistLabelCategoryEntity> entities, ArtistLabelPopupView view, ArtistLabelCallBack mCallBack) {
        if (context == null || mCallBack == null
                ||entities == null || entities.size() == 0||view==null) {
            return null;
        }

        PopupWindow window = new PopupWindow();
        view.setData(mCallBack,entities);
        setWindowStatus(window, view);
        return window;
    }

    /**
     * Shared settings for full-width, wrap-height popups: focusable so the window takes key events
     * and can raise the keyboard, dismissed by outside touches, and given an empty background
     * drawable, which PopupWindow uses for outside-touch and back handling. ADJUST_RESIZE lets the
     * window shrink when the soft keyboard appears.
     */
    private static void setWindowStatus(PopupWindow window, View view){
        if(window==null||view==null){
            return;
        }
        window.setContentView(view);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Differs from setWindowStatus only in full-screen height and SOFT_INPUT_ADJUST_NOTHING, so
     * the keyboard covers the content instead of resizing the window.
     */
    private static void setWindowStatusForInput(PopupWindow window, View view){
        if(window==null||view==null){
            return;
        }
        window.setContentView(view);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * 动态设置listview的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the list keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A null convertView makes the adapter build a fresh row for every item, so the cost
            // grows with the item count.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an unspecified spec with size 0 on both axes, so each row
            // reports the size it asks for with no width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so n rows have n−1 dividers. Three rows of 100 px with 2 px
        // dividers give 300 + 4 = 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() > 0 ? listAdapter.getCount() - 1 : 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Measures only the first cell and assumes every row of the grid has that height; column is
     * the number of cells per row.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int column) {
        // 获取gridview的adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // With no items the cell height stays 0 and the row count is 0, so the grid height becomes
        // 0.
        if (listAdapter.getCount() > 0) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(0, null, gridView);
            // A measuring exception is printed and skipped; the height read next is then whatever
            // the cell view already held.
            try {
                listItem.measure(0, 0); // 计算子项View 的宽高
            } catch (Exception e) {
                e.printStackTrace();
            }
            totalHeight = listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Ceiling division of items by columns: 7 items in 3 columns give 7/3 = 2 plus 1 for the
        // remainder, so 3 rows. column must be nonzero, or the division throws
        // ArithmeticException.
        int lineCount = listAdapter.getCount() / column + (listAdapter.getCount() % column != 0 ? 1 : 0);
        MyLogUtil.e("HongLi", "lineCount:" + lineCount + ";listAdapter.getCount():" + listAdapter.getCount());
        // Vertical spacing lies only between rows: 3 rows of 120 px with 10 px spacing give 360 +
        // 20 = 380.
        params.height = totalHeight * lineCount + gridView.getVerticalSpacing() * (lineCount > 0 ? lineCount - 1 : 0);
        gridView.setLayoutParams(params);
    }

    /**
     * Uses the same row estimate as setGridViewHeightBasedOnChildren but leaves the layout height
     * alone, padding the bottom only when content is shorter than the app height; otherwise the
     * padding is left unchanged.
     */
    public static void setFullScreenGridView(GridView gridView, int column) {
        // 获取gridview的adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        if (listAdapter.getCount() > 0) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(0, null, gridView);
            try {
                listItem.measure(0, 0); // 计算子项View 的宽高
            } catch (Exception e) {
                e.printStackTrace();
            }
            totalHeight = listItem.getMeasuredHeight();
        }

        int lineCount = listAdapter.getCount() / column + (listAdapter.getCount() % column != 0 ? 1 : 0);
        MyLogUtil.e("HongLi", "lineCount:" + lineCount + ";listAdapter.getCount():" + listAdapter.getCount());
        totalHeight = totalHeight * lineCount + gridView.getVerticalSpacing() * (lineCount > 0 ? lineCount - 1 : 0);
        // The grid's context is cast to Activity for the app-height lookup, so the grid must live
        // in an Activity context or this throws ClassCastException.
        int appHeight = ViewUtil.getAppHeight((Activity) gridView.getContext());
        // 内容不足一屏时用底部padding补足
        if (totalHeight < appHeight) {
            // The shortfall below one app height goes into the bottom padding, added to the
            // current top padding. With top 10, app height 1000 and content
            // 800, the bottom padding becomes 210. Each call replaces the bottom padding
            // already set.
            gridView.setPadding(gridView.getPaddingLeft(), gridView.getPaddingTop(),
                    gridView.getPaddingRight(), gridView.getPaddingTop()
                            + (appHeight - totalHeight));
        }
    }

    /**
     * 数量缩放弹跳动画
     *
     * @param view
     */
    public static void startGoodCountAnim(View view) {
        // Null views are ignored.
        if(view == null){
            return;
        }
        // Any running animation is cancelled first, so rapid repeated calls restart the bounce
        // from normal size instead of stacking scales.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
            view.setAnimation(null);
        }
        // Scales both axes from 1x to 1.5x around the view's own center, pivot 0.5 of its width
        // and height.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnim.setDuration(200);
        // Overshoot tension 4 pushes past the target before settling, which gives the bounce;
        // fillAfter false returns the view to normal size when the 200 ms animation ends.
        scaleAnim.setInterpolator(new OvershootInterpolator(4f));
        scaleAnim.setFillAfter(false);
        view.setAnimation(scaleAnim);
        view.startAnimation(scaleAnim);
    }

    /**
     * Runs from a post so it executes later on the view's thread. The minimum height becomes the
     * screen height from ViewUtil plus dip, which is added unchanged.
     */
    public static void setViewMinHeightToAppHeight(final View view, final Activity activity, final int dip) {
        if(view != null && activity != null){
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setMinimumHeight(ViewUtil.getScreenHeight(activity) + dip);
                    view.requestLayout();
                    // A ListView's adapter is cast to BaseAdapter and notified so rows lay out
                    // again against the new minimum; the adapter must therefore be a BaseAdapter.
                    if(view instanceof ListView){
                        ((BaseAdapter)((ListView)view).getAdapter()).notifyDataSetChanged();
                    }

                }
            });
        }
    }

    /**
     * Pads the bottom of a scrolling view so its content can scroll at least the floating tab's
     * maximum scroll height plus offset.
     */
    public static void setListPaddingBottomForScroll(View view, Activity activity, int offset){
        if (view == null || activity == null) {
            return;
        }
        // Only ViewGroups are handled; other views are left untouched.
        if (!(view instanceof ViewGroup)) {
            return;
        }

        // Only a RecyclerView gives a nonzero content height here; any other ViewGroup counts as 0
        // tall.
        int viewHeight = getAbsViewHeightForScroll(view);
        //减去软键高度后的屏幕高度
        int screenHeight = ViewUtil.getScreenHeight(view.getContext()) - BaseUtil.getSoftKeyHeight(activity.getWindowManager());
        // If top padding plus content already exceeds the visible screen plus the maximum scroll
        // height, the content scrolls far enough and the padding is left as is.
        if (view.getPaddingTop() + viewHeight > FloatTabViewManager.getInstance().getMaxScrollHeight() + screenHeight) {
            return;
        }

        //计算出底部需要填充的区域
        int paddingBottom = ViewUtil.getAppHeight(activity) + FloatTabViewManager.getInstance().getMaxScrollHeight()
                + offset - viewHeight - view.getPaddingTop();
        // Padding and layout change only when the result differs, so repeated calls with the same
        // numbers cause no extra layout pass.
        if (view.getPaddingBottom() != paddingBottom) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                    view.getPaddingRight(), paddingBottom);
            view.requestLayout();
        }

    }

    /**
     * Only RecyclerView is measured; every other view returns 0.
     */
    public static int getAbsViewHeightForScroll(View view) {
        if (view instanceof RecyclerView) {
            return getRecyclerViewHeightForScroll((RecyclerView) view);
        }
        return 0;
    }

    /**
     * Binds each position into a throwaway holder and sums measured heights, stopping once top
     * padding plus the total passes app height plus the maximum scroll height. A long list
     * therefore returns a value just past that threshold, not its full height. The context must be
     * an Activity.
     */
    public static int getRecyclerViewHeightForScroll(RecyclerView recyclerView) {
        int appHeight = ViewUtil.getAppHeight((Activity) recyclerView.getContext());
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int maxScrollPosition;
        int viewHeight = 0;
        if (adapter == null) {
            return 0;
        }
        maxScrollPosition = adapter.getItemCount();
        for (int i = 0; i < maxScrollPosition; i++) {
            // Every position is created with view type 0, whatever type the adapter would report
            // for it.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            //在这里measure一下宽和高
            holder.itemView.measure(0, 0);
            viewHeight = viewHeight + holder.itemView.getMeasuredHeight();
            if (recyclerView.getPaddingTop() + viewHeight > appHeight + FloatTabViewManager.getInstance().getMaxScrollHeight()) {
                break;
            }
        }
        return viewHeight;
    }


    /**
     * Sums the current laid-out heights of direct children only, without margins or the parent's
     * padding; before layout the children report 0.
     */
    public static int getAllChildHeight(View view) {
        if (!(view instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup v = (ViewGroup) view;
        int count = v.getChildCount();
        int allHeight = 0;
        for (int i = 0; i < count; i++) {
            allHeight = allHeight + v.getChildAt(i).getHeight();
        }
        return allHeight;
    }

    /***
     * 对用户头像角标的颜色进行初始化
     *
     * @param context
     * @param userRole
     * @param nameTv
     * @param anchorTv
     */
    public static void initHeadImage(Context context, String userRole,
            ImageView nameTv, TextView anchorTv) {
        // Both views use the same role rules: the ImageView overload sets badge visibility and the
        // TextView overload sets text color.
        initHeadImage(context, userRole, nameTv);
        initHeadImage(context, userRole, anchorTv);
    }


    /**
     * 对用户头像角标的颜色进行初始化
     *
     * @param context
     * @param userRole
     * @param tv
     */
    public static void initHeadImage(Context context, String userRole,
            TextView tv) {
        // An empty role or null view leaves the text color unchanged.
        if (StringUtil.isEmpty(userRole) || tv == null) {
            return;
        }
        // NORMAL, INSHOP, SHOP_STAFF and any unknown role get qian_hui; INTERNAL gets ju_huang,
        // SINGER lan and IRONFANS head_ranking_one, the same mapping as getUserRoleColor.
        if ("NORMAL".equals(userRole) || "INSHOP".equals(userRole) || "SHOP_STAFF".equals(userRole)) {
            tv.setTextColor(context.getResources().getColor(R.color.qian_hui));
        } else if ("INTERNAL".equals(userRole)) {
            tv.setTextColor(context.getResources().getColor(R.color.ju_huang));
        } else if ("SINGER".equals(userRole)) {
            tv.setTextColor(context.getResources().getColor(R.color.lan));
        } else if ("IRONFANS".equals(userRole)) {
            tv.setTextColor(context.getResources().getColor(R.color.head_ranking_one));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.qian_hui));
        }

    }

    /**
     * 初始化昵称颜色、V角标
     * @param context
     * @param userRole
     * @param nickNameText
     * @param vIv
     * @param gifDrawable
     */
    public static void initUserVandName(Context context, String userRole,
            TextView nickNameText, GifImageView vIv, GifDrawable gifDrawable) {
        // An empty role returns before anything changes, so both views keep whatever they showed
        // before.
        if(StringUtil.isEmpty(userRole)){
            return;
        }
        //设置昵称颜色
        initHeadImage(context, userRole, nickNameText);

        // Roles without a badge hide vIv; INTERNAL and SINGER show the user_v gif and IRONFANS
        // shows user_ironfans, each started looping.
        if ("NORMAL".equals(userRole) || "INSHOP".equals(userRole) || "SHOP_STAFF".equals(userRole)) {
            vIv.setVisibility(View.GONE);
        } else if ("INTERNAL".equals(userRole)) {
            vIv.setVisibility(View.VISIBLE);
            // An IOException while decoding is printed and the view keeps its earlier drawable;
            // the cast below works only when that drawable is a GifDrawable.
            try {
                vIv.setImageDrawable(new GifDrawable(context.getResources(), R.drawable.user_v));
            } catch (IOException e) {
                e.printStackTrace();
            }
            GifDrawable drawable = (GifDrawable) vIv.getDrawable();
            // In this gif library a loop count of 0 means the animation repeats without end.
            drawable.setLoopCount(0);
            drawable.start();
        } else if ("SINGER".equals(userRole)) {
            vIv.setVisibility(View.VISIBLE);
            try {
                vIv.setImageDrawable(new GifDrawable(context.getResources(), R.drawable.user_v));
            } catch (IOException e) {
                e.printStackTrace();
            }
            GifDrawable drawable = (GifDrawable) vIv.getDrawable();
            drawable.setLoopCount(0);
            drawable.start();
        } else if ("IRONFANS".equals(userRole)) {
            vIv.setVisibility(View.VISIBLE);
            try {
                vIv.setImageDrawable(new GifDrawable(context.getResources(), R.drawable.user_ironfans));
            } catch (IOException e) {
                e.printStackTrace();
            }
            GifDrawable drawable = (GifDrawable) vIv.getDrawable();
            drawable.setLoopCount(0);
            drawable.start();
        } else {
            vIv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户等级
     *
     * @param context
     * @param userRole
     * @param level
     */
    public static void initUserLevel(Context context, String userRole,
            TextView tv, int level) {
        // Unlike the other role helpers, tv gets no null check, so it must be non-null.
        if(StringUtil.isEmpty(userRole)){
            return;
        }

        // A level of 5 shows as "Lv.5".
        tv.setText("Lv." + level);

        // INTERNAL gets the orange background, IRONFANS the red one, and every other role, unknown
        // ones included, the lan one.
        if ("NORMAL".equals(userRole) || "INSHOP".equals(userRole) || "SHOP_STAFF".equals(userRole)) {
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corners_user_level_lan));
        } else if ("INTERNAL".equals(userRole)) {
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corners_user_level_orange));
        } else if ("SINGER".equals(userRole)) {
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corners_user_level_lan));
        } else if ("IRONFANS".equals(userRole)) {
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corners_user_level_red));
        } else {
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corners_user_level_lan));
        }
    }

    /**
     * Returns the color instead of applying it; a null or empty role falls through to qian_hui,
     * because each comparison calls equals on the literal.
     */
    public static int getUserRoleColor(Activity activity, String userRole){
        int color;
        if ("NORMAL".equals(userRole) || "INSHOP".equals(userRole) || "SHOP_STAFF".equals(userRole)) {
            color = activity.getResources().getColor(R.color.qian_hui);
        } else if ("INTERNAL".equals(userRole)) {
            color = activity.getResources().getColor(R.color.ju_huang);
        } else if ("SINGER".equals(userRole)) {
            color = activity.getResources().getColor(R.color.lan);
        } else if ("IRONFANS".equals(userRole)) {
            color = activity.getResources().getColor(R.color.head_ranking_one);
        } else {
            color = activity.getResources().getColor(R.color.qian_hui);
        }
        return color;
    }
    /**
     * 根据用户角色设置头像角标是否显示
     *
     * @param context
     * @param userRole
     * @param tv
     */
    public static void initHeadImage(Context context, String userRole,
            ImageView tv) {
        // Shows the badge only for INTERNAL, SINGER and IRONFANS and hides it for every other
        // role.
        if (StringUtil.isEmpty(userRole) || tv == null) {
            return;
        }
        if (StringUtil.isEmpty(userRole) || tv == null) {
            return;
        }
        if ("NORMAL".equals(userRole) || "INSHOP".equals(userRole) || "SHOP_STAFF".equals(userRole)) {
            tv.setVisibility(View.GONE);
        } else if ("INTERNAL".equals(userRole)) {
            tv.setVisibility(View.VISIBLE);
        } else if ("SINGER".equals(userRole)) {
            tv.setVisibility(View.VISIBLE);
        } else if ("IRONFANS".equals(userRole)) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

    }

    /**
     * 跳转到大图页面
     *
     * @param activity
     * @param goodImage    相关商品图片
     * @param currentIndex 当前位置
     */
    public static void openListBigImagePage(Activity activity,
            ArrayList<String> goodImage, int currentIndex) {
        // The image list goes to the next screen through the static Constant.SHOPPIC, and only the
        // start index travels as the "position" extra; each call overwrites the shared list.
        Intent intent = new Intent(activity, ShopHomePagerActivity.class);
        Constant.SHOPPIC = goodImage;
        intent.putExtra("position", currentIndex);
        activity.startActivity(intent);
        // zoom_enter animates the incoming screen; 0 gives the outgoing screen no animation.
        activity.overridePendingTransition(R.anim.zoom_enter, 0);
    }

    /**
     * 跳转到大图页面
     *
     * @param activity
     * @param image
     */
    public static void openSingleBigImagePage(Activity activity, String image) {
        Intent intent = new Intent(activity, ShopHomePagerActivity.class);
        // A new single-item list replaces the shared one, so a list set by an earlier call is not
        // changed, and position 0 points at the one image.
        Constant.SHOPPIC = new ArrayList<>();
        Constant.SHOPPIC.add(image);
        intent.putExtra("position", 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_enter, 0);
    }

    public static void openCorrectShopTip(final Activity activity, final ShopByCodeEntity shopByCodeEntity, final String shopCode) {
        // Shows the scanned shop's image and name; the button closes three screen types and jumps
        // to the shop home with "ORDER". Outside touches do not close it, and the button does not
        // dismiss it itself.
        final Dialog shopTipDialog = new Dialog(activity,
                R.style.loading_dialog);
        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_correct_shop_tip, null);
        ImageView shopTipImg = (ImageView) dialogView.findViewById(R.id.correct_shop_tip_img);
        TextView shopTipName = (TextView) dialogView.findViewById(R.id.correct_shop_tip_name);
        TextView shopTipBtn = (TextView) dialogView.findViewById(R.id.correct_shop_tip_submit);

        // The image is loaded at 270 × 190 dp converted to pixels.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(shopByCodeEntity.getOimage(), shopTipImg, ViewUtil.dipToPix(activity, 270), ViewUtil.dipToPix(activity, 190), 3, 0);//设置背景
        shopTipName.setText(shopByCodeEntity.getName());
        shopTipBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These screens are finished before the jump, so none of them stays in the back
                // stack behind the shop home.
                DNApplication.getInstance().finishActivity(ShopHomeNewActivity.class);
                DNApplication.getInstance().finishActivity(MipcaActivityCapture.class);
                DNApplication.getInstance().finishActivity(DrinksContentActivity2.class);
                ShopHomeManager.jumpToShopHome(activity, shopByCodeEntity.get_id(), "ORDER");//跳转到商家主页

            }
        });
        shopTipDialog.setCanceledOnTouchOutside(false);
        shopTipDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewUtil.dipToPix(activity, 281), ViewUtil.dipToPix(activity, 405)));
        // Exceptions thrown by show, such as a BadTokenException when the activity is no longer
        // running, are printed instead of crashing.
        try {
            shopTipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开余额不足对话框
     *
     * @param activity
     */
    public static void openBalanceLackTip(final Activity activity) {
        // A fixed 267 × 165 dp dialog: close only dismisses, while recharge opens the recharge
        // flow and then dismisses.
        final Dialog shopTipDialog = new Dialog(activity, R.style.loading_dialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_balance_lack_tip, null);
        final ImageView btnClose = dialogView.findViewById(R.id.gift_balance_lack_close);
        final TextView btnGoRecharge = dialogView.findViewById(R.id.gift_balance_lack_go_recharge);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons and tells them apart by view identity.
                if (v == btnClose) {
                    shopTipDialog.dismiss();
                } else if(v == btnGoRecharge){
                    PaymentManager.jumpToRecharge(activity);
                    shopTipDialog.dismiss();
                }
            }
        };
        btnClose.setOnClickListener(clickListener);
        btnGoRecharge.setOnClickListener(clickListener);
        shopTipDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewUtil.dipToPix(activity, 267), ViewUtil.dipToPix(activity, 165)));
        try {
            shopTipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取view popwindow
     *
     * @param context
     * @param view
     * @return
     */
    public static PopupWindow getViewPopupWindow(Context context, View view) {
        if (context == null || view == null) {
            return null;
        }
        PopupWindow window = new PopupWindow();
        setWindowStatus(window, view);
        window.setAnimationStyle(R.style.BottomDialogAnimation);
        return window;
    }

    public static PopupWindow getViewPopupWindowForInput(Context context, View view) {
        if (context == null || view == null) {
            return null;
        }
        PopupWindow window = new PopupWindow();
        setWindowStatusForInput(window, view);
        window.setAnimationStyle(R.style.BottomDialogAnimation);
        return window;
    }

    public static PopupWindow getViewTopWindow(Context context, View view) {
        if (context == null || view == null) {
            return null;
        }
        PopupWindow window = new PopupWindow();
        setWindowStatus(window, view);
        window.setAnimationStyle(R.style.TopDialogAnimation);
        return window;
    }

    public static void openCloseUploadTip(final Activity activity, DialogYesOrNoCallBack yesOrNoCallBack) {
        // Empty title, so the title row is hidden; the yes and no labels come from string
        // resources.
        openYesOrNoDialog(activity, "",
                activity.getString(R.string.close_upload_dialog_title),
                activity.getString(R.string.dialog_yes_or_no_yes),
                activity.getString(R.string.dialog_yes_or_no_no), yesOrNoCallBack);
    }

    public static void openYesOrNoDialog(final Activity activity, String content, DialogYesOrNoCallBack yesOrNoCallBack) {
        // Empty label strings keep the default button texts from the layout.
        openYesOrNoDialog(activity, "", content, "", "", yesOrNoCallBack);
    }

    public static void openMoileBindDialog(final Activity activity, String content, DialogYesOrNoCallBack yesOrNoCallBack) {
        openYesOrNoDialog(activity, "", content,
                activity.getString(R.string.dialog_mobile_bind_skip),
                activity.getString(R.string.dialog_mobile_bind_back), yesOrNoCallBack);
    }

    public static void openSwitchBalancePayDialog(final Activity activity, DialogYesOrNoCallBack yesOrNoCallBack) {
        openYesOrNoDialog(activity, "", activity.getString(R.string.dialog_balance_pay_title),
                activity.getString(R.string.dialog_balance_pay_confirm),
                activity.getString(R.string.dialog_balance_pay_back), yesOrNoCallBack);
    }

    /**
     * Generic confirm dialog: empty title or content hides that row, and empty labels keep the
     * layout's button texts. The callback must be non-null, as every path except the close button
     * calls it.
     */
    public static void openYesOrNoDialog(final Activity activity, String title, String content, String yesStr, String noStr, final DialogYesOrNoCallBack yesOrNoCallBack) {
        final Dialog shopTipDialog = new Dialog(activity, R.style.loading_dialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_yes_or_no, null);
        final ImageView btnClose = dialogView.findViewById(R.id.gift_balance_lack_close);
        final TextView btnYes = dialogView.findViewById(R.id.dialog_yes_or_no_btnyes);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_yes_or_no_title);
        TextView dialogContent = dialogView.findViewById(R.id.dialog_yes_or_no_con);
        final TextView btnNo = dialogView.findViewById(R.id.dialog_yes_or_no_btnno);
        // The title text is set even when empty, then hidden, so a blank title takes no space.
        dialogTitle.setText(title);
        if (StringUtil.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        }
        dialogContent.setText(content);
        if (StringUtil.isEmpty(content)) {
            dialogContent.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(yesStr)) {
            btnYes.setText(yesStr);
        }
        if (!StringUtil.isEmpty(noStr)) {
            btnNo.setText(noStr);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses without calling either callback; dismiss does not
                // trigger the cancel listener, so nothing is reported.
                if (v == btnClose) {
                    shopTipDialog.dismiss();
                } else if (v == btnYes) {
                    yesOrNoCallBack.onYesClick();
                    shopTipDialog.dismiss();
                } else if (v == btnNo) {
                    yesOrNoCallBack.onNoClick();
                    shopTipDialog.dismiss();
                }
            }
        };
        // Cancelling, for example with the back key, is reported as No. Button presses dismiss
        // rather than cancel, so each press gives exactly one callback.
        shopTipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                yesOrNoCallBack.onNoClick();
            }
        });

        btnClose.setOnClickListener(clickListener);
        btnYes.setOnClickListener(clickListener);
        btnNo.setOnClickListener(clickListener);
        // Width is fixed at 267 dp and height wraps, so hidden title or content rows shrink the
        // dialog.
        shopTipDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewUtil.dipToPix(activity, 267), ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            shopTipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openSubmitOK(final Activity activity, String title, String info) {
        // Success notice of 244 × 237 dp with given title and text; only the right-hand button
        // dismisses it, and no callback is made.
        final Dialog shopTipDialog = new Dialog(activity,
                R.style.loading_dialog);
        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_want_sing_song_ok, null);
        TextView tvTitle = dialogView.findViewById(R.id.submit_success_title);
        TextView tvInfo = dialogView.findViewById(R.id.submit_success_info);
        TextView tvRight = dialogView.findViewById(R.id.submit_success_right);
        tvTitle.setText(title);
        tvInfo.setText(info);
        shopTipDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewUtil.dipToPix(activity, 244), ViewUtil.dipToPix(activity, 237)));
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shopTipDialog.dismiss();

            }
        });
        try {
            shopTipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Adds a 100 × 100 px draggable overlay window through the application context.
     * TYPE_SYSTEM_ALERT requires permission to draw over other apps; without it addView throws.
     */
    public static void createFPSView() {
        final FpsImageView fpsImageView = new FpsImageView(DNApplication.getMainApplication());
        final WindowManager wm = (WindowManager) DNApplication.getMainApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys stay with the app; not touch-modal, so touches outside its bounds
        // reach the windows behind it.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.flags = flags;
        params.width = 100;
        params.height = 100;
        fpsImageView.setOnTouchListener(new View.OnTouchListener() {

            // Drag state: the finger's raw position and the window position captured at touch
            // down.
            int lastX, lastY;
            int paramX, paramY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        paramX = params.x;
                        paramY = params.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used so the window moving under the finger
                        // does not distort the deltas. Down at (200, 300) with the window at (0,
                        // 0), then a move to (250, 340), places the window at (50, 40).
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        params.x = paramX + dx;
                        params.y = paramY + dy;
                        // 更新位置
                        wm.updateViewLayout(fpsImageView, params);
                        break;
                }
                // Consuming every event keeps the whole gesture, moves included, coming to this
                // listener.
                return true;
            }
        });
        wm.addView(fpsImageView, params);
    }

    /**
     * Requests the user's show info, then on success opens the user dialog; failures are only
     * logged.
     */
    public static void openUserCard(final Activity activity, String usid, final DialogAtUserListener dialogAtUserListener) {
        HttpImpls.getShowInfoV2(activity, activity, usid, BaseUtil.getUserToken(activity), new NetUtils.NetCallBackListener() {
            @Override
            public void onStartRequest() {

            }

            @Override
            public void onSuccess(String url, String json) {
                // Responses are matched by request path, so only GET_USER_SHOW_INFO_V2 replies are
                // handled.
                String actionUrl = BaseUtil.getGetUrl(url);
                if(ApiConstant.GET_USER_SHOW_INFO_V2.equals(actionUrl)){
                    try {
                        // Only a result of 1 parses the user data; any other result shows the
                        // generic request error toast.
                        if (JSONParser.getResult(json) == 1) {
                            final UserBean userInfo = JSONParser.getData(json, UserBean.class);
                            // The dialog is opened through PostManager.postMain with zero delay
                            // rather than directly inside the network callback.
                            PostManager.getInstance().postMain(new Runnable() {
                                @Override
                                public void run() {
                                    ShowDialogManager.getInstance().showUserDialog(activity, userInfo, dialogAtUserListener);
                                }
                            }, 0L);
                        } else {
                            ViewUtil.showToast(activity, activity.getResources().getString(R.string.request_normal_error));
                        }
                    } catch (JSONException e) {
                        // A JSON parse error is printed, and neither a toast nor a dialog appears.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String url, HttpException error, String msg) {
                // The user sees nothing on failure; only the message is logged.
                MyLogUtil.e("HongLi", "error:" + msg);
            }
        });
    }

    /**
     * Joins the artist's tags with "|": tags A, B, C build "|A|B|C", and substring(1) drops the
     * leading bar, leaving "A|B|C". An empty tag list hides the text view instead.
     */
    public static void setArtistTag(ArtistInfo bottomSongInfo, TextView tvArtistInfo){
        String TagView="";
        if (bottomSongInfo.getTag().size()>0){
            for (int i=0;i<bottomSongInfo.getTag().size();i++){
                TagView=TagView+"|"+bottomSongInfo.getTag().get(i).toString();
            }
            tvArtistInfo.setText(TagView.substring(1,TagView.length()));
        }else {
            tvArtistInfo.setVisibility(View.GONE);

        }
    }

}
