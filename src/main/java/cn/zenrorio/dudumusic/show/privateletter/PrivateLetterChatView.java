/*
 * Custom layout showing a private-message conversation with one user. Construction inflates and
 * configures the views. setData then supplies the partner entry, current user, activity id and
 * listeners, builds the adapter and loads page 1. Pages come from an HTTP call whose replies are
 * routed by URL to a load handler or a send handler, and older pages are inserted above on
 * pull-down. Pressing Enter sends the text both over IM, so it shows in the list, and over HTTP,
 * while incoming IM messages are appended by onReceiveData. setData must run before onReceiveData,
 * because the adapter and partner entry are only set there.
 */
package cn.zenrorio.dudumusic.show.privateletter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.SiXinContentAdapter;
import cn.zenrorio.dudumusic.common.entity.QQIMPrivateLetterInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.SiXinContentBean;
import cn.zenrorio.dudumusic.domain.SiXinListBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.iface.PrivateLetterListener;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 *
 * 私信详情页面
 */

public class PrivateLetterChatView extends LinearLayout implements ViewInit {

    private View btnBack;
    private TextView tvTitle;
    private View btnClose;

    private PrivateLetterListener privateLetterListener;
    private PullToRefreshRelativeListView refreshView;
    private ListView listView;
    /**
     * Conversation partner entry; its user token drives both requests and getCurrentUserToken, and
     * its username fills the title.
     */
    private SiXinListBean privateLetterListEntity;
    /**
     * Backing list shared with the adapter: fetched pages are inserted at the front and IM
     * messages are appended at the end.
     */
    private List<SiXinContentBean> privateLetterList = new ArrayList<>();
    private EditText etSend;
    private View blockNoData;
    /**
     * Page number of the latest request, starting at 1; raised before a load-more and stepped back
     * when that page comes back empty.
     */
    private int pageCount = 1;
    private int pageSize = 20;
    private boolean isFristLoad = false;
    private SiXinContentAdapter privateLetterAdapter;
    private DialogAtUserListener dialogAtUserListener;
    private UserEntity userEntity;
    private String activityId;


    /**
     * Every constructor runs init, so the views exist as soon as the object is created, before
     * setData.
     */
    public PrivateLetterChatView(Context context) {
        super(context);
        init();
    }

    public PrivateLetterChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrivateLetterChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PrivateLetterChatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    @Override
    public void init() {
        // Order matters: initData and initListener use the views that initView finds.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_private_letter_chat,this);
        btnBack = findViewById(R.id.show_private_letter_chat_back_block);
        btnClose = findViewById(R.id.show_private_letter_chat_close);
        blockNoData = findViewById(R.id.show_private_letter_chat_no_data);


        tvTitle =  findViewById(R.id.show_private_letter_chat_title);
        refreshView = findViewById(R.id.show_private_letter_chat_refreshview);
        etSend = findViewById(R.id.show_private_letter_chat_et);
        // The list lives inside the pull-to-refresh wrapper and is reached through
        // getRefreshableView.
        listView= refreshView.getRefreshableView();
    }


