/*
 * Shows a song-request board as a vertical list of CommentInfo entries inflated from its own
 * layout. The adapter is created only when setData supplies the program, so responses that arrive
 * earlier update the list without refreshing any adapter. doGetChooseSongCallBack parses a
 * response, replaces the list contents in place and refreshes the adapter.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.adapter.ChooseSongAdapter;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.MyLinearLayoutManager;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChooseSongBoardView extends LinearLayout implements ViewInit {
    private TextView tvTitle;
    private Context context;
    private RecyclerView recyclerView;
    private MyLinearLayoutManager layoutManager;
    /**
     * Shared with the adapter and refilled in place, so any adapter built later still sees the
     * same instance.
     */
    private List<CommentInfo> chooseSongCommentlist = new ArrayList<>();
    private JinQiHuoDong showProgramInfo;

    private ChooseSongAdapter chooseSongAdapter;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public ChooseSongBoardView(Context context) {
        super(context);
        init();
    }

    public ChooseSongBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChooseSongBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChooseSongBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_choosesong, this);
        recyclerView = (RecyclerView) findViewById(R.id.show_choosesong_recyclerview);
    }

    @Override
    public void initData() {
        // Cached for initRecyclerView, which builds the adapter and layout manager from it.
        context = getContext();
    }

    @Override
    public void initListener() {
    }

    /**
     * Each call builds a new adapter and layout manager, so calling setData again rebuilds the
     * list with the new program info but the same comment list.
     */
    private void initRecyclerView() {
        chooseSongAdapter = new ChooseSongAdapter(context, chooseSongCommentlist, showProgramInfo);
        layoutManager = new MyLinearLayoutManager(context, MyLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chooseSongAdapter);
    }

    /**
     * Until this runs, chooseSongAdapter is null and the callback's refresh calls are skipped.
     */
    public void setData(JinQiHuoDong showProgramInfo) {
        this.showProgramInfo = showProgramInfo;
        initRecyclerView();
    }


    //点歌榜请求回调
    public List<CommentInfo> doGetChooseSongCallBack(String responseInfo) {
        try {
            // A result of 1 replaces the list and -1 goes to setDataNone; any other value leaves
            // the list unchanged.
            int result = JSONParser.getResult(responseInfo);
            if (result == 1) {
                Type type = new TypeToken<List<CommentInfo>>() {
                }.getType();
                List<CommentInfo> infos = JSONParser.getDataList(responseInfo, type);

                // The list is cleared before the empty check, so a successful but empty response
                // empties the board.
                chooseSongCommentlist.clear();

                if (infos == null || infos.size() == 0) {
                    if (chooseSongAdapter != null) {
                        chooseSongAdapter.notifyDataSetChanged();
                    }
                    setDataNone();
                } else {
                    chooseSongCommentlist.addAll(infos);

                    if (chooseSongAdapter != null) {
                        chooseSongAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Unlike an empty success, a result of -1 does not clear the list.
            if (result == -1) {
                setDataNone();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the live list, unchanged after a parse error, so callers see later updates to
        // it.
        return chooseSongCommentlist;
    }

    private void setDataNone() {
    }


}
