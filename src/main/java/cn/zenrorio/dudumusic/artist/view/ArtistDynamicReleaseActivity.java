/*
 * Lets a user compose and publish a post made of text, an optional image or video, an optional
 * address and, for page type 3, a selected activity. initData reads the launch extras, sets up the
 * image, video, address and activity views, and registers rxSendEnd on RxBus; onNewIntent
 * refreshes the image and video when the activity is reused. Sending goes through
 * doAddDynamicManagerAction and doAddDynamicAction, which may first wait for an upload, then
 * doAddArtistDynamic, whose reply comes back through processNetData. The fields hadClickSendBtn,
 * waitForUpload, isUpload and resourceId are shared between the click path and the RxBus upload
 * callback, and they track how far a send has gone.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.view.AddressSearchActivity;
import cn.zenrorio.dudumusic.common.view.AlbumActivity;
import cn.zenrorio.dudumusic.domain.HuoDongBean;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.manager.NetWorkCheckManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.entity.UploadFileEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 发布易fans动态页
 * 
 */
public class ArtistDynamicReleaseActivity extends BaseActivity {

	/**
	 * Replaced by the parsed reply in onGetActivityCallBack, so the instance made in initData is
	 * only a placeholder until activities arrive.
	 */
	private PageBean<HuoDongBean> mPageBean;// 分页信息对象
	private ArrayList<HuoDongBean> activityList;
	
	private ImageView btnBack;
	private ImageView btnAddressClose;
	private ImageView btnImageClose;
	private ImageView btnImage;
	private ImageView ivIconMovie;
	private TextView btnSend;
	private TextView tvSource;
	private View blockAddress;
	private View blockInclude;
	private ViewGroup containerShowTime;
	private EditText etContent;
	private TextView tvIncludeInfo;
	private TextView tvAddress;
	private TextView tvShowTimeDate;
	private TextView tvShowTimeAddress;
	private TextView tvShowTimeTip;
	
	// 选择地点请求码
	private final int INTENT_REQUEST_ADDRESS = 1;

	private String artistId;// 页面传递参数
	private String msgId;// 活动传递参数
	private String msgFrom;// 活动传递参数
	private String activityId;// 活动传递参数
	private int pageType;// 页面声明类型
	private int includeMode;// 易见模式
	private String addressStr;// 传递参数
	private String imageUrl;// 传递参数
	private String videoUrl;//	传递参数
	private String videoTempUrl;//	传递参数
	private String videoShootType;//	传递参数
	/**
	 * Blocks repeat sends while one is in progress; it is cleared by the add reply, a declined
	 * network check, and the upload callbacks.
	 */
	private boolean hadClickSendBtn = false;
	private boolean isIncludeMode = false;// 是否易见模式
	private String userName;
	private String shopName;
	
	/**
	 * Set by rxSendEnd when an upload completes; an empty value tells doAddDynamicAction that no
	 * uploaded resource is ready yet.
	 */
	private String resourceId; // 服务器上存储的资源id

