/*
 * Renders a shop introduction as a mixed list of text paragraphs and pictures. Each entity's item
 * type picks one of the layouts registered in the constructor. convert fills either the content
 * text or the picture, and pictures load through ViewUtil with the default banner as placeholder.
 */
package cn.zenrorio.dudumusic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopIntroduceEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;


import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

public class ShopIntroduceAdapter extends BaseMultiItemQuickAdapter<ShopIntroduceEntity,BaseViewHolder> {

    public ShopIntroduceAdapter(List<ShopIntroduceEntity> data) {
        super(data);
        // Type 0 maps to the text-paragraph layout and type 1 to the picture layout. getItemType
        // on each entity must return one of these values for the adapter to find a layout.
        addItemType(0, R.layout.item_shop_introduce_content);
        addItemType(1,R.layout.item_shop_introduce_img);
    }

    private Observable<Bitmap> getImgPhoto(Context context,String url){
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull final ObservableEmitter<Bitmap> emitter) throws Throwable {
                GlideConfig.with(context)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                emitter.onNext(null);
                                emitter.onComplete();
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                emitter.onNext(resource);
                                emitter.onComplete();
                            }
                        });
            }
        });

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopIntroduceEntity item) {
        // The type read here is the same value that chose the layout, so the views used below
        // exist in the inflated row.
        final int viewType = item.getItemType();
        // Only type 0 takes the text branch. Every other type, including 1, goes to the picture
        // branch and reads getImgPath.
        if (viewType == 0) {
            helper.setText(R.id.content,item.getContent());
        } else {
            ViewUtil.loadImg(mContext,item.getImgPath(),(ImageView) helper.getView(R.id.img),R.drawable.find_banner_default);
        }
    }
}
