/*
 * Shows one shop product's details (images, name, description, sales text, price, like state and a
 * set of specification pickers) beside its paged comment list, and hands the buyer's chosen
 * specifications and custom remark back to the caller through ComeBackSpecification. onCreateView
 * inflates and binds the layout and builds the comment adapter. setUiBeforeShow then wires the
 * listeners and starts two independent requests, whose results fill the views in initData and
 * getFoodCommentData. One input bar, foodDetailEt, is shared between writing a comment and writing
 * a remark; isAddReamk and remarkLayout record which of the two a submit goes to. show and dismiss
 * stamp viewing start and end in seconds, and dismiss posts that reading time.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.functions.Consumer;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.shopFoodAdapter.ShopFoodCommentAdapter;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodCommentBaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodCommentEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodDetailEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.AddShopFoodBody;
import cn.zenrorio.dudumusic.http.postBody.AppreciatesProductBody;
import cn.zenrorio.dudumusic.http.postBody.ReadTimeBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.AppBarStateChangeListener;
import cn.zenrorio.dudumusic.interfaces.CommentOnClickListener;
import cn.zenrorio.dudumusic.interfaces.SubmitStingNewInterFace;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.AmountTextView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.FoodSpecificationRelativeLayout;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.ShopFoodSpecificationView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.editLayout.EditNewLinearLayout;
import cn.zenrorio.dudumusic.ui.widget.collapsing.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The RxManager comes from the caller, and the detail, comment, like and comment-post
 * subscriptions are added to it. The reading-time post in dismiss is not added, so clearing that
 * manager cannot cancel it.
 */
public class ShopFoodDetailDialog extends BaseDialog {
    private AppBarLayout foodDetailAppBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolBar;
    private RelativeLayout commentNumberLayout;
    private CustomTextView foodDetailedName;
    private AppCompatImageView close;
    private CustomTextView commentNumber;
    private RTextView commentEmpty;
    private CustomTextView addFoodComment;
    private RecyclerView foodCommentRv;
    private AppCompatImageView foodThumbnailImg;
    private CustomTextView foodSalesAndRecommendTv;
    private AmountTextView foodPrice;
    private CustomTextView foodDescription;
    private LinearLayout specificationLayout;
    private RImageView shopFoodImg;
    private CustomTextView foodNameTv;
    private  SmartRefreshLayout foodCommentSl;
    private EditNewLinearLayout foodDetailEt;
    private RTextView addFood;
    private ComeBackSpecification backSpecification;
    private ShopFoodDetailEntity detailEntity;
    /**
     * Specification views in the order they are added to specificationLayout. Index i matches
     * category_gifts index i for the categories the server sent, and a synthesized remark view may
     * sit one index past the end of category_gifts.
     */
    private ArrayList<ShopFoodSpecificationView> shopFoodSpecificationList;
    private List<ShopFoodCommentEntity> commentList;
    private ShopFoodCommentAdapter commentAdapter;
    private NestedScrollView singSecretChapterVp;
    /**
     * foodId keys the detail request, the comment pages, new comments and the reading-time body;
     * shopId is used only by the detail request.
     */
    private String foodId;
    private String shopId;
    /**
     * Paging cursor: the _id of the last comment loaded so far. Null means the next fetch is a
     * first page and clears commentList before adding to it.
     */
    private String id=null;//评论分页
    private LinearLayout foodNameLayout;
    private AppCompatImageView foodLikeIv;
    private AppCompatImageView foodLikeTopIv;
    /**
     * True while foodDetailEt was opened from a remark option, so its submit becomes that option's
     * remark. False while it was opened to write a comment.
     */
    private boolean isAddReamk;//判断是否点击备注
    /**
     * The remark option last tapped. The remark submit writes into it, and the add-to-cart click
     * reads and then clears it.
     */
    private FoodSpecificationRelativeLayout remarkLayout;
    private RxManager rxManager;
    private LoadingDialog loadingDialog;
    private ReadTimeBody readTimeBody;
    private long startTime;


    /**
     * The reading-time body is filled here with foodId, type "product" and the current user token.
     * show adds the start time and dismiss adds the end time before posting it.
     */
    public ShopFoodDetailDialog(Context context,String foodId,String shopId,RxManager rxManager) {
        super(context);
        this.foodId=foodId;
        this.shopId=shopId;
        this.rxManager=rxManager;

        readTimeBody=new ReadTimeBody();
        readTimeBody.setId(foodId);
        readTimeBody.setType("product");
        readTimeBody.setUsertoken(UserInfoUtils.getUserToken());


    }

