/*
 * Shows one shop product in a dialog with a collapsing header, like icons, a sales line, a price,
 * selectable specification groups with a custom remark entry, and a paged comment list.
 * setUiBeforeShow wires the listeners and starts two requests. The detail response fills the views
 * through initData, which builds one ShopFoodSpecificationView per category plus a remark group,
 * while comment pages pile up in commentList, keyed by the id cursor. A single EditLinearLayout
 * serves both comment and remark input, and the isAddReamk flag set by whichever button opened it
 * decides where submitted text goes. The add button checks and gathers the selections for the
 * ComeBackSpecification callback, and every dismiss posts the time between show and dismiss.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.shopFoodAdapter.ShopFoodCommentAdapter;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodCommentBaseEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodCommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodSpecificationEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.AddShopFoodBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.AppreciatesProductBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadTimeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.AppBarStateChangeListener;
import cn.zenrorio.dudumusic.aaNew.interfaces.CommentOnClickListener;
import cn.zenrorio.dudumusic.aaNew.interfaces.SubmitStringInterface;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.EditLinearLayout;
import cn.zenrorio.dudumusic.aaNew.ui.view.FoodSpecificationRelativeLayout;
import cn.zenrorio.dudumusic.aaNew.ui.view.ShopFoodSpecificationView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.collapsing.CollapsingToolbarLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class ShopFoodDetailDialog extends BaseDialog {

    private AppBarLayout foodDetailAppBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppCompatImageView shopFoodImg;
    private CustomTextView foodNameTv;
    private AppCompatImageView foodThumbnailImg;
    private CustomTextView foodSalesAndRecommendTv;
    private NestedScrollView singSecretChapterVp;
    private LinearLayout specificationLayout;
    private SmartRefreshLayout foodCommentSl;
    private RecyclerView foodCommentRv;
    private CustomTextView foodPrice;
    private RTextView addFood;
    private CustomTextView foodDetailedName;
    private Toolbar toolBar;
    private ImageView close;
    private CustomTextView foodDescription;
    private RelativeLayout commentNumberLayout;
    private AppCompatImageView foodLikeTopIv;
    private LinearLayout foodNameLayout;
    private AppCompatImageView foodLikeIv;
    private CustomTextView commentNumber;
    private CustomTextView addFoodComment;
    private CustomTextView commentEmpty;
    private EditLinearLayout foodDetailEt;

    // 规格视图列表
    private ArrayList<ShopFoodSpecificationView> shopFoodSpecificationList;
    // 是否是添加备注
    private boolean isAddReamk;
    // 当前编辑备注的布局
    private FoodSpecificationRelativeLayout remarkLayout;
    // 规格回调
    private ComeBackSpecification backSpecification;
    // 评论列表数据
    private List<ShopFoodCommentEntity> commentList;
    /**
     * Built in onCreateView over commentList and attached to foodCommentRv only in
     * setUiBeforeShow, after its click listener is set.
     */
    private ShopFoodCommentAdapter commentAdapter;
    // 评论的id
    private String id = null;
    // 酒水的id
    private String foodId;
    /**
     * Sent only with the detail request; comment requests are keyed by foodId alone.
     */
    private String shopId;
    /**
     * Null until the detail request succeeds; initData, the add button handler and productLike all
     * read it.
     */
    private ShopFoodDetailEntity detailEntity;
    /**
     * Supplied by the caller; the detail, comment list, post comment and like requests are added
     * to it, but the reading-time post in dismiss is not.
     */
    private RxManager rxManager;
    /**
     * Gets product id, type and token in the constructor, its start time in show and its end time
     * in dismiss.
     */
    private ReadTimeBody readTimeBody;
    private long startTime;

    /**
     * Fills the fixed parts of the reading-time body up front, so show and dismiss only have to
     * stamp times.
     */
    public ShopFoodDetailDialog(Context context, String foodId, String shopId, RxManager rxManager) {
        super(context);
        this.foodId = foodId;
        this.shopId = shopId;
        this.rxManager = rxManager;
        readTimeBody = new ReadTimeBody();
        readTimeBody.setId(foodId);
        readTimeBody.setType("product");
        readTimeBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
    }

    @Override
    public View onCreateView() {
        // Inflated with no parent; initView then binds every field from this root.
        View view = View.inflate(mContext, R.layout.dialog_food_details, null);

        initView(view);

        // Created before any request is started, so the response handlers and adapter always find
        // non-null lists.
        shopFoodSpecificationList = new ArrayList<>();
        commentList = new ArrayList<>();

        // Collapsed shows an opaque toolbar with the thumbnail, short name and top like icon;
        // expanded and idle make the toolbar transparent and show the large image and name block
        // instead.
        foodDetailAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    toolBar.setAlpha(0);
                    shopFoodImg.setVisibility(View.VISIBLE);
                    foodNameLayout.setVisibility(View.VISIBLE);
                    foodThumbnailImg.setVisibility(View.INVISIBLE);
                    foodLikeTopIv.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolBar.setAlpha(1);
                    foodThumbnailImg.setVisibility(View.VISIBLE);
                    foodDetailedName.setVisibility(View.VISIBLE);
                    foodLikeTopIv.setVisibility(View.VISIBLE);
                    foodNameLayout.setVisibility(View.INVISIBLE);
                } else if (state == State.IDLE) {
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

        // 点击关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

        // Not attached yet; setUiBeforeShow attaches it after setting its click listener, so
        // onCreateView must run before setUiBeforeShow.
        commentAdapter = new ShopFoodCommentAdapter(commentList);
        foodCommentRv.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    /**
     * Each id must exist in dialog_food_details with the cast type; a missing id leaves the field
     * null and fails on first use.
     */
    private void initView(View view) {
        foodDetailAppBar = (AppBarLayout) view.findViewById(R.id.food_detail_app_bar);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        shopFoodImg = (AppCompatImageView) view.findViewById(R.id.shop_food_img);
        foodNameTv = (CustomTextView) view.findViewById(R.id.food_name_tv);
        foodThumbnailImg = (AppCompatImageView) view.findViewById(R.id.food_thumbnail_img);
        foodSalesAndRecommendTv = (CustomTextView) view.findViewById(R.id.food_sales_and_recommend_tv);
        singSecretChapterVp = (NestedScrollView) view.findViewById(R.id.sing_secret_chapter_vp);
        specificationLayout = (LinearLayout) view.findViewById(R.id.specification_layout);
        foodCommentSl = (SmartRefreshLayout) view.findViewById(R.id.food_comment_sl);
        foodCommentRv = (RecyclerView) view.findViewById(R.id.food_comment_rv);
        foodPrice = (CustomTextView) view.findViewById(R.id.food_price);
        addFood = (RTextView) view.findViewById(R.id.add_food);
        foodDetailedName = (CustomTextView) view.findViewById(R.id.food_detailed_name);
        toolBar = (Toolbar) view.findViewById(R.id.tool_bar);
        close = (ImageView) view.findViewById(R.id.close);
        foodDescription = (CustomTextView) view.findViewById(R.id.food_description);
        commentNumberLayout = (RelativeLayout) view.findViewById(R.id.comment_number_layout);
        foodLikeTopIv = (AppCompatImageView) view.findViewById(R.id.food_like_top_iv);
        foodNameLayout = (LinearLayout) view.findViewById(R.id.food_name_layout);
        foodLikeIv = (AppCompatImageView) view.findViewById(R.id.food_like_iv);
        commentNumber = (CustomTextView) view.findViewById(R.id.comment_number);
        addFoodComment = (CustomTextView) view.findViewById(R.id.add_food_comment);
        commentEmpty = (CustomTextView) view.findViewById(R.id.comment_empty);
        foodDetailEt = (EditLinearLayout) view.findViewById(R.id.food_detail_et);
        // 弹窗触摸视图以外关闭dialog
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ShopFoodDetailDialog.this.dismiss();
                return true;
            }
        });
    }

    @Override
    public void setUiBeforeShow() {
        // Each load-more asks for the next page after the comment whose _id is held in id.
        foodCommentSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getFoodCommentData(true);
            }
        });
        commentAdapter.setCommentDetailsOnClickListener(new CommentOnClickListener<ShopFoodCommentEntity>() {
            @Override
            public void report(String id, String name, final int position) {
                // A comment is the user's own when its usertoken equals the current token; own
                // comments get a delete sheet, others a report sheet.
                if (commentList.get(position).getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                    // The sheet gets the comment's _id and the comment type and calls back with
                    // delete true when the deletion succeeds.
                    ReportOrDeleteActionSheetDialog menuSheetDialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"},
                            commentList.get(position).get_id(), ReportCommentType.酒水评论.toString(), new ReportOrDeleteActionSheetDialog.DialogCallback() {
                        @Override
                        public void callBack(boolean delete) {
                                // Once the server has deleted the comment, the row at the tapped
                                // position leaves the adapter.
                                if (delete) {
                                    commentAdapter.remove(position);
                                }
                        }
                    });
                    menuSheetDialog.show();
                } else {
                    // The report body uses the id and name handed in by the adapter, with the
                    // token read through SPUtils.
                    ReportPostBody bodyEntity = new ReportPostBody();
                    bodyEntity.setId(id);
                    bodyEntity.setContent(name);
                    bodyEntity.setType(ReportCommentType.酒水评论.toString());
                    bodyEntity.setUsertoken(SPUtils.getUserToken(mContext));

                    ReportOrDeleteActionSheetDialog dialog = new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"},
                            bodyEntity);
                    dialog.show();
                }
            }

            // Comment likes and detail taps are ignored in this dialog.
            @Override
            public void like(String id, final ShopFoodCommentEntity entity, final int position) {


            }

            @Override
            public void showDetails(String id, ShopFoodCommentEntity entity, int position) {

            }
        });
        foodCommentRv.setAdapter(commentAdapter);

        // Both requests run at once and their responses may arrive in either order; neither
        // handler depends on the other.
        getFoodDetailData();
        getFoodCommentData(false);

        // 添加评论
        addFoodComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                foodDetailEt.reset();
                foodDetailEt.setVisibility(View.VISIBLE);
                foodDetailEt.setEditFocus(true);
                foodDetailEt.setEditTextHint("说些什么吧...");
                foodDetailEt.setSendText("发送");
                foodDetailEt.setMaxLength(99);
                isAddReamk = false;

            }
        });

        // The two-argument getString carries the submitted text; the one-argument form does
        // nothing here.
        foodDetailEt.setStringInterface(new SubmitStringInterface() {

            @Override
            public void getString(String s) {

            }

            @Override
            public void getString(String content, String s) {
                // A remark marks the tapped remark option selected, stores the text on it and
                // clears the editor; otherwise the text is posted as a comment.
                if (isAddReamk) {
                    remarkLayout.setSelected(true);
                    remarkLayout.setRemark(content);
                    foodDetailEt.clearEditText();
                } else {
                    addShopComment(content);
                }
                // Both paths close the editor so the next open starts hidden and reset.
                foodDetailEt.hideAllView();
                foodDetailEt.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 获取详情数据
     */
    private void getFoodDetailData() {
        // On success the body's data becomes detailEntity and initData fills the views; on failure
        // only a toast is shown and the views keep their layout defaults.
        rxManager.add(HttpRetrofit.getPrefixServer().getShopFoodDeatilData(foodId, shopId,
                SPUtils.getUserToken(mContext))
                .compose(RxSchedulers.<BaseEntity<ShopFoodDetailEntity>>io_main())
                .subscribe(new c<BaseEntity<ShopFoodDetailEntity>>() {
                    @Override
                    public void call(BaseEntity<ShopFoodDetailEntity> detailStringBaseEntity) {
                         detailEntity = detailStringBaseEntity.getData();
                         initData();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext,"获取详情失败");
                    }
                }));
    }

    /**
     * 获取评论数据
     */
    private void getFoodCommentData(final boolean loadMore) {
        // Pages hold up to 10 comments; a null id asks for the first page, otherwise the page
        // after that comment.
        rxManager.add(HttpRetrofit.getPrefixServer().getShopFoodCommentData(foodId,10,id)
                .compose(RxSchedulers.<BaseEntity<ShopFoodCommentBaseEntity>>io_main())
                .subscribe(new c<BaseEntity<ShopFoodCommentBaseEntity>>() {
                    @Override
                    public void call(BaseEntity<ShopFoodCommentBaseEntity> commentBaseEntityBaseEntity) {
                        // A null cursor marks a first-page response, so earlier rows are dropped;
                        // this is how a reload after posting a comment replaces the list instead
                        // of appending to it.
                        if (id == null) {
                            commentList.clear();
                        }
                        // Load-more and refresh end with their own finish call; isEnd uses the
                        // no-more-data variant, which stops further load-more.
                        if (loadMore) {
                            if (commentBaseEntityBaseEntity.getData().isEnd()) {
                                foodCommentSl.finishLoadMoreWithNoMoreData();
                            } else {
                                foodCommentSl.finishLoadMore();
                            }
                        } else {
                            if (commentBaseEntityBaseEntity.getData().isEnd()) {
                                foodCommentSl.finishRefreshWithNoMoreData();
                            } else {
                                foodCommentSl.finishRefresh();
                            }
                        }
                        // The cursor moves to the last comment of the page; for example a page
                        // ending in a comment with _id "k9" makes the next request send "k9". An
                        // empty page leaves id and the list unchanged.
                        if (commentBaseEntityBaseEntity.getData().getComments().size() > 0) {
                            id = commentBaseEntityBaseEntity.getData().getComments().get(commentBaseEntityBaseEntity.getData().getComments().size() - 1).get_id();
                            commentList.addAll(commentBaseEntityBaseEntity.getData().getComments());
                        }
                        // The placeholder is shown only when the list is still empty after merging
                        // this page.
                        if (commentList.size() > 0) {
                            commentEmpty.setVisibility(View.GONE);
                        } else {
                            commentEmpty.setVisibility(View.VISIBLE);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Both indicators are finished so the spinner stops; id is not advanced,
                        // so a retry asks for the same page.
                        commentAdapter.loadMoreComplete();
                        if (loadMore) {
                            foodCommentSl.finishLoadMore();
                        } else {
                            foodCommentSl.finishRefresh();
                        }
                        BaseUtils.toastErrorShow(mContext,"获取评论失败");
                    }
                }));
    }


    private void initData() {
        // Expects at least one image; the first one is used for both the large header and the
        // collapsed thumbnail.
        ViewUtil.loadImg(mContext, detailEntity.getImage().get(0), shopFoodImg, R.drawable.find_banner_default);
        ViewUtil.loadImg(mContext, detailEntity.getImage().get(0), foodThumbnailImg, R.drawable.find_banner_default);

        foodNameTv.setText(detailEntity.getName());
        foodDetailedName.setText(detailEntity.getName());
        foodDescription.setText(detailEntity.getContent());

        // Click listeners are attached only when the product is not yet liked; a liked product
        // just shows the selected icons.
        if (!detailEntity.isAppreciates()) {
            foodLikeIv.setImageResource(R.drawable.icon_like_normal);
            foodLikeTopIv.setImageResource(R.drawable.icon_like_normal);
            //点赞
            foodLikeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productLike();
                }
            });
            foodLikeTopIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productLike();
                }
            });
        } else {
            foodLikeIv.setImageResource(R.drawable.icon_shop_comment_like_select);
            foodLikeTopIv.setImageResource(R.drawable.icon_shop_comment_like_select);
        }

        // Example: month_sale 12 and recommend_num 3 give "月售 12 单|3 人推荐"; 0 and 5 give "5 人推荐"; 0
        // and 0 leave it empty and hide the view.
        String salesString = "";
        if (detailEntity.getMonth_sale() > 0) {
            salesString = "月售 " + detailEntity.getMonth_sale() + " 单";
            if (detailEntity.getRecommend_num() > 0) {
                salesString += "|" + detailEntity.getRecommend_num() + " 人推荐";
            }
        } else if (detailEntity.getRecommend_num() > 0) {
            salesString = detailEntity.getRecommend_num() + " 人推荐";
        }

        if (!salesString.equals("")) {
            foodSalesAndRecommendTv.setText(salesString);
        } else {
            foodSalesAndRecommendTv.setVisibility(View.GONE);
        }
        // The price is shown as returned, prefixed with ¥ and not formatted.
        foodPrice.setText("¥" + detailEntity.getPrice());
        // Becomes true once a category named 备注 is met, so the last category does not get a second
        // remark group.
        boolean haveRemark = false;
        // 添加规格
        if (detailEntity.getCategory_gifts().size() > 0) {
            specificationLayout.setVisibility(View.VISIBLE);
            ShopFoodSpecificationView remarkView = null;
            for (int i = 0; i < detailEntity.getCategory_gifts().size(); i++) {
                ShopFoodSpecificationEntity entity = detailEntity.getCategory_gifts().get(i);
                ShopFoodSpecificationView specificationView = new ShopFoodSpecificationView(mContext);
                // 是备注
                if (entity.getName().equals("备注")) {
                    // Appends to the server-provided gifts list in place, before the view is built
                    // from it.
                    entity.getGifts().add(new ShopFoodSpecificationOptionsEntity(" + ", 1,
                        "自定义备注"));
                    haveRemark = true;
                } else if (i == detailEntity.getCategory_gifts().size() - 1 && !haveRemark) {
                    ShopFoodSpecificationEntity entityZdy = new ShopFoodSpecificationEntity();

                    List<ShopFoodSpecificationOptionsEntity> giftsList = new ArrayList<>();

                    giftsList.add(new ShopFoodSpecificationOptionsEntity(" + ", 1,
                            "自定义备注"));
                    // The category_id 自定义备注 marks the added group; the add button leaves any
                    // category with this id out of the payload.
                    entityZdy.setCategory_id("自定义备注");
                    entityZdy.setId("");
                    entityZdy.setMax_select_count(1);
                    entityZdy.setMin_select_count(0);
                    entityZdy.setName("备注");
                    entityZdy.setGifts(giftsList);

                    remarkView = new ShopFoodSpecificationView(mContext);
                    remarkView.setSpecificationData(entityZdy, new FoodSpecificationRelativeLayout.RemarkClick() {
                        @Override
                        public void remarkClick(FoodSpecificationRelativeLayout layout) {
                            foodDetailEt.reset();
                            foodDetailEt.setVisibility(View.VISIBLE);
                            foodDetailEt.setEditFocus(true);
                            foodDetailEt.setEditTextHint("请输入备注");
                            foodDetailEt.setSendText("添加");
                            foodDetailEt.setMaxLength(12);
                            // Remembers which remark option receives the text; the submit callback
                            // writes into this layout.
                            remarkLayout = layout;
                            isAddReamk = true;
                        }
                    });
                }
                specificationView.setSpecificationData(entity, new FoodSpecificationRelativeLayout.RemarkClick() {
                    @Override
                    public void remarkClick(FoodSpecificationRelativeLayout layout) {
                        foodDetailEt.reset();
                        foodDetailEt.setVisibility(View.VISIBLE);
                        foodDetailEt.setEditFocus(true);
                        foodDetailEt.setEditTextHint("请输入备注");
                        foodDetailEt.setSendText("添加");
                        foodDetailEt.setMaxLength(12);
                        remarkLayout = layout;
                        isAddReamk = true;
                    }
                });
                // The list and the layout get views in the same order, so list index i matches
                // category_gifts index i for server categories.
                shopFoodSpecificationList.add(specificationView);
                specificationLayout.addView(specificationView);
                // remarkView is set only on the last iteration, so the remark group is added once,
                // after the final category view.
                if (remarkView != null) {
                    shopFoodSpecificationList.add(remarkView);
                    specificationLayout.addView(remarkView);
                }
            }
        } else {
            ShopFoodSpecificationEntity zdyEntity = new ShopFoodSpecificationEntity();

            List<ShopFoodSpecificationOptionsEntity> giftsList = new ArrayList<>();

            giftsList.add(new ShopFoodSpecificationOptionsEntity(" + ", 1,
                    "自定义备注"));
            zdyEntity.setCategory_id("自定义备注");
            zdyEntity.setId("");
            zdyEntity.setMax_select_count(1);
            zdyEntity.setMin_select_count(0);
            zdyEntity.setName("备注");
            zdyEntity.setGifts(giftsList);

            // Added to category_gifts so that list index 0 lines up with it; its category_id keeps
            // it out of the payload.
            detailEntity.getCategory_gifts().add(zdyEntity);

            ShopFoodSpecificationView remarkView = new ShopFoodSpecificationView(mContext);
            remarkView.setSpecificationData(zdyEntity, new FoodSpecificationRelativeLayout.RemarkClick() {
                @Override
                public void remarkClick(FoodSpecificationRelativeLayout layout) {
                    foodDetailEt.reset();
                    foodDetailEt.setVisibility(View.VISIBLE);
                    foodDetailEt.setEditFocus(true);
                    foodDetailEt.setEditTextHint("请输入备注");
                    foodDetailEt.setSendText("添加");
                    remarkLayout = layout;
                    isAddReamk = true;
                }
            });
            shopFoodSpecificationList.add(remarkView);
            specificationLayout.addView(remarkView);
            specificationLayout.setVisibility(View.VISIBLE);
        }

        // Only status 0 shows the add button and wires its handler; any other status hides it.
        if (detailEntity.getStatus() == 0) {
            addFood.setVisibility(View.VISIBLE);
            // 添加到购物车
            addFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a comma-joined summary of all selections and a per-category list of
                    // the chosen options.
                    StringBuffer buffer = new StringBuffer();
                    List<ShopFoodSpecificationEntity> specificationEntities = new ArrayList<>();
                    for (int i = 0; i < shopFoodSpecificationList.size(); i++) {
                        ShopFoodSpecificationView specificationView = shopFoodSpecificationList.get(i);

                        // A message containing 至少选 means a group is below its minimum; it is shown
                        // and the handler returns without calling back or dismissing.
                        if (specificationView.backSpecification().contains("至少选")) {
                            BaseUtils.toastErrorShow(mContext, specificationView.backSpecification());
                            return;
                        }

                        // The walk stops at the first view whose text contains 自定义备注, so that view
                        // and any after it add nothing to the summary or the payload.
                        if (specificationView.backSpecification().contains("自定义备注")) {
                            break;
                        }

                        // Example: selections 热 and 少糖 give the summary "热,少糖".
                        if (i == 0) {
                            buffer.append(specificationView.backSpecification());
                        } else {
                            buffer.append("," + specificationView.backSpecification());
                        }
                        ShopFoodSpecificationEntity entity = new ShopFoodSpecificationEntity();
                        // The i < size check skips the appended remark view, whose index equals
                        // the category count; the id check skips the added remark group.
                        if (i < detailEntity.getCategory_gifts().size()
                                && !detailEntity.getCategory_gifts().get(i).getCategory_id().equals("自定义备注")) {
                            entity.setCategory_id(detailEntity.getCategory_gifts().get(i).getCategory_id());
                            entity.setName(detailEntity.getCategory_gifts().get(i).getName());
                            entity.setGifts(specificationView.getSelectSpecificationList());
                            specificationEntities.add(entity);
                        }
                    }
                    // Uses the remark of the option last opened for editing, or an empty string
                    // when there is none or it is blank.
                    String remark = "";
                    if (remarkLayout != null && !TextUtils.isEmpty(remarkLayout.getRemark())) {
                        remark = remarkLayout.getRemark();
                    }
                    // setBackSpecification must have been called first, since backSpecification is
                    // used without a null check.
                    backSpecification.backSpecification(buffer.toString(), specificationEntities,remark);
                    // The remark is cleared after it has been handed over, so it does not carry
                    // into the next add.
                    if (remarkLayout != null && !TextUtils.isEmpty(remarkLayout.getRemark())) {
                        remarkLayout.clearRemark();
                    }
                    ShopFoodDetailDialog.this.dismiss();
                }
            });
        } else {
            addFood.setVisibility(View.GONE);

        }
    }

    /**
     * 添加评论
     */
    private void addShopComment(String content) {
        // The comment is keyed by foodId and the token read through UserInfoUtils.
        AddShopFoodBody body = new AddShopFoodBody();
        body.setProductid(foodId);
        body.setUsertoken(UserInfoUtils.getUserToken(mContext));
        body.setComment(content);

        rxManager.add(HttpRetrofit.getPrefixServer().postAddShopFoodComment(body)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // Result 1 resets the cursor and reloads the first page so the new comment
                        // appears; any other result shows a failure toast.
                        if (baseEntity.getResult() == 1) {
                            id = null;
                            getFoodCommentData(false);
                        } else {
                            BaseUtils.toastErrorShow(ShopFoodDetailDialog.this.mContext,"评论失败");
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(ShopFoodDetailDialog.this.mContext,"评论失败");
                    }
                }));
    }

    /**
     * 点赞
     */
    private void productLike() {
        // Keyed by the detail's own _id rather than foodId, so it needs a loaded detailEntity.
        AppreciatesProductBody body = new AppreciatesProductBody(SPUtils.getUserToken(mContext), detailEntity.get_id());
        rxManager.add(HttpRetrofit.getPrefixServer().postAppreciatesProduct(body).compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new c<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                // Only result 1 updates the flag and both icons; other results and errors leave
                // the unliked state as is.
                if (baseEntity.getResult() == 1) {
                    detailEntity.setAppreciates(true);
                    foodLikeIv.setImageResource(R.drawable.icon_shop_comment_like_select);
                    foodLikeTopIv.setImageResource(R.drawable.icon_shop_comment_like_select);
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }));
    }

    /**
     * 设置回调
     *
     * @param backSpecification
     */
    public void setBackSpecification(ComeBackSpecification backSpecification) {
        // Must be set before the add button is pressed.
        this.backSpecification = backSpecification;
    }

    @Override
    public void show() {
        super.show();
        // The start time is in whole seconds, taken after super.show.
        readTimeBody.setRead_start_time(System.currentTimeMillis()/1000);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard, stamps the end time and posts the reading time before super.dismiss.
        // Example: shown at 1000.9 s and dismissed at 1031.2 s records 1000 and 1031. The post's
        // result and errors are ignored.
        foodDetailEt.hideInput();
        readTimeBody.setRead_end_time(System.currentTimeMillis()/1000);
        HttpRetrofit.getPrefixServer().postReadingTime(readTimeBody)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {

                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        super.dismiss();
    }

    // 回调类
    public interface ComeBackSpecification {
        /**
         * s is the comma summary, entities holds the chosen options per server category, and
         * remark is the custom text or an empty string.
         */
        void backSpecification(String s, List<ShopFoodSpecificationEntity> entities, String remark);
    }
}
