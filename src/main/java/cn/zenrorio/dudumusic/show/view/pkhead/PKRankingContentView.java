/*
 * Draws one slot of a team's hot-point ranking: a face view plus the nickname, level, point count
 * and team-colored hot icon of the entry at the given position. setData stores the list, position,
 * team code and dialog listener, then rebuilds the slot. When the list has no entry at that
 * position, the text block is hidden, a prompt is shown, and the face view is drawn with null
 * data. Clicking the face starts a user-info request, and a successful reply opens the user dialog
 * with the stored listener.
 */
package cn.zenrorio.dudumusic.show.view.pkhead;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.show.ShowDialogManager;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class PKRankingContentView extends LinearLayout {

    /**第一名**/
    private MyTextView promptNull;
    private MyTextView hotNums;
    private MyTextView userName;
    private LinearLayout contentLl;

    private LinearLayout faceView;
    private UserLevelView userLevelView;
    private ImageView hotIcon;


    /**热点数据**/
    private HotPointListBean hotPoints;
    /**
     * Zero-based rank in the list. Ranks 0 to 2 get a RankingFaceFirstView and later ranks a
     * RankingFaceNormalView, in both the data and empty cases.
     */
    private int position;
    private int teamCode;
    private DialogAtUserListener dialogAtUserListener;

    /**
     * Holds the last user parsed from a successful info request.
     */
    private UserBean user;


    public PKRankingContentView(Context context) {
        super(context);
        init();
    }

    public PKRankingContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKRankingContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PKRankingContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Can be called again to show another slot; each call clears and rebuilds the face view.
     */
    public void setData(HotPointListBean hotPoints,int position,int teamCode, DialogAtUserListener dialogAtUserListener){
        this.hotPoints=hotPoints;
        this.position=position;
        this.teamCode=teamCode;
        this.dialogAtUserListener=dialogAtUserListener;
        initData();
    }



    private void init(){

        initView();
        initListener();
    }


    private void initData(){
        setUserFaceData();
    }

    private void setUserFaceData(){

        // True when position is a valid index. With three entries, positions 0 to 2 show data and
        // position 3 falls to setNoData. An empty list gives a left side of -1, so every position
        // goes to setNoData.
        if (hotPoints.getPoints().size()-1>=position){
            setUserInfoData();
        }else{
            setNoData();
        }
    }

    private void setUserInfoData(){
        // Clearing first keeps repeated setData calls from stacking several face views in the
        // container.
        faceView.removeAllViews();
        contentLl.setVisibility(View.VISIBLE);
        promptNull.setVisibility(View.GONE);

        userLevelView.setData(hotPoints.getPoints().get(position).getLevelRange(),hotPoints.getPoints().get(position).getLevel());
        // Length is counted in bytes of the platform default charset, which is UTF-8 on Android. A
        // six-character Chinese nickname counts 18 bytes and drops to size 12, while a 16-letter
        // Latin name stays at 14.
        if (hotPoints.getPoints().get(position).getNickname().getBytes().length>16){
            userName.setTextSize(12);
        }else{
            userName.setTextSize(14);
        }

        userName.setText(hotPoints.getPoints().get(position).getNickname());

        // Only codes 1 and 2 set a text color and icon; other codes leave the previous ones in
        // place.
        if (1==teamCode){
            hotNums.setTextColor(getContext().getResources().getColor(R.color.head_ranking_one));
            hotIcon.setImageResource(R.drawable.red_team_hot_icon);
        }else if (2==teamCode){
            hotNums.setTextColor(getContext().getResources().getColor(R.color.pk_blue));
            hotIcon.setImageResource(R.drawable.blue_team_hot_icon);
        }
        // Appending an empty string selects the CharSequence overload of setText. An int passed
        // directly would be read as a string resource id.
        hotNums.setText(hotPoints.getPoints().get(position).getPoints()+"");

        if (0==position||1==position||2==position){
            RankingFaceFirstView rankingFaceView =new RankingFaceFirstView(getContext());
            rankingFaceView.setData(hotPoints.getPoints().get(position),teamCode,position,myItemClickListener);
            faceView.addView(rankingFaceView);
        }else {
            RankingFaceNormalView rankingFaceNormalView =new RankingFaceNormalView(getContext());
            rankingFaceNormalView.setData(hotPoints.getPoints().get(position),teamCode,position,myItemClickListener);
            faceView.addView(rankingFaceNormalView);
        }

    }


    private void setNoData(){
        faceView.removeAllViews();
        if (0==position||1==position||2==position){
            RankingFaceFirstView rankingFaceView =new RankingFaceFirstView(getContext());
            // Null data still yields a face view of the kind this rank uses, so an empty slot
            // keeps its face area.
            rankingFaceView.setData(null,teamCode,position,myItemClickListener);
            faceView.addView(rankingFaceView);
        }else {
            RankingFaceNormalView rankingFaceNormalView =new RankingFaceNormalView(getContext());
            rankingFaceNormalView.setData(null,teamCode,position,myItemClickListener);
            faceView.addView(rankingFaceNormalView);
        }
        contentLl.setVisibility(View.GONE);
        promptNull.setVisibility(View.VISIBLE);
    }




    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_ranking_content,this);
        this.promptNull=(MyTextView)findViewById(R.id.pk_ranking_first_null);
        this.hotNums=(MyTextView)findViewById(R.id.pk_ranking_first_hotnums);
        this.userName=(MyTextView)findViewById(R.id.pk_ranking_first_name);
        this.contentLl=(LinearLayout)findViewById(R.id.pk_ranking_first_content);
        this.faceView=(LinearLayout)findViewById(R.id.pk_ranking_face_ll);
        this.userLevelView=(UserLevelView)findViewById(R.id.pk_ranking_first_leve_view);
        this.hotIcon=(ImageView)findViewById(R.id.pk_ranking_first_hot_icon);

    }


    private void initListener(){

    }


    /**
     * The position used here is the callback argument, which shadows the field. It indexes the
     * points list to choose whose token is sent, and the request's fourth argument is the first
     * element of SPUtils.getUserInfo.
     */
    private ItemClickListener myItemClickListener =new ItemClickListener() {
        @Override
        public void onItemClick(int type, View view, View anchorView, int position) {


            MyNetCallBackListener myNetCallBackListener = new MyNetCallBackListener();
            HttpImpls.getShowInfoV2((Activity)getContext(),getContext(),hotPoints.getPoints().get(position).getUsertoken(),SPUtils.getUserInfo(getContext())[0],myNetCallBackListener);


        }
    };



    /**
     * 用户信息网络请求回调
     */
    private class MyNetCallBackListener implements NetUtils.NetCallBackListener {

        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String tag, String response) {
            try {
                // Only a result code of 1 parses a UserBean and opens the dialog. Other codes and
                // failed requests show nothing, and a JSONException is only printed.
                if (JSONParser.getResult(response) == 1) {
                    user = JSONParser.getData(response, UserBean.class);
                    ShowDialogManager.getInstance().showUserDialog((Activity) getContext(),user,dialogAtUserListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onFailure(String tag, HttpException error, String msg) {

        }

    }

}
