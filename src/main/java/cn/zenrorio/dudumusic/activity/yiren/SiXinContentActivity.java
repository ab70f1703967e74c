/*
 * Shows a private-message conversation with one other user, whose token and display name come from
 * either intent extras or the query parameters of the intent's data URI. Requests go out through
 * HttpImpls, and replies come back to processNetData, which routes on the request URL. List
 * replies are parsed by Paser_MySiXin into the shared sixinDataList behind the adapter. A
 * pull-down asks for the next page and puts its items above the current ones. A successful send
 * reloads the conversation from page one, and the toolbar menu offers reporting or clearing the
 * history, which on success leaves the screen.
 */
package cn.zenrorio.dudumusic.activity.yiren;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ClearLetterRecordBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.adapter.SiXinContentAdapter;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.SiXinContentBean;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 私信内容activity
 */

public class SiXinContentActivity extends BaseActivity {
    /**
     * myticket_null_rl is the empty-state view: processNetData hides it on a list result of 1 and
     * shows it when the first page returns -1.
     */
    private RelativeLayout myticket_null_rl, myticket_leftbar_rl, sixin_top_rl;
    private ListView myticket_lv;
    private PullToRefreshListView myticket_ptrflv;
    private ImageView myticket_leftbar_iv;
    private TextView touserText;
    /**
     * Page number for pull-down requests. It starts at 1, is incremented before each pull-down
     * request, and goes back to 1 in refreshActivity and after a successful send. processNetData
     * also reads it to choose between the "no more data" toast (above 1) and the empty-state view
     * (exactly 1).
     */
    private int pagecount = 1;
    /**
     * 加载等待布局
     */
    private LoadingPager mLoadingPager;
    /**
     * 空加载等待布局
     */
    private LoadingErroView mErrorView;

    private ImageView toolbar_more;
    /**
     * Selects the parse mode in Paser_MySiXin: false replaces the list, true prepends to it.
     * PullDownRefresh sets it true, and it stays true until initData or a successful send sets it
     * false again.
     */
    public boolean isDownRefresh;//是否下拉刷新
    private Intent intent;

