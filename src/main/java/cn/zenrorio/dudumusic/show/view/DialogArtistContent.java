/*
 * Shows one performer's name, a gender icon, coloured tag chips in a flow layout and a "|"-joined
 * style string, taken from either an ArtistEntity or a BandDomain. The constructor inflates the
 * layout and binds the child views. setData then stores the inputs, makes fresh tag lists and
 * calls initData, which picks the source by showType. In "MIX" mode a null artist means the band
 * is shown, in "SINGER" mode only a non-null artist is shown, and any other showType leaves the
 * views as inflated. Both fill methods clear the chips and the style string first, so calling
 * setData again replaces the content.
 */
package cn.zenrorio.dudumusic.show.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.domain.BandDomain;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 组合艺人的图片输入框里面的包裹对象
 * 
 *
 */
public class DialogArtistContent extends LinearLayout {

	private ArtistEntity artistData;//单个艺人信息，如果为团体，则为空
	
	private BandDomain bandData;//团体信息，如果是单人则为空
	
	/**
	 * Chooses the source in initData; only "MIX" and "SINGER" are acted on.
	 */
	private String showType;
	
	private MyTextView artistName; //姓名
	
	private ImageView artistSex; //性别
	
	private List<String> postionTagList;  //地域标签数组
	
	private List<String> musicTagList; //艺人标签数组
	
	private String tag = ""; //风格标签字符串
	
	private CustomFlowLayout artistSign;  //风格流布局
	
	private MyTextView artistTag;//风格描述
	
	/**
	 * init runs here, so every bound child view exists before setData is called.
	 */
	public DialogArtistContent(Context context) {
		super(context);
		init();
	}
	
	/**
	 * 为引用的图片输入框添加数据
	 * @param artistData
	 * @param showType
	 */
	public void setData(ArtistEntity artistData,BandDomain bandData, String showType){
		this.artistData = artistData;
		this.bandData = bandData;
		this.showType = showType;
		
		// New lists on every setData call; the fill methods clear them again before use.
		postionTagList = new ArrayList<String>();
		musicTagList   = new ArrayList<String>();
		
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// The constant is on the left of equals, so a null showType falls through and shows
		// nothing.
		if("MIX".equals(showType)){
			// In this branch bandData must be non-null, because setBandData dereferences it
			// straight away.
			if(artistData == null){
				setBandData();
			}else{
				setArtistData();
			}
		}else if ("SINGER".equals(showType)) {
			if(artistData != null){
				setArtistData();
			}
		}
		
	}
	
