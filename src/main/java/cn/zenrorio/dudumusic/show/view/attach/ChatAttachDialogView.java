/*
 * Shows a three-button attach panel (photo album, camera, video) inflated from a layout, and
 * routes each click to the matching capture or pick flow. A click is first debounced, then
 * reported through onJumpToOtherPage, then dispatched. The camera and video paths check their
 * permission first; if it is missing they register an RxBus callback and request the permission,
 * and the callback re-enters the same action once it is granted. A finished camera capture comes
 * back through editEndListener, which records the rotation and passes an ImageEntity to
 * setImageEntity for upload.
 */
package cn.zenrorio.dudumusic.show.view.attach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.view.AlbumActivity;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.iface.ChatAttachListener;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import rx.functions.Action1;

public class ChatAttachDialogView extends LinearLayout {

	private ChatAttachListener chatAttachListener;
	private Intent intent;
	/**
	 * Rotation of the last camera capture, set by editEndListener just before setImageEntity reads
	 * it to choose width and height.
	 */
	private int degree;
	private LinearLayout photoBtn;
	private LinearLayout cameraBtn;
	private LinearLayout videoBtn;

	public ChatAttachDialogView(Context context) {
		super(context);
		init();
	}

	public ChatAttachDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChatAttachDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChatAttachDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		initView();
		initData();
		initListener();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_chat_attach, this);

		photoBtn = (LinearLayout) findViewById(R.id.chat_attach_photo_btn);
		cameraBtn = (LinearLayout) findViewById(R.id.chat_attach_camera_btn);
		videoBtn = (LinearLayout) findViewById(R.id.chat_attach_video_btn);
	}

	public void setChatAttachListener(ChatAttachListener chatAttachListener) {
		this.chatAttachListener = chatAttachListener;
	}

	private void initData() {
		intent = new Intent();
	}

	private void initListener() {
		cameraBtn.setOnClickListener(myOnClickListener);
		photoBtn.setOnClickListener(myOnClickListener);
		videoBtn.setOnClickListener(myOnClickListener);
	}

	/**
	 * setChatAttachListener must be called before any click reaches here, since onJumpToOtherPage
	 * is called unconditionally. This happens before the action runs, including when the action
	 * then stops for a permission request or a full upload queue.
	 */
	private OnClickListener myOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(ButtonClickUtils.isFastDoubleClick()){
				return;
			}
			chatAttachListener.onJumpToOtherPage();
			if (v == cameraBtn) {
				doOpenCameraAction();
			} else if (v == photoBtn) {
				doOpenAlbumAction();
			} else if (v == videoBtn) {
				doShootAction("videoType");
			}
		}
	};

	private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {
		@Override
		public void onEditEnd(String authorUrl,int degree) {
			// Stored before setImageEntity runs because that method reads the field, not a
			// parameter.
			ChatAttachDialogView.this.degree = degree;
			ImageEntity imageEntity = new ImageEntity();
			// The temporary URL is cleared and the edited result URL becomes the entity's URL.
			imageEntity.setTempUrl("");
			imageEntity.setUrl(authorUrl);
			setImageEntity(imageEntity);
		}
	};

	private Action1<Boolean> rxPermVideo = new Action1<Boolean>() {
		@Override
		public void call(Boolean aBoolean) {
			// A denial does nothing; the user must tap again to retry.
			if (aBoolean) {//同意权限
				doShootAction("videoType");
			}
		}
	};
	private Action1<Boolean> rxPermCamera = new Action1<Boolean>() {
		@Override
		public void call(Boolean aBoolean) {
			if (aBoolean) {//同意权限
				doOpenCameraAction();
			}
		}
	};

	//调用本地相机
	private void doOpenCameraAction() {
		if (!PermissionManager.checkPermission(getContext(), PermissionGroupConstants.PERMS_CAMERA)) {
			//注册权限回调接收
			RxBus.getInstance().registerMain(45, rxPermCamera);
			// The view's context must be an Activity, or this cast throws ClassCastException; the
			// same holds for every Activity cast below.
			PermissionManager.requestCamera((Activity) getContext(), 10005);
			return;
		}
		CommonManager.openCameraPage((Activity)getContext(),editEndListener);
	}

	//调用本地相册
	private void doOpenAlbumAction() {
		// When the upload manager reports no room for another image or video, a toast is shown and
		// no page opens.
		if(!ShowUploadManager.getInstance().canSendImgOrVideo()){
			ViewUtil.showToast(getContext(),getResources().getString(R.string.album_stack_too_more));
			return;
		}
		Intent intent = new Intent((Activity) getContext(), AlbumActivity.class);
		// The picked result is delivered to the hosting Activity's onActivityResult under request
		// code 1, not to this view.
		intent.putExtra("albumUseType", 2);
		((Activity) getContext()).startActivityForResult(intent, 1);
		((Activity) getContext()).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
	}

	//录制视频
	private void doShootAction(String videoKeyType) {
		if (!PermissionManager.checkPermission(getContext(), PermissionGroupConstants.PERMS_VIDEO)) {
			//注册权限回调接收
			RxBus.getInstance().registerMain(44, rxPermVideo);
			PermissionManager.requestVideo((Activity) getContext(), 10004);
			return;
		}
		ShowManager.jumpToCamera(getContext(),"showUseType",videoKeyType);
	}

	//上传图片
	private void setImageEntity(ImageEntity entity) {
		ImageEntity imageEntity = entity;
		imageEntity.setType(2);
		imageEntity.setCategoryType("live");
		// At 0 or 180 degrees the screen's long side becomes the width. For a 1080x1920 screen,
		// degree 0 gives width 1920 and height 1080, while degree 90 gives width 1080 and height
		// 1920.
		if (degree == 0 || degree == 180) {
			imageEntity.setWidth(ViewUtil.getScreenHeight(getContext()));
			imageEntity.setHeight(ViewUtil.getScreenWidth(getContext()));
		} else {
			imageEntity.setWidth(ViewUtil.getScreenWidth(getContext()));
			imageEntity.setHeight(ViewUtil.getScreenHeight(getContext()));
		}
		ShowUploadManager.getInstance().uploadFile(entity);
	}
}
