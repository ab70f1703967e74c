/*
 * Binds ArtistDomain items to rows in one of two layouts, chosen by the global Constant.STATE: 1
 * gives a list row with a sex icon, avatar, name, tag chips, a joined tag line and a follow
 * button, and 2 gives a grid cell with only avatar and name. In list mode, a tap on the follow
 * area stores the tapped item, id, position and count in adapter fields. It then calls
 * HttpImpls.getNice or HttpImpls.cancleNice depending on the item's cannice value, or opens the
 * login page if the user is not logged in. On result 1, the two inner callbacks update that row's
 * button and put the changed item back into the list, reading clickedPosition and niceCount from
 * the adapter when the response arrives.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 歌手列表和九宫格的适配器
 */
public class ArtistAdapter<T> extends MyBaseAdapter<ArtistDomain> {
    /**
     * The item being bound or last tapped; one field shared by all rows, so each getView call and
     * each tap overwrites it.
     */
    private ArtistDomain mArtistDomain;
    /**
     * Rebuilt for each list row by joining the item's tags with "|".
     */
    private String tag = "";
    private Intent intent;
    private DisplayImageOptions options;
    private String cannice;
    private String starid;
    /**
     * Index where the callbacks put the updated item back; set on each tap, before the
     * double-click check.
     */
    private int clickedPosition;
    /**
     * Parsed from getNicecount on each tap; the callbacks write this value plus or minus one.
     */
    private int niceCount;//点击位置的点赞数
    private boolean isselect;
    private String prvtag;
    private int flag = 1;
    /**
     * Read once in the constructor, as the first element of SPUtils.getUserInfo, and sent with
     * each follow and unfollow request.
     */
    private String usertoken;
    /**
     * Reused buffer for one row's chips; cleared at the start of each list row.
     */
    private List<String> taglist;

    public ArtistAdapter(Context context, List<ArtistDomain> list, Activity activity) {
        super(context, list, activity);
        usertoken = SPUtils.getUserInfo(context)[0];
        taglist = new ArrayList<String>();
    }

