/*
 * Renders one row of the song-pick list from the item_song_name layout and lets a logged-in user
 * toggle the song into a selection list that all rows share. setData stores the song, the row type
 * and status, the shared list, the selection cap and the callbacks, then redraws the whole row.
 * For type 4, the row shows the heads of users who already picked the song. Otherwise, with status
 * 5, it is drawn as selected or unselected depending on whether the shared list holds the song.
 * Taps change that shared list, play a one-shot GIF on selection and notify the item listener.
 */
package cn.zenrorio.dudumusic.activity.qiangge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.qiangge.entity.SongData;
import cn.zenrorio.dudumusic.activity.qiangge.entity.UserData;
import cn.zenrorio.dudumusic.iface.MyItemClickListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 抢歌界面 点歌 歌名列表item
 */
public class SongNameItemView extends LinearLayout {
	/**
	 * A row in the song-pick list. A row counts as selected while its SongData is held in the
	 * shared songsList.
	 */
	private Context mContext;
	private RelativeLayout allLayout;
	private MyTextView songName;
	private TextView chooseSongNums;
	private TextView tvLabel;
	private LinearLayout userImgLayout;
	private GifImageView selectGif;
	private ImageView selectBg;
	private GifDrawable gifDrawable;
	private SongData data;
	private int position;
	/**
	 * Only 4 and 2 change the row's state icons in setDataRun; any other value leaves their
	 * visibility as it was.
	 */
	private int type;
	/**
	 * Status 5 is the only value that makes a row without pickers selectable, both when drawing
	 * and when clicking.
	 */
	private int status;
	private MyItemClickListener itemlistener;
	/**
	 * Cap on the shared list's size. With maxSong 3 and three songs already held, a fourth tap
	 * only shows a toast.
	 */
	private int maxSong;
	/**
	 * Shared across rows and mutated in place by itemClickAction, so the selection survives when a
	 * row view is rebound to other data.
	 */
	private List<SongData> songsList;
	private Activity activity;

	public SongNameItemView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	/**
	 * Must run before any tap, because itemClickAction reads data, songsList, itemlistener and
	 * activity without checking them.
	 */
	public void setData(SongData data, int position, int type, int status, MyItemClickListener itemlistener, List<SongData> songsList, int maxSong, Activity activity) {
		this.data = data;
		this.position = position;
		this.type = type;
		this.status = status;
		this.itemlistener = itemlistener;
		this.maxSong = maxSong;
		this.songsList = songsList;
		this.activity = activity;
		initData();
	}

	private void initData() {
		if (data == null) {
			return;
		}
		setDataRun();
	}