	/**
	 * 为乐队设置基本信息
	 */
	private void setBandData(){
		// Reset first, so a repeated setData neither duplicates chips nor extends the previous
		// style string.
		postionTagList.clear();
		musicTagList.clear();
		tag = "";
		artistSign.removeAllViews();
		
		artistName.setText(bandData.getName());
		// Sex 2 selects the girl icon; 1 and every other value get the default singer icon.
		if(1 == bandData.getSex()){
			artistSex.setImageResource(R.drawable.singerlogo);
		}else if(2 == bandData.getSex()){
			artistSex.setImageResource(R.drawable.singerlogogirl);
		}else{
			artistSex.setImageResource(R.drawable.singerlogo);
		}
		
		// Null tag lists are skipped; each element is stored by its toString value.
		if(bandData.getPostiontag() != null){
			for (int i = 0; i < bandData.getPostiontag().size(); i++) {
				postionTagList.add(bandData.getPostiontag().get(i).toString());
			}
		}
		
		if(bandData.getMusictag() != null){
			for (int i = 0; i < bandData.getMusictag().size(); i++) {
				musicTagList.add(bandData.getMusictag().get(i).toString());
			}
		}
		
		// One params object is shared by all chips: wrap content, with 5dp left and top margins.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		params.setMargins(CommonUtil.dip2px(getContext(), 5), CommonUtil.dip2px(getContext(), 5), 0, 0);
		
		if(postionTagList != null){
			for(int i = 0;i<postionTagList.size();i++){
				// Each chip is a fresh layout_sign_text view. Position chips use the postion_tag
				// colour and are added before the music chips, so they come first in the flow.
				View view = View.inflate(getContext(), R.layout.layout_sign_text, null);
				MyTextView myTextView = (MyTextView)view.findViewById(R.id.artist_listsign_tv);
				myTextView.setText(postionTagList.get(i).toString());
				myTextView.setTextSize(8f);
				myTextView.setBackgroundColor(getContext().getResources().getColor(R.color.postion_tag));
				artistSign.addView(view,params);
			}
		}
		if(musicTagList != null){
            for(int i = 0;i<musicTagList.size();i++){
            	
            	View view = View.inflate(getContext(), R.layout.layout_sign_text, null);
				MyTextView myTextView = (MyTextView)view.findViewById(R.id.artist_listsign_tv);
				myTextView.setText(musicTagList.get(i).toString());
				myTextView.setTextSize(8f);
				myTextView.setBackgroundColor(getContext().getResources().getColor(R.color.music_tag));
				artistSign.addView(view,params);
            }
		}
		
		// Each tag is prefixed with "|" and the first character is then dropped. For example,
		// ["rock","pop"] gives "|rock|pop" and then "rock|pop". An empty list hides artistTag, and
		// a null list leaves its text untouched.
		if(bandData.getTag() != null){
			if(bandData.getTag().size() > 0){
				for (int i = 0; i < bandData.getTag().size(); i++) {
					tag = tag + "|" +bandData.getTag().get(i).toString();
				}
				//去除第一个"|"，因为第一个没有意义
				tag = tag.substring(1, tag.length());
				artistTag.setText(tag);
			}else{
				artistTag.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * 为个人设置基本信息
	 */
	private void setArtistData() {
		// Same steps as setBandData, but getPostiontag, getMusictag and getTag are read without
		// null checks, so the artist must supply non-null lists.
		postionTagList.clear();
		musicTagList.clear();
		tag = "";
		artistSign.removeAllViews();
		
		artistName.setText(artistData.getName());
		if(1 == artistData.getSex()){
			artistSex.setImageResource(R.drawable.singerlogo);
		}else if(2 == artistData.getSex()){
			artistSex.setImageResource(R.drawable.singerlogogirl);
		}else{
			artistSex.setImageResource(R.drawable.singerlogo);
		}
		
		for (int i = 0; i < artistData.getPostiontag().size(); i++) {
			postionTagList.add(artistData.getPostiontag().get(i).toString());
		}
		for (int i = 0; i < artistData.getMusictag().size(); i++) {
			musicTagList.add(artistData.getMusictag().get(i).toString());
		}
		
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		params.setMargins(CommonUtil.dip2px(getContext(), 5), CommonUtil.dip2px(getContext(), 5), 0, 0);
		
		for(int i = 0;i<postionTagList.size();i++){
			View view = View.inflate(getContext(), R.layout.layout_sign_text, null);
			MyTextView myTextView = (MyTextView)view.findViewById(R.id.artist_listsign_tv);
			myTextView.setText(postionTagList.get(i).toString());
			myTextView.setTextSize(8f);
			myTextView.setBackgroundColor(getContext().getResources().getColor(R.color.postion_tag));
			artistSign.addView(view,params);
		}
        for(int i = 0;i<musicTagList.size();i++){
        	View view = View.inflate(getContext(), R.layout.layout_sign_text, null);
			MyTextView myTextView = (MyTextView)view.findViewById(R.id.artist_listsign_tv);
			myTextView.setText(musicTagList.get(i).toString());
			myTextView.setTextSize(8f);
			myTextView.setBackgroundColor(getContext().getResources().getColor(R.color.music_tag));
			artistSign.addView(view,params);
        }
        
        // Same joining as for a band: ["folk"] becomes "|folk" and then "folk".
        if(artistData.getTag().size() > 0){
        	for (int i = 0; i < artistData.getTag().size(); i++) {
    			
    			tag = tag + "|" +artistData.getTag().get(i).toString();
    		}
    		//去除第一个"|"，因为第一个没有意义
    		tag = tag.substring(1, tag.length());
    		artistTag.setText(tag);
        }else{
        	artistTag.setVisibility(View.GONE);
        }
	}

	private void init() {
		
		initView();
		initListener();
	}

	private void initView() {
		// Inflating with this as root attaches the layout, so the findViewById calls below find
		// its children.
		LayoutInflater.from(getContext()).inflate(R.layout.dialog_show_artist_content, this);

		artistName = (MyTextView)findViewById(R.id.item_single_name);
		artistTag  = (MyTextView)findViewById(R.id.item_single_tag);
		artistSex = (ImageView)findViewById(R.id.item_single_sex);
		
		
		artistSign = (CustomFlowLayout)findViewById(R.id.rili_listsign_cfl);
		
	}

	private void initListener() {
		
	}
}
