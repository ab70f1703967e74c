/*
 * Shows the signed-in user's tickets in a list that loads page by page from the "ticket/getByUser"
 * endpoint, and only a pull-up loads more. The host calls init to set the top-left button style
 * and an id, and then the view is built. initView wires the bar and list listeners and calls
 * initData, which fetches page one. Each pull-up raises the page counter and fetches the next
 * page. Replies come back to this fragment as the network listener, and the isDownRefresh flag
 * decides whether a parsed page replaces the list or is appended to it.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.MyTicketAdapter;
import cn.zenrorio.dudumusic.domain.MyTicketDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own network listener: the first-page request and every pull-up request pass this
 * fragment, so all replies land in onSuccess or onFailure.
 */
public class MyTicketFragment extends Fragment implements NetUtils.NetCallBackListener {
    private View view;
    private Intent intent;
    private String usertoken;
    private PullToRefreshListView myticket_ptrflv;
    /**
     * One-based number of the last requested page. Pull-up raises it before sending, and onSuccess
     * uses it to tell an empty first page from a request past the last page.
     */
    private int pagecount = 1;
    /**
     * Starts as a fresh bean in initData and is then replaced by each parsed reply, so later
     * pull-ups take their page size from the latest reply.
     */
    private PageBean<MyTicketDomain> mPageBean;
    private List<MyTicketDomain> myTicketDataList;
    private MyTicketAdapter adapter;
    private ListView myticket_lv;
    private WindowManager.LayoutParams wl;
    /**
     * True only for the first load from initData, where the parsed page replaces the list;
     * PullUpRefresh clears it so that later pages are appended.
     */
    public boolean isDownRefresh;
    /**
     * Set through init. A value of 1 gives a menu icon whose click does nothing, and 2 gives a
     * cancel icon. Any other value, including the default 0, gives a back icon; both of those
     * finish the host activity.
     */
    private int type;
    private ImageView myticket_leftbar_iv;
    private RelativeLayout myticket_topbar_rl, myticket_leftbar_rl, myticket_null_rl;
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_myticket, null); // 导入布局
        initView(savedInstanceState);
        return view;
    }

    /**
     * 传递参数初始化：type 决定左上角按钮的样式和行为
     */

    public void init(int type, String id) {
        // These values are read only while the view is being created, so init must run before
        // onCreateView; a later call does not change the current view.
        this.type = type;
        this.id = id;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(Bundle savedInstanceState) {
        myticket_leftbar_iv = (ImageView) view.findViewById(R.id.myticket_leftbar_iv);
        myticket_null_rl = (RelativeLayout) view.findViewById(R.id.myticket_null_rl);
        myticket_ptrflv = (PullToRefreshListView) view.findViewById(R.id.myticket_ptrflv);
        myticket_topbar_rl = (RelativeLayout) view.findViewById(R.id.myticket_topbar_rl);
        myticket_leftbar_rl = (RelativeLayout) view.findViewById(R.id.myticket_leftbar_rl);
        myticket_topbar_rl.setBackgroundColor(getResources().getColor(R.color.lan));
        myticket_lv = myticket_ptrflv.getRefreshableView();
        // Only pulling from the bottom is enabled, which is why onPullDownToRefresh is empty and
        // every refresh goes through PullUpRefresh.
        myticket_ptrflv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        if (type == 1) {
            myticket_leftbar_iv.setImageResource(R.drawable.frame_home_menu_image);
            myticket_leftbar_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (type == 2) {
            myticket_leftbar_iv.setImageResource(R.drawable.shop_activity_cancle_image);
            myticket_leftbar_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            myticket_leftbar_iv.setImageResource(R.drawable.live_back);
            myticket_leftbar_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();

                }
            });
        }
        myticket_ptrflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long itemId) {
                // One shared open flag flips on every row click, whichever row it is. For example,
                // tapping row 3 twice opens it and then closes it, while tapping row 3 and then
                // row 5 leaves the flag false with row 5 current.
                if (!adapter.isOpen) {
                    adapter.isOpen = true;
                } else {
                    adapter.isOpen = false;
                }
                // Subtracts one so that list position 1, the first ticket after the header row the
                // pull-to-refresh list keeps on top, becomes adapter index 0.
                adapter.currentPosition = position - 1;

                adapter.notifyDataSetChanged();
            }
        });
        // 监听上拉下拉刷新
        myticket_ptrflv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        PullUpRefresh();
                    }
                });

        initData(savedInstanceState);
    }

    /**
     * 上拉刷新
     */
    private void PullUpRefresh() {
        isDownRefresh = false;
        pagecount++;
        // Sends the new page number, for example 2 on the first pull, with the page size taken
        // from the last parsed reply.
        HttpImpls.getMyTicket(getActivity(), getActivity(), mPageBean.getPagesize(), pagecount, usertoken, this);
    }

    public void initData(Bundle savedInstanceState) {
        // The first element of the stored user info is sent as the user token on every ticket
        // request.
        usertoken = SPUtils.getUserInfo(getActivity())[0];
        intent = getActivity().getIntent();

        mPageBean = new PageBean<MyTicketDomain>();
        myTicketDataList = new ArrayList<MyTicketDomain>();

        adapter = new MyTicketAdapter<MyTicketDomain>(getActivity(), myTicketDataList, getActivity()); // 创建适配器
        // The id reaches the adapter only when init supplied one.
        if (id != null) {
            adapter.id = id;
        }
        myticket_lv.setAdapter(adapter);
        isDownRefresh = true;
        mPageBean.initPage();
        // The page number for this first request comes from the bean after initPage, not from the
        // pagecount field.
        HttpImpls.getMyTicket(getActivity(), getActivity(), mPageBean.getPagesize(), mPageBean.getPagecount(), usertoken, this);
    }

    private void Paser_MyTicket(String result) {
        try {
            // Replaces mPageBean with the parsed page; nothing changes on screen unless its result
            // is 1 and its data list is present.
            mPageBean = JSONParser.getPageBean(result,
                    new TypeToken<PageBean<MyTicketDomain>>() {
                    }.getType());
            if (mPageBean.getResult() == 1) {
                if (mPageBean.getData() != null) {
                    if (isDownRefresh) {
                        if (myTicketDataList == null) {
                            myTicketDataList = new ArrayList<MyTicketDomain>();
                        }
                        if (adapter == null) {
                            adapter = new MyTicketAdapter<MyTicketDomain>(getActivity(),
                                    myTicketDataList, getActivity());
                        }
                        // The list reference now points at the page's own data, so later pages are
                        // appended to that list. For example, 10 tickets on page one plus 10 from
                        // page two gives 20 rows.
                        myTicketDataList = mPageBean.getData();
                        adapter.setList(myTicketDataList);
                        adapter.notifyDataSetChanged();
                    } else {
                        List<MyTicketDomain> pagebeanlist = mPageBean.getData();
                        if (adapter == null) {
                            adapter = new MyTicketAdapter<MyTicketDomain>(getActivity(),
                                    myTicketDataList, getActivity());
                        }
                        if (myTicketDataList == null) {
                            myTicketDataList = new ArrayList<MyTicketDomain>();
                        }

                        // New rows go after the ones already shown, and nothing is removed or
                        // checked for repeats.
                        myTicketDataList.addAll(pagebeanlist);
                        adapter.setList(myTicketDataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void onSuccess(String url, String result) {
        // Only replies from the ticket list endpoint are handled; a reply from any other URL that
        // reaches this listener is ignored.
        if ((ApiConstant.BASE_URI + "ticket/getByUser").equals(url)) {
            try {
                int resultcode = JSONParser.getResult(result);
                if (resultcode == 1) {
                    myticket_null_rl.setVisibility(View.GONE);
                    Paser_MyTicket(result);
                }
                // A result of -1 on page 1 shows the empty block. On any later page it only shows
                // a "no more data" toast and keeps the rows already loaded.
                if (resultcode == -1) {
                    if (pagecount == 1) {
                        myticket_null_rl.setVisibility(View.VISIBLE);
                    }
                    if (pagecount > 1) {
                        Toast.makeText(getActivity(), "已经没有更多的数据了", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for any parsed result code, so the pull-up indicator also stops when the
                // code is neither 1 nor -1.
                myticket_ptrflv.onRefreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(String url, HttpException httpException, String msg) {
        // Any failure, on any page, shows the empty block. The refresh indicator is stopped
        // here.
        myticket_null_rl.setVisibility(View.VISIBLE);
        myticket_ptrflv.onRefreshComplete();
    }
}
