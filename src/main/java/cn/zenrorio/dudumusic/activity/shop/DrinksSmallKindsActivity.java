/*
 * Shows one shop's products for a chosen sub-category in a paged grid. The user can switch
 * category from a drop-down, open a product, or check several products and add them to the cart in
 * one request. At start the screen asks the server for the shop's product function flag. The
 * onSuccess branch for that reply shows or hides the multiselect controls and then requests the
 * first page, which parseData loads into drinkbeans and the grid adapter. Paging is tracked in
 * pagecount, isDownRefresh and firstPosition, and firstPosition indexes both kindList and
 * typeIdList. A timer polls the adapter's checked ids to restyle the add button, and the cart
 * badge is refreshed on resume and after each successful add.
 */
package cn.zenrorio.dudumusic.activity.shop;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.car.ShoppingCarActivity;
import cn.zenrorio.dudumusic.activity.init.MainLoginActivity;
import cn.zenrorio.dudumusic.adapter.DrinkSmallKindsPopupAdapter;
import cn.zenrorio.dudumusic.adapter.DrinksSmallKindsGridViewAdapter;
import cn.zenrorio.dudumusic.domain.DrinksXiangQingBean;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.ShopQuanXianBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils.NetCallBackListener;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the callback to several HttpImpls requests, where other calls pass an anonymous
 * NetCallBackListener. Its onSuccess and onFailure therefore receive replies from more than one
 * endpoint and branch on the URL.
 */
public class DrinksSmallKindsActivity extends BaseActivity {

    private PullToRefreshGridView smallKindGrid;
    private RelativeLayout gouwucheLayout;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private Button joinBtn;
    private String kindName;
    private GridView kindGridView;
    private PageBean<DrinksXiangQingBean> mPageBean;
    private List<DrinksXiangQingBean> drinkbeans;
    /**
     * True only after a pull-down refresh. parseData then replaces the list instead of appending
     * to it, and onFailure uses the flag to decide whether to roll back pagecount.
     */
    private boolean isDownRefresh;
    /**
     * One-based page number sent with each product request. It is reset to 1 on refresh or
     * category change and incremented on each pull-up.
     */
    private int pagecount = 1;
    private PopupWindow kindPopupWindow;
    private GridView kindGV;
    private ImageView gouWuCheImage;
    private DrinkSmallKindsPopupAdapter popAdapter;
    /**
     * 0 means a tap opens the product's details; 1 means a tap toggles its check box for a batch
     * add. In this class it is only ever set to 0 or 1, and every path back to 0 also calls the
     * adapter reset methods.
     */
    int duoXuanFlag = 0;
    private ImageView cancleImage;
    private DrinksSmallKindsGridViewAdapter adapter;

    /**
     * Display names of the categories, taken from the intent. They are read in parallel with
     * typeIdList by index, so the two lists must have the same length and order.
     */
    private List<String> kindList = new ArrayList<String>();
    private List<String> typeIdList = new ArrayList<String>();
    private LinearLayout kindSelectLayout;
    private TextView kindTextView;
    private String _id;
    ShopQuanXianBean quanxianBean;
    /**
     * Product function flag from the shop/getFunction reply. 1 shows the multiselect text and the
     * bottom bar, 2 hides them, and the value is also passed on to the details screen.
     */
    private int isShow;
    private CheckBox duoxuan_image;
    private TextView duoXuanText;
    /**
     * Index of the current category in both kindList and typeIdList. It starts at the intent's
     * position extra and changes when the user picks from the drop-down.
     */
    private int firstPosition;
    private RelativeLayout drinks_null_rl;

    /**
     * Only a positive value makes the badge on tishiBtn visible.
     */
    private int count = 0;  //购物车数量
    private Button tishiBtn;
    private RelativeLayout bg_layout;

