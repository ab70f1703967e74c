/*
 * Binds one artist row in one of two modes chosen by the global Constant.STATE. Mode 1 fills the
 * full row: sex icon, picture, name, tag chips, a joined tag line and a follow button. Mode 2
 * fills only the grid picture and name. Each bind and each tap writes shared fields inherited from
 * ArtistBaseAdapter, such as taglist, tag and mArtistDomain, so those fields only hold the row
 * handled last. A tap on the follow area sends getNice or cancleNice through HttpImpls when the
 * user is logged in, and otherwise opens the login page.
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

public class ArtistGridAdapter<T> extends ArtistBaseAdapter {

    public ArtistGridAdapter(Context mContext, List<ArtistDomain> list, Activity activity) {
        super(mContext, list, activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A new row is inflated from item_artist_sudoku, and its views are looked up once into a
        // ViewHolder kept as the view's tag, so a recycled view skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artist_sudoku,null);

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
            viewHolder.artist_sudoku_tabbar = convertView.findViewById(R.id.artist_sudoku_tabbar);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

            // A recycled view may have been the last row before, so its tabbar is hidden here and
            // shown again only by the last-position check at the end; a newly inflated row keeps
            // the visibility from its layout.
            viewHolder.artist_sudoku_tabbar.setVisibility(View.GONE);
        }



        // If STATE is neither 1 nor 2, neither block runs and only the tabbar rule applies.
        if (Constant.STATE == 1) {

            if (list.size()!=0) {
                //---------------------------------Lable标签----------------------------------
                taglist.clear();
                tag = "";
                // Clearing the shared tag list, the joined string and the old chips first stops a
                // recycled row from adding this artist's tags to the previous artist's.
                viewHolder.artist_listsign_cfl.removeAllViews();
                // mArtistDomain is overwritten by every bind, so the click handler reads
                // list.get(position) again rather than trusting it at tap time.
                mArtistDomain = list.get(position);

                if (mArtistDomain.getSex() == 1) {
                    viewHolder.artist_listsex_iv.setImageResource(R.drawable.singerlogo);
                } else if (mArtistDomain.getSex() == 2) {
                    viewHolder.artist_listsex_iv.setImageResource(R.drawable.singerlogogirl);
                } else {
                    viewHolder.artist_listsex_iv.setImageResource(R.drawable.singerlogo);
                }

                // The placeholder is set first so a recycled row does not keep the previous
                // artist's picture while the first image loads, or when there is none.
                viewHolder.artist_list_riv.setImageResource(R.drawable.test);
                if (mArtistDomain.getImage().size()>0) {

                    //--------sync load Image--------------
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(mArtistDomain.getImage().get(0), viewHolder.artist_list_riv, 142, 142, 2, 0);
                }


                viewHolder.artist_listname_tv.setText(mArtistDomain.getName().toString());

                // Position tags are added before music tags, so for position tags [A] and music
                // tags [B, C] the chips read A, B, C.
                for (int i = 0; i < mArtistDomain.getPostiontag().size(); i++) {

                    taglist.add(mArtistDomain.getPostiontag().get(i).toString());
                }


                for (int i = 0; i < mArtistDomain.getMusictag().size(); i++) {

                    taglist.add(mArtistDomain.getMusictag().get(i).toString());
                }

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


                // The joined tag line gets a leading separator that is then cut off: [rock, pop]
                // builds "|rock|pop", and substring(1) leaves "rock|pop". An empty tag list clears
                // the text.
                if (mArtistDomain.getTag().size() > 0) {

                    for (int i = 0; i < mArtistDomain.getTag().size(); i++) {

                        tag = tag + "|" + mArtistDomain.getTag().get(i).toString();
                    }

                    tag = tag.substring(1,tag.length());

                    viewHolder.artist_listtag_tv.setText(tag);
                }else {

                    viewHolder.artist_listtag_tv.setText("");
                }


                // A cannice of "-1" shows the add-follow label and background, and any other value
                // shows the followed ones; the same test picks the request sent on tap.
                // getCannice() must not be null.
                if (mArtistDomain.getCannice().equals("-1")) {

                    viewHolder.artist_list_btn.setText("+关注");
                    viewHolder.artist_list_btn.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);

                } else {
                    viewHolder.artist_list_btn.setText("已关注");
                    viewHolder.artist_list_btn.setBackgroundResource(R.drawable.yiguanzhu);
                }

            }

            // The anonymous listener can only capture a final local. Each tap makes its callback
            // for this row's holder, with the artist, position and count of that tap.
            final ViewHolder finalViewHolder = viewHolder;

            // The listener is replaced on every bind, so it carries the position of the artist now
            // shown.
            viewHolder.artistguanzhu_list_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These shared fields are written before the double-click check, so a filtered
                    // tap still overwrites them. getNicecount() must hold an integer, or
                    // Integer.valueOf throws NumberFormatException.
                    clickedPosition = position;

                    starid = list.get(position).get_id();

                    mArtistDomain = list.get(position);

                    cannice =  mArtistDomain.getCannice();

                    niceCount = Integer.valueOf(mArtistDomain.getNicecount().toString());

                    if (ButtonClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (SPUtils.isLogin(mContext)) {

                        if (cannice.equals("-1")) {

                            // The callback is given this row's holder, so the reply is tied to the
                            // button of the tapped row.
                            HttpImpls.getNice(activity,mContext,starid,"5",usertoken,mArtistDomain.getName(),"","","",new MyNiceNetCallBackListener(finalViewHolder));

                        } else {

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

                // Grid mode binds the picture and name only when canShowArtist accepts the artist;
                // otherwise the cell is left as it was.
                if (canShowArtist(mArtistDomain)) {

                    viewHolder.artist_sudoku_riv.setImageResource(R.drawable.test);
                    //--------sync load Image--------------
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(mArtistDomain.getImage().get(0), viewHolder.artist_sudoku_riv, 142, 142, 2, 0);
                    viewHolder.artist_sudoku_tv.setText(mArtistDomain.getName());

                }

            }
        }


        // This runs in both modes. For example, position 9 of 10 items shows the tabbar. With an
        // empty list the index is -1 and never matches.
        if (position == list.size() - 1){

            viewHolder.artist_sudoku_tabbar.setVisibility(View.VISIBLE);

        }

        return convertView;
    }

}
