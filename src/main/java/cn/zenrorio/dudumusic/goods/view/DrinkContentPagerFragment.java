/*
 * Shows the detail page for one drink inside a pager: header image, name, prices, gift-choice
 * rows, a quantity stepper, a like button and a paged comment list, all inside a pull-to-refresh
 * scroll view. The host calls setData first. onCreateView then inflates and wires the views. Each
 * onResume requests the product detail and calls initData, which resets the comment list and
 * requests its first page. Every network reply arrives at netCallBackListener, which routes it by
 * URL to a handler; parseData fills product and the views. Count changes, gift selections and
 * finishing are reported back through drinkDataCallBack.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.adapter.ComCommentAdapter;
import cn.zenrorio.dudumusic.common.entity.CategoryGift;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.DrinksXiangQingBean;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.domain.ProductBean;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.goods.iface.OtherDrinkSelectCallBack;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.DrinkDataCallBack;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setData must run before onResume, because initData calls requestComment, which reads
 * info.get_id(), and several click paths call drinkDataCallBack without a null check.
 */
public class DrinkContentPagerFragment extends BaseFragment {

    /**
     * Host callbacks for count changes, finishing, opening the comment window, delivering the
     * parsed product, and the pager's current index.
     */
    private DrinkDataCallBack drinkDataCallBack;

    /**
     * Last successfully parsed comment page; PullUpRefresh reads its isEnd flag, and it stays null
     * until the first page with result 1 arrives.
     */
    private NewCommentInfo mCommentData;
    /**
     * Read from stored user info on every initData and onResume; only the like request uses it.
     */
    private String usertoken;
    private DrinksXiangQingBean info;
    private ProductBean product;
    /**
     * Taken from the product detail and set after a successful like; while it is true,
     * doProductAppreciates sends nothing.
     */
    private boolean isProductAppreciates = false;//是否推荐
    /**
     * Set by requestComment before each request so that doGetCommentsCallBack knows whether to
     * replace the list (true) or append to it (false).
     */
    private boolean isDownRefresh = true;
    /**
     * Sent with every comment request and passed to BaseUtil.judgeLastPage3 along with each page.
     */
    private int pageSize = 20;
    private ComCommentAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is changed in place and then
     * mAdapter.notifyDataSetChanged is called.
     */
    private List<CommentInfo> commentlist;
    /**
     * The value 2 hides the gift rows and the quantity stepper and drops the bottom padding of
     * blockRoot.
     */
    private int isShow;
    /**
     * True only from a successful comment send until the reload it triggers is handled; it picks
     * smoothToTop instead of scrolling the whole view to the top.
     */
    private boolean isSendReload = false;
    /**
     * Refilled by GoodsManager.reGetSelectedFlexibleGift from the gift rows; used for cart lookups
     * and add/reduce, and exposed to the host through the getter.
     */
    private List<CategoryGift> selectCategoryGiftList = new ArrayList<>();
    /**
     * Context supplied by the host in setData; used for toasts and price formatting rather than
     * getContext().
     */
    private Context context;
    /**
     * 折叠的标志
     */
    private boolean isFolding = false;
    private View btnCommentSend;
    /**
     * Cart list owned by the host; GoodsManager adds to it, removes from it and counts the product
     * in it.
     */
    private List<GoodsItemEntity> shopCarList;
    private String shopId;
    /**
     * Posted on RxBus with code 37 when the submit button is tapped.
     */
    private GoodsItemEntity goodsItemEntity;
    /**
     * Index of this page in the pager; compared with drinkDataCallBack.getCurrentItem() in onPause
     * and handed back with the parsed product.
     */
    private int position;
    /**
     * 头布局
     */
    private RelativeLayout headView;
    /**
     * 头部布局距离父布局的距离
     */
    private static final int SCROLL_HEAD_TAG = 200;

    /**
     * 头部显示在最上面时候隐藏的布局
     */
    private RelativeLayout hiddenLayout;


    private View root;
    private PullToRefreshScrollView refreshView;
    private ScrollView scrollView;
    private View scrollBody;
    private ImageView ivDetailImg;
    /**
     * Header size captured in parseData; the scroll listener uses it as the unfolded image size.
     */
    private int ivDetailImgHeight;
    private int ivDetailImgWith;
    private TextView tvGoodName;
    private TextView tvHiddenGoodName;
    private TextView tvHiddenMonthSale;
    private TextView tvSmallKnowledge;
    private TextView tvOriginalPrice;
    private TextView tvUnitPrice;
    private TextView tvSellOut;
    private ImageView btnSubmit;
    private ImageView btnReduce;
    private TextView tvGoodCount;
    private ImageView btnAdd;
    private View blockAddSong;
    private View blockOtherDrinkLine;
    private View blockIntroduceLine;
    private View blockCommentTitle;
    private View blockChangeCount;
    private RelativeLayout bottomLayout;
    private RelativeLayout recommendBtn;
    private View blockRoot;
    private ViewGroup containerOtherDrinkList;
    private TextView tvOtherDrinkLineName;
    private TextView tvIntroduceLineName;
    private TextView tvCommentTitle;
    private ListView listView;
    private View blockStatusTip;
    private TextView tvStatusTip;
    private TextView lineStatusTip;
    private TextView tvMonthSale;
    private View lineForInfo;