    @Override
    public void initData() {
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Adds 10dp of bottom padding, and turning clipping off lets items draw and scroll into
        // that padding.
        listView.setPadding(listView.getPaddingLeft(),listView.getPaddingTop(),listView.getPaddingRight(), ViewUtil.dipToPix(getContext(),10));
        listView.setClipChildren(false);
        listView.setClipToPadding(false);
        // Stacking from the bottom with normal transcript mode keeps the newest messages at the
        // bottom and follows new items when the list is already scrolled to the end.
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(onClickListener);
        btnClose.setOnClickListener(onClickListener);
        refreshView.setOnRefreshListener(onRefreshListener);
        etSend.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * The context must be an Activity because of the casts. Each call builds a fresh adapter over
     * the same list and reloads from page 1.
     */
    public void setData(SiXinListBean privateLetterEntity, UserEntity userEntity,String activityId, PrivateLetterListener privateLetterListener,DialogAtUserListener dialogAtUserListener){

        this.privateLetterListener = privateLetterListener;
        this.privateLetterListEntity =privateLetterEntity;
        this. dialogAtUserListener = dialogAtUserListener;

        this.userEntity = userEntity;
        this.activityId = activityId;


        isFristLoad=true;
        privateLetterAdapter = new SiXinContentAdapter<>(privateLetterList, (Activity) getContext(), privateLetterListener);
        listView.setAdapter(privateLetterAdapter);


        initTitle();
        requestData(false);
    }

    /**
     * Converts the IM message to a list entry and appends it at the end, where the newest messages
     * sit in this bottom-stacked list.
     */
    public void onReceiveData(QQIMPrivateLetterInfo qqimPrivateLetterInfo) {
        //接收数据
        SiXinContentBean entity = PrivateLetterManager.getPrivateLetterEntityByIM(qqimPrivateLetterInfo);
        privateLetterList.add(entity);
        privateLetterAdapter.notifyDataSetChanged();

    }

    public String getCurrentUserToken(){
        // Before setData there is no partner, so an empty string is returned.
        if (privateLetterListEntity == null){
            return "";
        }

        return privateLetterListEntity.getUsertoken();
    }

    private void initTitle(){
        // The coloured span covers the first place the username appears in the formatted title;
        // for a name Amy in a title reading "Chat with Amy", indexOf gives 10 and the span runs
        // from 10 to 13.
        SpannableStringBuilder sp = new SpannableStringBuilder(getResources().getString(R.string.private_letter_chat_title,privateLetterListEntity.getUsername()));
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.greyish_brown)),sp.toString().indexOf(privateLetterListEntity.getUsername()),
                sp.toString().indexOf(privateLetterListEntity.getUsername())+privateLetterListEntity.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTitle.setText(sp);
    }

    /**
     * 请求数据
     * @param isLoadMore 是否是加载更多
     */
    private void requestData(boolean isLoadMore){
        // Load-more advances the page first; a fresh load resets to page 1 and empties the list so
        // that arriving pages rebuild it.
        if (isLoadMore){
            pageCount ++;
        }else{
            pageCount  = 1;
            privateLetterList.clear();
            privateLetterAdapter.notifyDataSetChanged();
        }


        // Fetches one page of messages between the logged-in user and the partner; the reply
        // reaches netCallBackListener.
        HttpImpls.getSiXinContent((Activity) getContext(),getContext(),pageSize,pageCount, BaseUtil.getUserToken(getContext()),privateLetterListEntity.getUsertoken(), netCallBackListener);

    }



    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Fast repeated taps are dropped before any action runs.
            if (ButtonClickUtils.isFastDoubleClick()){
                return;
            }
            if (v==btnBack){
                doBackAction();
            }else if (v == btnClose){
                doCloseAction();
            }else if (v== etSend){

                doClickEditAction();

            }
        }
    };


    private void doBackAction(){

        //点击返回，切换到私信的私信列表页面
        privateLetterListener.onSwitchList();
    }
    private void doCloseAction(){

        privateLetterListener.onClose();
    }
    private void doClickEditAction(){
        if (BaseUtil.checkLogin((Activity) getContext())){
            etSend.setFocusable(true);
            etSend.setFocusableInTouchMode(true);
            etSend.requestFocus();
        }

    }



    /**
     * 发送
     */
    private void doSendAction(){
        // Sending needs a logged-in user and the user set by setData; the text is trimmed, so
        // input made only of whitespace counts as empty.
        if (BaseUtil.checkLogin((Activity) getContext())&&userEntity!=null){
            String content =etSend.getText().toString().trim();
            if (!StringUtil.isEmpty(content)){
                // A message is about to exist, so the no-data block is hidden.
                blockNoData.setVisibility(View.GONE);
                //发送IM（需要自己当成接收显示在列表）
                QQIMPrivateLetterInfo senEntity = IMEntityManager.getQQIMPrivateLetterInfo(privateLetterListEntity,content,userEntity);
                IMManager.getInstance().doDispatchQQIMInfo(senEntity,true);
                //发送
                HttpImpls.sendPrivateLetterForShow((Activity) getContext(),BaseUtil.getUserToken(getContext()),privateLetterListEntity.getUsertoken(),content,activityId, netCallBackListener);
                // The field is cleared right away, before the HTTP reply arrives; a failed send
                // then only shows as a toast from the send handler.
                etSend.setText("");
            }else{

                //内容为空
                ViewUtil.showToast(getContext(),getResources().getString(R.string.private_letter_send_empty_tip));
            }
        }
    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String actionUrl, String response) {

            // Both requests share this listener, so the base URL decides the handler, and replies
            // for any other URL are ignored.
            String baseUrl = BaseUtil.getGetUrl(actionUrl);
            if (ApiConstant.GETSIXINCONTENT_URL.equals(baseUrl)){//获取私信内容

                doGetPrivateLetterCallBack(response);
            }else if (ApiConstant.PRIVATE_LETTER_FOR_SHOW_URL.equals(baseUrl)){//发送私信

                doSendPrivateLetterCallBack(response);

            }


        }

        @Override
        public void onFailure(String actionUrl, HttpException exception, String strMsg) {

            // Failures of either request are only logged, with no message to the user.
            exception.printStackTrace();
            MyLogUtil.e("HongLi","on failre:"+strMsg);

        }

        @Override
        public void onStartRequest() {

        }
    };

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only a real Enter key event sends; editor actions that arrive without a KeyEvent
            // return false and fall through to the default handling.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !ButtonClickUtils.isFastDoubleClick()){


                doSendAction();
                return true;
            }
            return false;
        }
    };

    private PullToRefreshRelativeBase.OnRefreshListener2<ListView> onRefreshListener =  new PullToRefreshRelativeBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<ListView> listViewPullToRefreshBase) {
            // Pulling down asks for the next page, which the load handler inserts above the
            // messages already shown.
            requestData(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<ListView> listViewPullToRefreshBase) {

        }
    };




    //==============CallBack============================

    private void doGetPrivateLetterCallBack(String response) {
        try {
            // Result 1 with data inserts the page at the top of the list; after page 1 with 20
            // items, the 20 items of page 2 take positions 0 to 19 and push the earlier ones to 20
            // to 39.
            int resultCode = JSONParser.getResult(response);
            if (resultCode==1){
                refreshView.setListEmpty(false);
                blockNoData.setVisibility(View.GONE);
                PageBean<SiXinContentBean> pageBean = JSONParser.getPageBean(response, new TypeToken<PageBean<SiXinContentBean>>() {
                }.getType());
                if (pageBean.getData()==null){
                    // Null data marks the list empty and returns before onRefreshComplete is
                    // called.
                    refreshView.setListEmpty(true);
                    return;
                }

                privateLetterList.addAll(0,pageBean.getData());
                privateLetterAdapter.notifyDataSetChanged();
            }else if (resultCode==-1){//没有数据
                refreshView.setListEmpty(true);
                // An empty load-more steps the counter back, from 3 to 2 for example, so the next
                // pull asks for the same page again; an empty page 1 shows the no-data block.
                if (pageCount>1){
                    pageCount--;

                }else if (pageCount==1){
                    blockNoData.setVisibility(View.VISIBLE);
                }
            }
            // Runs for result -1 and for any other code except the early return above, ending the
            // refresh indicator.
            refreshView.onRefreshComplete();


        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    //发送数据处理
    private void doSendPrivateLetterCallBack(String response) {

        try {
            // Result 1 shows nothing, -1 shows a generic failure toast, and -2 or -3 show the
            // close_private_letter message; any other code is silent.
            int resultCode = JSONParser.getResult(response);
            if (resultCode==1){
            //发送成功不给提示
            }else if (resultCode ==-1){//发送失败
                ViewUtil.showToast(getContext(),getResources().getString(R.string.request_failure));


            }else if (resultCode == -2||resultCode == -3){
                ViewUtil.showToast(getContext(),getResources().getString(R.string.close_private_letter));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
