/*
 * Shows a shop's introduction as a two-row RecyclerView. Row 0 shows the address and phone
 * numbers, and row 1 holds a body built at bind time from introduceStr. ShopHomeManager splits
 * that string into items, and the body gets a text view for each item with content, or an image
 * view for each item that has only an image URL. Image views start with a placeholder and load the
 * network image asynchronously. When loading completes they are resized to the screen width minus
 * 40dp, keeping the image's aspect ratio. A MyClickListener created on each bind handles clicks on
 * the address, the phone block and the images, drops fast double clicks and acts on whichever view
 * was clicked.
 */
package cn.zenrorio.dudumusic.shophome.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeIntroduceItem;
import cn.zenrorio.dudumusic.shophome.holder.IntroduceContentHolder;
import cn.zenrorio.dudumusic.shophome.holder.IntroduceTopHolder;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.List;

public class ShopIntroduceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Activity activity;
    private String introduceStr;

    private ShopHomeEntity shopHomeEntity;

    /**
     * View type ids are the enum ordinals, so TOP is 0 and CONTENT is 1. Both onCreateViewHolder
     * and getItemViewType use these ordinals, so they stay consistent with each other.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_TOP,
        ITEM_TYPE_CONTENT
    }

    public ShopIntroduceAdapter(Activity activity, ShopHomeEntity shopHomeEntity, String introduceStr) {
        mLayoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.shopHomeEntity = shopHomeEntity;
        this.introduceStr = introduceStr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the TOP ordinal gets a content holder.
        if (viewType == ITEM_TYPE.ITEM_TYPE_TOP.ordinal()) {
            return new IntroduceTopHolder(mLayoutInflater.inflate(R.layout.view_shop_introduce_top, parent, false));
        } else {
            return new IntroduceContentHolder(mLayoutInflater.inflate(R.layout.view_shop_introduce_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no entity nothing is bound, and the holder keeps its layout defaults or whatever it
        // showed last.
        if (shopHomeEntity == null) {
            return;
        }

        // A fresh listener is created on each bind and captures this holder, so onClick can
        // compare the clicked view against that holder's own blocks.
        MyClickListener listener = new MyClickListener(holder);

        if (holder instanceof IntroduceTopHolder) {
            ((IntroduceTopHolder) holder).tvAddress.setText(shopHomeEntity.getInfo().getAddress());
            // Each number is followed by four spaces, and trim removes the last separator. For
            // example, ["123","456"] gives "123    456".
            StringBuilder phoneSb = new StringBuilder("");
            for (String phone : shopHomeEntity.getInfo().getPhone()) {
                phoneSb.append(phone).append("    ");
            }
            ((IntroduceTopHolder) holder).tvPhone.setText(phoneSb.toString().trim());
            ((IntroduceTopHolder) holder).blockAddress.setOnClickListener(listener);
            ((IntroduceTopHolder) holder).blockPhone.setOnClickListener(listener);
            // Returning here keeps a top holder from also being treated as a content holder.
            return;
        }

        if (holder instanceof  IntroduceContentHolder) {
            initIntroduce(holder, listener);
        }
    }

    private MyTextView getIntroduceTextView() {
        MyTextView textView = new MyTextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(activity.getResources().getColor(R.color.black_name));
        return textView;
    }

    private ImageView getIntroduceImageView() {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public int getItemCount() {
        // There are always exactly two rows, whatever the entity or the introduction string hold.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_TOP.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
        }
    }

    private class MyClickListener implements View.OnClickListener {
        RecyclerView.ViewHolder holder;

        public MyClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }

            // The address and phone checks apply only when this listener was created for a top
            // holder.
            if (holder instanceof IntroduceTopHolder && v == ((IntroduceTopHolder) holder).blockAddress) {
                ShopHomeManager.openAddressPage(activity, shopHomeEntity);
                return;
            }

            if (holder instanceof IntroduceTopHolder && v == ((IntroduceTopHolder) holder).blockPhone) {
                ShopHomeManager.openPhoneDialog(activity, shopHomeEntity.getInfo().getPhone());
                return;
            }

            // Image views in the body share this listener, so any ImageView click ends up here.
            if (v instanceof ImageView) {
                doClickImageAction(v);
            }
        }
    }

    private void doClickImageAction(View v) {
        // 查看贴图详情
        if (v.getTag(R.id.image_url) == null) {
            // An image view without a URL tag is logged and the click is ignored.
            MyLogUtil.e("ShopHomeIntroduce", "image's tag is null.");
            return;
        }

        // Reads the URL that initIntroduce stored under R.id.image_url.
        BaseViewUtil.openSingleBigImagePage(activity, v.getTag(R.id.image_url).toString());
    }

    private SyncImageLoadListener imageLoadListener = new SyncImageLoadListener() {
        @Override
        public void onLoadComplete(ImageView imageView, String imageUrl) {

            // Catching NoSuchMethodError means that where Activity.isDestroyed is unavailable at
            // runtime, the check is skipped and resizing goes ahead.
            try {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }

            // Worked example: a 1080px screen at density 3 loses 120px for the 40dp, giving 960px.
            // A 480x320 drawable then gives t = 2 and a height of 640.
            int listWidth = ViewUtil.getAppWidth(activity) - ViewUtil.dipToPix(activity, 40.0F);
            float t = (float)listWidth / (float) imageView.getDrawable().getMinimumWidth();
            int height = (int) (t * imageView.getDrawable().getMinimumHeight());
            // The width fills the parent, and the height is fixed to the scaled value so the image
            // keeps its proportions.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            imageView.setLayoutParams(layoutParams);
            imageView.requestLayout();
        }

        // Nothing is done on a load error.
        @Override
        public void onLoadError(ImageView imageView, String imageUrl) {
        }
    };

    private void initIntroduce(RecyclerView.ViewHolder holder, MyClickListener listener) {
        if (StringUtil.isEmpty(introduceStr)) {
            return;
        }

        IntroduceContentHolder contentHolder = (IntroduceContentHolder) holder;
        // Clearing the container first means rebinding the content row does not append a second
        // copy of the body.
        contentHolder.blockIntroduceContainer.removeAllViews();
        List<ShopHomeIntroduceItem> shopHomeIntroduceItemList = ShopHomeManager.getShopHomeIntroduceItemList(introduceStr);
        for (ShopHomeIntroduceItem item :shopHomeIntroduceItemList) {
            // When an item has both content and an image, the text wins. Items with neither are
            // skipped.
            if (!StringUtil.isEmpty(item.getContent())) {
                MyTextView myTextView = getIntroduceTextView();
                BaseUtil.setHtmlText(item.getContent(), myTextView);
                contentHolder.blockIntroduceContainer.addView(myTextView);
            } else if (!StringUtil.isEmpty(item.getImageUrl())) {
                ImageView imageView = getIntroduceImageView();
                // The placeholder shows until the asynchronous load replaces it.
                imageView.setImageResource(R.drawable.zhanweitu);
                // This tag is what doClickImageAction reads to open the large image page.
                imageView.setTag(R.id.image_url, item.getImageUrl());
                imageView.setOnClickListener(listener);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(item.getImageUrl(), imageView, 800, 800, 2, 0, imageLoadListener);

                contentHolder.blockIntroduceContainer.addView(imageView);

            }
        }
    }


}
