/*
 * Renders a shop introduction as a mixed list of text blocks and pictures, choosing each row's
 * layout from the entity's item type. The constructor maps type 0 to a text layout and type 1 to
 * an image layout, and convert fills whichever view the bound row holds. A private helper wraps a
 * Glide bitmap load so that its result, or null on failure, is handed to the emitter it receives.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopIntroduceEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.request.b.f;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.e_2;
import rx.g_2;

public class ShopIntroduceAdapter extends BaseMultiItemQuickAdapter<ShopIntroduceEntity, BaseViewHolder> {
    public ShopIntroduceAdapter(List<ShopIntroduceEntity> data) {
        super(data);
        addItemType(0, R.layout.item_shop_introduce_content);
        addItemType(1, R.layout.item_shop_introduce_img);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopIntroduceEntity item) {
        // Every type other than 0 falls to the image branch, which expects the img view that the
        // type 1 layout provides.
        if (item.getItemType() == 0) {
            helper.setText(R.id.content, item.getContent());
        } else {
            ViewUtil.loadImg(mContext, item.getImgPath(), (ImageView) helper.getView(R.id.img), R.drawable.find_banner_default);
        }
    }

    private g_2<Bitmap> getImgPhoto(Context mContext, String imgUrl){

        return g_2.create(new rx.c.c<e_2<Bitmap>>() {
            @Override
            public void call(e_2<Bitmap> emitter) {
                // On success the bitmap is emitted and the stream completed; on failure null is
                // emitted before completion, so a subscriber gets one value per outcome and must
                // allow for null.
                GlideConfig.with(mContext).asBitmap().diskCacheStrategy(i.a).load(imgUrl).into(new com.bumptech.glide.request.a.n<Bitmap>() {


                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, f<? super Bitmap> transition) {
                        emitter.onNext(resource);
                        emitter.onCompleted();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The superclass handler runs first, then null reports the failure
                        // downstream through onNext rather than an error call.
                        super.onLoadFailed(errorDrawable);
                        emitter.onNext(null);
                        emitter.onCompleted();
                    }
                });
            }
        }, e_2.a_2.DROP);
    }
}
