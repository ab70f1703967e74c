/*
 * Collects a nickname, a sex and an optional avatar for the logged-in user, then submits them
 * under the token held in AppConfig. Tapping finish first sends the trimmed nickname for a
 * sensitive-word check, and the local length and choice rules run only if that check passes. The
 * profile update is then sent, the full user record is fetched, and it is saved on the device
 * before the screen closes. The avatar path runs in parallel: a crop result is saved to a file and
 * uploaded, and the returned image address is kept for both the update and the saved record.
 * processNetData routes every response by the request address it came from.
 */
package cn.zenrorio.dudumusic.login.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.mine.CameraPathHelper;
import cn.zenrorio.dudumusic.activity.other.entity.CheckSensitiveEntity;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.BitmapFileSaver;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.FileNameGenerator;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.view.MyEditText;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.io.File;

import org.json.JSONException;

public class PerfectInfomationActivity extends BaseActivity{
	private RoundImageView userHeadImg;
	private MyEditText nikeName;
	private MyTextView sexText;
	private MyTextView finishBtn;
	private LinearLayout sexGirlLl;
	private LinearLayout sexManLl;
	private ImageView sexManImg;
	private ImageView sexGirlImg;
	private String imageurl;
	private String sex;
	private String nickname;
	private UserBean user;
	//单选的值    0:未选状况   1:男    2:女
	private int flag = 0;
	/**
	 * Set only after an avatar upload succeeds; saveUserInfo then stores the uploaded image
	 * address along with the fetched user record.
	 */
	private boolean isUpdateUrl;
	//Token
	private String token ;
	private CheckSensitiveEntity checkSensitiveEntity;
	private View blockRoot;
	
	//头像部分
	private static final int PHOTO_REQUEST_CUT = 3;// 裁剪结果
	// 拍照以后保存的文件
	private File cameraFile;			//保存拍照之后的图片路径
	/**
	 * Created next to cameraFile, so cameraFile must already be set before a crop is started.
	 */
	private File zoomFile;				//保存裁剪之后的图片路径
	private String imagePath;			//用于记录添加图片的路径
	private String image;
	@Override
	public void initView() {
		// Registers this screen with the application, which holds a list of its activities.
		DNApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_perfect_information);
		
		blockRoot = findViewById(R.id.user_infomaion_root);
		userHeadImg = (RoundImageView) findViewById(R.id.userinfo_headface_riv);
		nikeName = (MyEditText) findViewById(R.id.regist_password_edit);
		sexText = (MyTextView) findViewById(R.id.infomation_sex_text);
		finishBtn = (MyTextView) findViewById(R.id.infomation_finish_btn);
		sexGirlLl = (LinearLayout) findViewById(R.id.userinfo_sex_girl_ll);
		sexManLl = (LinearLayout) findViewById(R.id.userinfo_sex_man_ll);
		sexManImg = (ImageView)findViewById(R.id.infomation_sex_man);
		sexGirlImg = (ImageView)findViewById(R.id.infomation_sex_girl);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Reuses the bitmap LoginHelper keeps for the login screens; when it is null, the root
		// view has no background.
		blockRoot.setBackground(LoginHelper.loginBackground != null ? new BitmapDrawable(LoginHelper.loginBackground) : null);
		