    /**
     * Only inflation and wiring happen here; the data loads in onResume, so every return to the
     * page reloads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_drink_content_pager, null);
        init();
        return root;
    }

    private void init() {
        initView();
        initListener();
    }

    /**
     * Views inside the scrolling area are looked up in scrollBody, and header, price and bottom
     * views are looked up in root; the two trees stay separate because scrollBody is added to the
     * ScrollView by code.
     */
    private void initView() {
        headView = (RelativeLayout) root.findViewById(R.id.head_view);
        bottomLayout = (RelativeLayout) root.findViewById(R.id.bottom_layout);
        hiddenLayout = (RelativeLayout) root.findViewById(R.id.head_hidden_layout);

        refreshView = (PullToRefreshScrollView) root.findViewById(R.id.drink_content_pager_refreshview);
        scrollView = refreshView.getRefreshableView();
        scrollBody = LayoutInflater.from(getContext()).inflate(R.layout.drink_content_pager_top, null);
        // A ScrollView accepts only one direct child, so all scrolling content lives in the
        // separately inflated scrollBody.
        scrollView.addView(scrollBody, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ivDetailImg = (ImageView) root.findViewById(R.id.jiushui_image);
        tvUnitPrice = (TextView) root.findViewById(R.id.final_price_text);
        tvSmallKnowledge = (TextView) scrollBody.findViewById(R.id.content_text);
        tvGoodName = (TextView) root.findViewById(R.id.name_text);
        tvHiddenGoodName = (TextView) root.findViewById(R.id.hidden_name_text);
        tvHiddenMonthSale = (TextView) root.findViewById(R.id.hidden_goods_detail_month_sale);
        tvSellOut = (TextView) scrollBody.findViewById(R.id.shophome_goods_detail_item_sellout);
        tvOriginalPrice = (TextView) root.findViewById(R.id.original_price_text);
        btnSubmit = (ImageView) root.findViewById(R.id.btn_submit_image);
        btnReduce = (ImageView) scrollBody.findViewById(R.id.shophome_goods_detail_change_reduce);
        btnAdd = (ImageView) scrollBody.findViewById(R.id.shophome_goods_detail_change_add);
        tvGoodCount = (TextView) scrollBody.findViewById(R.id.shophome_goods_detail_change_count);
        blockAddSong = scrollBody.findViewById(R.id.jiage_layout);
        blockOtherDrinkLine = scrollBody.findViewById(R.id.shophome_goods_detail_otherdrink_separate);
        blockIntroduceLine = scrollBody.findViewById(R.id.shophome_goods_detail_introduce_separate);
        blockCommentTitle = scrollBody.findViewById(R.id.shophome_goods_detail_comment_head);
        blockChangeCount = scrollBody.findViewById(R.id.shophome_goods_detail_change_block);
        blockRoot = scrollBody.findViewById(R.id.goods_detail_root_block);
        recommendBtn = (RelativeLayout) root.findViewById(R.id.recommend_rl);
        containerOtherDrinkList = (ViewGroup) scrollBody.findViewById(R.id.shophome_goods_detail_otherdrink_list_container);
        tvOtherDrinkLineName = (TextView) blockOtherDrinkLine.findViewById(R.id.separate_name);
        tvIntroduceLineName = (TextView) blockIntroduceLine.findViewById(R.id.separate_name);
        tvCommentTitle = (TextView) blockCommentTitle.findViewById(R.id.separate_name);
        listView = (ListView) scrollBody.findViewById(R.id.shophome_goods_detail_comment_list);
        blockStatusTip = scrollBody.findViewById(R.id.shophome_goods_detail_comment_tip_block);
        tvStatusTip = (TextView) scrollBody.findViewById(R.id.shophome_goods_detail_comment_tip);
        lineStatusTip = (TextView) scrollBody.findViewById(R.id.shophome_goods_detail_comment_tip_line);
        tvMonthSale = (TextView) root.findViewById(R.id.shophome_goods_detail_month_sale);
        btnCommentSend = scrollBody.findViewById(R.id.shophome_goods_detail_comment_send_btn);
        lineForInfo = scrollBody.findViewById(R.id.view_line_for_info);

    }

    /**
     * Runs on every onResume; it builds a fresh list and adapter, so earlier comments are dropped
     * and the first page is fetched again.
     */
    @Override
    public void initData() {
        isSendReload = false;
        // Only pulling from the end is enabled, so a pull gesture loads more comments.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        if (isShow == 2) {
            containerOtherDrinkList.setVisibility(View.GONE);
            setChangeCountView(View.GONE);
            // The bottom padding is removed once the stepper and gift rows are hidden.
            blockRoot.setPadding(blockRoot.getPaddingLeft(), blockRoot.getPaddingTop(), blockRoot.getPaddingRight(), 0);
        }

        // Element 0 of the stored user info is used as the token.
        usertoken = SPUtils.getUserInfo(getActivity())[0];
        tvCommentTitle.setText(getResources().getString(R.string.user_comment));
        commentlist = new ArrayList<>();
        // A new adapter over the new empty list replaces any previous one on the ListView.
        mAdapter = new ComCommentAdapter(getActivity(), commentlist, getActivity(), 1);
        listView.setAdapter(mAdapter);
        isDownRefresh = true;
        // The strike-through paint flag is set here; the view itself is shown only for discounted
        // products in parseData.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        requestComment(false);
    }