    /**
     * Comma-joined product ids for the batch add. The string is rebuilt from adapter.pids right
     * before each request and cleared on entering multiselect and on pause.
     */
    private String subIds = "";
    /**
     * Matches the page size set on mPageBean in initView; both are 16.
     */
    private final int PAGE_SIZE=16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with the application's activity list; onDestroy removes it with
        // finishActivity.
        DNApplication.getInstance().addActivity(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_drinks_small_kinds);
        // Both kind_lists and type_lists must be present, since every product request calls
        // typeIdList.get(firstPosition).
        _id = getIntent().getStringExtra("shopid");
        kindName = getIntent().getStringExtra("kind_name");
        firstPosition = getIntent().getIntExtra("position", 0);
        kindList = getIntent().getStringArrayListExtra("kind_lists");
        typeIdList = getIntent().getStringArrayListExtra("type_lists");


        gouwucheLayout = (RelativeLayout) findViewById(R.id.gouwuche_layout);
        joinBtn = (Button) findViewById(R.id.small_jiaru_gouwuche_btn);
        tishiBtn = (Button) findViewById(R.id.tishi_btn);
        gouWuCheImage = (ImageView) findViewById(R.id.gouwuche_image);

        //左上角的分类选择层
        topLayout = (RelativeLayout) findViewById(R.id.kind_top_layout);

        topLayout.setBackgroundColor(getResources().getColor(R.color.lan));
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bg_layout = (RelativeLayout) findViewById(R.id.bg_layout);
        drinks_null_rl = (RelativeLayout) findViewById(R.id.drinks_null_rl);
        kindSelectLayout = (LinearLayout) findViewById(R.id.select_layout);
        kindTextView = (TextView) findViewById(R.id.select_kind_text);
        duoxuan_image = (CheckBox) findViewById(R.id.duoxuan_image);
        kindTextView.setText(kindName);

        duoXuanText = (TextView) findViewById(R.id.quanxuan_text);

        cancleImage = (ImageView) findViewById(R.id.cancle_image);
        cancleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        smallKindGrid = (PullToRefreshGridView) findViewById(R.id.small_kind_grid);
        kindGridView = smallKindGrid.getRefreshableView();
        // With PULL_FROM_END, the user can only pull at the end of the grid, which loads the next
        // page through PullUpRefresh.
        smallKindGrid.setMode(Mode.PULL_FROM_END);

