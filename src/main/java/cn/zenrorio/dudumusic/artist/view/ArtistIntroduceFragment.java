/*
 * Shows an artist's profile tab using the YiRenXinXiBean passed in the fragment arguments under
 * "artistentity". onCreateView inflates the layout, then init binds the views and initData fills
 * the text blocks, label chips, nickname line and photo count, hiding blocks whose data is empty.
 * The "isFirstTab" argument seeds isCurrentFragment, and onHiddenChanged then keeps that flag in
 * step with visibility. When the tab becomes visible, or resumes while current, initSwitch hands
 * its scroll view to the FloatTabViewManager and FloatPullDownManager singletons.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.LinearLayoutMultiLine;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺人中心---首页(艺人简介)
 *
 */
public class ArtistIntroduceFragment extends BaseFragment {
	private LinearLayoutMultiLine labelContainer;	//标签字段
	private TextView  tvNickName;	//别名
	private TextView  yirenPhotoNumText;	//艺人小店照片中
	private TextView jibenXinXiText1;//基本信息1
	private TextView jibenXinXiText2;//基本信息2
	private TextView geXingText;//个性
	private TextView jingLiText;//经历
	private TextView canYuText;//作品
	private TextView tvSign;//签名
	private RelativeLayout blockMasterWork;//个性整个
	private RelativeLayout blockExperience;
	private RelativeLayout blockAchievement;
	private RelativeLayout blockReadMe;
	private View blockIntroduce;
	private RelativeLayout blockNormalInfo;
	private View blockScrollView;

	/**
	 * True while this tab is the one shown; set from the arguments at creation and then by
	 * onHiddenChanged, and read by onResume to decide whether to register the scroll view again.
	 */
	private boolean isCurrentFragment = false;

	private Context context;

	private YiRenXinXiBean artistEntity;	//当前艺人数据
	private View root;
	private boolean isHidden = true;
	/**
	 * 0 until the first onHiddenChanged call, then 1 after a hide and 2 after a show; onResume
	 * stops early only on 1.
	 */
	private int hiddenStatus = 0;

