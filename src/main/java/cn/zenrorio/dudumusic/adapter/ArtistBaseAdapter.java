/*
 * Abstract base for artist adapters that leaves getView to subclasses. It supplies the shared
 * state fields, a check that an artist has a photo and a name, a getCount that returns 0 for a
 * null list, and follow and unfollow callbacks. After applying a result-1 response, the callbacks
 * call notifyDataSetChanged, so every visible row is bound again from the list.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 歌手列表和九宫格的适配器（基类）
 */
public abstract class ArtistBaseAdapter extends MyBaseAdapter<ArtistDomain> {
    /**
     * These fields are for subclasses. The callbacks below keep mArtistDomain, clickedPosition and
     * niceCount as they are when the callback is made, so a subclass must set them first and make
     * the callback for the request it sends.
     */
    protected ArtistDomain mArtistDomain;
    /**
     * Meant for building a joined tag line; nothing in this class writes it.
     */
    protected String tag = "";
    protected Intent intent;
    protected DisplayImageOptions options;
    protected String cannice;
    protected String starid;
    protected int clickedPosition;
    protected int niceCount;//点击位置的点赞数
    protected boolean isselect;
    protected String prvtag;
    protected int flag = 1;
    /**
     * Read once in the constructor from the first element of SPUtils.getUserInfo.
     */
    protected String usertoken;
    /**
     * Chip buffer for subclasses; created empty in the constructor.
     */
    protected List<String> taglist;

    /**
     * 根据歌手属性判断，是否可以显示该歌手（有照片且有名字）
     */
    protected boolean canShowArtist(ArtistDomain artistDomain){

        if(null != artistDomain.getImage() && artistDomain.getImage().size() != 0 &&
                !StringUtil.isEmpty(artistDomain.getName())) {
            return true;
        }
        return false;
    }

    public ArtistBaseAdapter(Context context, List<ArtistDomain> list, Activity activity) {
        super(context, list, activity);
        usertoken = SPUtils.getUserInfo(context)[0];
        taglist = new ArrayList<String>();
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows instead of throwing.
        if(null != list){
            return list.size();
        }
        return 0;
    }

    /**
     * Adds two tabbar views to the field set; in this class, only artist_list_btn is read, by the
     * callbacks.
     */
    class ViewHolder {

        public RoundImageView artist_sudoku_riv;
        public ImageView artist_listsex_iv;
        public TextView artist_sudoku_tv;
        public View artist_sudoku_tabbar;
        public View artist_list_tabbar;
        public TextView artist_listname_tv;
        public RoundImageView artist_list_riv;
        public TextView artist_listtag_tv;
        public Button artist_list_btn;
        public CustomFlowLayout artist_listsign_cfl;
        public LinearLayout artistguanzhu_list_ll;

    }


    /**
     * 取消点赞监听器
     */
    protected class MyCancleNiceNetCallBackListener implements NetUtils.NetCallBackListener {
        ViewHolder holder;
        /**
         * These initialisers run at construction, before the constructor body. If niceCount is 7
         * and clickedPosition is 3 then, a success later writes "6" at index 3, whatever the outer
         * fields hold by that time.
         */
        ArtistDomain artistDomain = mArtistDomain;
        int position = clickedPosition;
        int count = niceCount;

        public MyCancleNiceNetCallBackListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onSuccess(String url, String jsonString) {
            try {
                // Only result 1 applies the change: not-followed text and background, cannice
                // "-1", count one below the tapped count, item kept at the tapped position.
                if (JSONParser.getResult(jsonString) == 1) {
                    holder.artist_list_btn.setText("+\u5173\u6ce8");
                    holder.artist_list_btn.setBackgroundResource(R.drawable.corners_yuanjiao_attention_button);
                    list.remove(artistDomain);
                    artistDomain.setCannice("-1");
                    artistDomain.setNicecount(count - 1 + "");
                    list.add(position, artistDomain);
                    // Rows shown now are bound again from the list, in case the holder shows
                    // another artist by now.
                    notifyDataSetChanged();
                }

            } catch (JSONException e) {

                // A parse error is printed and nothing changes, including the adapter data.
                e.printStackTrace();
            }
        }

        @Override
        public void onStartRequest() {

        }

        /**
         * Failure leaves the item and the button unchanged.
         */
        @Override
        public void onFailure(String url, HttpException arg0, String arg1) {

        }
    }

    /**
     * 点赞监听器
     */
    protected class MyNiceNetCallBackListener implements NetUtils.NetCallBackListener {

        ViewHolder holder;
        /**
         * Copied at construction like the unfollow fields: a count of 7 at that moment becomes "8"
         * on success.
         */
        ArtistDomain artistDomain = mArtistDomain;
        int position = clickedPosition;
        int count = niceCount;

        public MyNiceNetCallBackListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onSuccess(String url, String jsonString) {
            try {

                // Only result 1 applies the change: followed text and background, cannice "0",
                // count one above the tapped count, item kept at the tapped position.
                if (JSONParser.getResult(jsonString) == 1) {
                    holder.artist_list_btn.setText("\u5df2\u5173\u6ce8");
                    holder.artist_list_btn.setBackgroundResource(R.drawable.yiguanzhu);
                    // The copied item is removed by equals and put back at the copied position, so
                    // the list size stays the same.
                    list.remove(artistDomain);
                    artistDomain.setCannice("0");
                    artistDomain.setNicecount(count + 1 + "");
                    list.add(position, artistDomain);
                    notifyDataSetChanged();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onStartRequest() {

        }

        /**
         * No rollback or message on failure.
         */
        @Override
        public void onFailure(String url, HttpException arg0, String arg1) {

        }
    }

}
