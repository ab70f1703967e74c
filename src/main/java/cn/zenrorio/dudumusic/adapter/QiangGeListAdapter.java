/*
 * Shows a song list with a checkbox per row and gathers the user's picks in three public
 * structures: songlist holds a JSON-like string per chosen song, songNameList its name, and
 * CheckMap the checked state keyed by position. Checking adds to all three unless Constant.MAXSONG
 * songs are already chosen. Unchecking rebuilds the same string and removes it. Rows of type "3"
 * show an extra image and button, and their checkbox changes are ignored.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.QiangGe;
import cn.zenrorio.dudumusic.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiangGeListAdapter<T>  extends MyBaseAdapter<QiangGe>{

    class ViewHolder{
        public CheckBox item_qiangge_cb;
        public ImageView item_qiangge_no;
        public TextView item_qiangge_tv;
        public Button item_qiangge_btn;
        public View item_qiangge_view;
    }

    private QiangGe data;
    public  ArrayList<String> songlist;//所选歌曲集合
    public Activity activity;
    public Map<Integer,Boolean> CheckMap; //记录CheckBox的选择状态
    public List<String> songNameList;//所选歌名集合

    public QiangGeListAdapter(Context context , List<QiangGe> list,Activity mActivity){
        super(context, list ,mActivity);
        this.mContext=context;
        this.list=list;
        this.activity = mActivity;

        songlist = new ArrayList<String>();
        CheckMap = new HashMap<Integer,Boolean>();
        songNameList=new ArrayList<String>();
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent){
        final ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qiangge_list, null);
            holder = new ViewHolder();
			holder.item_qiangge_cb=(CheckBox) convertView.findViewById(R.id.item_qiangge_cb);
			holder.item_qiangge_no=(ImageView) convertView.findViewById(R.id.item_qiangge_no);
            holder.item_qiangge_tv=(TextView) convertView.findViewById(R.id.item_qiangge_tv);
            holder.item_qiangge_btn=(Button) convertView.findViewById(R.id.item_qiangge_btn);
            holder.item_qiangge_view= convertView.findViewById(R.id.item_qiangge_view);
            convertView.setTag(holder);
        }else{
            holder =(ViewHolder) convertView.getTag();
            // A recycled row starts with the type-"3" extras hidden, since the code below only
            // makes them visible and never hides them.
            holder.item_qiangge_btn.setVisibility(View.GONE);
            holder.item_qiangge_no.setVisibility(View.GONE);
        }

        if(list != null && list.size() != 0){
            // The bottom view appears only on the last row, and only when the list has at least
            // ten songs.
            if (position==list.size()-1&&list.size()>=10) {
                holder.item_qiangge_view.setVisibility(View.VISIBLE);
            }else {
                holder.item_qiangge_view.setVisibility(View.GONE);
            }
            data = list.get(position);
            holder.item_qiangge_tv.setText(data.getName().toString());
            if (data.getType().equals("3")) {
                holder.item_qiangge_no.setVisibility(View.VISIBLE);
                holder.item_qiangge_btn.setVisibility(View.VISIBLE);
            }
            // Detaching the old listener first means the setChecked calls below only restore
            // state. With the previous listener attached, they would add or remove a song for
            // whichever position that listener was built for.
            holder.item_qiangge_cb.setOnCheckedChangeListener(null);
           // 根据记录的状态恢复CheckBox的选择状态
            if (CheckMap != null&&CheckMap.containsKey(position)) {
                holder.item_qiangge_cb.setChecked(CheckMap.get(position));
            } else {
            	if (data.getType().equals("3")) {
            		holder.item_qiangge_no.setVisibility(View.VISIBLE);
				}
                holder.item_qiangge_cb.setChecked(false);
			}
            holder.item_qiangge_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                	// Re-reads the item by position instead of trusting the shared data field,
                	// which holds whichever row was bound last.
                	data = list.get(position);
					// On a type-"3" row the box still toggles visually, but nothing is recorded.
					if (data.getType().equals("3")) {
						return;
					}
                    if (isChecked) {//选中
                        // At the limit the box is unchecked again. That re-enters this listener
                        // with isChecked false and runs the removal branch for a song that was
                        // never added.
                        if (songlist.size() >= Constant.MAXSONG) {
                            Toast.makeText(mContext, "最多选"+Constant.MAXSONG+"首歌曲", Toast.LENGTH_SHORT).show();
                            holder.item_qiangge_cb.setChecked(false);
                        } else {
                            songName = data.getName();
                            name = "name:" + "\"" + data.getName()+ "\"" + ",";
                            artistname = "artistname:" + "\""+data.getArtistname() + "\",";
                            shopname = "shopname:" + "\"" + Constant.SHOPNAME + "\",";
                            price = "price:" + "\"" + data.getPrice() + "\"";
                            // For name A, artist B and price 3 this yields
                            // {name:"A",artistname:"B",shopname:"…",price:"3"}, with
                            // Constant.SHOPNAME in the shopname slot and the keys unquoted.
                            product = "{" + name + artistname + shopname + price+"}";
                            songlist.add(product);
                            songNameList.add(songName);
                            CheckMap.put(position, isChecked);
                        }
                    } else {
                        songName = data.getName();
                        name = "name:" + "\"" + data.getName().toString()+ "\"" + ",";
                        artistname = "artistname:" + "\""+ data.getArtistname().toString()+ "\",";
                        shopname = "shopname:" + "\"" + Constant.SHOPNAME + "\",";
                        price = "price:" + "\"" + data.getPrice().toString()+ "\"";
                        product = "{" + name + artistname + shopname + price+"}";
                        // Removal works only if it rebuilds exactly the string that was added, so
                        // both branches must format the fields identically. List.remove deletes
                        // the first equal entry.
                        songlist.remove(product);
                        songNameList.remove(songName);
                        CheckMap.remove(position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * These fields are scratch space shared by every row's listener and are reassigned on each
     * check change.
     */
    private String name;//歌曲名字
    private String artistname;//歌手名字
    private String price;//歌曲价格
    private String product;//json数据的格式
    private String songName="";//选择的歌名
    private String shopname;

}