        mPageBean = new PageBean<DrinksXiangQingBean>();
        drinkbeans = new ArrayList<DrinksXiangQingBean>();
        smallKindGrid.setOnRefreshListener(new OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                PullDownRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                PullUpRefresh();
            }
        });
        gouwucheLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cart needs a signed-in user. Request code 10 lets onActivityResult reset
                // multiselect when the cart returns result code 10. Without a login, the login
                // screen opens, guarded against fast double taps.
                if (SPUtils.isLogin(DrinksSmallKindsActivity.this)) {
                    Intent intent = new Intent();
                    intent.putExtra("shopid", _id);
                    intent.setClass(DrinksSmallKindsActivity.this, ShoppingCarActivity.class);
                    startActivityForResult(intent, 10);
                } else {
                    if (!ViewUtil.isFastDoubleClick()) {
                        Intent intent = new Intent();
                        intent.setClass(DrinksSmallKindsActivity.this, MainLoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // The adapter receives the same drinkbeans list and the add button. Its pids list holds
        // the checked ids and is read by both the timer task and the add button.
        adapter = new DrinksSmallKindsGridViewAdapter(this, drinkbeans, joinBtn);
        kindGridView.setAdapter(adapter);
        // initPage resets the page bean's counter, and getPagecount() on it supplies the page
        // number for the first product request.
        mPageBean.initPage();

        mPageBean.setPagesize(16);

        // First loading step. The shop/getFunction reply is handled in onSuccess, which then
        // requests the first product page, so products are fetched only after a result-1 flag
        // reply.
        HttpImpls.getShopQuanXian(this, getApplicationContext(), _id, this);
        // Polls the selection every 300 ms after a 500 ms delay. It is scheduled after the adapter
        // is assigned because the task dereferences adapter.pids.
        timer.schedule(task, 500, 300);
        initClick();
    }

    public void initClick() {
        kindGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status 1 or 2 marks a product that can be neither opened nor checked; only a
                // toast is shown.
                if (drinkbeans.get(position).getStatus() == 1 || drinkbeans.get(position).getStatus() == 2) {
                    ViewUtil.showToast(mContext, mContext.getResources().getString(R.string.no_commodity));
                } else {
                    if (duoXuanFlag == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("id", drinkbeans.get(position).get_id());
                        intent.putExtra("shangdianid", drinkbeans.get(position).getShopid());
                        //商品多选标识
                        intent.putExtra("isShow", isShow);
                        intent.setClass(DrinksSmallKindsActivity.this, DrinksContentActivity.class);
                        // Uses request code 10, as the cart does, so result code 10 from the
                        // details screen also clears multiselect.
                        startActivityForResult(intent, 10);
                    } else {
                        //多选
                        RelativeLayout bg_layout = (RelativeLayout) view;
                        // Relies on the item view being a RelativeLayout whose second child is the
                        // CheckBox. This also overwrites the duoxuan_image field with that item's
                        // box.
                        duoxuan_image = (CheckBox) bg_layout.getChildAt(1);
                        duoxuan_image.setChecked(!duoxuan_image.isChecked());
                        adapter.notifyDataSetChanged();
                    }


                }
            }
        });

        duoXuanText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches modes. Entering multiselect clears subIds; leaving it hides the
                // selection circles and clears every check through setUnSelect(-2).
                if (duoXuanFlag == 0) {
                    adapter.isShowRound(1);//0不能多选
                    duoXuanFlag = 1;
                    duoXuanText.setText("取消");
                    subIds = "";
                } else {
                    adapter.isShowRound(0);//不能多选
                    adapter.setUnSelect(-2);
                    duoXuanFlag = 0;
                    duoXuanText.setText("多选");
                }
            }
        });

        kindSelectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same view opens and closes the drop-down. A new window is built on each
                // opening, with the current category highlighted.
                if (kindPopupWindow != null && kindPopupWindow.isShowing()) {
                    kindPopupWindow.dismiss();
                } else {
                    showPopupWindow(firstPosition);
                }
            }
        });

        joinBtn.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                if (kindPopupWindow != null && kindPopupWindow.isShowing()) {
                    kindPopupWindow.dismiss();
                }
                if (duoXuanFlag == 1) {
                    // A batch add needs multiselect on, at least one checked id and a signed-in
                    // user. A missing selection gives a toast, and a missing login opens the login
                    // screen.
                    if (adapter.pids.size() > 0) {
                        if (SPUtils.isLogin(DrinksSmallKindsActivity.this)) {

                            subIds = "";
                            // Builds the id list: for example, pids a, b, c give "a,b,c," and the
                            // trailing comma is cut to "a,b,c". The length check keeps substring
                            // away from an empty string.
                            for (int i = 0; i < adapter.pids.size(); i++) {
                                subIds += adapter.pids.get(i) + ",";
                            }
                            if (subIds.length() > 0) {
                                subIds = subIds.substring(0, subIds.length() - 1);
                            }

                            // Sends the first entry of the stored user info as the user id, as the
                            // getProductCount calls do.
                            HttpImpls.addProducs(DrinksSmallKindsActivity.this, getApplicationContext(), subIds, SPUtils.getUserInfo(getApplicationContext())[0], new NetCallBackListener() {

                                @Override
                                public void onStartRequest() {

                                }

                                @Override
                                public void onSuccess(String url, String result) {
                                    try {
                                        int resultcode = JSONParser.getResult(result);
                                        // Code 1 refreshes the cart badge and leaves multiselect,
                                        // code -1 shows a failure toast, and any other code does
                                        // nothing.
                                        if (resultcode == 1) {
                                            parseAddData();
                                            //不能多选
                                            adapter.isShowRound(0);
                                            adapter.setUnSelect(-2);
                                            duoXuanFlag = 0;
                                            duoXuanText.setText("多选");
                                            Toast.makeText(DrinksSmallKindsActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();

                                        }
                                        if (resultcode == -1) {
                                            Toast.makeText(DrinksSmallKindsActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(String url, HttpException httpException, String msg) {
                                    // A network failure shows the same toast as a -1 reply and
                                    // leaves the checks and the mode unchanged.
                                    Toast.makeText(DrinksSmallKindsActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {
                            if (!ViewUtil.isFastDoubleClick()) {
                                Intent intent = new Intent();
                                intent.setClass(DrinksSmallKindsActivity.this, MainLoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        ViewUtil.showToast(getApplicationContext(), "请先选择物品");
                    }


                } else {
                    // Since the flag is 0 or 1, this branch always shows the prompt to select
                    // products first.
                    if (duoXuanFlag == 0) {
                        ViewUtil.showToast(getApplicationContext(), "请先选择物品");
                    }
                }

            }
        });
    }

    /**
     * Badge animation from the last successful add, or null. parseAddData alternates between
     * starting a new one and cancelling the one held here.
     */
    ScaleAnimation animation;

    //物品分类数据
    private void showPopupWindow(int position) {
        kindPopupWindow = new PopupWindow();
        View temp = LayoutInflater.from(this).inflate(R.layout.activity_drinklist_kinds_gridview, null);

        kindPopupWindow.setContentView(temp);
        kindPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        kindPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable with a background drawable, so a tap outside closes the
        // window. It drops down one pixel below the top bar.
        kindPopupWindow.setFocusable(true);
        kindPopupWindow.setOutsideTouchable(true);
        kindPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        kindPopupWindow.showAsDropDown(topLayout, 0, 1);
        initKindPopupWindowEvent(temp, position);
    }

    private void initKindPopupWindowEvent(View view, int position) {
        // The popup grid shows kindList in two columns with the current index highlighted.
        popAdapter = new DrinkSmallKindsPopupAdapter(this, kindList);
        kindGV = (GridView) view.findViewById(R.id.kinds_grid);
        kindGV.setNumColumns(2);
        kindGV.setAdapter(popAdapter);
        popAdapter.setSelectedPosition(position);

        kindGV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A new category restarts paging at page 1 and leaves multiselect before the
                // request, so no checks from the previous category remain.
                kindTextView.setText(kindList.get(position));
                firstPosition = position;
                pagecount = 1;
                popAdapter.setSelectedPosition(firstPosition);
                popAdapter.notifyDataSetInvalidated();
                adapter.isShowRound(0);
                adapter.setUnSelect(-2);
                duoXuanFlag = 0;
                duoXuanText.setText("多选");
                // The window closes 200 ms after the tap, once the highlight has moved to the
                // chosen item.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        kindPopupWindow.dismiss();
                    }
                }, 200);
                // This request has its own callback, so its reply does not go through the
                // activity's onSuccess or that method's onRefreshComplete call.
                HttpImpls.getShangPinSmallKinds(getParent(), getApplicationContext(), _id, typeIdList.get(firstPosition), PAGE_SIZE, pagecount, new NetCallBackListener() {

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    public void onSuccess(String url, String result) {
                        try {
                            int resultcode = JSONParser.getResult(result);
                            if (resultcode == 1) {
                                drinks_null_rl.setVisibility(View.GONE);
                                adapter.setUnSelect(-2);
                                // Clearing first gives a fresh list either way. With isDownRefresh
                                // false the page is appended to an empty list, and with it true
                                // the list is replaced.
                                drinkbeans.clear();
                                parseData(result);
                            } else if (resultcode == -1) {
                                // Code -1 shows the empty placeholder and leaves drinkbeans as it
                                // was.
                                drinks_null_rl.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String url, HttpException httpException, String msg) {

                    }
                });
            }
        });
    }

    /**
     * Parses the reply into mPageBean. Only result 1 with non-null data changes the list: it is
     * replaced after a pull-down and appended otherwise. setList is always called because the
     * replace branch points drinkbeans at a new list object.
     */
    public void parseData(String result) {

        try {
            mPageBean = JSONParser.getPageBean(result, new TypeToken<PageBean<DrinksXiangQingBean>>() {
            }.getType());

            if (mPageBean.getResult() == 1) {
                // Returns before onRefreshComplete. On the shared callback path, onSuccess calls
                // onRefreshComplete afterwards.
                if (mPageBean.getData() == null) {
                    return;
                }
                if (isDownRefresh) {
                    drinkbeans = mPageBean.getData();
                    adapter.setList(drinkbeans);
                    adapter.notifyDataSetChanged();
                } else {
                    List<DrinksXiangQingBean> pagebeanlist = mPageBean.getData();
                    drinkbeans.addAll(pagebeanlist);
                    adapter.setList(drinkbeans);
                    adapter.notifyDataSetChanged();
                }
            }
            smallKindGrid.onRefreshComplete();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called after a successful batch add. It fetches the cart count, updates the badge the same
     * way onSuccess does, and may animate the badge.
     */
    public void parseAddData() {
        HttpImpls.getProductCount(this, getApplicationContext(), _id, SPUtils.getUserInfo(this)[0], new NetCallBackListener() {

            @Override
            public void onStartRequest() {

            }

            @Override
            public void onSuccess(String url, String result) {
                try {
                    int resultcode = JSONParser.getResult(result);
                    if (resultcode == 1) {
                        JSONObject json;
                        json = new JSONObject(result);
                        count = json.getInt("data");
                        // Zero or less hides the badge with INVISIBLE, which keeps its space in
                        // the layout.
                        if (count > 0) {
                            tishiBtn.setText(count + "");
                            tishiBtn.setVisibility(View.VISIBLE);
                        } else {
                            tishiBtn.setVisibility(View.INVISIBLE);
                        }
                        // If an animation is still held, it is cancelled and cleared and none
                        // starts. Otherwise a 1 s scale from 0 to 1.4 around the badge centre
                        // starts. So the first add animates, the second does not, the third does,
                        // and so on.
                        if (animation != null) {
                            animation.cancel();
                            animation = null;
                        } else {
                            animation = new ScaleAnimation(0f, 1.4f, 0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(1000);
                            animation.setFillAfter(false);
                            tishiBtn.setAnimation(animation);
                            tishiBtn.startAnimation(animation);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String url, HttpException httpException, String msg) {

            }
        });
    }

    private void PullDownRefresh(PullToRefreshBase<GridView> refreshView) {
        // Stamps the current date and time into the pull header, restarts at page 1 and marks the
        // next reply to replace the list.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        isDownRefresh = true;
        mPageBean.initPage();
        pagecount = 1;
        HttpImpls.getShangPinSmallKinds(this, getApplicationContext(), _id, typeIdList.get(firstPosition), PAGE_SIZE, pagecount, this);
    }

    private void PullUpRefresh() {
        isDownRefresh = false;
        // Asks for the next page; for example, pagecount 2 becomes 3. onFailure steps it back on a
        // network failure so the next pull asks for the same page again.
        pagecount += 1;
        HttpImpls.getShangPinSmallKinds(this, getApplicationContext(), _id, typeIdList.get(firstPosition), PAGE_SIZE, pagecount, this);
    }

    @Override
    public void processNetData(String url, String result) {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Cart count is fetched only for a signed-in user.
        if (SPUtils.isLogin(this)) {
            HttpImpls.getProductCount(this, getApplicationContext(), _id, SPUtils.getUserInfo(this)[0], this);
        }
    }

    @Override
    public void onSuccess(String url, String result) {

        // Product page reply. Code 1 hides the placeholder and parses the page. Code -1 shows the
        // placeholder on page 1 and an end-of-data toast on later pages.
        if ((ApiConstant.BASE_URI + "product/appList").equals(url)) {
            try {
                int resultcode = JSONParser.getResult(result);
                if (resultcode == 1) {
                    drinks_null_rl.setVisibility(View.GONE);
                    parseData(result);
                }
                if (resultcode == -1) {
                    if (pagecount > 1) {
                        Toast.makeText(this, "已经没有更多的数据了.", Toast.LENGTH_SHORT).show();
                    } else {
                        drinks_null_rl.setVisibility(View.VISIBLE);
                    }

                }
                // Ends the refresh indicator whatever the result code.
                smallKindGrid.onRefreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ((ApiConstant.BASE_URI + "shop/getFunction").equals(url)) {
            try {
                int resultcode = JSONParser.getResult(result);
                if (resultcode == 1) {
                    // A flag other than 1 or 2 leaves the views and the global Constant.ISSHOWVIEW
                    // as they were.
                    quanxianBean = JSONParser.getData(result, ShopQuanXianBean.class);
                    isShow = quanxianBean.getProductfunction();
                    if (isShow == 1) {
                        duoXuanText.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        Constant.ISSHOWVIEW = true;
                    } else if (isShow == 2) {
                        duoXuanText.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        Constant.ISSHOWVIEW = false;
                    }


                    // Requests the first product page only after a result-1 function reply, using
                    // the counter set by initPage.
                    HttpImpls.getShangPinSmallKinds(this, getApplicationContext(), _id, typeIdList.get(firstPosition), PAGE_SIZE, mPageBean.getPagecount(), this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Cart count reply from initData or onResume. Unlike parseAddData, it updates the badge
        // without animating.
        if ((ApiConstant.BASE_URI + "shoppingcar/getProductCount").equals(url)) {
            try {
                int resultcode = JSONParser.getResult(result);
                if (resultcode == 1) {
                    JSONObject json;
                    json = new JSONObject(result);
                    count = json.getInt("data");
                    if (count > 0) {
                        tishiBtn.setText(count + "");
                        tishiBtn.setVisibility(View.VISIBLE);
                    } else {
                        tishiBtn.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String url, HttpException httpException, String msg) {
        if ((ApiConstant.BASE_URI + "product/appList").equals(url)) {
            // Only a failed pull-up rolls back: for example, page 3 fails and pagecount returns to
            // 2. A failed refresh stays at 1.
            if (!isDownRefresh && pagecount > 1) {
                pagecount -= 1;
            }
            smallKindGrid.onRefreshComplete();
        }
    }

    @Override
    public void onStartRequest() {
        super.onStartRequest();
    }

    /**
     * Background timer thread, cancelled in onDestroy.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            // Runs off the main thread, so it only reads the checked-id count and passes it to the
            // handler, which changes the view.
            Message message = new Message();
            message.arg1 = adapter.pids.size();

            handler.sendMessage(message);
        }
    };
    /**
     * Created with the activity on the main thread, so handleMessage runs there. A positive count
     * gives the button one background and zero gives it the other.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 > 0) {
                joinBtn.setBackgroundResource(R.drawable.corners_yuanjiao_button);

            } else {
                joinBtn.setBackgroundResource(R.drawable.gouwu_btn_selected);
            }
            super.handleMessage(msg);
        }

    };


    @Override
    public void onPause() {
        // Drops any id list built for a batch add.
        subIds = "";
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    public void onResume() {
        // Refreshes the cart badge on every return to the screen, for example coming back from the
        // cart or the login screen.
        if (SPUtils.isLogin(this)) {
            HttpImpls.getProductCount(this, getApplicationContext(), _id, SPUtils.getUserInfo(this)[0], this);
        }

        super.onResume();
        MobclickAgent.onResume(getApplicationContext());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The cart and the details screen both use request code 10. Result code 10 from either
        // clears all checks and returns to single-tap mode.
        if (requestCode == 10 && resultCode == 10) {
            adapter.isShowRound(0);
            adapter.setUnSelect(-2);
            duoXuanFlag = 0;
            duoXuanText.setText("多选");

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling timer and drops queued messages before teardown, so handleMessage does
        // not restyle the button after destruction.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        DNApplication.getInstance().finishActivity(this);
    }

}
