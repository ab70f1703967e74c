/*
 * Shows emoji images. It prefers a PNG stored under DownloadManager.EMOJI_FILE, named by the
 * item's key, and otherwise fetches a bitmap from the item's URL. A fetched bitmap is shown and
 * then written to that same path, so later binds of the same key load the local file through Glide
 * instead.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.EmojiEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.download.DownloadManager;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Emoji适配器
 */
public class EmojiAdapter extends BaseQuickAdapter<EmojiEntity, BaseViewHolder> {

    public EmojiAdapter(@Nullable List<EmojiEntity> data) {
        super(R.layout.item_emoji, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, EmojiEntity item) {
        String emojiPath = DownloadManager.EMOJI_FILE;
        final ImageView emojiIv = helper.getView(R.id.emoji_iv);
        // The item is tagged onto the view so the async callback can tell whether the holder has
        // since been rebound to another item.
        emojiIv.setTag(R.id.emoji_iv, item);

        // The cache path is folder + key + ".png"; for example, key "smile" maps to EMOJI_FILE +
        // "smile.png".
        if(FileUtils.isExist(emojiPath+item.getKey()+".png")){
            GlideConfig.with(mContext)
                    .load(emojiPath+item.getKey()+".png")
                    .into((ImageView)helper.getView(R.id.emoji_iv));
        }else{
            ViewUtil.getImgPhoto(mContext, item.getUrl())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Throwable {
                            // This is an identity check: only the same entity instance still bound
                            // to this view receives the bitmap. The file is saved either way.
                            if (emojiIv.getTag(R.id.emoji_iv) == item) {
                                helper.setImageBitmap(R.id.emoji_iv,bitmap);
                            }
                            FileUtils.bitmap2File(bitmap,DownloadManager.EMOJI_FILE+item.getKey()+".png");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            // On failure the view keeps what it showed and nothing is cached, so
                            // the next bind tries the URL again.
                            throwable.printStackTrace();
                        }
                    });
        }
    }
}
