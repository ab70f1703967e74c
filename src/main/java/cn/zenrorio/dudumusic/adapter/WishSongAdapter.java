/*
 * Binds wish-list song rows and lets the user add or withdraw support for a song of one artist.
 * convert fills each row from a WishSongEntity: the title and singer, a submitter line that turns
 * multi-coloured when there are supporters, and an icon whose size and image depend on the
 * selected and supported flags. Clicking the icon posts a support request that carries the artist
 * id held by the adapter. On a successful result the entity is updated in place and the row is
 * rebound through notifyItemChanged, with an animated label when support is added.
 */
package cn.zenrorio.dudumusic.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.WishSongEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ArtistSongSupportBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public class WishSongAdapter extends BaseQuickAdapter<WishSongEntity , BaseViewHolder> {
    /**
     * Artist id fixed at construction and sent with every support request from any row.
     */
    String artistId;
    public WishSongAdapter(@Nullable List<WishSongEntity> data , String id) {
        super(R.layout.item_wish_song, data);
        artistId = id;
    }

    @Override protected void convert(@NonNull final BaseViewHolder holder , final WishSongEntity entity) {
        holder.setText(R.id.song_name_tv , entity.getSong_name()+" - "+entity.getSong_singer());
        BabushkaText user = (BabushkaText) holder.getView(R.id.song_submit_user_tv);
        // Rows are recycled, so the pieces left from an earlier binding are cleared before new
        // ones are added.
        user.reset();
        // With supporters, the line is built from three 12sp pieces: the submitter text in
        // translucent black, the count alone in teal, then the closing text, so a count of 3 shows
        // just the 3 in teal. With a count of zero or less the line is plain text with no count.
        if (entity.getSupporter_count()>0) {
            user.addPiece(BaseUtils.builderPiece("来自 "+entity.getSubmiter_name()+"等 " ,Color.parseColor("#52000000") , (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
            user.addPiece(BaseUtils.builderPiece(""+entity.getSupporter_count() ,Color.parseColor("#FF33C3C2") , (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
            user.addPiece(BaseUtils.builderPiece(" 人也想点" ,Color.parseColor("#52000000") , (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
            user.display();
        }else{
            user.setText("来自 "+entity.getSubmiter_name());
        }

        // The same layout params object is edited in both branches, so every binding sets margin,
        // width and height again instead of keeping the values of a recycled row.
        RelativeLayout.LayoutParams wish_song_iv_layoutparams = (RelativeLayout.LayoutParams) ((AppCompatImageView) holder.getView(R.id.wish_song_iv)).getLayoutParams();
        // A selected song gets the wider 38x29dp reach icon with a 9dp right margin. Otherwise a
        // 24dp square icon with a 16dp margin shows agree or normal, depending on is_supported.
        if (entity.getIs_selected()==1){
            wish_song_iv_layoutparams.rightMargin = BaseUtils.dp2px(mContext,9);
            wish_song_iv_layoutparams.width = BaseUtils.dp2px(mContext,38);
            wish_song_iv_layoutparams.height = BaseUtils.dp2px(mContext,29);
            holder.setImageResource(R.id.wish_song_iv ,R.drawable.icon_wish_song_reach );
        }else {
            wish_song_iv_layoutparams.rightMargin = BaseUtils.dp2px(mContext,16);
            wish_song_iv_layoutparams.width = BaseUtils.dp2px(mContext,24);
            wish_song_iv_layoutparams.height = BaseUtils.dp2px(mContext,24);
            if (entity.getIs_supported()==1){
                holder.setImageResource(R.id.wish_song_iv ,R.drawable.icon_wish_song_agree );
            }else{
                holder.setImageResource(R.id.wish_song_iv ,R.drawable.icon_wish_song_normal );
            }
        }


        // The listener is replaced on each binding and captures this row's entity and holder.
        holder.getView(R.id.wish_song_iv).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ArtistSongSupportBody artistSongSupportBody = new ArtistSongSupportBody();
                artistSongSupportBody.setArtist_id(artistId);
                artistSongSupportBody.setSong_name(entity.getSong_name());
                artistSongSupportBody.setUsertoken(UserInfoUtils.getUserToken());
                // The direction is fixed at click time: an unsupported song sends act 1 to add
                // support, and a supported one sends act -1 to withdraw it.
                final boolean adding = entity.getIs_supported()==0;
                if (adding){
                    artistSongSupportBody.setAct(1);
                }else{
                    artistSongSupportBody.setAct(-1);
                }
                HttpRetrofit.getPrefixServer().postArtistSongSupport(artistSongSupportBody)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity>() {
                            @Override
                            public void accept(BaseEntity baseEntity) {
                                // Any result other than 1 shows the server's error text as a toast
                                // and leaves the entity unchanged.
                                if (baseEntity.getResult()==1){
                                    // The local entity is flipped without reloading, only when it
                                    // still differs from the state this request asked for.
                                    if (adding && entity.getIs_supported()==0){
                                        entity.setIs_supported(1);
                                        entity.setSupporter_count(entity.getSupporter_count()+1);
                                        // setGone with true makes the label visible. It is then
                                        // moved from its place to 20dp upward over one second.
                                        holder.setGone(R.id.wish_song_user_add_tv , true);
                                        CustomTextView view = holder.getView(R.id.wish_song_user_add_tv);
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -BaseUtils.dp2px(mContext,20));
                                        animator.setDuration(1000);
                                        animator.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                                view.setVisibility(View.VISIBLE);
                                            }
                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                // The label is hidden and the row rebound only when
                                                // the animation ends, so the new icon and count
                                                // appear after the animation, not when the response
                                                // arrives.
                                                view.setVisibility(View.GONE);
                                                notifyItemChanged(holder.getAdapterPosition());
                                            }
                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }
                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                                        animator.start();
                                    }else if (!adding && entity.getIs_supported()==1){
                                        entity.setIs_supported(0);
                                        // The count is only decremented while it is positive, so
                                        // this step never takes it below zero.
                                        if (entity.getSupporter_count()>0){
                                            entity.setSupporter_count(entity.getSupporter_count()-1);
                                        }
                                        // Withdrawal has no animation; the row is rebound at once
                                        // to show the new icon and count.
                                        notifyItemChanged(holder.getAdapterPosition());
                                    }
                                }else{
                                    BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {

                            }
                        });
            }
        });
    }
}
