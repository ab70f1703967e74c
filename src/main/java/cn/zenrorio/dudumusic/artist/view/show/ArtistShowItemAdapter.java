/*
 * Binds an artist's show schedule rows for a RecyclerView: each row shows the date, shop, address,
 * start time, a today/tomorrow tag and a go-to-show button while the show is running. The adapter
 * holds the list reference it was given, so the activity appends pages through addDatas and then
 * redraws with notifyDataForActivity. Tapping a row's body passes the row's entity, stored as the
 * item view tag, to the listener set by setOnItemClickListener. Tapping the go-to-show button
 * opens the PK or normal show page, depending on the show type.
 */
package cn.zenrorio.dudumusic.artist.view.show;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.artist.ArtistShowListEntity;
import cn.zenrorio.dudumusic.iface.OnRecyclerViewItemClickListener;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.Calendar;
import java.util.List;

public class ArtistShowItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Holds the list passed in by reference; the activity passes its own artistShowData, so
     * addDatas appends into that same list.
     */
    private List<ArtistShowListEntity> artistShowData;
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Scratch state written by each onBindViewHolder call; these three fields only ever hold the
     * most recently bound row.
     */
    private ArtistShowListEntity artistShowInfo;
    /**
     * true，说明当前列表已经到达底部，没有数据可加载
     */
    private boolean needShowNoMoreData = false;
    /**
     * 点击事件接口
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private Calendar calendar;
    /**
     * 演出开始时间
     */
    private String startTime;
    /**
     * 演出结束时间
     */
    private String endTime;

    public ArtistShowItemAdapter(List<ArtistShowListEntity> list, Activity ac, RecyclerView recyclerView) {
        this.artistShowData = list;
        this.activity = ac;
        this.recyclerView = recyclerView;
    }

    /**
     * After the full rebind, the list is scrolled by one pixel toward the top.
     */
    public void notifyDataForActivity() {
        super.notifyDataSetChanged();
        recyclerView.scrollBy(0, -1);
    }

    public void setData(List<ArtistShowListEntity> list) {
        this.artistShowData = list;
    }

    /**
     * Appends without notifying the RecyclerView, so callers follow it with notifyDataForActivity,
     * as the activity does.
     */
    public void addDatas(List<ArtistShowListEntity> lists) {
        artistShowData.addAll(lists);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_artist_show_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every row view shares the adapter as its click listener; onClick forwards the view's
        // tag.
        view.setOnClickListener(this);
        return holder;
    }

    public void setNeedShowNoMoreData(boolean needShowNoMoreData) {
        this.needShowNoMoreData = needShowNoMoreData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ViewHolder holder = (ViewHolder) vh;
        // This returns only while no row has been bound yet and position is past the list end;
        // once a row is bound, artistShowInfo is non-null and the check no longer returns.
        if (artistShowInfo == null && artistShowData.size() <= position) {//说明随数据变化而修改
            return;
        }
        artistShowInfo = artistShowData.get(position);
        //处理演出时间
        startTime = artistShowInfo.getActivity().getStarttime_s();
        endTime = artistShowInfo.getActivity().getEndtime_s();

        //当是同一天第一条数据，为false时隐藏
        holder.itemLeftPart.setVisibility(artistShowInfo.isSameDayTop() ? View.VISIBLE : View.INVISIBLE);

        //当正在演出中
        holder.itemGoShowBtn.setVisibility(DateUtils.isTimeScope(Calendar.getInstance(),startTime,endTime) ? View.VISIBLE : View.GONE);


        //当是今天和明天的时候才显示tag标签
        if(DateUtils.isSameTime(Calendar.getInstance(),startTime)){
            holder.itemTag.setVisibility(View.VISIBLE);
            holder.itemTag.setText("今天");
            holder.itemTag.setBackgroundColor(activity.getResources().getColor(R.color.ju_huang));
        }else if(DateUtils.isTomorrow(Calendar.getInstance(),startTime)){
            holder.itemTag.setVisibility(View.VISIBLE);
            holder.itemTag.setText("明天");
            holder.itemTag.setBackgroundColor(activity.getResources().getColor(R.color.qian_hui));
        }else{
            holder.itemTag.setVisibility(View.GONE);
        }

        // The substrings assume a "yyyy-MM-dd HH:mm" layout: the month is parsed, so "07" becomes
        // "7月", the day is kept as-is ("05"), and characters 11-15 give "HH:mm" for the show time.
        holder.itemMonthText.setText(Integer.parseInt(startTime.substring(5,7)) + "月");
        holder.itemDayText.setText(startTime.substring(8,10));
        holder.itemShopNameText.setText(artistShowInfo.getActivity().getShopname());
        holder.itemAddressText.setText(artistShowInfo.getActivity().getAddress());
        holder.itemShowTimeText.setText("演出时间 " + startTime.substring(11,16));
        // The placeholder is set first so a reused holder shows it instead of the previous row's
        // image until this row's load (308 by 172) sets the view.
        holder.itemShopImg.setImageResource(R.drawable.zhanweitu);
        SyncCommonLocalLoadImage.getInstance().loadNetImage(artistShowInfo.getActivity().getShopimage(),holder.itemShopImg,154*2,86*2,2,0);

        // The go-show button has its own listener and carries the same entity as its tag, so its
        // taps open the show page instead of reaching onClick below.
        holder.itemGoShowBtn.setOnClickListener(myOnClickListener);
        holder.itemGoShowBtn.setTag(artistShowData.get(position));

        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(artistShowData.get(position));
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return artistShowData.size();
    }


    /**
     * v is a row's item view, whose tag onBindViewHolder set to that row's entity;
     * setOnItemClickListener must have been called before the first tap.
     */
    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        mOnItemClickListener.onItemClick(v, v.getTag());
    }

    /**
     * Looks up each child view once per holder; the outer adapter reads these private fields
     * directly, which Java allows for inner classes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextView itemTag;
        private MyTextView itemMonthText;
        private MyTextView itemDayText;

        private MyTextView itemShowTimeText;
        private MyTextView itemShopNameText;
        private MyTextView itemAddressText;

        private ImageView itemShopImg;

        private LinearLayout itemLeftPart;
        private LinearLayout itemGoShowBtn;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemLeftPart = itemView.findViewById(R.id.artist_show_item_left_part);
            this.itemGoShowBtn = itemView.findViewById(R.id.artist_show_item_go_show);

            this.itemMonthText = itemView.findViewById(R.id.artist_show_item_month);
            this.itemDayText = itemView.findViewById(R.id.artist_show_item_day);
            this.itemTag = itemView.findViewById(R.id.artist_show_item_time_tag);

            this.itemShowTimeText = itemView.findViewById(R.id.artist_show_item_time);
            this.itemShopNameText = itemView.findViewById(R.id.artist_show_item_shop_name);
            this.itemAddressText = itemView.findViewById(R.id.artist_show_item_address_text);

            this.itemShopImg = itemView.findViewById(R.id.artist_show_item_shop_img);
        }
    }

    /**
     * The show of the tapped row decides the page: type 5 opens the PK show page and any other
     * type opens the normal show page. Both pass the activity and shop ids and set
     * Constant.SHOPNAME before starting.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the entity stored by onBindViewHolder; its activity type is compared with
            // 5 to pick the page.
            ArtistShowListEntity show = (ArtistShowListEntity) v.getTag();
            if(5== show.getActivity().getType()){//演出时间表点击 跳转到显示pk秀详情
                Intent intent = new Intent();
                intent.putExtra("activityid", show.getActivity().get_id());
                intent.putExtra("shopid", show.getActivity().getShopid());
                // Constant.SHOPNAME is a static field assigned before startActivity, so the opened
                // page can read the shop name there.
                Constant.SHOPNAME =show.getActivity().getShopname();
                intent.setClass(activity, ShowPKActivity.class);
                activity.startActivity(intent);
            }else{
                Intent intent = new Intent();
                intent.putExtra("activityid", show.getActivity().get_id());
                intent.putExtra("shopid",show.getActivity().getShopid());
                Constant.SHOPNAME = show.getActivity().getShopname();
                intent.setClass(activity, ShowActivity.class);
                activity.startActivity(intent);
            }
        }
    };

}