    /**
     * Inflates a new layout on every call instead of reusing convertView, so each row gets its own
     * views and its own holder; the holder is captured only by this row's listeners.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (Constant.STATE == 1) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artist_list, null);
        }

        if (Constant.STATE == 2) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artist_sudoku, null);
        }
        holder = new ViewHolder();


        // All lookups run for both layouts; findViewById returns null for an id that the inflated
        // layout lacks, and each branch below reads only its own layout's views.
        holder.artist_sudoku_riv = (RoundImageView) convertView.findViewById(R.id.artist_sudoku_riv);

        holder.artist_listsex_iv = (ImageView) convertView.findViewById(R.id.artist_listsex_iv);

        holder.artist_sudoku_tv = (TextView) convertView.findViewById(R.id.artist_sudoku_tv);

        holder.artist_list_riv = (RoundImageView) convertView.findViewById(R.id.artist_list_riv);

        holder.artist_listname_tv = (TextView) convertView.findViewById(R.id.artist_listname_tv);

        holder.artist_listtag_tv = (TextView) convertView.findViewById(R.id.artist_listtag_tv);

        holder.artist_list_btn = (Button) convertView.findViewById(R.id.artist_list_btn);

        holder.artistguanzhu_list_ll = (LinearLayout) convertView.findViewById(R.id.artistguanzhu_list_ll);

        holder.artist_listsign_cfl = (CustomFlowLayout) convertView.findViewById(R.id.artist_listsign_cfl);

        if (Constant.STATE == 1) {

            if (list.size() != 0) {

                // taglist and tag are adapter fields, so without this reset one row's tags would
                // carry over into the next row.
                taglist.clear();
                tag = "";
                holder.artist_listsign_cfl.removeAllViews();

                mArtistDomain = list.get(position);
                // Only sex 2 picks the second icon; 1 and any other value share the first.
                if (mArtistDomain.getSex() == 1) {
                    holder.artist_listsex_iv.setImageResource(R.drawable.singerlogo);
                }else if (mArtistDomain.getSex() == 2){
                    holder.artist_listsex_iv.setImageResource(R.drawable.singerlogogirl);
                }else{
                    holder.artist_listsex_iv.setImageResource(R.drawable.singerlogo);
                }
                // The placeholder is set first, then the first image URL is loaded from the
                // network at 142 by 142; with no images, the avatar stays as the layout left it.
                if (mArtistDomain.getImage().size() > 0) {
                    holder.artist_list_riv.setImageResource(R.drawable.test);
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(mArtistDomain.getImage().get(0), holder.artist_list_riv, 142, 142, 2, 0);
                }

                holder.artist_listname_tv.setText(mArtistDomain.getName().toString());
                // Position tags come first, then music tags: for example ["a"] and ["b","c"] give
                // three chips in the order a, b, c.
                for (int i = 0; i < mArtistDomain.getPostiontag().size(); i++) {
                    taglist.add(mArtistDomain.getPostiontag().get(i).toString());
                }
                for (int i = 0; i < mArtistDomain.getMusictag().size(); i++) {
                    taglist.add(mArtistDomain.getMusictag().get(i).toString());
                }

                // One params object, 5dp left and top margin, is shared by every chip in the row.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                margin.setMargins(CommonUtil.dip2px(mContext, 5), CommonUtil.dip2px(mContext, 5), 0, 0);
                for (int i = 0; i < taglist.size(); i++) {
                    View view = View.inflate(activity, R.layout.layout_sign_text,
                            null);
                    TextView tagText = (TextView) view.findViewById(R.id.artist_listsign_tv);
                    tagText.setText(taglist.get(i).toString());
                    holder.artist_listsign_cfl.addView(view, margin);
                }

                // Each tag is added with a leading "|" and substring(1) drops the first one:
                // ["x","y"] gives "|x|y", then "x|y". An empty tag list clears the text.
                if (mArtistDomain.getTag().size() > 0) {
                    for (int i = 0; i < mArtistDomain.getTag().size(); i++) {
                        tag = tag + "|" + mArtistDomain.getTag().get(i).toString();
                    }
                    tag = tag.substring(1, tag.length());
                    holder.artist_listtag_tv.setText(tag);
                } else {
                    holder.artist_listtag_tv.setText("");
                }


                // cannice "-1" is the not-followed state, which also makes a tap send a follow
                // request; any other value shows the followed label and background.
                if (mArtistDomain.getCannice().equals("-1")) {

                    holder.artist_list_btn.setText("+\u5173\u6ce8");

                    holder.artist_list_btn.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
                } else {
                    holder.artist_list_btn.setText("\u5df2\u5173\u6ce8");
                    holder.artist_list_btn.setBackgroundResource(R.drawable.yiguanzhu);
                }
            }

            // New listeners per row, each bound to this row's holder so that a success updates
            // this row's button.
            final MyNiceNetCallBackListener mNiceNetCallBackListener = new MyNiceNetCallBackListener(holder);
            final MyCancleNiceNetCallBackListener mCancleNiceNetCallBackListener = new MyCancleNiceNetCallBackListener(holder);

            holder.artistguanzhu_list_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // These fields are written before the double-click check, so a tap that is
                    // ignored still overwrites them.
                    clickedPosition = position;
                    starid = list.get(position).get_id();
                    mArtistDomain = list.get(position);
                    mNiceNetCallBackListener.artistDomain = mArtistDomain;
                    mCancleNiceNetCallBackListener.artistDomain = mArtistDomain;
                    cannice = mArtistDomain.getCannice();
                    // Integer.valueOf throws NumberFormatException if the count string is not a
                    // whole number.
                    niceCount = Integer.valueOf(mArtistDomain.getNicecount().toString());
                    // A tap that the helper reports as a fast repeat sends no request.
                    if (ButtonClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (SPUtils.isLogin(mContext)) {
                        // The follow request carries the artist name and three empty strings; the
                        // unfollow request carries only the id, the type "5" and the token.
                        if (cannice.equals("-1")) {
                            HttpImpls.getNice(activity, mContext, starid, "5", usertoken, mArtistDomain.getName(), "", "", "", mNiceNetCallBackListener);
                        } else {
                            HttpImpls.cancleNice(activity, mContext, starid, "5", usertoken, mCancleNiceNetCallBackListener);
                        }
                    } else {
                        // A user who is not logged in is sent to the login/register page, and no
                        // request is made.
                        JumpScrubManager.jumpLoginRegistPage(activity, false);
                    }
                }

            });


        }

        // Grid mode sets only a placeholder, the first image and the name; it has no follow
        // handling.
        if (Constant.STATE == 2) {
            if (list.size() != 0) {
                mArtistDomain = list.get(position);

                holder.artist_sudoku_riv.setImageResource(R.drawable.test);
                SyncCommonLocalLoadImage.getInstance().loadNetImage(mArtistDomain.getImage().get(0), holder.artist_sudoku_riv, 142, 142, 2, 0);
                holder.artist_sudoku_tv.setText(mArtistDomain.getName().toString());
            }
        }

        return convertView;
    }


    /**
     * Holds the lookups for both layouts; only the fields for the current STATE are non-null in
     * practice.
     */
    class ViewHolder {

