/*
 * A panel with a grid of emoji fetched from the server, plus delete and send controls whose click
 * handling the caller supplies. The constructor starts the request, inflates the layout into this
 * view, and then builds the adapter over the same list that the request callback fills, so the
 * grid refreshes when the data arrives. Tapping a cell passes that emoji to the
 * EmojiItemClickListener, which must be set before any tap, and setSendSelected changes the send
 * button's selected state and the delete icon together.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.EmojiAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.EmojiEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 表情视图控件
 */
public class EmojiView extends LinearLayout {
    private EmojiItemClickListener itemClickListener;

    /**
     * 表情数据列表
     */
    private List<EmojiEntity> emojiDataList;
    private Context mContext;
    private EmojiAdapter adapter;
    private RelativeLayout mainLayout;
    private EdgeGradientView emojiMask;
    private AppCompatImageView emojiDeleteIv;
    private RecyclerView emojiRv;
    private RRelativeLayout emojiDeleteLayout;
    private RTextView sendTv;

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        emojiDataList = new ArrayList<>();
        // Starts the request early; its callback notifies the adapter, which initData creates at
        // the end of this constructor.
        getEmoji();
        inflate(mContext, R.layout.view_emoji_layout, this);
        emojiRv = findViewById(R.id.emoji_rv);
        emojiMask = findViewById(R.id.emoji_mask);
        mainLayout = findViewById(R.id.main_layout);
        emojiDeleteLayout = findViewById(R.id.emoji_delete_layout);
        sendTv = findViewById(R.id.send_tv);
        emojiDeleteIv = findViewById(R.id.emoji_delete_iv);
        initData();
    }

    private void getEmoji() {
        HttpRetrofit.getPrefixServer().getEmojiList()
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<EmojiEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<EmojiEntity>> stringBaseEntity) throws Throwable {
                        // Appends the server list to the shared list and then refreshes the grid.
                        emojiDataList.addAll(stringBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // Request errors are ignored, which leaves the grid empty.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Seven emoji per row.
        emojiRv.setLayoutManager(new GridLayoutManager(mContext, 7));
        adapter = new EmojiAdapter(emojiDataList);
        adapter.bindToRecyclerView(emojiRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes emojiDataList directly, because the adapter shows that same
                // list.
                itemClickListener.onItemClick(emojiDataList.get(position));
            }
        });
    }

    /**
     * 是否显示表情mask
     *
     * @param isShowEmojiMask 是否显示表情mask
     */
    public void isShowEmojiMask(int isShowEmojiMask) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
        emojiMask.setVisibility(isShowEmojiMask);
    }

    /**
     * 表情删除控件
     */
    public void setDeleteClick(OnClickListener deleteClick) {
        emojiDeleteLayout.setOnClickListener(deleteClick);
    }

    /**
     * 设置表情的背景颜色
     *
     * @param bgColor 背景颜色
     */
    public void setEmoJiViewBgColor(int bgColor) {
        mainLayout.setBackgroundColor(bgColor);
    }

    /**
     * 设置点击回调监听
     *
     * @param emojiItemClickListener 监听
     */
    public void setItemClickListener(EmojiItemClickListener emojiItemClickListener) {
        this.itemClickListener = emojiItemClickListener;
    }

    /**
     * 表情发送监听
     */
    public void setSendClick(OnClickListener sendClick) {
        sendTv.setOnClickListener(sendClick);
    }

    /**
     * 设置发送状态
     */
    public void setSendSelected(boolean selected) {
        sendTv.setSelected(selected);
        // The delete icon follows the send state: the select drawable when selected, the plain one
        // otherwise.
        emojiDeleteIv.setImageResource(selected ? R.drawable.icon_emoji_delete_select : R.drawable.icon_emoji_delete);
    }

    public interface EmojiItemClickListener {
        /**
         * 条目点击监听
         *
         * @param emojiEntity 数据实体
         */
        void onItemClick(EmojiEntity emojiEntity);
    }
}
