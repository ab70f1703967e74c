/*
 * Binds one row of an artist list in one of two modes chosen by the global Constant.STATE. Mode 1
 * fills the full row: sex icon, picture, name, tag chips, joined tags and a follow button. Mode 2
 * fills a grid picture and name, or blanks them. The row data and tap details pass through fields
 * shared with ArtistBaseAdapter, such as taglist, tag, mArtistDomain and starid. These fields hold
 * the state of whichever row was bound or tapped last. A tap sends getNice or cancleNice when
 * logged in, and otherwise opens the login page.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;

import java.util.List;

public class ArtistListAdapter<T> extends ArtistBaseAdapter {

    public ArtistListAdapter(Context mContext, List<ArtistDomain> list, Activity activity) {
        super(mContext, list, activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // The row comes from item_artist_list, and its views are cached in a ViewHolder stored as
        // the view's tag, so a reused view is bound without another lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artist_list,null);

            viewHolder = new ViewHolder();

            viewHolder.artist_sudoku_riv = (RoundImageView) convertView.findViewById(R.id.artist_sudoku_riv);
            viewHolder.artist_listsex_iv = (ImageView) convertView.findViewById(R.id.artist_listsex_iv);
            viewHolder.artist_sudoku_tv = (TextView) convertView.findViewById(R.id.artist_sudoku_tv);

            viewHolder.artist_list_riv = (RoundImageView) convertView.findViewById(R.id.artist_list_riv);
            viewHolder.artist_listname_tv = (TextView) convertView.findViewById(R.id.artist_listname_tv);
            viewHolder.artist_listtag_tv = (TextView) convertView.findViewById(R.id.artist_listtag_tv);
            viewHolder.artist_list_btn = (Button) convertView.findViewById(R.id.artist_list_btn);
            viewHolder.artistguanzhu_list_ll = (LinearLayout) convertView.findViewById(R.id.artistguanzhu_list_ll);
            viewHolder.artist_listsign_cfl = (CustomFlowLayout) convertView.findViewById(R.id.artist_listsign_cfl);
            viewHolder.artist_list_tabbar = convertView.findViewById(R.id.artist_list_tabbar);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

            // A reused view may still show the tabbar from an earlier last row, so it is hidden
            // before binding.
            viewHolder.artist_list_tabbar.setVisibility(View.GONE);
        }


        if (Constant.STATE == 1) {

            if (list.size()!=0) {

                // The tabbar returns only under the last item, and only in mode 1 with a non-empty
                // list. With 5 artists, position 4 shows it.
                if (position == list.size() - 1){

                    viewHolder.artist_list_tabbar.setVisibility(View.VISIBLE);

                }

                //---------------------------------Lable标签----------------------------------
                taglist.clear();
                tag = "";
                // Old chips and the shared tag state are reset so this artist's tags are not added
                // to a reused row's.
                viewHolder.artist_listsign_cfl.removeAllViews();
                mArtistDomain = list.get(position);

                // Sex 2 picks the female singer icon; 1 and any other value use the default icon.
                if (mArtistDomain.getSex() == 1) {
                    viewHolder.artist_listsex_iv.setImageResource(R.drawable.singerlogo);
                } else if (mArtistDomain.getSex() == 2) {
                    viewHolder.artist_listsex_iv.setImageResource(R.drawable.singerlogogirl);
                } else {
                    viewHolder.artist_listsex_iv.setImageResource(R.drawable.singerlogo);
                }

                viewHolder.artist_list_riv.setImageResource(R.drawable.test);
                if (mArtistDomain.getImage().size()>0) {

                    //--------sync load Image--------------
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(mArtistDomain.getImage().get(0), viewHolder.artist_list_riv, 142, 142, 2, 0);
                }


                viewHolder.artist_listname_tv.setText(mArtistDomain.getName().toString());

                // Chips list the position tags first, then the music tags, in list order.
                for (int i = 0; i < mArtistDomain.getPostiontag().size(); i++) {

                    taglist.add(mArtistDomain.getPostiontag().get(i).toString());
                }


                for (int i = 0; i < mArtistDomain.getMusictag().size(); i++) {

                    taglist.add(mArtistDomain.getMusictag().get(i).toString());
                }

                // One shared params object gives every chip 5dp of left and top margin, converted
                // to pixels, and no right or bottom margin.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(

                        ViewGroup.LayoutParams.WRAP_CONTENT,	//width of the view.
                        ViewGroup.LayoutParams.WRAP_CONTENT	//height of the view.
                );
                params.setMargins(CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 5), 0, 0);

                for (int i = 0; i < taglist.size(); i++) {


                    View sign_tv = View.inflate(activity, R.layout.layout_sign_text, null);
                    TextView artist_listsign_tv = (TextView) sign_tv.findViewById(R.id.artist_listsign_tv);
                    artist_listsign_tv.setText(taglist.get(i).toString());

                    viewHolder.artist_listsign_cfl.addView(sign_tv, params);
                }


                // Tags are joined as "|a|b", and substring(1) drops the first separator to give
                // "a|b". With no tags the line is cleared so a reused row shows nothing.
                if (mArtistDomain.getTag().size() > 0) {

                    for (int i = 0; i < mArtistDomain.getTag().size(); i++) {

                        tag = tag + "|" + mArtistDomain.getTag().get(i).toString();
                    }

                    tag = tag.substring(1,tag.length());

                    viewHolder.artist_listtag_tv.setText(tag);
                }else {

                    viewHolder.artist_listtag_tv.setText("");
                }




                // "-1" in cannice selects the add-follow text and background, and any other value
                // the followed ones. A null cannice would throw here.
                if (mArtistDomain.getCannice().equals("-1")) {

                    viewHolder.artist_list_btn.setText("+关注");
                    viewHolder.artist_list_btn.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);

                } else {
                    viewHolder.artist_list_btn.setText("已关注");
                    viewHolder.artist_list_btn.setBackgroundResource(R.drawable.yiguanzhu);
                }

            }

            // A final copy is needed for capture by the anonymous listener. Each tap makes its
            // callback for this row's holder, with the artist, position and count of that tap.
            final ViewHolder finalViewHolder = viewHolder;

            // The listener is set again on each bind so it captures the current position, not one
            // from the view's earlier use.
            viewHolder.artistguanzhu_list_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The fields are filled before the fast-double-click filter, so even an
                    // ignored tap changes them. A nicecount that is not an integer makes
                    // Integer.valueOf throw.
                    clickedPosition = position;

                    starid = list.get(position).get_id();

                    mArtistDomain = list.get(position);

                    cannice =  mArtistDomain.getCannice();

                    niceCount = Integer.valueOf(mArtistDomain.getNicecount().toString());

                    if (ButtonClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Without a login no request is sent, and the login and register page is
                    // opened instead.
                    if (SPUtils.isLogin(mContext)) {

                        if (cannice.equals("-1")) {

                            HttpImpls.getNice(activity,mContext,starid,"5",usertoken,mArtistDomain.getName(),"","","",new MyNiceNetCallBackListener(finalViewHolder));

                        } else {

                            // The callback is built with this row's holder, so the reply is bound
                            // to the tapped row's views.
                            HttpImpls.cancleNice(activity,mContext,starid,"5",usertoken,new MyCancleNiceNetCallBackListener(finalViewHolder));
                        }
                    }else {

                        JumpScrubManager.jumpLoginRegistPage(activity, false);
                    }
                }
            });

        }


        if (Constant.STATE==2) {

            if (list.size()!=0) {
                //-------------------宫格-----------------------------
                mArtistDomain = list.get(position);

                // When canShowArtist rejects the artist, the cell gets the placeholder and an
                // empty name, so a reused cell does not show an earlier artist.
                if (canShowArtist(mArtistDomain)) {

                    viewHolder.artist_sudoku_riv.setImageResource(R.drawable.test);
                    //--------sync load Image--------------
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(mArtistDomain.getImage().get(0), viewHolder.artist_sudoku_riv, 142, 142, 2, 0);
                    viewHolder.artist_sudoku_tv.setText(mArtistDomain.getName());

                } else {
                    viewHolder.artist_sudoku_riv.setImageResource(R.drawable.test);
                    viewHolder.artist_sudoku_tv.setText("");
                }

            }
        }

        return convertView;
    }


}