    /**
     * Builds the sales text in two passes: first the monthly sales, then the recommend count
     * appended to whatever tvMonthSale already holds. With monthSale 5 and recommendNum 3 the text
     * is the sales string followed by the recommend string. With monthSale 0 and recommendNum 3
     * the views first turn invisible, then turn visible holding only the recommend string. The
     * hidden header label mirrors the same text.
     */
    private void initMonthSale() {
        // Cleared first so that the append in the second block does not stack onto the text from a
        // previous call.
        tvMonthSale.setText("");
        if (product.getMonthSale() > 0) {
            tvMonthSale.setVisibility(View.VISIBLE);
            tvMonthSale.setText(DNApplication.getMainApplication().getResources().getString(R.string.monthly_sales, product.getMonthSale()));
            tvHiddenMonthSale.setVisibility(View.VISIBLE);
            tvHiddenMonthSale.setText(DNApplication.getMainApplication().getResources().getString(R.string.monthly_sales, product.getMonthSale()));

        } else {
            tvMonthSale.setVisibility(View.INVISIBLE);
            tvHiddenMonthSale.setVisibility(View.INVISIBLE);
        }
        if (product.getRecommendNum() > 0) {
            tvMonthSale.setVisibility(View.VISIBLE);
            // Reads the current text of tvMonthSale, which is empty when monthSale was not above
            // 0.
            String temp = tvMonthSale.getText() + getResources().getString(R.string.recommend_num, product.getRecommendNum());
            tvMonthSale.setText(temp);
            tvHiddenMonthSale.setVisibility(View.VISIBLE);
            tvHiddenMonthSale.setText(temp);
        }
    }

    /**
     * A single onClickListener serves every button and dispatches on view identity.
     */
    private void initListener() {
        btnReduce.setOnClickListener(onClickListener);
        btnAdd.setOnClickListener(onClickListener);

        recommendBtn.setOnClickListener(onClickListener);
        refreshView.setOnRefreshListener(onRefreshListener2);
        // 发送评论
        btnCommentSend.setOnClickListener(onClickListener);

        // View.setOnScrollChangeListener exists from API level 23, so header folding depends on
        // that platform level.
        scrollView.setOnScrollChangeListener(onScrollChangeListener);
        btnSubmit.setOnClickListener(onClickListener);
    }

    /**
     * Only stores references and touches no views, so it can run before onCreateView.
     */
    public void setData(Context context, DrinksXiangQingBean info, DrinkDataCallBack drinkActivity, String shopId, int isShow, int position, List<GoodsItemEntity> shopCarList, GoodsItemEntity entity) {
        this.info = info;
        this.drinkDataCallBack = drinkActivity;
        this.isShow = isShow;
        this.context = context;
        this.position = position;
        this.shopCarList = shopCarList;
        this.goodsItemEntity = entity;
        this.shopId = shopId;
    }

    /**
     * Rebuilds one OtherDrinkView per gift category. removeAllViews runs first because parseData
     * runs on every resume and would otherwise duplicate the rows. Each row reports selection
     * changes to otherDrinkSelectCallBack.
     */
    private void initOtherDrink() {
        containerOtherDrinkList.removeAllViews();
        for (CategoryGift item : product.getCategoryGiftList()) {
            OtherDrinkView view = new OtherDrinkView(getContext());
            view.setData(item, otherDrinkSelectCallBack);
            containerOtherDrinkList.addView(view);
        }
    }