	private void setDataRun() {
		songName.setText(data.getName());

		// A count of 0 hides the counter; a count of 3 shows "3人点过".
		if (0 == data.getChooseCount()) {
			chooseSongNums.setVisibility(View.GONE);
		} else {
			chooseSongNums.setVisibility(View.VISIBLE);
			chooseSongNums.setText(data.getChooseCount() + "人点过");
		}

		// 设置label
		if (StringUtil.isEmpty(data.getLabel())) {
			tvLabel.setVisibility(View.GONE);
		} else {
			tvLabel.setVisibility(View.VISIBLE);
			tvLabel.setText(data.getLabel());
			tvLabel.setTextColor(getResources().getColor(R.color.white));
			tvLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.song_list_label_lan));
		}

		if (4 == type) {// 点歌台需要显示点歌的用户头像
			// 根据是否有用户判断
			if (data.getUsers().size() > 0) {
				userImgLayout.setVisibility(View.VISIBLE);
				selectGif.setVisibility(View.GONE);
				selectBg.setVisibility(View.GONE);
				songName.setTextColor(mContext.getResources().getColor(R.color.qian_hui));
				setUserHead();
			} else {
				// 根据状态判断
				if (5 == status) {
					selectBg.setVisibility(View.VISIBLE);
					userImgLayout.setVisibility(View.GONE);
					// Membership is tested with List.contains, so whether the row is drawn as
					// selected follows SongData's equals.
					if (songsList.contains(data)) {
						initSelectedItem();
					} else {
						initUnSelecteItem();
					}
				} else {
					selectGif.setVisibility(View.GONE);
					selectBg.setVisibility(View.GONE);
					songName.setTextColor(mContext.getResources().getColor(R.color.qian_hui));
				}
			}

		} else if (2 == type) {// 已经演唱的歌曲
			selectGif.setVisibility(View.GONE);
			selectBg.setVisibility(View.GONE);
			userImgLayout.setVisibility(View.GONE);
			songName.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}

	/**
	 * 设置用户头像
	 */
	private void setUserHead() {
		// Cleared first so a rebound row does not keep the heads of its previous song.
		userImgLayout.removeAllViews();

		for (int i = 0; i < data.getUsers().size(); i++) {
			RoundImageView imageView = new RoundImageView(getContext());
			// Each head is a 30dp square with a 10dp left gap. The test drawable stays visible
			// until the network image replaces it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dip2px(getContext(), 30), CommonUtil.dip2px(getContext(), 30));
			params.setMargins(CommonUtil.dip2px(getContext(), 10), 0, 0, 0);
			imageView.setLayoutParams(params);
			imageView.setImageResource(R.drawable.test);
			SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getUsers().get(i).getUserimage(), imageView, CommonUtil.dip2px(getContext(), 30), CommonUtil.dip2px(getContext(), 30), 3, 0);
			userImgLayout.addView(imageView);
		}
	}

	private void init() {
		// 初始化view
		initView();
		// 初始化事件
		initListener();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_song_name, this);
		songName = (MyTextView) findViewById(R.id.item_song_name_text);
		chooseSongNums = (TextView) findViewById(R.id.item_song_num);
		tvLabel = (TextView) findViewById(R.id.item_song_label);
		userImgLayout = (LinearLayout) findViewById(R.id.user_image_ll);
		selectGif = (GifImageView) findViewById(R.id.item_choose_song_gif);
		allLayout = (RelativeLayout) findViewById(R.id.item_rl);
		selectBg = (ImageView) findViewById(R.id.item_choose_song_check_bg);
	}

	private void initListener() {
		allLayout.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == allLayout) {
				// 点击事件
				itemClickAction();
			}
		}
	};

	private void itemClickAction() {
		// Rows with existing pickers, or whose status is not 5, consume the tap without notifying
		// the listener.
		if (data.getUsers().size() > 0) {
			return;
		}

		if (5 != status) {
			return;
		}

		if (SPUtils.isLogin(getContext())) {

			// 判断此item是否被选中
			if (!songsList.contains(data)) {
				// 选中
				if (songsList.size() < maxSong) {
					// The GIF is loaded lazily, once per selection, and set to play a single loop.
					if (gifDrawable == null) {
						selectGif.setImageResource(R.drawable.choose_song_select);
						gifDrawable = (GifDrawable) selectGif.getDrawable();
						gifDrawable.setLoopCount(1);
					}
					// The row is restyled before start so the GIF view is visible when it begins
					// playing.
					initSelectedItem();
					gifDrawable.start();
					// The song is added only after the size check, so the list never grows past
					// maxSong through this path.
					songsList.add(data);
				} else {
					Toast.makeText(getContext(), "本节演出最多选" + maxSong + "首歌曲", Toast.LENGTH_SHORT).show();
				}
			} else {
				// 取消选中
				if (gifDrawable != null) {
					// Resetting and then dropping the drawable makes the next selection load a
					// fresh GIF.
					gifDrawable.reset();
				}
				initUnSelecteItem();
				gifDrawable = null;
				songsList.remove(data);
			}

		} else {
			// Without login, the selection is left untouched and the login/register page opens
			// instead.
			JumpScrubManager.jumpLoginRegistPage(activity, false);// 跳转到登录注册页面
		}

		// Also reached after the cap toast and the login redirect, so the listener fires for every
		// tap that passes the first two checks.
		itemlistener.onItemClick();

	}

	private void initUnSelecteItem() {
		selectGif.setVisibility(View.GONE);
		allLayout.setBackgroundColor(getResources().getColor(R.color.hui_black));
		songName.setTextColor(getResources().getColor(R.color.greyish_brown));
		chooseSongNums.setTextColor(getResources().getColor(R.color.pinkish_grey));
		tvLabel.setTextColor(getResources().getColor(R.color.white));
		tvLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.song_list_label_lan));
	}

	private void initSelectedItem() {
		selectGif.setVisibility(View.VISIBLE);
		allLayout.setBackgroundColor(getResources().getColor(R.color.lan));
		songName.setTextColor(getResources().getColor(R.color.white));
		chooseSongNums.setTextColor(getResources().getColor(R.color.mine_line));
		tvLabel.setTextColor(getResources().getColor(R.color.lan));
		tvLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.song_list_label_white));

	}
}