    /**
     * 获取商品详情数据
     */
    private void getFoodDetailData() {
        // A failed detail request shows a message, and the detail fields stay unfilled.
        rxManager.add(HttpRetrofit.getPrefixServer().getShopFoodDeatilData(foodId, shopId, UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<ShopFoodDetailEntity>>() {
            @Override
            public void accept(BaseEntity<ShopFoodDetailEntity> baseEntity) {
                // detailEntity is stored before initData runs, because initData and later
                // productLike both read it.
                detailEntity=baseEntity.getData();
                initData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext,"获取详情失败");
            }
        }));
    }

    /**
     * 加载数据
     */
    private void initData() {
        //顶部商品图片
        ViewUtil.loadImg(mContext, detailEntity.getImage().get(0),shopFoodImg,R.drawable.find_banner_default );
        //购物车 商品缩略图
        ViewUtil.loadImg(mContext, detailEntity.getImage().get(0), foodThumbnailImg,R.drawable.find_banner_default );
        //设置下面的名字
        foodNameTv.setText(detailEntity.getName());
        //设置逛逛的名字
        foodDetailedName.setText(detailEntity.getName());
        //设置商品详情
        foodDescription.setText(detailEntity.getContent());
        //商品点赞
        if(!detailEntity.isAppreciates()){
            // Only a product that is not yet liked gets click listeners on its two like icons.
            // Both icons call productLike, which switches the icons once the server reports
            // success. An already-liked product shows the selected icon with no listener.
            foodLikeIv.setImageResource(R.drawable.like_icon);//商品点赞
            foodLikeTopIv.setImageResource(R.drawable.like_icon);//商品点赞
            foodLikeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productLike();
                }
            });
            foodLikeTopIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productLike();
                }
            });
        }else {
            foodLikeIv.setImageResource(R.drawable.icon_shop_comment_like_select);//商品点赞
            foodLikeTopIv.setImageResource(R.drawable.icon_shop_comment_like_select);//商品点赞
        }
        //设置销量和推荐信息
        String saleText="";
        // Example: month_sale 12 and recommend_num 3 give "月售 12 单|3 人推荐". Zero sales with 3
        // recommendations give "3 人推荐". Zero for both leaves the text empty.
        if(detailEntity.getMonth_sale()>0){
            saleText="月售 "+detailEntity.getMonth_sale()+" 单";
            if(detailEntity.getRecommend_num()>0){
                saleText=saleText+"|"+detailEntity.getRecommend_num()+" 人推荐";
            }
        }else if(detailEntity.getRecommend_num()>0){
                saleText=detailEntity.getRecommend_num()+" 人推荐";
        }
        // The sales view is hidden only when neither count is positive.
        if(saleText.equals("")){
            foodSalesAndRecommendTv.setVisibility(View.GONE);
        }else{
            foodSalesAndRecommendTv.setText(saleText);
        }
        //商品价格
        foodPrice.setText(BaseUtils.deleteMantissa(detailEntity.getPrice()));
        // Set once a category named "备注" arrives from the server, so no second remark category is
        // synthesized at the last index.
        boolean isRemark=false;//是否具有自定义备注
        int size = detailEntity.getCategory_gifts().size();
        if (detailEntity.getCategory_gifts().size()>0){
            //有规格   显示规格
            specificationLayout.setVisibility(View.VISIBLE);
            ShopFoodSpecificationView specificationView1=null;
            for (int i = 0; i <detailEntity.getCategory_gifts().size(); i++) {
                ShopFoodSpecificationEntity specificationEntity = detailEntity.getCategory_gifts().get(i);
                ShopFoodSpecificationView specificationView = new ShopFoodSpecificationView(mContext);
                // A server-sent remark category gets a " + " option labelled 自定义备注 appended to its
                // own gifts list. This changes the detail entity's data in place, so that category
                // also offers a custom remark entry.
                if(specificationEntity.getName().equals("备注")){
                       List<ShopFoodSpecificationOptionsEntity> entityList = specificationEntity.getGifts();
                       entityList.add(new ShopFoodSpecificationOptionsEntity(" + ",1,"自定义备注"));
                       isRemark=true;
                }else if(i==detailEntity.getCategory_gifts().size()-1 && !isRemark){//判断是否有最后的自定义备注
                    // At the last index, with no "备注" category seen earlier, a remark category is
                    // synthesized. Example: categories [size, spice] give a size view, a spice
                    // view and then this remark view, three views for two categories. If "备注" is
                    // itself the last category, isRemark is already true here and nothing is
                    // synthesized.
                    ShopFoodSpecificationEntity foodSpecificationEntity = new ShopFoodSpecificationEntity();
                    List<ShopFoodSpecificationOptionsEntity> list = new ArrayList<>();
                    list.add(new ShopFoodSpecificationOptionsEntity(" + ",1,"自定义备注"));
                    // The category_id "自定义备注" marks a synthesized category; the add-to-cart click
                    // uses it to keep such a category out of the returned list.
                    foodSpecificationEntity.setCategory_id("自定义备注");
                    foodSpecificationEntity.setId("");
                    foodSpecificationEntity.setMax_select_count(1);
                    foodSpecificationEntity.setMin_select_count(0);
                    foodSpecificationEntity.setName("备注");
                    foodSpecificationEntity.setGifts(list);
                    specificationView1 = new ShopFoodSpecificationView(mContext);
                    specificationView1.setSpecificationData(foodSpecificationEntity, new FoodSpecificationRelativeLayout.RemarkClick() {
                        @Override
                        public void remarkClick(FoodSpecificationRelativeLayout foodSpecificationRelativeLayout) {
                            foodDetailEt.reset();
                            foodDetailEt.setVisibility(View.VISIBLE);
                            foodDetailEt.setEditFocus(true);
                            foodDetailEt.setEditTextHint("请输入备注");
                            foodDetailEt.setSendText("添加");
                            foodDetailEt.setMaxLength(12);
                            remarkLayout=foodSpecificationRelativeLayout;
                            isAddReamk=true;
                        }
                    });
                }
                // Every server category gets its own view. Its remark callback switches the shared
                // input bar into remark mode and remembers which option was tapped.
                specificationView.setSpecificationData(specificationEntity, new FoodSpecificationRelativeLayout.RemarkClick() {
                    @Override
                    public void remarkClick(FoodSpecificationRelativeLayout foodSpecificationRelativeLayout) {
                        foodDetailEt.reset();
                        foodDetailEt.setVisibility(View.VISIBLE);
                        foodDetailEt.setEditFocus(true);
                        foodDetailEt.setEditTextHint("请输入备注");
                        foodDetailEt.setSendText("添加");
                        // Every remark callback caps the remark at 12 characters.
                        foodDetailEt.setMaxLength(12);
                        remarkLayout=foodSpecificationRelativeLayout;
                        isAddReamk=true;
                    }
                });
                // The server category's view is added before the synthesized remark view, so the
                // remark view always comes last in the layout and in shopFoodSpecificationList.
                shopFoodSpecificationList.add(specificationView);
                specificationLayout.addView(specificationView);
                // specificationView1 becomes non-null only on the last iteration, so the
                // synthesized remark view is added exactly once.
                if(specificationView1!=null){
                    shopFoodSpecificationList.add(specificationView1);
                    specificationLayout.addView(specificationView1);
                }
            }
        }else{
           //没有规格  新建备注规格  显示
            ShopFoodSpecificationEntity foodSpecificationEntity = new ShopFoodSpecificationEntity();
            List<ShopFoodSpecificationOptionsEntity> list = new ArrayList<>();
            list.add(new ShopFoodSpecificationOptionsEntity(" + ",1,"自定义备注"));
            foodSpecificationEntity.setCategory_id("自定义备注");
            foodSpecificationEntity.setId("");
            foodSpecificationEntity.setMax_select_count(1);
            foodSpecificationEntity.setMin_select_count(0);
            foodSpecificationEntity.setName("备注");
            foodSpecificationEntity.setGifts(list);
            // With no categories at all, the synthesized remark category is added to
            // category_gifts. Index 0 of shopFoodSpecificationList and of category_gifts then
            // refer to the same category, and its category_id keeps it out of the cart list.
            detailEntity.getCategory_gifts().add(foodSpecificationEntity);
            ShopFoodSpecificationView specificationView = new ShopFoodSpecificationView(mContext);
            specificationView.setSpecificationData(foodSpecificationEntity, new FoodSpecificationRelativeLayout.RemarkClick() {
                @Override
                public void remarkClick(FoodSpecificationRelativeLayout foodSpecificationRelativeLayout) {
                    foodDetailEt.reset();
                    foodDetailEt.setVisibility(View.VISIBLE);
                    foodDetailEt.setEditFocus(true);
                    foodDetailEt.setEditTextHint("请输入备注");
                    foodDetailEt.setSendText("添加");
                    foodDetailEt.setMaxLength(12);
                    remarkLayout=foodSpecificationRelativeLayout;
                    isAddReamk=true;
                }
            });
            shopFoodSpecificationList.add(specificationView);
            specificationLayout.addView(specificationView);
            specificationLayout.setVisibility(View.VISIBLE);
        }
        //设置加入购物车的点击事件
        if(detailEntity.getStatus()==0){
            // Only status 0 shows the add-to-cart button and gives it a click handler; any other
            // status hides it.
            addFood.setVisibility(View.VISIBLE);
            addFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //将选中的规格存入到stringBuffer和list中
                    StringBuffer stringBuffer = new StringBuffer();
                    // Collects one entity per chosen server category, holding that category's id,
                    // its name and the options selected in its view.
                    List<ShopFoodSpecificationEntity> list = new ArrayList<>();
                    for (int i = 0; i < shopFoodSpecificationList.size(); i++) {
                        ShopFoodSpecificationView specificationView = shopFoodSpecificationList.get(i);
                        String selectSpecification = specificationView.backSpecification();//获取选中的数据
                        // A selection text containing "至少选" means a category's minimum is not met.
                        // That text is shown as an error and the click ends with no callback and
                        // no dismiss.
                        if(selectSpecification.contains("至少选")){
                            BaseUtils.toastErrorShow(mContext,selectSpecification);
                            return;
                        }else{
                            // When a view's selection text contains the custom-remark marker, the
                            // scan stops at that view. The remark itself is read from remarkLayout
                            // further down, not from this text.
                            if(selectSpecification.contains("自定义备注")){//判断是否具有自定义备注
                                break;
                            }else {
                                // Index 0 is written without a separator and later ones get a
                                // leading comma. Example: "大杯" then "少冰" give "大杯,少冰".
                                if(i==0){
                                    stringBuffer.append(specificationView.backSpecification());
                                }else{
                                    stringBuffer.append("," + specificationView.backSpecification());
                                }
                            }
                            //不存在自定义备注
                            ShopFoodSpecificationEntity specificationEntity = new ShopFoodSpecificationEntity();
                            // The index guard is needed because the view list can be one longer
                            // than category_gifts when a remark view was appended. The id check
                            // skips a synthesized remark category. Example: two server categories
                            // plus an appended remark view put entries only for indexes 0 and 1.
                            if(i < detailEntity.getCategory_gifts().size()
                                    && !detailEntity.getCategory_gifts().get(i).getCategory_id().equals("自定义备注")){
                                specificationEntity.setCategory_id(detailEntity.getCategory_gifts().get(i).getCategory_id());//category
                                specificationEntity.setName(detailEntity.getCategory_gifts().get(i).getName());//category  name
                                specificationEntity.setGifts(specificationView.getSelectSpecificationList());//将选中的存入到集合中
                                list.add(specificationEntity);
                            }
                        }
                    }
                    // Stays an empty string when no remark option was tapped or the stored remark
                    // is empty.
                    String remarkText="";
                    //获取自定义备注
                    if(remarkLayout!=null&&!TextUtils.isEmpty(remarkLayout.getRemark())){
                        remarkText=remarkLayout.getRemark();
                    }
                    // backSpecification must already be set through setBackSpecification, because
                    // it is called here with no null check.
                    backSpecification.backSpecification(stringBuffer.toString(),list,remarkText);
                    //判断是否有备注
                    if(remarkLayout!=null&&!TextUtils.isEmpty(remarkLayout.getRemark())){
                        // The remark stored on the option view is cleared once it has been passed
                        // to the caller.
                        remarkLayout.clearRemark();
                    }
                    dismiss();
                }
            });
        }else{
            addFood.setVisibility(View.GONE);
        }
    }

    /**
     * 加载view
     *
     * @param view
     */
    private void initView(View view) {
        // Binds every field from dialog_food_details. This must run before any other method
        // touches these views.
        foodDetailAppBar = (AppBarLayout) view.findViewById(R.id.food_detail_app_bar);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        shopFoodImg = (RImageView) view.findViewById(R.id.shop_food_img);
        foodNameTv = (CustomTextView) view.findViewById(R.id.food_name_tv);
        foodThumbnailImg = (AppCompatImageView) view.findViewById(R.id.food_thumbnail_img);
        foodSalesAndRecommendTv = (CustomTextView) view.findViewById(R.id.food_sales_and_recommend_tv);
        singSecretChapterVp =  view.findViewById(R.id.sing_secret_chapter_vp);
        specificationLayout = (LinearLayout) view.findViewById(R.id.specification_layout);
        foodCommentSl = (SmartRefreshLayout) view.findViewById(R.id.food_comment_sl);
        foodCommentRv = (RecyclerView) view.findViewById(R.id.food_comment_rv);
        foodPrice = (AmountTextView) view.findViewById(R.id.food_price);
        addFood = (RTextView) view.findViewById(R.id.add_food);
        foodDetailedName = (CustomTextView) view.findViewById(R.id.food_detailed_name);
        toolBar = (Toolbar) view.findViewById(R.id.tool_bar);
        close = (AppCompatImageView) view.findViewById(R.id.close);
        foodDescription = (CustomTextView) view.findViewById(R.id.food_description);
        commentNumberLayout = (RelativeLayout) view.findViewById(R.id.comment_number_layout);
        foodLikeTopIv = (AppCompatImageView) view.findViewById(R.id.food_like_top_iv);
        foodNameLayout = (LinearLayout) view.findViewById(R.id.food_name_layout);
        foodLikeIv = (AppCompatImageView) view.findViewById(R.id.food_like_iv);
        commentNumber = (CustomTextView) view.findViewById(R.id.comment_number);
        addFoodComment = (CustomTextView) view.findViewById(R.id.add_food_comment);
        commentEmpty = (RTextView) view.findViewById(R.id.comment_empty);
        foodDetailEt = (EditNewLinearLayout) view.findViewById(R.id.food_detail_et);

        // A touch that reaches the root view itself closes the dialog, and returning true consumes
        // the touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        //隐藏输入框上面的按钮
        foodDetailEt.hideEditImg();

    }

    @Override
    public void dismiss() {
        // Hides the keyboard, stamps the end time in seconds and posts the reading time. The
        // post's result and errors are both ignored, and super.dismiss runs without waiting for
        // the post.
        foodDetailEt.hideInput();
        readTimeBody.setRead_end_time(System.currentTimeMillis()/1000);
        HttpRetrofit.getPrefixServer().postReadingTime(readTimeBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        // initView runs first, and the two lists are created before the adapter, which is built
        // around commentList. The adapter is attached to the RecyclerView later, in
        // setUiBeforeShow.
        View view = View.inflate(mContext, R.layout.dialog_food_details, null);
        initView(view);
        shopFoodSpecificationList = new ArrayList<>();
        commentList = new ArrayList<>();

        //设置头部隐藏以及显示
        foodDetailAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            // The expanded and idle states keep the toolbar transparent and show the large image
            // and the name row. The collapsed state makes the toolbar opaque and shows the
            // thumbnail, the toolbar name and the top like icon instead.
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if(state == AppBarStateChangeListener.State.EXPANDED){
                    //展开状态
                    toolBar.setAlpha(0);
                    shopFoodImg.setVisibility(View.VISIBLE);
                    foodNameLayout.setVisibility(View.VISIBLE);
                    foodThumbnailImg.setVisibility(View.INVISIBLE);
                    foodLikeTopIv.setVisibility(View.INVISIBLE);
                }else if(state == AppBarStateChangeListener.State.COLLAPSED){
                    //折叠状态
                    toolBar.setAlpha(1);
                    foodThumbnailImg.setVisibility(View.VISIBLE);
                    foodDetailedName.setVisibility(View.VISIBLE);
                    foodLikeTopIv.setVisibility(View.VISIBLE);
                    foodNameLayout.setVisibility(View.INVISIBLE);
                }else if(state == AppBarStateChangeListener.State.IDLE){
                    //中间状态
                    toolBar.setAlpha(0);
                    shopFoodImg.setVisibility(View.VISIBLE);
                    foodNameLayout.setVisibility(View.VISIBLE);
                    foodLikeTopIv.setVisibility(View.INVISIBLE);
                    foodThumbnailImg.setVisibility(View.INVISIBLE);
                    foodDetailedName.setVisibility(View.INVISIBLE);
                }
            }
        });
        //退出
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter is given the same commentList instance, so getFoodCommentData changes that
        // list and then only needs notifyDataSetChanged to refresh the rows.
        commentAdapter = new ShopFoodCommentAdapter(commentList);
        foodCommentRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    public void setBackSpecification(ComeBackSpecification backSpecification) {
        this.backSpecification = backSpecification;
    }

    @Override
    public void setUiBeforeShow() {
        // loadingDialog is created here and used by addShopComment, which is reached only through
        // the input-bar submit handler wired later in this method.
        loadingDialog=new LoadingDialog(mContext);
        //加载更多
        foodCommentSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches the page after the cursor id, which the previous successful
                // fetch left behind.
                getFoodCommentData(true);
            }
        });
        //评论的删除和举报
        commentAdapter.setCommentDetailsOnClickListener(new CommentOnClickListener<ShopFoodCommentEntity>() {
            @Override
            public void showDetails(String goods_comment_id, ShopFoodCommentEntity baseEntity, int position) {

            }

            @Override
            public void like(String article_comment_id, ShopFoodCommentEntity baseEntity, int position) {

            }

            @Override
            public void report(String bbsId, String contentId, int position) {

                //判断是不是自己的评论
                if( commentList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken())){
                    new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"}, commentList.get(position).get_id(), ReportCommentType.酒水评论.toString(), new ReportOrDeleteActionSheetDialog.DialogCallback() {
                        @Override
                        public void callBack(boolean isDestructive) {
                            if (isDestructive) {
                                commentAdapter.remove(position);
                            }
                        }
                    }).show();
                }else {
                    ReportPostBody reportPostBody = new ReportPostBody();
                    reportPostBody.setId(bbsId);
                    reportPostBody.setContent(contentId);
                    reportPostBody.setType(ReportCommentType.酒水评论.toString());
                    reportPostBody.setUsertoken(UserInfoUtils.getUserToken());
                    new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, reportPostBody).show();
                }
            }
        });

        // The adapter is attached before the two requests start. The detail and the first comment
        // page are fetched independently, and either may arrive first.
        foodCommentRv.setAdapter(commentAdapter);
        getFoodDetailData();
        getFoodCommentData(false);
        addFoodComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment mode: the bar is reset with a comment hint, a send label and a
                // 99-character cap, and isAddReamk is cleared so the submit posts a comment.
                foodDetailEt.reset();
                foodDetailEt.setVisibility(View.VISIBLE);
                foodDetailEt.setEditFocus(true);
                foodDetailEt.setEditTextHint("说些什么吧...");
                foodDetailEt.setSendText("发送");
                foodDetailEt.setMaxLength(99);
                isAddReamk=false;
            }
        });
        foodDetailEt.setStringInterface(new SubmitStingNewInterFace() {
            @Override
            public void getString(String editString, List<LocalMedia> selectImg, String videoUrl) {
                // In remark mode remarkLayout is non-null, because every callback that sets
                // isAddReamk to true assigns remarkLayout in the same step. The option is marked
                // selected and keeps the typed text.
                if(isAddReamk){
                    remarkLayout.setSelected(true);
                    remarkLayout.setRemark(editString);
                    foodDetailEt.clearEditText();
                }else{
                    addShopComment(editString);//添加其他评论
                }
                // After either kind of submit, the input bar is collapsed and hidden.
                foodDetailEt.hideAllView();
                foodDetailEt.setVisibility(View.GONE);
            }


        });
    }

    @Override
    public void show() {
        super.show();
        // The start time is stamped in seconds after super.show, matching the seconds that dismiss
        // uses for the end time.
        readTimeBody.setRead_start_time(System.currentTimeMillis()/1000);
    }

    /**
     * 获取商品评论
     * @param isLoad
     */
    private void getFoodCommentData(boolean isLoad) {
        // Requests pages of 10 comments after the cursor id; a null id asks for the first page.
        rxManager.add(HttpRetrofit.getPrefixServer().getShopFoodCommentData(foodId, 10, id).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<ShopFoodCommentBaseEntity>>() {
            @Override
            public void accept(BaseEntity<ShopFoodCommentBaseEntity> shopCommentBaseEntity) {
                // A null cursor marks a first-page fetch, so the old rows are dropped before the
                // new ones are added.
                if(id==null){
                    commentList.clear();
                }
                // The refresh layout is finished with the method that matches how the fetch began.
                // The no-more-data variants are used when the server marks the page as the end.
                if(isLoad){//加载更多状态   判断是否还有更多  如果没有更多执行对应方法 不然执行普通的结束方法
                    if(shopCommentBaseEntity.getData().isEnd()){
                        foodCommentSl.finishLoadMoreWithNoMoreData();
                    }else{
                        foodCommentSl.finishLoadMore();
                    }
                }else{//刷新状态   判断是否还有更多  如果没有更多执行对应方法 不然执行普通的结束方法
                    if(shopCommentBaseEntity.getData().isEnd()){
                        foodCommentSl.finishRefreshWithNoMoreData();
                    }else{
                        foodCommentSl.finishRefresh();
                    }
                }
                // An empty page leaves the cursor where it was. Otherwise the cursor moves to the
                // last comment received, and the comments are appended.
                if(shopCommentBaseEntity.getData().getComments().size()>0){
                    id=shopCommentBaseEntity.getData().getComments().get(shopCommentBaseEntity.getData().getComments().size()-1).get_id();
                    commentList.addAll(shopCommentBaseEntity.getData().getComments());
                }
                // The list is shown when any comment is loaded; otherwise the empty-state text is
                // shown instead.
                if(commentList.size()>0){
                    foodCommentSl.setVisibility(View.VISIBLE);
                    commentEmpty.setVisibility(View.GONE);
                }else{
                    foodCommentSl.setVisibility(View.GONE);
                    commentEmpty.setVisibility(View.VISIBLE);
                }
                commentAdapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure the indicator is finished so it stops spinning. The cursor is
                // unchanged, so the next load-more asks for the same page again.
                commentAdapter.loadMoreComplete();
                if (isLoad) {
                    foodCommentSl.finishLoadMore();
                } else {
                    foodCommentSl.finishRefresh();
                }
                BaseUtils.toastErrorShow(mContext,"获取评论失败");
            }
        }));
    }

    /**
     * 添加商品评论
     * @param input
     */
    private void addShopComment(String input) {
        // The loading dialog is shown only when it is not already showing; both the success and
        // failure paths dismiss it.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        AddShopFoodBody addShopFoodBody = new AddShopFoodBody();
        addShopFoodBody.setProductid(foodId);
        addShopFoodBody.setUsertoken(UserInfoUtils.getUserToken());
        addShopFoodBody.setComment(input);
        rxManager.add(HttpRetrofit.getPrefixServer().postAddShopFoodComment(addShopFoodBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                loadingDialog.dismiss();
                // A result of 1 resets the cursor and reloads the first page, so the list is
                // rebuilt and includes the new comment. Any other result shows a failure message.
                if(baseEntity.getResult()==1){
                    id=null;
                    getFoodCommentData(false);
                }else{
                    BaseUtils.toastErrorShow(mContext,"评论失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                loadingDialog.dismiss();
                BaseUtils.toastErrorShow(mContext,"评论失败");
            }
        }));
    }
    private void productLike(){
        // Needs detailEntity, which is why this is only reachable from the like-icon listeners
        // that initData sets up after the detail has loaded.
        AppreciatesProductBody appreciatesProductBody = new AppreciatesProductBody(UserInfoUtils.getUserToken(), detailEntity.get_id());
        rxManager.add(HttpRetrofit.getPrefixServer().postAppreciatesProduct(appreciatesProductBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                // Only a result of 1 marks the product as liked and switches both icons. Other
                // results and errors change nothing.
                if(baseEntity.getResult()==1){
                    detailEntity.setAppreciates(true);
                    foodLikeIv.setImageResource(R.drawable.icon_shop_comment_like_select);//商品点赞
                    foodLikeTopIv.setImageResource(R.drawable.icon_shop_comment_like_select);//商品点赞
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }


    //外部调用  获取添加购物车数据
    public interface ComeBackSpecification {
        /**
         * result is the comma-joined selection text, list holds one entity per chosen server
         * category with its selected options, and remark is the custom remark or an empty string.
         */
        void backSpecification(String result, List<ShopFoodSpecificationEntity> list, String remark);
    }


}