    /**
     * 根据商品的状态来显示不同的提示
     */
    private void initSellOut() {
        // product is null until the first detail response is parsed.
        if (product == null) {
            return;
        }
        // Status 1 and status 2 both disable the submit button so that its click handler never
        // fires; any other status re-enables it.
        if (product.getStatus() == 1) {
            btnSubmit.setImageResource(R.drawable.goods_card_sell_out); // 已售罄
            btnSubmit.setEnabled(false);
        } else if (product.getStatus() == 2) {
            btnSubmit.setImageResource(R.drawable.goods_card_off_shelf); // 下架
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setImageResource(R.drawable.goods_card_add_shoppingcar); // 加入购物车
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * Uses cursor paging. Loading more sends the id of the last loaded comment; with 20 loaded,
     * that is commentlist.get(19).get_id(). A refresh sends an empty cursor to start over.
     * isDownRefresh is set before the request is sent so that the reply handler knows whether to
     * append or replace.
     */
    private void requestComment(boolean isUpDrag) {
        if (isUpDrag) {
            isDownRefresh = false;
            HttpImpls.getGoodsComment(getActivity(), info.get_id(), pageSize, commentlist == null || commentlist.size() == 0 ? "" :
                    commentlist.get(commentlist.size() - 1).get_id(), netCallBackListener);
        } else {
            isDownRefresh = true;
            HttpImpls.getGoodsComment(getActivity(), info.get_id(), pageSize, "", netCallBackListener);
        }
    }

    /**
     * Called by the host's comment window. The trimmed text must have at least 5 characters, so "
     * abcd " (4 after trimming) is rejected with a toast. On acceptance the input is cleared
     * before the request completes, and the reply reaches doSendCommentCallBack through
     * netCallBackListener.
     */
    public void doSendCommentAction(String content, EditText editText) {
        if (StringUtil.isEmpty(content.trim()) || content.trim().length() < 5) {
            Toast.makeText(getContext(), getResources().getString(R.string.comment_length_limit), Toast.LENGTH_SHORT).show();
        } else {
            editText.setText("");
            editText.clearFocus();
            editText.setHint(getResources().getString(R.string.comment_hint));
            // The token comes from BaseUtil.getUserToken rather than the usertoken field.
            HttpImpls.sendGoodsComment(getActivity(), info.get_id(), BaseUtil.getUserToken(getContext()), content, netCallBackListener);
            BaseUtil.hiddenSoftKeybord(editText);
        }
    }

    /**
     * isShow为2时隐藏加减按钮
     *
     * @param visibility
     */
    private void setChangeCountView(int visibility) {
        // When isShow is 2 the stepper stays GONE whatever visibility is passed in.
        if (isShow == 2) {
            blockChangeCount.setVisibility(View.GONE);
        } else {
            blockChangeCount.setVisibility(visibility);
        }
    }

    /**
     * Resets only the displayed count and notifies the host; shopCarList is not changed here.
     */
    public void clearCount() {
        GoodsManager.setProductCount(0, tvGoodCount, btnReduce);
        drinkDataCallBack.onClearCallBack();
    }

    /**
     * The sign of way picks the add or the reduce host callback. way and the count view are passed
     * to GoodsManager.getShopCarItemCount, and its result is displayed. A way of 0 returns without
     * notifying anyone.
     */
    public void changeCount(int way) {
        if (way == 0) {
            return;
        }
        if (way > 0) {
            GoodsManager.setProductCount(GoodsManager.getShopCarItemCount(way, tvGoodCount), tvGoodCount, btnReduce);
            drinkDataCallBack.onAddGoodsCallBack();
        } else {
            GoodsManager.setProductCount(GoodsManager.getShopCarItemCount(way, tvGoodCount), tvGoodCount, btnReduce);
            drinkDataCallBack.onReduceGoodsCallBack();
        }
    }


    /**
     * 下拉刷新评论
     *
     * @param refreshView
     */
    private void PullDownRefresh(PullToRefreshBase<ScrollView> refreshView) {
        //更新时间
        String label = DateUtils.formatDateTime(
                DNApplication.getMainApplication(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 显示最后更新的时间
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        // A pull-down reload replaces the list because requestComment(false) sets isDownRefresh.
        requestComment(false);
    }

    /**
     * 上拉加载更多评论
     */
    private void PullUpRefresh() {
        // No page has parsed successfully yet, so there is no end flag to consult; only the
        // spinner is stopped.
        if (mCommentData == null) {
            refreshView.onRefreshComplete();
            return;
        }
        // 判断是不是最后一页了
        if (mCommentData.isEnd()) {
            // 是最后一页了，刷新完毕
            refreshView.onRefreshComplete();
        } else {
            // 不是最后一页，加载数据
            requestComment(true);
        }
    }

    /**
     * The send button only opens the host's comment window; the text is sent later through
     * doSendCommentAction.
     */
    private void doOpenSendWindowAction() {
        // 打开评论窗口
        if (BaseUtil.checkLogin((Activity) getContext())) {
            drinkDataCallBack.openCommentWindow();
        }
    }

    /**
     * Likes at most once per loaded state: nothing is sent when not logged in or when the product
     * is already liked. The reply is handled in doProductAppreciatesCallBack.
     */
    private void doProductAppreciates() {
        if (!BaseUtil.checkLogin(getActivity())) {
            return;
        }
        if (!isProductAppreciates) {
            GoodsManager.requestProductAppreciates(getActivity(), usertoken, info.get_id(), netCallBackListener);
        }
    }

    /**
     * Updates the cart list locally and then the displayed count; nothing happens when the user is
     * not logged in.
     */
    private void doClickReduceAction() {
        if (!BaseUtil.checkLogin(getActivity())) {
            return;
        }
        GoodsManager.reduceShopCar(product, shopCarList, selectCategoryGiftList);
        changeCount(-1);
    }

    /**
     * A result code of 1 decrements the count and anything else shows a network-error toast; a
     * JSON parse failure is only printed.
     */
    private void doReduceCallBack(String response) {
        try {
            int res = JSONParser.getResult(response);
            if (res == 1) {
                changeCount(-1);
            } else {
                ViewUtil.showToast(context, DNApplication.getMainApplication().getResources().getString(R.string.network_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a login and a valid selection in every gift row. After the cart and count are updated,
     * the host is asked to finish.
     */
    private void doClickAddAction() {
        if (!BaseUtil.checkLogin(getActivity())) {
            return;
        }
        if (!checkOtherDrinkOK()) {
            return;
        }
        GoodsManager.addShopCar(product, shopCarList, selectCategoryGiftList);
        changeCount(1);
        drinkDataCallBack.doFinishAction();
    }

    /**
     * Passes at once when the gift rows are hidden (no gift categories, or isShow 2). Otherwise it
     * stops at the first row that is not isSelectedOK and shows a toast with that category's name
     * and minimum selection count.
     */
    private boolean checkOtherDrinkOK() {
        if (containerOtherDrinkList.getVisibility() == View.GONE) {
            return true;
        }
        int count = containerOtherDrinkList.getChildCount();
        for (int i = 0; i < count; i++) {
            if (!((OtherDrinkView) containerOtherDrinkList.getChildAt(i)).isSelectedOK()) {
                ViewUtil.showToast(context, DNApplication.getMainApplication().getResources().getString(R.string.please_choose_correct_other_drink, ((OtherDrinkView) containerOtherDrinkList.getChildAt(i)).getSelectedCategoryGift().getName(),
                        ((OtherDrinkView) containerOtherDrinkList.getChildAt(i)).getSelectedCategoryGift().getMinSelectCount()));
                return false;
            }
        }
        return true;
    }

    /**
     * Mirrors doReduceCallBack: a result of 1 increments the count, and anything else shows the
     * network-error toast.
     */
    private void doAddCallBack(String response) {
        try {
            int res = JSONParser.getResult(response);
            if (res == 1) {
                changeCount(1);
            } else {
                ViewUtil.showToast(context, DNApplication.getMainApplication().getResources().getString(R.string.network_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pull-down branch is wired in, but initData and the comment handler set PULL_FROM_END, so
     * pull-up (load more) is the gesture that is reachable.
     */
    private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            PullDownRefresh(refreshView);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            PullUpRefresh();
        }
    };

    /**
     * Compares the clicked view against each field by reference; a view that matches none of them
     * is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnReduce) {
                doClickReduceAction();
            } else if (v == btnAdd) {
                doClickAddAction();
            } else if (v == recommendBtn) {
                doProductAppreciates();
            } else if (v == btnCommentSend) {
                doOpenSendWindowAction();
            } else if (v == btnSubmit) {
                // Ignores taps that follow the previous one too quickly.
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The cart list is updated here only for items with gifts; in every case the
                // entity is posted on RxBus with code 37 and the host is asked to finish.
                if (goodsItemEntity.isHaveGift()) {
                    GoodsManager.addShopCar(product, shopCarList, selectCategoryGiftList);
                }
                RxBus.getInstance().post(goodsItemEntity, 37);
                drinkDataCallBack.doFinishAction();
            }
        }
    };

    /**
     * 根据评论数量设置状态提示
     */
    private void initStatusTipBlock() {
        // The block is always made visible and its line hidden. An empty list shows the
        // no_recommend text, and a non-empty list hides the text view.
        blockStatusTip.setVisibility(View.VISIBLE);
        lineStatusTip.setVisibility(View.GONE);
        if (commentlist == null || commentlist.size() == 0) {
            tvStatusTip.setText(DNApplication.getMainApplication().getResources().getString(R.string.no_recommend));
        } else {
            tvStatusTip.setVisibility(View.GONE);
        }
    }

    /**
     * A successful send does not insert the comment locally; it reloads the first page with
     * isSendReload set, so the reply scrolls the list smoothly. Result codes other than 1 are
     * ignored silently.
     */
    private void doSendCommentCallBack(String response) {
        try {
            int res = JSONParser.getResult(response);
            if (res == 1) {
                // 此处不做直接显示，需要向服务器重新获取评论列表信息
                isSendReload = true;
                requestComment(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void smoothToTop() {
        // 第一个参数是对应项的位置，第二个参数是距离listView顶部的高度
        ScrollView refreshableView = refreshView.getRefreshableView();
        // Posted with a 100 ms delay so that the scroll runs after the adapter change has been
        // handled.
        refreshableView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset of -54 dp is converted to pixels for the current screen density.
                listView.smoothScrollToPositionFromTop(0, -ViewUtil.dipToPix(getContext(), 54));
            }
        }, 100);
    }

    /**
     * On result 1 it stores the page, updates the end state, replaces or appends the list, and
     * scrolls. The status tip and the spinner are updated whatever the result code, but not when
     * parsing throws.
     */
    private void doGetCommentsCallBack(String response) {
        try {
            // 此处状态为成功时才显示
            int res = JSONParser.getResult(response);
            if (res == 1) {
                mCommentData = JSONParser.getData(response, NewCommentInfo.class);
                List<CommentInfo> listComments = mCommentData.getComments();
                // Called with the new page and the list before the list is changed.
                BaseUtil.judgeLastPage3(listComments, commentlist, isDownRefresh, pageSize, refreshView);

                if (!isDownRefresh) {
                    commentlist.addAll(listComments);
                    listView.setSelection(0);
                } else {
                    // A refresh replaces the whole list; loading more appends the new page after
                    // the existing comments.
                    commentlist.clear();
                    commentlist.addAll(listComments);
                    listView.setSelection(0);
                }
                mAdapter.notifyDataSetChanged();
                MyLogUtil.e("HongLi", "刷新数据，:" + position);
                // There are three outcomes: a normal refresh jumps the scroll view to the top, a
                // reload after sending scrolls the list smoothly, and loading more does not
                // scroll.
                if (isDownRefresh && !isSendReload) {
                    BaseUtil.scrollToTop(scrollView);
                } else if (isDownRefresh && isSendReload) {
                    mAdapter.notifyDataSetChanged();
                    smoothToTop();
                }
                // Reset so that later refreshes use the normal scroll-to-top.
                isSendReload = false;
                if (mCommentData.isEnd()) {
                    refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
            }
            // Runs even when the result is not 1, so a failed page still updates the tip.
            initStatusTipBlock();
            refreshView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * On success it marks the product as liked, which blocks further like requests until the next
     * detail reload resets the flag.
     */
    private void doProductAppreciatesCallBack(String response) {
        try {
            int res = JSONParser.getResult(response);
            if (res == 1) {
                recommendBtn.setBackgroundResource(R.drawable.shop_good_niced_bg);
                isProductAppreciates = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a result of 1 reaches parseData; any other code leaves the previous product and views
     * unchanged.
     */
    private void doGoodsDetailAnalysis(String response) {
        try {
            int res = JSONParser.getResult(response);
            if (res == 1) {
                parseData(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On result 1 the integer field "data" becomes the displayed count; any other result shows the
     * zero state.
     */
    private void doGetPdtCountByODCallBack(String response) {
        try {
            int res = JSONParser.getResult(response);
            int count = 0;
            if (res == 1) {
                JSONObject obj = new JSONObject(response);
                count = obj.getInt("data");
                GoodsManager.setProductCount(count, tvGoodCount, btnReduce);
            } else {
                GoodsManager.setZeroStatus(tvGoodCount, btnReduce);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析商品详情并刷新界面
     */
    public void parseData(String response) {
        // 防空判断
        if (getActivity() == null || !isAdded() || getActivity().isFinishing()) {
            // Guards against a reply that arrives after the fragment has been detached or its
            // activity is finishing.
            MyLogUtil.e("HongLi", "in parseData activity destory");
            return;
        }
        try {
            // product is replaced by each detail reply; getProduct returns whichever one is
            // current.
            product = JSONParser.getData(response, ProductBean.class);
            // The host gets the product before the views are filled.
            drinkDataCallBack.onGoodsDetailCallBack(product, position);
            if (product.getImage() != null
                    && product.getImage().size() > 0) {
                // Only the first image is loaded, requested at 400x400, with a placeholder.
                BaseUtil.setNetImage(
                        ivDetailImg,
                        BaseUtil.getBigImg(product.getImage()
                                .get(0)), 400, 400,
                        R.drawable.zhanweitu);
            }
            // The header's measured size at this moment is kept as the unfolded size that the
            // scroll listener restores.
            ivDetailImgWith = headView.getMeasuredWidth();
            ivDetailImgHeight = headView.getMeasuredHeight();

            // 添加分线
            tvOtherDrinkLineName.setVisibility(View.GONE);
            tvIntroduceLineName.setText(DNApplication.getMainApplication().getResources().getString(R.string.introduce_line_name));
            // 菜品信息
            tvGoodName.setText(product.getName());
            tvHiddenGoodName.setText(product.getName());
            // 推荐
            recommendBtn.setBackgroundResource(product.isAppreciates() ? R.drawable.shop_good_niced_bg : R.drawable.shop_good_nice_bg);
            isProductAppreciates = product.isAppreciates();
            //小知识
            if (StringUtil.isEmpty(product.getContent())) {
                blockIntroduceLine.setVisibility(View.GONE);
                tvSmallKnowledge.setVisibility(View.GONE);
                lineForInfo.setVisibility(View.GONE);
            } else {
                blockIntroduceLine.setVisibility(View.VISIBLE);
                tvSmallKnowledge.setVisibility(View.VISIBLE);
                lineForInfo.setVisibility(View.VISIBLE);
                tvSmallKnowledge.setText(product.getContent());
            }

            tvUnitPrice.setText(BaseUtil.getNormalPrice(context,
                    product.getPrice()));
            tvOriginalPrice.setVisibility(View.GONE);
            if (product.isDiscount()) {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(BaseUtil.getNormalPrice(context,
                        product.getOriginalPrice()));
            }

            // When there are gift categories, the rows are built and the count is left for
            // otherDrinkSelectCallBack to update. Otherwise the count is looked up in the cart for
            // this product with the current selectCategoryGiftList.
            if (product.getCategoryGiftList() != null && product.getCategoryGiftList().size() > 0) {
                containerOtherDrinkList.setVisibility(View.VISIBLE);
                initOtherDrink();
            } else {
                containerOtherDrinkList.setVisibility(View.GONE);
                blockOtherDrinkLine.setVisibility(View.GONE);
                GoodsManager.setProductCount(GoodsManager.getProductCountInShopCar(product.get_id(), selectCategoryGiftList, shopCarList), tvGoodCount, btnReduce);
            }
            initMonthSale();
            initSellOut();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Folds the header once scrollY, converted to dp, reaches 200; at a density of 3 that is 600
     * px. Folding happens once per crossing, guarded by isFolding: the header becomes 135 dp tall,
     * the image animates over 500 ms to 70 by 70 dp, the bottom layout hides and the hidden header
     * shows. Below 200 dp the header's top margin follows -scrollY, and a fold that was in place
     * is undone back to the saved size, with the header 339 dp tall.
     */
    private ScrollView.OnScrollChangeListener onScrollChangeListener = new ScrollView.OnScrollChangeListener() {


        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Log.e("blake", "scrollY=====" + scrollY);
            Log.e("blake", "oldScrollY=====" + oldScrollY);
            // The ViewGroup.LayoutParams copy constructor carries only width and height, so
            // realParams starts with zero margins and no RelativeLayout rules; in the folded
            // branch the top margin therefore stays 0.
            ViewGroup.MarginLayoutParams headViewMarginParams = new ViewGroup.MarginLayoutParams(headView.getLayoutParams());
            RelativeLayout.LayoutParams realParams = new RelativeLayout.LayoutParams(headViewMarginParams);

            // These are the image's live params; they are changed in place only when unfolding.
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) ivDetailImg.getLayoutParams();

            if (SCROLL_HEAD_TAG <= CommonUtil.px2dip(getContext(), scrollY)) {
                if (!isFolding) {
                    isFolding = true;
                    realParams.height = CommonUtil.dip2px(getContext(), 135);

                    //头部折叠动画
                    AnimationUtil.doHeightAnim(ivDetailImg, ivDetailImgHeight - scrollY, CommonUtil.dip2px(getContext(), 70), 500);
                    AnimationUtil.doWidthAnim(ivDetailImg, ivDetailImg.getWidth(), CommonUtil.dip2px(getContext(), 70), 500);
                    bottomLayout.setVisibility(View.GONE);
                    hiddenLayout.setVisibility(View.VISIBLE);
                }


            } else {
                realParams.setMargins(0, -scrollY, 0, 0);
                if (isFolding) {
                    isFolding = false;
                    //头部展开动画
                    AnimationUtil.doHeightAnim(ivDetailImg, CommonUtil.dip2px(getContext(), 70), ivDetailImgHeight, 500);
                    AnimationUtil.doWidthAnim(ivDetailImg, CommonUtil.dip2px(getContext(), 70), ivDetailImgWith, 500);
                    imgParams.height = ivDetailImgHeight;
                    imgParams.width = ivDetailImgWith;

                    realParams.height = CommonUtil.dip2px(getContext(), 339);

                    bottomLayout.setVisibility(View.VISIBLE);
                    hiddenLayout.setVisibility(View.GONE);
                }

            }

            // New header params are applied on every scroll event, not only when the fold state
            // changes.
            headView.setLayoutParams(realParams);
            ivDetailImg.setLayoutParams(imgParams);
        }
    };

    /**
     * On each selection change it reads the chosen gifts back from the rows, then shows how many
     * of this product with that exact selection are in the cart.
     */
    private OtherDrinkSelectCallBack otherDrinkSelectCallBack = new OtherDrinkSelectCallBack() {
        @Override
        public void onSelectChange() {
            GoodsManager.reGetSelectedFlexibleGift(selectCategoryGiftList, containerOtherDrinkList);
            GoodsManager.setProductCount(GoodsManager.getProductCountInShopCar(product.get_id(), selectCategoryGiftList, shopCarList), tvGoodCount, btnReduce);
        }
    };

    /**
     * Returns the count text, or "0" when the text is empty or already "0".
     */
    public String getGoodsNumber() {
        return !tvGoodCount.getText().toString().equals("") && !tvGoodCount.getText().toString().equals("0") ? tvGoodCount.getText().toString() : "0";
    }

    /**
     * True when there are no categories or every category's gift list is empty; false as soon as
     * one category has a gift.
     */
    public boolean isEmptyGift() {
        if (selectCategoryGiftList == null || selectCategoryGiftList.size() == 0) {
            return true;
        }
        for (CategoryGift item : selectCategoryGiftList) {
            if (item.getGiftList().size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Routes every reply by URL. The detail reply is matched on BaseUtil.getGetUrl(url), and the
     * like reply on the raw url. The comment fetch and the comment send share one constant: a raw
     * url equal to it is treated as a send, while one that matches only after getGetUrl is treated
     * as a list fetch. Replies that match none of these are ignored.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String url, String response) {
            String getUrl = BaseUtil.getGetUrl(url);
            if (ApiConstant.SHANGPINXIANGQING_URL.equals(getUrl)) {
                //商品详情
                doGoodsDetailAnalysis(response);
            } else if (ApiConstant.PRODUCT_APPRECIATES.equals(url)) {
                //商品赞
                doProductAppreciatesCallBack(response);
            } else if (!ApiConstant.GOODS_COMMENT_GET.equals(url) && ApiConstant.GOODS_COMMENT_GET.equals(getUrl)) {
                //刷新商品评论列表
                doGetCommentsCallBack(response);
            } else if (ApiConstant.GOODS_COMMENT_GET.equals(url) && ApiConstant.GOODS_COMMENT_GET.equals(getUrl)) {
                //发送评论
                doSendCommentCallBack(response);
            }
        }

        @Override
        public void onFailure(String url, HttpException e, String error) {
            // A failure on any request stops the pull spinner and shows the same network-error
            // toast.
            refreshView.onRefreshComplete();
            ViewUtil.showToast(context, DNApplication.getMainApplication().getResources().getString(R.string.network_error));
        }

        @Override
        public void onStartRequest() {

        }
    };

    /**
     * Returns the same list instance that the fragment refills, so the caller sees later changes.
     */
    public List<CategoryGift> getSelectCategoryGiftList() {
        return selectCategoryGiftList;
    }

    /**
     * Null until the first detail reply has been parsed.
     */
    public ProductBean getProduct() {
        return product;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the image held by the header view.
        BaseUtil.clearImageView(ivDetailImg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the image only when this page is not the pager's current page.
        if (drinkDataCallBack != null && position != drinkDataCallBack.getCurrentItem()) {
            BaseUtil.clearImageView(ivDetailImg);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MyLogUtil.e("HongLi", "on onResume position:" + position);
        // The token is read again so that a login since the last visit is picked up.
        usertoken = SPUtils.getUserInfo(getActivity())[0];
        if (info != null) {
            // The detail request goes out before initData starts the comment request; the replies
            // are asynchronous and can arrive in either order.
            HttpImpls.getShangPinXiangQing(getActivity(), getActivity(), info.get_id(), shopId, BaseUtil.getUserToken(getContext()), netCallBackListener);
        }
        initData();
    }
}