        public RoundImageView artist_sudoku_riv;
        public ImageView artist_listsex_iv;

        public TextView artist_sudoku_tv;
        public TextView artist_listname_tv;
        public RoundImageView artist_list_riv;
        public TextView artist_listtag_tv;
        public Button artist_list_btn;

        public CustomFlowLayout artist_listsign_cfl;
        public LinearLayout artistguanzhu_list_ll;

    }


    /**
     * 点赞
     */

    public class MyNiceNetCallBackListener implements NetUtils.NetCallBackListener {

        ViewHolder holder;
        ArtistDomain artistDomain;

        public MyNiceNetCallBackListener(ViewHolder holder) {
            this.holder = holder;
        }

        /**
         * On result 1: a toast, the followed label and background, cannice "0" and count niceCount
         * + 1. For example, a tap at count 7 stores "8". Because niceCount and clickedPosition are
         * read now, a later tap made before the response changes them. Without
         * notifyDataSetChanged, only this holder's views change.
         */
        @Override
        public void onSuccess(String url, String jsonString) {
            try {

                if (JSONParser.getResult(jsonString) == 1) {
                    Toast.makeText(mContext, "\u5df2\u5173\u6ce8", Toast.LENGTH_SHORT).show();
                    holder.artist_list_btn.setText("\u5df2\u5173\u6ce8");
                    holder.artist_list_btn.setBackgroundResource(R.drawable.yiguanzhu);
                    // remove(Object) drops the first equal element, and the item is then put back
                    // at clickedPosition, so it keeps its index when that index matches the tap.
                    list.remove(artistDomain);
                    artistDomain.setCannice("0");
                    artistDomain.setNicecount(niceCount + 1 + "");
                    list.add(clickedPosition, artistDomain);

                }
            } catch (JSONException e) {
                // A parse error is only printed; the button and the list stay unchanged.
                e.printStackTrace();
            }

        }

        @Override
        public void onStartRequest() {

        }

        /**
         * A failed request leaves the button and the item as they were, with no message.
         */
        @Override
        public void onFailure(String url, HttpException arg0, String arg1) {

        }
    }

    /**
     * 取消点赞
     *
     */
    public class MyCancleNiceNetCallBackListener implements NetUtils.NetCallBackListener {
        ViewHolder holder;
        ArtistDomain artistDomain;

        public MyCancleNiceNetCallBackListener(ViewHolder holder) {
            this.holder = holder;
        }

        /**
         * The mirror of the follow callback: on result 1 the button goes back to the not-followed
         * look, cannice becomes "-1" and the count drops by one (for example "8" to "7"), so the
         * next tap sends a follow request.
         */
        @Override
        public void onSuccess(String url, String jsonString) {
            try {

                if (JSONParser.getResult(jsonString) == 1) {
                    Toast.makeText(mContext, "\u60a8\u5df2\u53d6\u6d88\u5173\u6ce8\uff01", Toast.LENGTH_SHORT).show();
                    holder.artist_list_btn.setText("+\u5173\u6ce8");
                    holder.artist_list_btn.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
                    list.remove(artistDomain);
                    artistDomain.setCannice("-1");
                    artistDomain.setNicecount(niceCount - 1 + "");
                    list.add(clickedPosition, artistDomain);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        @Override
        public void onStartRequest() {

        }

        /**
         * Failure does nothing; the row still shows its state from before the request.
         */
        @Override
        public void onFailure(String url, HttpException arg0, String arg1) {

        }
    }

}