	/**
	 * True when an upload finished before the user pressed send, so a later send can go straight
	 * through.
	 */
	private boolean isUpload = false; //是否上传
	/**
	 * True when a send is parked behind a loading dialog, so rxSendEnd knows to resume the send
	 * when the upload finishes.
	 */
	private boolean waitForUpload = false; //等待上传返回结果
	
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// The close button being visible stands in for an attached image, so the button is
			// enabled when there is text or an image; empty text with the close button GONE
			// disables it.
			if (StringUtil.isEmpty(etContent.getText().toString())

					&& View.GONE == btnImageClose.getVisibility()) {
				btnSend.setEnabled(false);
				btnSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_dynamics_release_grey));

			} else {
				btnSend.setEnabled(true);
				btnSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_dynamics_release));

			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_artist_dynamic_release);
		blockAddress = findViewById(R.id.artist_dynamic_item_address_block);
		blockInclude = findViewById(R.id.artist_dynamic_release_include_block);
		containerShowTime = (ViewGroup) findViewById(R.id.artist_dynamic_release_showtime_block);
		etContent = (EditText) findViewById(R.id.artist_dynamic_release_con);
		tvShowTimeDate = (TextView) findViewById(R.id.artist_dynamic_item_showtime_date);
		tvShowTimeAddress = (TextView) findViewById(R.id.artist_dynamic_item_showtime_address);
		tvAddress = (TextView) findViewById(R.id.artist_dynamic_detail_address);
		tvShowTimeTip = (TextView) findViewById(R.id.artist_dynamic_release_showtime_tip);
		btnImage = (ImageView) findViewById(R.id.artist_dynamic_release_img);
		btnImageClose = (ImageView) findViewById(R.id.artist_dynamic_release_img_close);
		btnAddressClose = (ImageView) findViewById(R.id.artist_dynamic_address_close);
		btnBack = (ImageView) findViewById(R.id.artist_titleleft_iv);
		btnSend = (TextView) findViewById(R.id.artist_titleright_iv);
		tvSource = (TextView) findViewById(R.id.artist_dynamic_release_source);
		tvIncludeInfo = (TextView) findViewById(R.id.artist_dynamic_release_include_info);
		ivIconMovie = (ImageView) findViewById(R.id.artist_dynamic_release_img_movie_icon);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Missing extras fall back to null or to the defaults given here: pageType 1, includeMode
		// 1, isIncludeMode false.
		artistId = getIntent().getStringExtra("yirenid");
		// 获取页面类型
		pageType = getIntent().getIntExtra("artistReleaseType", 1);
		// 是否存在地址变更,无论是否存在地址变更，进入页面都需要刷新
		addressStr = getIntent().getStringExtra("addressName");
		// 是否存在图片变更,不存在即为初始化本地数据状态，无论是否存在图片变更，进入页面都需要刷新
		imageUrl = getIntent().getStringExtra("imageUrl");

		isIncludeMode = getIntent().getBooleanExtra("isIncludeMode", false);
		includeMode = getIntent().getIntExtra("includeMode", 1);
		userName = getIntent().getStringExtra("artistName");
		shopName = getIntent().getStringExtra("shopName");
		msgId = getIntent().getStringExtra("msgId");
		msgFrom = getIntent().getStringExtra("msgFrom");
		// 是否选择了活动
		activityId = getIntent().getStringExtra("activityid");
		videoUrl = getIntent().getStringExtra("video_url");
		videoTempUrl = getIntent().getStringExtra("video_temp_url");
		videoShootType = getIntent().getStringExtra("video_shoot_key");

		// Normalising to "" means updateAddressView and the add request never see null for the
		// address.
		addressStr = StringUtil.isEmpty(addressStr) ? "" : addressStr;

		mPageBean = new PageBean<HuoDongBean>();
		mPageBean.initPage();

		// 初始化页面类型
		initPageType();
		// 初始化地址
		updateAddressView();
		updateImageView();
		updateVideoView();
		// 初始化易见模式
		initIncludeMode();
		//监听上传结果
		RxBus.getInstance().registerMain(33, rxSendEnd);
		RxBus.getInstance().registerMain(25, rxSendEnd);
	}

	@Override
	public void setClickListener() {
		btnImage.setOnClickListener(onClickListener);
		btnImageClose.setOnClickListener(onClickListener);
		btnAddressClose.setOnClickListener(onClickListener);
		blockAddress.setOnClickListener(onClickListener);
		btnBack.setOnClickListener(onClickListener);
		btnSend.setOnClickListener(onClickListener);
		etContent.addTextChangedListener(textWatcher);
	}

	/**
	 * @param
	 * @Description: 初始化页面类型
	 * @return: void
	 */
	private void initPageType() {
		// Any type other than 3 or 5 leaves the layout as it is.
		switch (pageType) {
		case 3:
			doShowShowTime();
			break;
		case 5:
			ivIconMovie.setVisibility(View.VISIBLE);
			btnImageClose.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void initIncludeMode() {
		// In include mode the image cannot be removed because the close button is hidden, and
		// doClickImageAction also ignores taps.
		if (!isIncludeMode) {
			blockInclude.setVisibility(View.GONE);
			return;
		}
		blockInclude.setVisibility(View.VISIBLE);
		btnImageClose.setVisibility(View.GONE);
		tvIncludeInfo.setText(getString(R.string.artist_include_info, shopName));
		// An includeMode other than 1 or 2 leaves tvSource with its layout text.
		if (includeMode == 1) {
			tvSource.setText(getString(R.string.artist_include_image_source, userName));
		} else if (includeMode == 2) {
			ivIconMovie.setVisibility(View.VISIBLE);
			tvSource.setText(getString(R.string.artist_include_movie_source, userName));
		}
	}

	@Override
	public void processNetData(String method, String result) {
		// Both add endpoints share onAddCallBack; the activity query matches only when the method
		// string is the activity URL with this artistId appended as the id parameter.
		if (ApiConstant.ARTIST_DYNAMIC_ADD.equals(method)) {
			// 上传易看，易听，易见，易动态
			onAddCallBack(result);
		} else if (ApiConstant.IRONFANS_DYNAMIC_ADD.equals(method)) {
			// 上传易看，易听，易动态
			onAddCallBack(result);
		} else if ((ApiConstant.ARTIST_NOT_START_ACTIVITY + "?id=" + artistId).equals(method)) {
			// 发表动态后，选择参加活动
			onGetActivityCallBack(result);
		}
	}

	private void doAddDynamicManagerAction() {
		// When a video shoot type was passed in, sending waits until an upload has finished and
		// returned a resourceId; otherwise the user gets a hold-on toast and nothing is sent.
		if (!StringUtil.isEmpty(videoShootType)) {
			if (isUpload && !StringUtil.isEmpty(resourceId)) {
				doAddDynamicAction();
			} else {
				ViewUtil.showToast(this, getResources().getString(R.string.movie_upload_hold_on));
			}
		} else {
			doAddDynamicAction();
		}
	}
	
	/**
	 * <p>
	 * Description:点击打开相册
	 */
	private void doClickImageAction() {
		if (isIncludeMode) {
			return;
		}
		// Resets the upload state before choosing a new picture, so a resourceId from an earlier
		// upload is not sent with the new image.
		isUpload = false;
		resourceId = null;
		Intent intent = new Intent(this, AlbumActivity.class);
		intent.putExtra("yirenid", artistId);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_enter, 0);
	}

	/**
	 * <p>
	 * Description:点击关闭添加的图片
	 */
	private void doCloseImageAction() {
		btnImageClose.setVisibility(View.GONE);
		// Drops the cached bitmap for the old path before clearing it, then re-checks the send
		// button from the text alone, since the close button is now GONE.
		SyncCommonLocalLoadImage.getInstance().remove(imageUrl);
		imageUrl = null;
		resourceId = null;
		// 清缓存
		btnImage.setImageResource(R.drawable.artist_dynamic_release_img_def);
		if (StringUtil.isEmpty(etContent.getText().toString())) {
			btnSend.setEnabled(false);
			btnSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_dynamics_release_grey));

		} else {
			btnSend.setEnabled(true);
			btnSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_dynamics_release));

		}
	}

	/**
	 * <p>
	 * Description:点击关闭地址栏
	 */
	private void doCloseAddressAction() {
		addressStr = "";
		updateAddressView();
	}

	@Override
	public void doFinishAction() {
		// 弹窗提示是否放弃发送易fans
		if (!StringUtil.isEmpty(etContent.getText().toString())) {
			BaseViewUtil.openYesOrNoDialog(this, getString(R.string.give_up_send_dynamic_tip), dialogYesOrNoCallBack);
			return;
		}

		finish();
		overridePendingTransition(0, R.anim.fade_exit);
	}

	/**
	 * <p>
	 * Description:检查并处理网络连接管理器
	 */
	private NetWorkCheckManager.NetWorkCheckListener netWorkCheckListener = new NetWorkCheckManager.NetWorkCheckListener() {

		@Override
		public void onPositive(int requestId) {
			// After the user accepts the network check, the image upload starts asynchronously;
			// its result comes back through rxSendEnd, and waitForUpload makes that callback
			// resume the send.
			DialogUtil.getInstance().showLoadingDialog(ArtistDynamicReleaseActivity.this,
					getResources().getString(R.string.image_upload_hold_on));
			waitForUpload = true;
			// 非同步上传图片
			BaseUtil.uploadImage("dynamic", imageUrl, 0, 0, 25);
		}

		@Override
		public void onNegative(int requestId) {
			// Clears the guard so the user can press send again after declining.
			hadClickSendBtn = false;
		}
	};

	private void doJumpToDynamicDetailPage(String dataString) {
		Intent intent = new Intent(this, ArtistDynamicDetailActivity.class);
		intent.putExtra("dongtaiid", dataString);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_enter, 0);
	}

	/**
	 * @param
	 * @Description: 点击打开地址查找页面
	 * @return: void
	 */
	private void doOpenAddressChoosePageAction() {
		Intent intent = new Intent(ArtistDynamicReleaseActivity.this, AddressSearchActivity.class);
		// The chosen address comes back through onActivityResult under INTENT_REQUEST_ADDRESS.
		intent.putExtra("addressToRelease", false);
		startActivityForResult(intent, INTENT_REQUEST_ADDRESS);
		overridePendingTransition(R.anim.fade_enter, 0);
	}

	/**
	 * <p>
	 * Description:发布
	 */
	private void doAddDynamicAction() {
		// For page type 5 outside include mode, with no image path and no resourceId yet, the send
		// is parked behind a loading dialog; rxSendEnd calls this method again once the upload
		// reports a resourceId.
		if (StringUtil.isEmpty(resourceId) && !isIncludeMode && pageType == 5 && StringUtil.isEmpty(imageUrl)) {
			DialogUtil.getInstance().showLoadingDialog(this, getResources().getString(R.string.movie_upload_hold_on));
			waitForUpload = true;
			return;
		}
		if (hadClickSendBtn) {
			return;
		}
		hadClickSendBtn = true;
		// 存在图片且图片存在于本地且不是易见模式
		if (!StringUtil.isEmpty(imageUrl) && StringUtil.isEmpty(resourceId) &&
				!imageUrl.contains("http") && !isIncludeMode) {
			NetWorkCheckManager.getInstance().checkNetWork(this, netWorkCheckListener, 0);
		} else {
			doAddArtistDynamic();
		}
	}

	/**
	 * <p>
	 * Description: 添加易fans动态
	 */
	private void doAddArtistDynamic() {
		// Include mode uses the variant that takes msgId and msgFrom; otherwise a non-empty
		// artistId selects the variant with resourceId, and the third branch runs only when entry
		// 6 of the stored user info equals "IRONFANS". If none of these match, no request is made.
		if (isIncludeMode) {
			HttpImpls.addArtistDynamic(this, addressStr, activityId, artistId,
					imageUrl, etContent.getText().toString().trim(), BaseUtil.getUserToken(this), msgId, msgFrom, this);
		} else if (!StringUtil.isEmpty(artistId)) {
			HttpImpls.addArtistDynamic(this, mContext, addressStr, activityId, artistId,
					imageUrl, etContent.getText().toString().trim(), BaseUtil.getUserToken(this), resourceId, this);
		} else if ("IRONFANS".equals(SPUtils.getUserInfo(mContext)[6])) {
			HttpImpls.addIronFansDynamic(this, mContext, addressStr,
					imageUrl, etContent.getText().toString().trim(), BaseUtil.getUserToken(this), resourceId, this);
		}

	}

	/**
	 * @param
	 * @Description: 验证是否发布易看活动
	 * @return: void
	 */
	private void doShowShowTime() {
		HttpImpls.getArtistNotStartActivity(this, mContext, artistId, this);
	}

	/**
	 * @param item
	 * @Description: 选择参展活动
	 * @return: void
	 */
	private void doClickShowTimeAction(ArtistDynamicReleaseShowItem item) {
		// activityId becomes whatever doSelectActivityAction returns for the tapped item inside
		// containerShowTime.
		activityId = ArtistViewManager.doSelectActivityAction(containerShowTime, item);
	}

	private void onAddCallBack(String result) {
		// The guard is cleared before parsing, so even a reply that throws JSONException allows
		// another send.
		hadClickSendBtn = false;
		try {
			if (JSONParser.getResult(result) == 1) {
				ViewUtil.showToast(mContext, getResources().getString(R.string.send_ok));
				// 发表易fans动态结束化后关闭所有单张图片选择页面
				DNApplication.getInstance().finishActivity(ArtistDynamicReleaseChooseActivity.class);
				// Clearing the text first makes doFinishAction finish at once instead of opening
				// the give-up dialog; the detail page is then started from this finishing
				// activity.
				etContent.setText("");
				doFinishAction();

				// 跳转到易fans动态页
				doJumpToDynamicDetailPage(JSONParser.getDataString(result));

			} else {
				hadClickSendBtn = false;
				ViewUtil.showToast(this, getResources().getString(R.string.dynamic_upload_error));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void onGetActivityCallBack(String result) {
		try {
			// A TypeToken is needed because the generic PageBean<HuoDongBean> type cannot be named
			// with a class literal.
			Type type = new TypeToken<PageBean<HuoDongBean>>() {
			}.getType();
			mPageBean = JSONParser.getPageBean(result, type);

			if (mPageBean.getResult() == 1) {
				// An empty list returns early, so the activity block stays hidden and the send
				// button stays as it was.
				if (mPageBean.getData() == null || mPageBean.getData().size() == 0) {
					return;
				}
				activityList = (ArrayList<HuoDongBean>) mPageBean.getData();
				updateShowTimeView();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param result
	 * @Description: 上传图片结果返回，若成功则发送易fans动态
	 * @return: void
	 */
	private void onUploadImgCallBack(String result) {
		try {
			if (JSONParser.getResult(result) == 1) {
				String tempImg = JSONParser.getDataString(result);
				// On success the local file is deleted and imageUrl becomes the server's data
				// string, so the post refers to the uploaded copy.
				FileUtil.deleteFile(imageUrl);
				imageUrl = tempImg;
				doAddArtistDynamic();
			} else {
				hadClickSendBtn = false;
				ViewUtil.showToast(this, getResources().getString(R.string.image_upload_error));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param
	 * @Description: 更新地址栏
	 * @return: void
	 */
	private void updateAddressView() {
		if (!StringUtil.isEmpty(addressStr)) {
			tvAddress.setText(addressStr);
			btnAddressClose.setVisibility(View.VISIBLE);
		} else {
			tvAddress.setText(getResources().getString(R.string.show_address));
			btnAddressClose.setVisibility(View.GONE);
		}
	}

	/**
	 * @param
	 * @Description: 更新图片栏
	 * @return: void
	 */
	private void updateImageView() {
		// An empty path leaves the view untouched; this method only adds an image and never clears
		// one.
		if (!StringUtil.isEmpty(imageUrl)) {
			btnSend.setEnabled(true);
			btnSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_dynamics_release));

			/*******************************
			 * 连续发送时，只能发表一张图片
			 **************************************************************/
			// 发表易fans动态结束化后关闭所有单张图片选择页面
			DNApplication.getInstance().finishActivity(AlbumActivity.class);
			DNApplication.getInstance().finishActivity(ArtistDynamicReleaseChooseActivity.class);
			// 赋予新的图片
			BaseUtil.loadImage(imageUrl, btnImage, ViewUtil.dipToPix(this, 100), ViewUtil.dipToPix(this, 100));
			btnImageClose.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Description: 更新视频栏
	 * @return: void
	 */
	private void updateVideoView() {
		if (!StringUtil.isEmpty(videoUrl)) {
			btnSend.setEnabled(true);
			btnSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_dynamics_release));

			/*******************************
			 * 连续发送时，只能发表一张图片
			 **************************************************************/
			// 发表易fans动态结束化后关闭所有单张图片选择页面
			DNApplication.getInstance().finishActivity(AlbumActivity.class);
			DNApplication.getInstance().finishActivity(ArtistDynamicReleaseChooseActivity.class);
			// 赋予新的图片
			SyncCommonLocalLoadImage.getInstance().loadVideoThumb(videoUrl, btnImage, 300, 300, 2,
					0);
		}
		// This is checked independently of videoUrl, so when both are set the temp image load is
		// requested after the video thumbnail load, on the same view.
		if (!StringUtil.isEmpty(videoTempUrl)) {
			btnSend.setEnabled(true);
			btnSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_dynamics_release));

			/*******************************
			 * 连续发送时，只能发表一张图片
			 **************************************************************/
			// 发表易fans动态结束化后关闭所有单张图片选择页面
			DNApplication.getInstance().finishActivity(AlbumActivity.class);
			DNApplication.getInstance().finishActivity(ArtistDynamicReleaseChooseActivity.class);
			// 赋予新的图片
			SyncCommonLocalLoadImage.getInstance().loadImage(videoTempUrl, btnImage, 300, 300, 2, 0);
		}
	}

	/**
	 * @param
	 * @Description: 渲染演出活动栏
	 * @return: void
	 */
	private void updateShowTimeView() {
		if (activityList == null || activityList.size() == 0) {
			return;
		} else {
			btnSend.setEnabled(true);
			btnSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.botton_dynamics_release));
			containerShowTime.setVisibility(View.VISIBLE);

			// Walks backwards so removing a child does not shift the indices still to be visited;
			// children that are not activity items, such as the tip, are kept.
			for (int i = containerShowTime.getChildCount() - 1; i >= 0; i--) {
				if (containerShowTime.getChildAt(i) instanceof ArtistDynamicReleaseShowItem) {
					containerShowTime.removeViewAt(i);
				}
			}
			for (HuoDongBean huodong : activityList) {
				ArtistDynamicReleaseShowItem artistDynamicReleaseShowItem = new ArtistDynamicReleaseShowItem(this);
				artistDynamicReleaseShowItem.initData(huodong);
				// Every item shares the one click listener, which tells items apart from the fixed
				// buttons by their type.
				artistDynamicReleaseShowItem.setOnClickListener(onClickListener);
				containerShowTime.addView(artistDynamicReleaseShowItem);
			}
		}
	}

	/**
	 * <p>
	 * Description:点击事件集中管理
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Views are matched by reference against the fields bound in initView.
			if (v == btnImage) {
				doClickImageAction();
			} else if (v == btnImageClose) {
				doCloseImageAction();
			} else if (v == btnAddressClose) {
				doCloseAddressAction();
			} else if (v == blockAddress) {
				doOpenAddressChoosePageAction();
			} else if (v == btnSend) {
				doAddDynamicManagerAction();
			} else if (v == btnBack) {
				doFinishAction();
			} else if (v instanceof ArtistDynamicReleaseShowItem) {
				doClickShowTimeAction((ArtistDynamicReleaseShowItem) v);
			}
		}
	};

	private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {

		@Override
		public void onYesClick() {
			// Emptying the text lets doFinishAction skip the dialog and close the page.
			etContent.setText("");
			doFinishAction();
		}

		@Override
		public void onNoClick() {

		}
	};

	/**
	 * @描述: [处理上传结果]
	 */
	private Action1<UploadFileEntity> rxSendEnd = new Action1<UploadFileEntity>() {
		@Override
		public void call(UploadFileEntity uploadEntity) {
			// A null event is ignored and leaves all upload state unchanged.
			if(uploadEntity == null) {
				return;
			}
			MyLogUtil.e("DynamicRelease", "uploadFileEntity result:" + uploadEntity.isComplete());
			if (uploadEntity.isComplete()) {
				resourceId = uploadEntity.getResourceId();
				// 类型1为视频，不加载图片
				if(uploadEntity.getUploadEntity().getImageEntity().getType() != 1) {
					BaseUtil.loadImage(uploadEntity.getUploadEntity().getImageEntity().getTempUrl(), btnImage, ViewUtil
							.dipToPix(ArtistDynamicReleaseActivity.this, 100), ViewUtil.dipToPix(ArtistDynamicReleaseActivity.this, 100));
				}
				// When a send is parked behind the loading dialog, the guard is cleared and
				// doAddDynamicAction runs again; with resourceId now set, it passes its first
				// check and posts. With no parked send, isUpload lets a later press on send go
				// through.
				if (waitForUpload && DialogUtil.getInstance().isLoadingDialogShow()) {
					DialogUtil.getInstance().dismissLoadingDialog();
					hadClickSendBtn = false;
					doAddDynamicAction();
				} else {
					isUpload = true;
				}
			} else {
				// On failure, only a parked send is unwound: the dialog is closed and both flags
				// reset so the user can retry.
				if (waitForUpload) {
					DialogUtil.getInstance().dismissLoadingDialog();
					waitForUpload = false;
					hadClickSendBtn = false;
				}
				ViewUtil.showToast(ArtistDynamicReleaseActivity.this, getResources().getString(R.string.request_normal_error));
			}
		}
	};



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the address request with RESULT_OK is handled; a cancelled search keeps the current
		// address.
		if (INTENT_REQUEST_ADDRESS == requestCode && resultCode == RESULT_OK) {
			addressStr = data.getStringExtra("addressName");
			updateAddressView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press goes through the same confirmation as the title-bar back button and
		// is consumed; repeated key events fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			doFinishAction();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the two registrations made in initData.
		RxBus.getInstance().unregisterMain(33);
		RxBus.getInstance().unregisterMain(25);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new extras; only the image, page type
		// and videos are refreshed, so the text, address and other fields keep their values.
		setIntent(intent);
		imageUrl = getIntent().getStringExtra("imageUrl");
		pageType = getIntent().getIntExtra("artistReleaseType", 1);
		videoUrl = getIntent().getStringExtra("video_url");
		videoTempUrl = getIntent().getStringExtra("video_temp_url");
		// With page type 3 this sends the activity request again, and the reply rebuilds the
		// items.
		initPageType();
		updateImageView();
		updateVideoView();
	}
}
