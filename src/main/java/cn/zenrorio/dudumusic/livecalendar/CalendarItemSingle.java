/*
 * Custom list item that shows one artist from a HuoDongInfo's artist list, picked by
 * childposition. It shows the avatar, sex icon, name, counts, a presence badge, a flow of position
 * and style tag chips, and a "|"-joined line of secondary tags. setData stores the item, the
 * listener and both positions, resets the per-bind tag state and rebuilds the view. Clicking the
 * card reports type code 1 with the outer position to the listener, while clicking the avatar
 * opens the artist's home page directly. Instances are reused across binds, so each bind starts by
 * clearing the lists and the joined tag string.
 */
package cn.zenrorio.dudumusic.livecalendar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.HuoDongInfo;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class CalendarItemSingle extends LinearLayout {

    private HuoDongInfo data;
    private ItemClickListener<View> itemClickListener;
    private int position;
    /**
     * Index into data.getArtist() of the artist this item shows; every artist field below is read
     * at this index.
     */
    private int childposition;

    private ImageView artistImg;
    private ImageView artistSex;
    private MyTextView artistName;
    private MyTextView artistTag;// 标签
    private MyTextView commentNums;
    private MyTextView niceNums;
    private MyTextView livePersons;
    private LinearLayout livePersonsBg;
    private LinearLayout numsLayout; // 最底部的布局，包含点赞数、评论数等
    private View line; //分隔线
    private CustomFlowLayout artistSign;
    /**
     * Collects the joined secondary tags. It is reset to empty on each bind, so tags from an
     * earlier bind are not carried over.
     */
    private String tag = "";
    private List<String> postionTagList;// 位置标签
    private List<String> musicTagList; // 风格标签

    public CalendarItemSingle(Context context) {
        super(context);
        init();
        // The lists are created after init, which works because init only looks up views and sets
        // listeners; setData needs the lists.
        postionTagList = new ArrayList<>();
        musicTagList = new ArrayList<>();
    }

    private void init() {
        initView();
        initListener();
    }

    public void setData(HuoDongInfo data, ItemClickListener<View> itemClickListener, int position, int childposition) {
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.position = position;
        this.childposition = childposition;
        initItemData();
    }

    private void initItemData() {
        postionTagList.clear();
        musicTagList.clear();
        tag = "";
        // After an early return the lists and the tag string are empty, but the views keep the
        // previous bind's content.
        if (data == null || data.getArtist() == null || data.getArtist().get(0).getImage() == null) {
            return;
        }

        setArtistData();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_live_calendar_single, this);
        artistImg = (ImageView) findViewById(R.id.item_calendar_single_head);
        artistSex = (ImageView) findViewById(R.id.item_single_sex);
        artistName = (MyTextView) findViewById(R.id.item_single_name);
        artistTag = (MyTextView) findViewById(R.id.item_single_tag);
        commentNums = (MyTextView) findViewById(R.id.item_single_commentnums);
        niceNums = (MyTextView) findViewById(R.id.item_single_nicenums);
        livePersons = (MyTextView) findViewById(R.id.item_single_persons);
        livePersonsBg = (LinearLayout) findViewById(R.id.item_single_persons_bg);
        numsLayout = (LinearLayout) findViewById(R.id.item_single_ll);
        line = findViewById(R.id.item_single_line);
        artistSign = (CustomFlowLayout) findViewById(R.id.item_single_sign_cfl);
    }

    private void initListener() {
        setOnClickListener(onClickListener);
        artistImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The artist id is read when the avatar is tapped, so it follows the latest
                // setData and is sent as the "yirenid" extra.
                String artistId = data.getArtist().get(childposition).get_id();
                intent.setClass(getContext(), ArtistHomeActivity.class);
                intent.putExtra("yirenid", artistId);
                getContext().startActivity(intent);
            }
        });
    }

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Card clicks report the outer list position; childposition is used only by the avatar
            // click.
            itemClickListener.onItemClick(1, v, v, position);
        }
    };

    private void setArtistData() {
        // Nothing is bound for an empty artist list.
        if (data.getArtist().size() > 0) {
            // Same badge rules as the PK card. A positive count with Isstart 1 shows "N人在现场", -1
            // shows "N人看过", and 0 hides the badge. Other values leave it unchanged.
            if (data.getPresenceCount() > 0) {
                if (1 == data.getIsstart()) { //在看、在玩
                    livePersonsBg.setVisibility(View.VISIBLE);
                    livePersonsBg.setBackgroundResource(R.color.shop_online_number_bg);
                    livePersons.setTextColor(getResources().getColor(R.color.mine_balance_num));
                    livePersons.setText("● " + data.getPresenceCount() + "人在现场");
                } else if (data.getIsstart() == 0) {
                    livePersonsBg.setVisibility(View.GONE);
                } else if (-1 == data.getIsstart()) {  //看过、玩过
                    livePersonsBg.setVisibility(View.VISIBLE);
                    livePersonsBg.setBackgroundResource(R.color.shop_number_bg);
                    livePersons.setTextColor(getResources().getColor(R.color.warmGrey));
                    livePersons.setText("● " + data.getPresenceCount() + "人看过");
                }
            } else {
                livePersonsBg.setVisibility(View.GONE);
            }


            artistName.setText(data.getArtist().get(childposition).getName());
            commentNums.setText(data.getCommentcount());
            niceNums.setText(data.getNicecount());

            // The placeholder is set first, so a reused item does not show the previous avatar
            // while the 118×118 dp image loads.
            artistImg.setImageResource(R.drawable.test);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getArtist().get(childposition).getImage().get(0), artistImg,
                    CommonUtil.dip2px(getContext(), 118), CommonUtil.dip2px(getContext(), 118), 2, 0);
            // 1表示男,2表示女
            if (1 == data.getArtist().get(childposition).getSex()) {
                artistSex.setImageResource(R.drawable.singerlogo);
            } else if (2 == data.getArtist().get(childposition).getSex()) {
                artistSex.setImageResource(R.drawable.singerlogogirl);
            } else {
                // Any sex value other than 1 or 2 falls back to the male icon.
                artistSex.setImageResource(R.drawable.singerlogo);
            }

            // 1.获取postionTag标签
            for (int i = 0; i < data.getArtist().get(childposition).getPostiontag().size(); i++) {
                postionTagList.add(data.getArtist().get(childposition).getPostiontag().get(i).toString());
            }
            // 2.获取musicTag风格标签
            for (int i = 0; i < data.getArtist().get(childposition).getMusictag().size(); i++) {
                musicTagList.add(data.getArtist().get(childposition).getMusictag().get(i).toString());
            }


            // One params object with 5 dp left and top margins is shared by every chip added
            // below.
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(CommonUtil.dip2px(getContext(), 5),
                    CommonUtil.dip2px(getContext(), 5), 0, 0);

            // 3.1 加载postionTag标签
            artistSign.removeAllViews();
            // The chips were removed just before, so a rebind replaces the old chips instead of
            // adding to them. Position chips use the postion_tag background colour and style chips
            // the music_tag one, both with text size 8.
            for (int i = 0; i < postionTagList.size(); i++) {
                View v = View.inflate(getContext(), R.layout.layout_sign_text, null);
                MyTextView text = (MyTextView) v.findViewById(R.id.artist_listsign_tv);
                text.setText(postionTagList.get(i).toString());
                text.setTextSize(8);
                text.setBackgroundColor(getContext().getResources().getColor(R.color.postion_tag));
                artistSign.addView(v, marginParams);
            }

            // 3.2 加载musicTag标签
            for (int i = 0; i < musicTagList.size(); i++) {
                View v = View.inflate(getContext(), R.layout.layout_sign_text, null);
                MyTextView text = (MyTextView) v.findViewById(R.id.artist_listsign_tv);
                text.setText(musicTagList.get(i).toString());
                text.setTextSize(8);
                text.setBackgroundColor(getContext().getResources().getColor(R.color.music_tag));
                artistSign.addView(v, marginParams);
            }


            // 4.显示二级标签(例如：时尚 豪爽 慵懒)
            if (data.getArtist().get(childposition).getTag().size() > 0) {

                // Each tag is prefixed with "|" and the leading bar is cut afterwards. Tags 时尚 and
                // 豪爽 build "|时尚|豪爽", then substring(1) leaves "时尚|豪爽".
                for (int i = 0; i < data.getArtist().get(childposition).getTag().size(); i++) {
                    tag = tag
                            + "|"
                            + data.getArtist().get(childposition).getTag().get(i)
                            .toString();
                }
                tag = tag.substring(1, tag.length());
                artistTag.setText(tag);
                artistTag.setVisibility(View.VISIBLE);
            } else {
                // With no secondary tags the line is hidden rather than left empty.
                artistTag.setVisibility(View.GONE);
            }
        }
    }

}
