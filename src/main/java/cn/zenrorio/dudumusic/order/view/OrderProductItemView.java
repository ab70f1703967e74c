/*
 * Shows one product line of an order as a LinearLayout. Every constructor inflates item_order_body
 * into this view and looks up its children. setData then fills the image, title and description
 * according to the type value 1, 2 or 3. Price and count are set for every type, and the price is
 * always read from getItems(), so each product needs a non-null items object.
 */
package cn.zenrorio.dudumusic.order.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

/**
 * 订单体插入body的自定义view
 */
public class OrderProductItemView extends LinearLayout {
    public OrderProductItemView(Context context) {
        super(context);
        init();
    }

    public OrderProductItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderProductItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OrderProductItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     *  接收请求到的网络数据并填充到控件
     * @param productsBean
     */
    public void setData(GoodsItemEntity productsBean, int type, String imageUrl) {
        //商品默认底图
        item_order_child_iv.setImageResource(R.drawable.test);
        //歌曲（票）
        if (type == 1){
            // The default drawable set just before stays until the network image loads. For type 1
            // the image comes from the caller's imageUrl rather than from the product.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(imageUrl, item_order_child_iv, 150, 150, 2, 0);
            item_order_num_child_tv.setVisibility(VISIBLE);
            // The title joins artist and name with a dash: artist "X" and name "Y" show "X-Y".
            item_order_title_child_tv.setText(productsBean.getArtistname() + "-" + productsBean.getName());
            // INVISIBLE keeps the description's space in the layout, unlike GONE.
            item_order_desc_child_tv.setVisibility(INVISIBLE);
        }else if (type == 2){
            //验票
            SyncCommonLocalLoadImage.getInstance().loadNetImage(productsBean.getActivityimage(),
                    item_order_child_iv,
                    150,
                    150, 2, 0);
            // Type 2 changes neither the description nor the count visibility, so both keep
            // whatever state this view already had.
            item_order_title_child_tv.setText(productsBean.getActivityname());
        }
        //商品
        if (type == 3){
            //商品标题
            item_order_title_child_tv.setText(productsBean.getItems().getName());
            //商品图片
            SyncCommonLocalLoadImage.getInstance().loadNetImage(productsBean.getItems().getImage(),
                    item_order_child_iv,
                    150,
                    150, 2, 0);
            //商品描述
            if (productsBean.getCategoryGiftList() != null && productsBean.getCategoryGiftList().size() > 0) {
                //商品描述
                item_order_desc_child_tv.setVisibility(VISIBLE);
                // The gift text is shown only for a non-empty gift list; otherwise the description
                // is made invisible but keeps its space.
                item_order_desc_child_tv.setText(GoodsManager.getAllGiftsStr(productsBean.getCategoryGiftList()));
            }else
                item_order_desc_child_tv.setVisibility(INVISIBLE);
        }

        //价格
        item_order_price_child_tv.setText("¥" + productsBean.getItems().getPrice());
        //数量
        item_order_num_child_tv.setText("X" + productsBean.getCount());
    }

    /**
     * Filled by initView during construction, so they are non-null by the time setData runs.
     */
    private ImageView item_order_child_iv;
    private TextView item_order_title_child_tv;
    private TextView item_order_desc_child_tv;
    private TextView item_order_price_child_tv;
    private TextView item_order_num_child_tv;

    /**
     * Called from every constructor; initView comes first because setData relies on the children
     * it looks up.
     */
    public void init(){
        initView();
        initData();
        initListener();
    }

    public void initView(){
        // Inflating with this view as root attaches the layout's views as children of this
        // LinearLayout, so findViewById can find them right after.
        LayoutInflater.from(getContext()).inflate(R.layout.item_order_body, this);
        item_order_child_iv = (ImageView) findViewById(R.id.item_order_child_iv);
        item_order_title_child_tv = (TextView) findViewById(R.id.item_order_title_child_tv);
        item_order_desc_child_tv = (TextView) findViewById(R.id.item_order_desc_child_tv);
        item_order_price_child_tv = (TextView) findViewById(R.id.item_order_price_child_tv);
        item_order_num_child_tv = (TextView) findViewById(R.id.item_order_num_child_tv);
    }

    public void initData(){

    }


    public void initListener(){

    }

}
