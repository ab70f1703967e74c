/*
 * Renders one timeline row per ChooseSongEntity: a sticky header with the artist, time slot and
 * grab state, and a body that lists that entry's songs as SongNameItemView children. The host
 * screen passes in its count label, submit view and badge. Each song view receives the hashMapData
 * list for its entry's activity id and the shared mItemListener. Each listener callback recounts
 * every list to refresh those three views. Bind calls store the current entry in chooseSongInfo
 * before calling the helpers that read it.
 */
package cn.zenrorio.dudumusic.activity.qiangge;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.activity.qiangge.entity.ChooseSongEntity;
import cn.zenrorio.dudumusic.activity.qiangge.entity.SongData;
import cn.zenrorio.dudumusic.iface.MyItemClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 我要点歌adapter
 */
public class ChooseSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {


    /**
     * Holds the body container and a per-holder cache of song views, so a recycled holder reuses
     * views it created for earlier entries instead of building new ones.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        private View pointEnd;
        /**
         * Index i holds the view used for the i-th song of whichever entry was last bound to this
         * holder.
         */
        private ArrayList<SongNameItemView> songNameItemViewList = new ArrayList<>();

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.choose_song_container);
            pointEnd = view.findViewById(R.id.choose_song_end);
        }

    }

    private Context mContext;

    private List<ChooseSongEntity> dataList;

    /**
     * Set by each onBindViewHolder and onBindHeaderViewHolder call; setDataRun and initHeaderData read this field instead of
     * taking the entry as a parameter.
     */
    private ChooseSongEntity chooseSongInfo;


    /**
     * 标识:2我要点，4我要抢
     */
    private int type;

    private MyTextView textView;

    private MyTextView submitText;

    private Activity activity;

    private MyTextView songsNumsText;

    /**
     * 点歌的首数
     */
    public int songNums = 0;


    /**
     * pointText, confirmRefund and songsNums belong to the host screen. calculationNums writes the
     * selection count into pointText and songsNums and enables or disables confirmRefund.
     */
    public ChooseSongAdapter(List<ChooseSongEntity> dataList, Context context, int type, MyTextView pointText,
                             MyTextView confirmRefund, MyTextView songsNums, Activity activity) {
        this.dataList = dataList;
        this.mContext = context;
        this.type = type;
        this.textView = pointText;
        this.submitText = confirmRefund;
        this.songsNumsText = songsNums;
        this.activity = activity;
    }

    public void setData(List<ChooseSongEntity> dlist) {

        // Saved selections are keyed by the activity ids of the old list, so they are dropped
        // before the list is swapped. The caller still has to notify the adapter for rows to
        // rebind.
        hashMapData.clear();

        this.dataList = dlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View viewOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_song, parent, false);
        ViewHolder viewHolder = new ViewHolder(viewOne);

        viewOne.setOnClickListener(this);

        return viewHolder;
    }


    /**
     * 监听点歌项
     */
    private MyItemClickListener mItemListener = new MyItemClickListener() {

        @Override
        public void onItemClick() {

            // Every song view shares this one listener, so any change recounts the whole map
            // instead of adjusting the total by one.
            calculationNums();
        }

    };


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int postion) {

        ViewHolder viewOne = (ViewHolder) viewHolder;

        // With an empty list nothing is bound; getItemCount also returns 0 then.
        if (dataList.size() != 0) {

            // Must be set before setDataRun, which reads the entry from this field rather than
            // from a parameter.
            chooseSongInfo = dataList.get(postion);

            /**
             * 设置点变色
             */
            if (postion == dataList.size() - 1) {

                /**
                 * 只有在最后一个的时候，才隐藏点
                 */
                viewOne.pointEnd.setVisibility(View.GONE);

            } else {

                // For type 4, statuses 0, 1, 4 and 5 draw the connector in lan and statuses 2 and
                // 3 in pinkish_grey; any other status sets no color here. Type 2 always uses lan.
                viewOne.pointEnd.setVisibility(View.VISIBLE);

                if (4 == type) {

                    if (0 == chooseSongInfo.getCanGrabStatus() || 1 == chooseSongInfo.getCanGrabStatus() ||
                            4 == chooseSongInfo.getCanGrabStatus()) {

                        //可选中
                        viewOne.pointEnd.setBackgroundColor(activity.getResources().getColor(R.color.lan));

                    } else if (2 == chooseSongInfo.getCanGrabStatus() || 3 == chooseSongInfo.getCanGrabStatus()) {

                        //已抢、已无
                        viewOne.pointEnd.setBackgroundColor(activity.getResources().getColor(R.color.pinkish_grey));

                    } else if (5 == chooseSongInfo.getCanGrabStatus()) {

                        //有可点首数限制
                        viewOne.pointEnd.setBackgroundColor(activity.getResources().getColor(R.color.lan));

                    }

                } else if (2 == type) {

                    viewOne.pointEnd.setBackgroundColor(activity.getResources().getColor(R.color.lan));

                }

            }

            setDataRun(viewOne, postion);
        }
    }

    /**
     * Gets or creates the selection list for the entry's activity id, so every bind of the same
     * activity shares one list inside hashMapData. Each song view gets that list together with
     * maxsong, the grab status and its index.
     */
    private void setDataRun(ViewHolder holder, int pos) {

        List<SongData> datas = this.hashMapData.get(chooseSongInfo.getActivityId());
        if (datas == null) {
            datas = new ArrayList<>();
            hashMapData.put(chooseSongInfo.getActivityId(), datas);
        }
        // Cached views are added again below, and Android throws when a view that already has a
        // parent is added, so the container is emptied first.
        holder.container.removeAllViews();
        int i = 0;
        for (SongData songInfo : chooseSongInfo.getArtists().getSongs()) {

            SongNameItemView songNameItemView = getSongNameItemView(i, holder.songNameItemViewList);
            songNameItemView.setData(songInfo, i, type, chooseSongInfo.getCanGrabStatus(), mItemListener, datas, chooseSongInfo.getMaxsong(), activity);
            holder.container.addView(songNameItemView);
            i++;
        }

        // After the loop i equals the song count. The decrement turns it into the index of the
        // last song bound, e.g. 3 songs give 2 and no songs give -1, which is what clearNoUseCache
        // receives.
        i--;
        BaseUtil.clearNoUseCache(i, holder.songNameItemViewList);
    }

    /**
     * 获取具体的view项，没有缓存时新建
     *
     * @param i
     * @return
     */
    private SongNameItemView getSongNameItemView(int i, ArrayList<SongNameItemView> songNameItemViewList) {
        SongNameItemView songNameItemView;
        // setDataRun asks for indices 0, 1, 2… in order, so a short cache has size equal to i and
        // add(i, …) appends. For example, a cache of two views asked for index 2 creates and
        // stores a third.
        if (songNameItemViewList.size() <= i) {
            songNameItemView = new SongNameItemView(activity);
            songNameItemViewList.add(i, songNameItemView);
        } else {
            songNameItemView = songNameItemViewList.get(i);
        }
        return songNameItemView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose_song_header, parent, false);
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        // onBindHeaderViewHolder looks up every child by id from itemView on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        RelativeLayout layout = (RelativeLayout) holder.itemView;

        ImageView imageView = (ImageView) layout.findViewById(R.id.choose_song_iv);
        ImageView sexImageView = (ImageView) layout.findViewById(R.id.choose_song_sex);

        ImageView dotImageView = (ImageView) layout.findViewById(R.id.choosesongs_dot_img);
        View leftLineView = layout.findViewById(R.id.choosesongs_left_line);

        MyTextView nameText = (MyTextView) layout.findViewById(R.id.choose_song_name);
        MyTextView tagText = (MyTextView) layout.findViewById(R.id.choose_song_tag);
        MyTextView textTime = (MyTextView) layout.findViewById(R.id.choose_song_time_text);
        MyTextView titleText = (MyTextView) layout.findViewById(R.id.choose_song_title);
        RelativeLayout timeLayout = (RelativeLayout) layout.findViewById(R.id.choose_song_time_rl);

        // This overwrites the entry field shared with onBindViewHolder, so initHeaderData has to
        // run right after it.
        chooseSongInfo = dataList.get(position);
        initHeaderData(imageView, sexImageView, nameText, tagText, textTime, titleText, timeLayout,dotImageView,leftLineView);

    }


    /**
     * Builds the header from chooseSongInfo, which onBindHeaderViewHolder sets to the entry at
     * the position it was passed.
     */
    private void initHeaderData(ImageView imageView, ImageView sexImageView, MyTextView nameText
            , MyTextView tagText, MyTextView textTime, MyTextView titleText, RelativeLayout timeLayout, ImageView dotImageView, View leftLineView) {
        ArtistInfo artistInfo = chooseSongInfo.getArtists();

        //歌手名称
        nameText.setText(artistInfo.getArtistName());

        //歌手头像
        imageView.setImageResource(R.drawable.test);
        // The placeholder set just before stays until the loader replaces it. The image is
        // requested at 50 dp square, converted to pixels.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(artistInfo.getArtistImage(), imageView,
                CommonUtil.dip2px(activity, 50), CommonUtil.dip2px(activity, 50), 3, 0);

        //男女性别
        if (1 == artistInfo.getSex()) {
            // Only sex 2 shows the female icon; 1, 0 and any other value show the male icon.
            sexImageView.setImageResource(R.drawable.card_user_sex_man);
        } else if (2 == artistInfo.getSex()) {
            sexImageView.setImageResource(R.drawable.card_user_sex_girl);
        } else {
            sexImageView.setImageResource(R.drawable.card_user_sex_man);
        }

        //歌手标签
        BaseViewUtil.setArtistTag(artistInfo, tagText);

        //设置时间
        textTime.setText(chooseSongInfo.getStarttime() + "-" + chooseSongInfo.getEndtime());

        //设置显示内容
        if (4 == type) {

            //我要抢
            if (0 == chooseSongInfo.getCanGrabStatus() || 1 == chooseSongInfo.getCanGrabStatus() ||
                    4 == chooseSongInfo.getCanGrabStatus()) {
                //可选中

                titleText.setVisibility(View.GONE);
                // Each status branch sets title visibility, time background, dot and line
                // together, because a recycled header may still show the look of another state.
                timeLayout.setBackgroundResource(R.drawable.choose_song_time);
                dotImageView.setImageResource(R.drawable.choosesongs_dot_blue);
                leftLineView.setBackgroundColor(activity.getResources().getColor(R.color.lan));

            } else if (2 == chooseSongInfo.getCanGrabStatus() || 3 == chooseSongInfo.getCanGrabStatus()) {
                //已抢、已无
                //pinkish_grey
                titleText.setVisibility(View.VISIBLE);
                timeLayout.setBackgroundResource(R.drawable.calendar_live);
                titleText.setText("该节歌曲已被抢光！");
                dotImageView.setImageResource(R.drawable.choosesongs_dot_gray);
                leftLineView.setBackgroundColor(activity.getResources().getColor(R.color.pinkish_grey));

            } else if (5 == chooseSongInfo.getCanGrabStatus()) {
                //有可点首数限制，高亮显示可点首数
                titleText.setVisibility(View.VISIBLE);
                timeLayout.setBackgroundResource(R.drawable.choose_song_time);
                dotImageView.setImageResource(R.drawable.choosesongs_dot_blue);
                leftLineView.setBackgroundColor(activity.getResources().getColor(R.color.lan));

                // The text before the number is seven characters long, so the number starts at
                // index 7. A limit of 3 colors [7,8), the single digit; a limit of 12 colors
                // [7,9), both digits.
                String msg = "该节您最多可点" + chooseSongInfo.getCanGrabNumber() + "首";

                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                if (chooseSongInfo.getCanGrabNumber() > 9) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.lan));
                    builder.setSpan(colorSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.lan));
                    builder.setSpan(colorSpan, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                titleText.setText(builder);
            }

        } else if (2 == type) {

            //我要点
            titleText.setVisibility(View.GONE);
            // Choose mode always uses the same look as a selectable grab entry, with no title
            // line.
            timeLayout.setBackgroundResource(R.drawable.choose_song_time);
            dotImageView.setImageResource(R.drawable.choosesongs_dot_blue);
            leftLineView.setBackgroundColor(activity.getResources().getColor(R.color.lan));
        }
    }


    @Override
    public long getHeaderId(int position) {
        // Returning the position gives every entry a distinct header id, so each row sits under
        // its own artist and time-slot header.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 计算按钮显示数量
     */
    private void calculationNums() {

        // Recounts from scratch. For example, two activities holding 2 and 1 selected songs give
        // 3, which enables the submit view and shows 3 in both labels. At 0 the submit view turns
        // grey and is disabled, and the badge is hidden.
        songNums = 0;

        for (Map.Entry<String, List<SongData>> entry : hashMapData.entrySet()) {

            List<SongData> album = entry.getValue();
            int size = album.size();

            songNums += size;
        }

        if (songNums > 0) {
            submitText.setBackgroundColor(activity.getResources().getColor(R.color.lan));
            submitText.setEnabled(true);
        } else {
            submitText.setBackgroundColor(activity.getResources().getColor(R.color.qian_hui));
            submitText.setEnabled(false);
        }

        textView.setText("" + songNums);

        if (songNums > 0) {

            songsNumsText.setVisibility(View.VISIBLE);
            songsNumsText.setText("" + songNums);

            BaseViewUtil.startGoodCountAnim(songsNumsText);

        } else {

            songsNumsText.setVisibility(View.GONE);
        }

        // The count label animates on every recount, zero included, while the badge animates only
        // when it is shown.
        BaseViewUtil.startGoodCountAnim(textView);
    }


    /**
     * 保存选择的数据
     */
    public HashMap<String, List<SongData>> hashMapData = new HashMap<>();

}