		token = AppConfig.userToken;
	}

	@Override
	public void setClickListener() {
		sexGirlLl.setOnClickListener(this);
		sexManLl.setOnClickListener(this);
		userHeadImg.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		nikeName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1,
					int arg2, int arg3)
			{
				// setText fires this listener again with the trimmed text, and the second pass
				// takes the else branch and moves the cursor to the end. For example, " ab"
				// becomes "ab". Only leading and trailing whitespace is removed; inner spaces
				// stay.
				if(s.toString().trim().length() != s.toString().length())
				{
					nikeName.setText(s.toString().trim());
				}else
				{
					// 光标移到末尾
					Selection.setSelection(nikeName.getText(), nikeName.getText().length());
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.userinfo_headface_riv:
			showDialog("上传头像");
			break;
		case R.id.userinfo_sex_man_ll:
			setSex_Man();
			break;
			
		case R.id.userinfo_sex_girl_ll:
			setSex_Girl();
			break;
		case R.id.infomation_finish_btn:
			// Stored in a field because the sensitive-word callback later runs perfectInfomation,
			// which reads it.
			nickname = nikeName.getText().toString().trim();
			ShopApi.checkSensitiveWord(mContext, nickname, this);
			break;
		}
	}
	
	private void perfectInfomation() {
		// The limit is on encoded bytes, not characters. Under UTF-8, which is Android's default
		// charset, a Chinese character takes 3 bytes, so 8 of them fit in 24 bytes and 9 (27
		// bytes) are rejected, while 24 ASCII letters are accepted.
		int nickLenth = nickname.getBytes().length;
		if (nickLenth > 24) 
		{
			Toast.makeText(mContext, "用户昵称应为8个汉字或24个英文字母", Toast.LENGTH_SHORT).show();
		}else 
		{
			if (flag != 0) 
			{
				// The sex is sent as "1" for male or "2" for female.
				sex = Integer.toString(flag);
			}
			// Only a one-character name is rejected here; an empty name falls through to the next
			// check.
			if (nickname.length() < 2 && nickname.length() != 0) 
			{
				Toast.makeText(getApplicationContext(), "最少输入2个英文字母或两个汉字", Toast.LENGTH_SHORT).show();
			}else 
			{
				if (nickname.length() == 0 || flag == 0) 
				{
					Toast.makeText(getApplicationContext(), "请完善昵称和性别", Toast.LENGTH_SHORT).show();
				} else 
				{
					// imageurl is still null if no avatar was uploaded. The response arrives in
					// upDateInfo.
					ShopApi.updateUserInfo(this, mContext, token, null, sex, nickname, imageurl, null, "", this);
					
				}
			}
		}
	}
	
	private void setSex_Girl() 
	{
		// Only a change of choice does anything; tapping the selected option again leaves it
		// selected, so a sex cannot be cleared once chosen.
		if (flag == 0 || flag == 1 ) 
		{
			//未选女
			sexGirlImg.setImageResource(R.drawable.information_sex_girl_light);
			sexManImg.setImageResource(R.drawable.information_sex_man);
			flag = 2;
			sexText.setText("女");
		}
	}
	
	private void setSex_Man() 
	{
		if (flag == 0 || flag == 2 ) 
		{
			sexManImg.setImageResource(R.drawable.information_sex_man_light);
			sexGirlImg.setImageResource(R.drawable.information_sex_girl);
			flag = 1;
			sexText.setText("男");
		}
	}

	@Override
	public void processNetData(String url, String data) 
	{
		// Responses from any address not listed here are ignored.
		if ("https://api.service-host.example/file/upload/image".equals(url)) 
		{
			upDateImg(data);
		}else if ("https://api.service-host.example/admin/updateByUserToken".equals(url)) 
		{
			upDateInfo(data);
		}else if ("https://api.service-host.example/admin/getInfoByUserToken".equals(url)) 
		{
			//保存用户信息
			saveUserInfo(data);
		}else if ("https://api.service-host.example/v2/common/filter/check".equals(url))
		{
			checkNameCallBack(data);
		}
	}

	/***
	 * 敏感字回调
	 * @param data
	 */
	private void checkNameCallBack(String data)
	{
		try
		{
			// Only result 1 is handled. Any other result code, or a valid value other than 0 or 1,
			// produces no feedback.
			int result = JsonUtils.getResultCode(data);
			if (result == 1) 
			{
				checkSensitiveEntity = JsonUtils.parseObject(data, CheckSensitiveEntity.class);
				if (checkSensitiveEntity.getValid() == 1) 
				{
					//判断敏感词成功  去提交资料
					perfectInfomation();
				}else if (checkSensitiveEntity.getValid() == 0) 
				{
					Toast.makeText(this, getResources().getString(R.string.user_format_error), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	/***
	 * 保存用户信息
	 * @param dataJson
	 */
	private void saveUserInfo(String dataJson) 
	{
		try 
		{
			int result = JsonUtils.getResultCode(dataJson);
			if(result == 1)
			{
				user = JsonUtils.parseObject(dataJson, UserBean.class);
				// The old stored user is cleared before the new one is written.
				DeviceUtils.clearUser(getApplicationContext());
				if (isUpdateUrl) {
					DeviceUtils.saveUser(mContext, user, imageurl);
				}else {
					DeviceUtils.saveUser(mContext,user);
				}
				// The screen closes only after the user has been saved; on failure it stays open
				// with a toast.
				finish();
				overridePendingTransition(0, R.anim.slide_out_to_bottom);
			}
			else
			{
				Toast.makeText(this, getResources().getString(R.string.request_failure), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/***
	 * 修改用户信息回调
	 * @param dataJson
	 */
	private void upDateInfo(String dataJson) 
	{
		try {
			// Result 1 leads to a fetch of the full user record, which is handled by saveUserInfo.
			// Result -1 shows the server's message, and any other code is ignored.
			int result = JsonUtils.getResultCode(dataJson);
			if(result == 1)
			{
				Toast.makeText(mContext, getResources().getString(R.string.welcome_dudu_music), Toast.LENGTH_SHORT).show();
				//网络请求用户信息
				ShopApi.getUserInfo(this, mContext, token, this);
			}
			if(result == -1)
			{
				String msg = JsonUtils.getMessage(dataJson);
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传头像回调
	 * @param dataJson
	 */
	private void upDateImg(String dataJson) 
	{
		try 
		{
			int result = JsonUtils.getResultCode(dataJson);
			if(result == 1)
			{
				// The data field of the upload response holds the image address. That address is
				// shown at once and later sent with the profile update.
				imageurl = JsonUtils.getData(dataJson);
				AppConfig.getImageLoader(mContext).display(imageurl, userHeadImg);
				isUpdateUrl = true;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The first back press is consumed, so the user cannot leave this screen with the back
		// key. Repeated key events still go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 准备拍照保存的文件
	 */
	private void showDialog(String type) 
	{
		//获取相机保存路径
		String cameraPath = CameraPathHelper.getCameraPath(this);
		// This file is reused as the photo target for request 11 and as the directory for the
		// cropped file in startPhotoZoom.
		cameraFile = new File(cameraPath);
	}
	/* 获取图片 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results other than RESULT_OK skip all handling, but the superclass is still called.
		if (resultCode == RESULT_OK)
		{	
			switch (requestCode) 
			{
			case 10:											// 从图库中获取图片，回调后自动进入到此处获取图片的路径
				 if (data != null)
				 {
					if (data.getData() == null)
					{
						return;
					}
					// Requests a square 1:1 crop scaled to 150×150 pixels.
					startPhotoZoom(data.getData(), 150, 150, 1, 1);
				 }
				break;
		
			case 11:									// 拍照完毕后，回调此处，开始自动裁剪
				startPhotoZoom(Uri.fromFile(cameraFile), 150, 150, 1, 1);
				
				break;
			case PHOTO_REQUEST_CUT:														// 裁剪完毕后，回调此处，获取图片的路径
				try {
					if (data != null) 
					{
						setPicToView(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri     待裁剪的图片
	 * @param outputX 输出图片的X宽度
	 * @param outputY 输出图片的Y高度
	 * @param aspectX 裁剪框的宽比例
	 * @param aspectY 裁剪框的高比例
	 */
	private void startPhotoZoom(Uri uri, int outputX, int outputY, int aspectX, int aspectY){
		if (uri == null){
			return;
		}
	
		// FileNameGenerator supplies the file name, and the cropped file goes in the same
		// directory as cameraFile.
		zoomFile = new File(cameraFile.getParent(), FileNameGenerator.generate());
		imagePath = zoomFile.getPath();
	
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
	
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
	
		// 裁剪后的图片输出到指定路径的文件
		intent.putExtra("output", Uri.fromFile(zoomFile));
	
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
	
		// 此项只有设置为true时，才会在onActivityResult中的返回有值用以获取裁剪的图片。
		intent.putExtra("return-data", true);
	
		// The cropper's answer returns to onActivityResult under PHOTO_REQUEST_CUT.
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}


	/**
	 * save the picture data
	 * 
	 * @param data
	 */
	@SuppressLint("SdCardPath")
	private void setPicToView(Intent data) {
		// A null zoomFile means no crop was started in this instance, so there is no target path
		// to save to.
		if (zoomFile == null) 
		{
			return;
		}

		Bundle extras = data.getExtras();
		if (extras != null) 
		{
			// The bitmap is read from the "data" extra that return-data asked for. It is written
			// to imagePath, and the saved file is uploaded as JPEG in a multipart request whose
			// response goes to upDateImg.
			Bitmap bitmap = (Bitmap) extras.getParcelable("data");
			new BitmapDrawable(bitmap);
			image = BitmapFileSaver.saveBitmap(imagePath, bitmap);
			ShopApi.uploadImage(this, mContext, image, "JPEG","multipart/form-data;",this);//上传头像
		
		}
	}
}