    /**
     * 分页实体
     */
    private PageBean<SiXinContentBean> mPageBean;
    /**
     * 私信Adapter
     */
    private SiXinContentAdapter adapter;
    /**
     * 数据源
     */
    private List<SiXinContentBean> sixinDataList = null;
    /**
     * 底部私信输入栏
     */
    private EditText sixinEdit;
    private Button sendBtn;
/********@description： 加载等待回调******/
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {

        @Override
        public void onErroLoading() {
            // The null check covers callbacks that arrive before initView has assigned the pager;
            // mErrorView is assigned right after the pager there, so it is usable inside this
            // check.
            if (mLoadingPager != null) {
                mLoadingPager.showSafePagerView(3);
                mLoadingPager.setVisibility(View.VISIBLE);
                mErrorView.stopAnima();
            }
        }

        @Override
        public void onCloseLoading() {
            if (mLoadingPager != null) {
                mErrorView.stopAnima();
                mLoadingPager.setVisibility(View.GONE);
            }
        }
    };
/********@description： 点击回调******/
    private LoadingErroClike mLoadingErroClike = new LoadingErroClike() {

        @Override
        public void onClike() {
            // The retry animation starts at once, and refreshActivity runs 500 ms later through a
            // Handler bound to the current thread's Looper, which is the UI thread for a click.
            mErrorView.startAnima();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshActivity();
                }
            }, 500);

        }
    };
    private PromptDialog promptDialog;
    private String tousername;
    private String tousertoken;
    private ReportOrDeleteActionSheetDialog reportOrDeleteActionSheetDialog;

    /********@description： 布局资源******/
    @Override
    public void initView() {
        // Every view field is assigned here, and initData and setClickListener dereference them
        // (touserText, myticket_lv, sixinEdit), so this must run before those two.
        setContentView(R.layout.activity_sixincontent);
        myticket_leftbar_iv = (ImageView) findViewById(R.id.myticket_leftbar_iv);// 返回
        myticket_null_rl = (RelativeLayout) findViewById(R.id.myticket_null_rl);
        myticket_leftbar_rl = (RelativeLayout) findViewById(R.id.myticket_leftbar_rl);
        sixin_top_rl = (RelativeLayout) findViewById(R.id.sixin_top_rl);
        sixin_top_rl.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar_more = (ImageView) findViewById(R.id.toolbar_more);
        myticket_ptrflv = ((PullToRefreshListView) findViewById(R.id.myticket_ptrflv));
        touserText = (TextView) findViewById(R.id.mouren_text);
        // 初始化加载等待布局
        mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        mErrorView.stopAnima();
        // 设置非网络的其他错误点击回调
        mLoadingPager.setLoadingErroClike(mLoadingErroClike);
        mLoadingPager.setVisibility(View.GONE);
        mLoadingPager.recycleLoadingGif();

        myticket_lv = myticket_ptrflv.getRefreshableView();
        // Only pulling from the start is enabled, so the empty onPullUpToRefresh below is not
        // reached through a gesture.
        myticket_ptrflv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        myticket_ptrflv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a message only redraws the list; no data changes.
                adapter.notifyDataSetChanged();
            }
        });
        myticket_ptrflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 往下拉 刷新
                PullDownRefresh();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        sixinEdit = (EditText) findViewById(R.id.sixin_comment);// 底部私信输入栏
        sendBtn = (Button) findViewById(R.id.sixin_send);
    }

    /********@description： 下拉刷新******/
    private void PullDownRefresh() {
        // The flag and the page number must change before the request goes out, so that the reply
        // is prepended; for example, after the first load pagecount goes from 1 to 2 and page 2 is
        // requested. The page size comes from mPageBean, which after any list reply is the bean
        // parsed from that reply.
        isDownRefresh = true;
        pagecount++;
        HttpImpls.getSiXinContent(this, mContext, mPageBean.getPagesize(), pagecount, SPUtils.getUserInfo(this)[0], tousertoken, this);
    }

    /********@description： 初始化数据******/
    @Override
    public void initData(Bundle savedInstanceState) {

        // Registers the callback so that network loading states switch the pager between its error
        // view and hidden.
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        intent = getIntent();
        // A launch without a data URI reads the peer from extras; a URI launch reads the same two
        // keys as query parameters.
        if (intent.getData() == null) {
            tousertoken = getIntent().getStringExtra("tousertoken");
            tousername = getIntent().getStringExtra("tousername");
        } else {
            tousertoken = getIntent().getData().getQueryParameter("tousertoken");
            tousername = getIntent().getData().getQueryParameter("tousername");
        }
        touserText.setText(tousername);
        // A new list, adapter and page bean are made on every call, which is how refreshActivity
        // discards the previous conversation before the first page is requested again.
        mPageBean = new PageBean<>();
        sixinDataList = new ArrayList<>();
        adapter = new SiXinContentAdapter(mContext, sixinDataList,this);
        myticket_lv.setAdapter(adapter);
        isDownRefresh = false;
        mPageBean.initPage();
        HttpImpls.getSiXinContent(this, mContext, mPageBean.getPagesize(), mPageBean.getPagecount(), SPUtils.getUserInfo(this)[0], tousertoken, this);

    }

    /********@description： 注册点击******/
    @Override
    public void setClickListener() {
        myticket_leftbar_rl.setOnClickListener(this);
        sixinEdit.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        toolbar_more.setOnClickListener(this);
        // When logged out, the input is not focusable, so a tap goes to onClick, which opens the
        // login page instead of the keyboard.
        if (SPUtils.isLogin(mContext) == false) {
            sixinEdit.setFocusable(false);
        } else {
            sixinEdit.setFocusable(true);
            sixinEdit.setFocusableInTouchMode(true);
        }
        sixinEdit.setOnEditorActionListener(onEditorActionListener);

    }

    @Override
    public void refreshActivity() {
        // This rebuilds the list, adapter and page bean and reloads the first page. pagecount is
        // reset to the first page here.
        pagecount = 1;
        initData(null);
        setClickListener();

    }
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only an Enter key event triggers a send; an editor action with a null event returns
            // false and keeps the default handling. The same fast-double-click guard as the send
            // button applies.
            if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if(ButtonClickUtils.isFastDoubleClick())return false;
                doSendAction();
                return true;
            }
            return false;
        }
    };
    private void doSendAction() {
        // Sending is gated by checkLogin. The input is cleared as soon as the request is issued,
        // before the reply arrives, so a failed send does not restore the text.
        if(BaseUtil.checkLogin(this)){
            if (!sixinEdit.getText().toString().equals("")) {
                HttpImpls.sendPrivateLetterForShow(this, BaseUtil.getUserToken(mContext), tousertoken, sixinEdit.getText().toString(), null, this);

                sixinEdit.setText("");
            } else {
                Toast.makeText(mContext, "私信的内容不能为空哦！", Toast.LENGTH_SHORT).show();
            }
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myticket_leftbar_rl:
                doFinishAction();
                break;
            case R.id.sixin_comment:
                // Logged out users are sent to login; otherwise focus is enabled and requested so
                // the keyboard can appear.
                if (SPUtils.isLogin(mContext) == false) {
                    JumpScrubManager.jumpLoginRegistPage(SiXinContentActivity.this, false);
                } else {
                    sixinEdit.setFocusable(true);
                    sixinEdit.setFocusableInTouchMode(true);
                    sixinEdit.requestFocus();
                    sixinEdit.findFocus();
                }
                break;
            case R.id.sixin_send:
                if(ButtonClickUtils.isFastDoubleClick())return;
                doSendAction();
                break;

            case R.id.toolbar_more:
                if (SPUtils.isLogin(mContext)) {
                    // The action sheet and its item listener are created once and reused, so the
                    // listener keeps using the report body captured on the first click that built
                    // the dialog.
                    final ReportPostBody body = new ReportPostBody();
                    body.setId(tousertoken);
                    body.setContent("私信");
                    body.setUsertoken(UserInfoUtils.getUserToken(mContext));
                    body.setType(ReportCommentType.私信.toString());

                    if (reportOrDeleteActionSheetDialog == null) {
                        // Position 0 reports the peer and position 1 asks to clear the chat
                        // history.
                        reportOrDeleteActionSheetDialog = new ReportOrDeleteActionSheetDialog(this, new String[]{"举报", "清空聊天记录"});
                        reportOrDeleteActionSheetDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        reportOrDeleteActionSheetDialog.report(body);
                                        break;
                                    case 1:
                                        // The confirmation dialog is also built once and shown
                                        // again on later choices.
                                        if (promptDialog == null) {
                                            promptDialog = new PromptDialog(SiXinContentActivity.this);
                                            promptDialog.setMessage("删除的聊天记录不可恢复，是否继续？");
                                            promptDialog.setButtonText("取消", "确定");
                                            // The positive-click listener only closes the dialog.
                                            promptDialog.setPositiveClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    promptDialog.dismiss();
                                                }
                                            });
                                            // The negative-click listener posts the clear request
                                            // on an IO scheduler with results on the main thread.
                                            // A result of 1 leaves the screen through
                                            // onBackPressed, any other result shows the server
                                            // error, and a thrown error shows a generic failure
                                            // toast.
                                            promptDialog.setNegativeClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    //确定清空此人的聊天
                                                    HttpRetrofit.getPrefixServer().postClearLetterRecord(new ClearLetterRecordBody(UserInfoUtils.getUserToken(mContext), tousertoken))
                                                            .compose(RxSchedulers.<BaseEntity>io_main())
                                                            .subscribe(new Consumer<BaseEntity>() {
                                                                @Override
                                                                public void accept(BaseEntity ok) {
                                                                    if (ok.getResult() == 1) {
                                                                        onBackPressed();
                                                                    } else {
                                                                        BaseUtils.toastErrorShow(mContext, ok.getError());
                                                                    }
                                                                }
                                                            }, new Consumer<Throwable>() {
                                                                @Override
                                                                public void accept(Throwable e) {
                                                                    BaseUtils.toastErrorShow(mContext, "清空聊天记录失败");
                                                                }
                                                            });
                                                }
                                            });
                                        }
                                        promptDialog.show();
                                        break;
                                }
                                // The action sheet closes after either choice; the confirmation
                                // dialog stays open on its own.
                                reportOrDeleteActionSheetDialog.dismiss();
                            }
                        });
                    }
                    reportOrDeleteActionSheetDialog.show();
                } else {
                    // Logged out users get LoginActivity with homePageUser set to false instead of
                    // the menu.
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("homePageUser", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /********@description： 私信解析******/
    private void Paser_MySiXin(String response) {
        try {
            // mPageBean is replaced by the parsed reply, so later page-size reads and the
            // selection below use the server's values.
            mPageBean = JSONParser.getPageBean(response, new TypeToken<PageBean<SiXinContentBean>>(){}.getType());
            if (mPageBean.getResult() == 1) {
                // A success with null data returns early and skips the scroll positioning below.
                if (mPageBean.getData() == null) {
                    return;
                }
                if (isDownRefresh == false) {
                    sixinDataList.clear();
                    // A first load adds the items in reverse: data [x, y, z] becomes the list [z,
                    // y, x].
                    for (int i = mPageBean.getData().size() - 1; i >= 0; i--) {
                        sixinDataList.add(mPageBean.getData().get(i));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    mPageBean.getData();
                    // Each item is inserted at index 0 in turn, so data [x, y, z] also ends up as
                    // [z, y, x], placed above the messages already shown.
                    for (int i = 0; i < mPageBean.getData().size(); i++) {
                        sixinDataList.add(0, mPageBean.getData().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            // Selects the row at index pagesize. With a page size of 20 and 20 items prepended,
            // row 20 is the first message that was shown before the pull, so the view does not
            // jump. This also runs when the parsed result is not 1.
            myticket_ptrflv.getRefreshableView().setSelection(mPageBean.getPagesize());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void processNetData(String url, String data) {
        // List replies are matched on the value returned by BaseUtil.getGetUrl, while send replies
        // are matched on url as given.
        String getUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.GETSIXINCONTENT_URL.equals(getUrl)) {
            try {
                // A result of 1 hides the empty view and parses. A result of -1 shows a toast or
                // the empty view depending on pagecount, which a pull-down has already incremented
                // and which stays incremented. Other codes only stop the pull indicator.
                int result = JSONParser.getResult(data);
                if (result == 1) {
                    myticket_null_rl.setVisibility(View.GONE);
                    Paser_MySiXin(data);
                } else if (result == -1) {
                    if (pagecount > 1) {
                        ViewUtil.showToast(mContext, "没有更多数据");
                    } else if (pagecount == 1) {
                        myticket_null_rl.setVisibility(View.VISIBLE);
                    }
                }
                // The pull indicator is stopped for every parsed result. A JSONException from
                // getResult stops it in the catch below.
                myticket_ptrflv.onRefreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
                myticket_ptrflv.onRefreshComplete();
            }
        }
        if (ApiConstant.PRIVATE_LETTER_FOR_SHOW_URL.equals(url)) {
            try {
                final int result = JSONParser.getResult(data);
                if (result == 1) {
                    // After a message is sent successfully, the conversation is fetched again from
                    // the first page and the list is rebuilt.
                    isDownRefresh = false;
                    // Because pagecount is reset, the next pull-down asks for page 2 again instead
                    // of continuing from the earlier page.
                    pagecount = 1;
                    mPageBean.initPage();
                    HttpImpls.getSiXinContent(this, mContext, mPageBean.getPagesize(), mPageBean.getPagecount(), SPUtils.getUserInfo(this)[0], tousertoken, this);
                } else {
                    // A failed send shows the server's error text and leaves the list as it is.
                    BaseUtils.toastErrorShow(mContext, JSONParser.getError(data));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /********@description： 返回键处理******/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, with a repeat count of 0, goes through doFinishAction;
        // repeated key events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /********@description： 关闭当前页面******/
    @Override
    public void doFinishAction() {
        // The loading animation resources are released before the activity finishes.
        mLoadingPager.recycleLoadingGif();
        finish();
    }

	@Override
	protected String getTCAgentName(){
		// Returns a fixed label for this screen to the base class.
		return "私信对话页";
	}
}