	private List<String> imagelist;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_artist_introduce, null);
		init();
		return root;
	}
	
	/**
	 * initView must run first, because initData writes into the views it looks up.
	 */
	private void init(){
		initView();
		initListener();
		initData();
	}
	
	private void initView(){
		jibenXinXiText1 = (TextView) root.findViewById(R.id.jieshao_text1);
		jibenXinXiText2 = (TextView) root.findViewById(R.id.jieshao_text2);
		geXingText = (TextView)root.findViewById(R.id.gexing_text);
		jingLiText = (TextView)root.findViewById(R.id.jingli_text);
		canYuText = (TextView)root.findViewById(R.id.zuopin_text);
		tvSign = (TextView)root.findViewById(R.id.sign_text);
		yirenPhotoNumText = (TextView)root.findViewById(R.id.yiren_tupian_num_text);
		
		blockMasterWork = (RelativeLayout) root.findViewById(R.id.gexing_layout);
		blockExperience = (RelativeLayout) root.findViewById(R.id.jingli_layout);
		blockAchievement = (RelativeLayout) root.findViewById(R.id.zuopin_layout);
		blockReadMe = (RelativeLayout) root.findViewById(R.id.sign_layout);
		
		tvNickName = (TextView)root.findViewById(R.id.artist_introduce_nickname);
		labelContainer = (LinearLayoutMultiLine)root.findViewById(R.id.artist_introduce_label_block);
		blockIntroduce = root.findViewById(R.id.artist_introduce_block);
		blockScrollView = root.findViewById(R.id.artist_introduce_scrollview);
		
	}
	
	private void initListener(){
	}
	
	@Override
	public void initData() {
		context = getActivity();

		// Both values are read from the arguments bundle, so the fragment must be created with
		// arguments set; with no artist every view keeps its layout defaults.
		artistEntity = (YiRenXinXiBean)getArguments().getSerializable("artistentity");
		isCurrentFragment = getArguments().getBoolean("isFirstTab");
		
		if(artistEntity==null){
			return;
		}
		
		if(artistEntity.getRemark().size() == 0){
			blockAchievement.setVisibility(View.GONE);
		}else{
			
			blockAchievement.setVisibility(View.VISIBLE);
			String yirenText1="";
			String yirenText2="";
			// Entries alternate between the two columns: even indices go to jibenXinXiText1 and
			// odd ones to jibenXinXiText2, each as "name:value" plus a newline. With three entries
			// A, B and C, the first column reads A then C and the second reads B. A null value is
			// shown as two spaces. Each column's text is set again on every pass, so the last
			// write holds the whole column.
			for (int i = 0; i < artistEntity.getRemark().size(); i++) {
				String display = artistEntity.getRemark().get(i).getDisplayname();
				String value;
				if(artistEntity.getRemark().get(i).getValue()==null){
					value = "  ";
				}else{
					value = artistEntity.getRemark().get(i).getValue();
				}
				if (i%2==0) {
					if(i<artistEntity.getRemark().size()){
						yirenText1=yirenText1 + display+":"+value+"\n";
						jibenXinXiText1.setText(yirenText1);
					}
				}
				if (i%2==1) {
					if(i<artistEntity.getRemark().size()){
						yirenText2=yirenText2 + display+":"+value+"\n";
						jibenXinXiText2.setText(yirenText2);
				}		
				}
			}
		}
		
		
		//昵称
		tvNickName.setText(getNickName());
		
		addLabel();
		
		if(artistEntity.getPersonality() ==null){
			blockAchievement.setVisibility(View.GONE);
		}else{
			blockAchievement.setVisibility(View.VISIBLE);
			BaseUtil.setHtmlText(artistEntity.getPersonality(), canYuText);	
		}
		
		if(artistEntity.getExperience() ==null){
			blockExperience.setVisibility(View.GONE);
		}else{
			blockExperience.setVisibility(View.VISIBLE);
			BaseUtil.setHtmlText(artistEntity.getExperience(), jingLiText);
		}

		if(artistEntity.getWorks().size() ==0){
			blockMasterWork.setVisibility(View.GONE);
		}else{
			blockMasterWork.setVisibility(View.VISIBLE);
			String works = "";
			// Each work is prefixed with a comma and the leading one is then cut off, so ["A","B"]
			// becomes ",A,B" and then "A,B".
			for(int i=0;i<artistEntity.getWorks().size();i++){
				works += "," + artistEntity.getWorks().get(i);
			}
			if(works.substring(0,1).equalsIgnoreCase(",")){
				works = works.substring(1,works.length());
			}
			geXingText.setText(works);
		}
		
		// An empty signature hides the whole signature block.
		if(artistEntity.getSign().length() ==0){
			blockReadMe.setVisibility(View.GONE);
		}else{
			blockReadMe.setVisibility(View.VISIBLE);
			tvSign.setText(artistEntity.getSign());
		}
		
		imagelist = new ArrayList<String>();
		imagelist = artistEntity.getImage();
		// The list is placed in the static Constant.SHOPPIC, and its size becomes the count text,
		// e.g. "5" for five images.
		Constant.SHOPPIC = imagelist;
		int photoNum = imagelist.size();
		yirenPhotoNumText.setText(""+photoNum);
		
		// Uses a zero offset when giving the introduce block a minimum height equal to the app
		// height.
		BaseViewUtil.setViewMinHeightToAppHeight(blockIntroduce, getActivity(), 0);
		
		labelContainer.setPadding(ViewUtil.dipToPix(getContext(), 6));
	}
	
	/**
	 * 为传入的当前界面设置切换
	 */
	private void initSwitch(){
		// Both singletons receive this tab's scroll view, which lets them act on the tab currently
		// on screen.
		FloatTabViewManager.getInstance().setScrollView(blockScrollView);
		FloatPullDownManager.getInstance().setListenerView(getActivity(), blockScrollView);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden = hidden;
		hiddenStatus = hidden ? 1 : 2;
		if (!hidden && blockScrollView != null) {
			// On show, the page goes back to the top, and setTopState is called only when the host
			// is an ArtistHomeActivity.
			blockScrollView.scrollTo(0, 0);
			isCurrentFragment = true;
			if (getActivity() instanceof ArtistHomeActivity) {
				((ArtistHomeActivity) getActivity()).setTopState();
			}
			initSwitch();
		}else{
			isCurrentFragment = false;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// isHidden() reports the framework state, and hiddenStatus covers the last hide reported
		// to this fragment; either one skips registration.
		if (isHidden() || hiddenStatus == 1) {
			return;
		}
		if(isCurrentFragment){
			initSwitch();
		}
	}
	
	/**
	 * 获取别名字符串
	 * @return
	 */
	private String getNickName(){
		if(artistEntity == null){
			return "";
		}
		String nickName = "";
		// Tags are joined with "|" and the leading bar is removed, so ["a","b"] becomes "|a|b" and
		// then "a|b"; no tags gives "".
		if(artistEntity.getTag().size() >0){
		for (int i = 0; i < artistEntity.getTag().size(); i++) {
			nickName = nickName + "|" + artistEntity.getTag().get(i);
		}
		if(nickName.substring(0, 1).equalsIgnoreCase("|")){
			nickName = nickName.substring(1, nickName.length());
		}
		}
		return nickName;
	}
	
	/**
	 * 标签生成
	 */
	private void addLabel(){
		if(artistEntity == null){
			return;
		}
		// One params object is shared by every chip: 5 dp left and top margins, with no right or
		// bottom margin.
		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int h = CommonUtil.dip2px(getContext(), 5);
		int v = CommonUtil.dip2px(getContext(), 5);
		layoutParams.setMargins(h, v, 0, 0);
		// Position tags are added first in the postion_tag colour, then music tags in the
		// music_tag colour, all at text size 8, in list order.
		for(int i =0;i<artistEntity.getPostiontag().size();i++){
			View label = View.inflate(getContext(), R.layout.layout_sign_text, null);
			MyTextView tv = (MyTextView) label.findViewById(R.id.artist_listsign_tv);
			tv.setText(artistEntity.getPostiontag().get(i).toString());
			tv.setTextSize(8);
			tv.setBackgroundColor(getContext().getResources().getColor(R.color.postion_tag));
			labelContainer.addView(label, layoutParams);
		}
		for(int j =0;j<artistEntity.getMusictag().size();j++){
			View label = View.inflate(getContext(), R.layout.layout_sign_text, null);
			MyTextView tv = (MyTextView) label.findViewById(R.id.artist_listsign_tv);
			tv.setText(artistEntity.getMusictag().get(j).toString());
			tv.setTextSize(8);
			tv.setBackgroundColor(getContext().getResources().getColor(R.color.music_tag));
			labelContainer.addView(label, layoutParams);
		}
	}
}
