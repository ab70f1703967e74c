/*
 * Shows the app's version details and a set of contact, link and share actions, and loads a
 * contact phone list in the background. Views are bound in findViewById, and setListener relies on
 * that, since it registers this activity as the click listener on those views. initData fills both
 * version labels, while processLogic requests the contact_number dictionary and stores the reply
 * in dictionaryEntity. onClick later reads dictionaryEntity to build a phone picker sheet, so the
 * contact submit button does nothing until that request has delivered at least one item. Other
 * taps open a web page, pick a mail app, copy an account name, show a share-image dialog, or run a
 * version check that may raise an update dialog.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.DictionaryEntity;
import cn.zenrorio.dudumusic.entity.VersionEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.ui.dialog.UpdateDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.download.UpdateManager;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    //返回键
    private RelativeLayout aboutUsBack;
    //logo
    private AppCompatImageView aboutUsLogo;
    //版本
    private CustomTextView aboutUsVersion;
    //底部版本
    private CustomTextView aboutUsBottomVersion;
    //联系我们
    private RTextView aboutUsContactSubmit;
    //检查更新
    private LinearLayout aboutUsCheckUpdateBlock;
    //微信公众号
    private LinearLayout aboutUsWebchatBlock;
    //新浪微博
    private LinearLayout aboutUsBlogBlock;
    //商务合作
    private LinearLayout aboutUsBusinessBlock;
    //备案号
    private CustomTextView filingNumberTv;
    //提交
    private RTextView contactUsSubmit;
    //背景图
    private AppCompatImageView bgImg;

    /**
     * Built lazily on the first contact tap and then reused, so its row labels are copied from the
     * items that existed at that moment.
     */
    private ActionSheetDialog phoneDialog;
    /**
     * Replaced with a new dialog on every tap of the contact block rather than reused.
     */
    private ShareImgDialog shareImgDialog;

    /**
     * Stays null until the dictionary request succeeds. It also stays null if the reply carries no
     * data, which is why onClick checks it before use.
     */
    private DictionaryEntity dictionaryEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void findViewById() {
        //背景图
        bgImg = findViewById(R.id.bg_img);
        //返回键
        aboutUsBack = findViewById(R.id.about_us_back);
        //logo
        aboutUsLogo = findViewById(R.id.about_us_logo);
        //版本
        aboutUsVersion = findViewById(R.id.about_us_version);
        //联系我们提交按钮
        contactUsSubmit = findViewById(R.id.contact_us_submit);
        //联系我们
        aboutUsContactSubmit = findViewById(R.id.about_us_contact_submit);
        //检查更新
        aboutUsCheckUpdateBlock = findViewById(R.id.about_us_check_update_block);
        //底部版本
        aboutUsBottomVersion = findViewById(R.id.about_us_bottom_version);
        //微信公众号
        aboutUsWebchatBlock = findViewById(R.id.about_us_webchat_block);
        //新浪微博
        aboutUsBlogBlock = findViewById(R.id.about_us_blog_block);
        //商务合作
        aboutUsBusinessBlock = findViewById(R.id.about_us_business_block);
        //备案号
        filingNumberTv = findViewById(R.id.filing_number_tv);
    }

    //设置监听
    @Override
    protected void setListener() {
        //返回键
        aboutUsBack.setOnClickListener(this);
        //检查更新
        aboutUsCheckUpdateBlock.setOnClickListener(this);
        //联系我们
        aboutUsContactSubmit.setOnClickListener(this);
        //提交联系我们
        contactUsSubmit.setOnClickListener(this);
        //复制公众号
        aboutUsWebchatBlock.setOnClickListener(this);
        //新浪微博
        aboutUsBlogBlock.setOnClickListener(this);
        //商务合作
        aboutUsBusinessBlock.setOnClickListener(this);
        //备案号
        filingNumberTv.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //版本
        aboutUsVersion.setText("v" + BaseUtils.getVersion());
        // The bottom label joins the version name and version code, e.g. name 1.2.0 and code 12
        // give "Version 1.2.0(12)", while the top label would read "v1.2.0".
        aboutUsBottomVersion.setText("Version " + BaseUtils.getVersion() + "(" + BaseUtils.getVersionCode() + ")");
    }

    @Override
    protected void processLogic() {
        // The subscription is registered with rxManager. On failure the error consumer does
        // nothing, so dictionaryEntity keeps its earlier value.
        rxManager.add(HttpRetrofit.getPrefixServer().getDictionaryData("contact_number")
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<DictionaryEntity>>() {
                    @Override
                    public void accept(BaseEntity<DictionaryEntity> listBaseEntity) throws Throwable {
                        // This may assign null when the reply has no data. The null check in
                        // onClick covers that case.
                        dictionaryEntity = listBaseEntity.getData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                }));
    }

    //组件点击监听
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids that match no case fall through and do nothing.
        switch (v.getId()) {
            //返回按钮
            case R.id.about_us_back:
                doFinishAction();
                break;
            //联系我们
            case R.id.contact_us_submit:
                // The sheet needs at least one item: with a null entity or an empty list, the tap
                // is ignored and no dialog is built.
                if (dictionaryEntity != null && dictionaryEntity.getItems().size() > 0) {
                    if (phoneDialog == null) {
                        // Each item string becomes one row, e.g. two numbers give a two-row sheet
                        // with no title. Divider, text size and row height come from dimension
                        // resources.
                        phoneDialog = new ActionSheetDialog(mContext, dictionaryEntity.getItems().toArray(new String[]{}), null)
                                .isTitleShow(false)
                                .dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height))
                                .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp))
                                .itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));

                        phoneDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> view, View v, int position, long id) {
                                // position indexes the same item list the rows were built from, so
                                // tapping the second row dials the second item.
                                BaseUtils.callPhone(mContext, dictionaryEntity.getItems().get(position));
                            }
                        });
                    }
                    phoneDialog.show();
                }
                break;
            //联系我们
            case R.id.about_us_contact_submit:
                doShowContactDialogAction();
                break;
            //检查更新
            case R.id.about_us_check_update_block:
                doCheckUpdateAction();
                break;
            //复制微信公众号
            case R.id.about_us_webchat_block:
                doWebChatAction();
                break;
            //新浪微博
            case R.id.about_us_blog_block:
                // Opens the in-app web page with the app name as its title.
                startActivity(WebTitleActivity.class,
                        WebTitleActivity.getWebViewBundle(getResources().getString(R.string.app_name), "http://weibo.com/example-account"));
                break;
            //商务合作
            case R.id.about_us_business_block:
                // A mailto URI with ACTION_SENDTO limits matches to mail apps. createChooser makes
                // the system show a picker with the given prompt instead of using a default app.
                Uri uri = Uri.parse("mailto:business@company.example");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                mContext.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                break;
            //备案号
            case R.id.filing_number_tv:
                // Hands the filing registry page to the shared jump helper.
                JumpPageManager.jumpUrlPage(mContext, "https://beian.miit.gov.cn");
                break;
            //微信好友
            case R.id.share_wechat_friends:
                //获取drawable资源
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.img_about_us_share);
                //获取bitmap
                Bitmap bitmap = drawable.getBitmap();
                // The final argument is 0 here and 1 in the next case, which is the only
                // difference between the two image-share paths.
                ShareComponentUtil.getInstance().shareImgWeChat(this, bitmap, 0);
                break;
            //朋友圈
            case R.id.share_circle_of_friends:
                BitmapDrawable drawable1 = (BitmapDrawable) getResources().getDrawable(R.drawable.img_about_us_share);
                //获取bitmap
                ShareComponentUtil.getInstance().shareImgWeChat(this, drawable1.getBitmap(), 1);
                break;

        }
    }

    //检查更新事件
    private void doCheckUpdateAction() {
        // Sends the platform name and the current version name. The reply is handled on the
        // success and error consumers below.
        HttpRetrofit.getPrefixServer().getAppVersion("android", BaseUtils.getVersion())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<VersionEntity>>() {
                    @Override
                    public void accept(BaseEntity<VersionEntity> versionEntityBaseEntity) {
                        // All three checks must pass: a result of 1, non-null data and a non-empty
                        // code. Any other reply ends silently without a dialog.
                        if (versionEntityBaseEntity.getResult() == 1 && versionEntityBaseEntity.getData() != null && !TextUtils.isEmpty(versionEntityBaseEntity.getData().getCode())) {
                            // The version info is stored in the shared Constant.VERSION before
                            // UpdateManager is consulted or the dialog is built.
                            Constant.VERSION = versionEntityBaseEntity.getData();
                            // The dialog is shown only when UpdateManager.isUpdate() returns
                            // false.
                            if (!UpdateManager.isUpdate()) {
                                //更新框
                                UpdateManager.showUpdateDialog(new UpdateDialog.UpdateClick() {
                                    @Override
                                    public void update() {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                }, mContext).show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure of the request, network or parsing alike, ends with this
                        // error toast.
                        BaseUtils.toastErrorShow(mContext, "获取更新信息失败");
                    }
                });
    }

    //复制公众号
    private void doWebChatAction() {
        // Copies a fixed account name, then confirms with a success toast telling the user to
        // paste it into the app's public-account search.
        BaseUtils.copyToClipboard("example_account", mContext);
        BaseUtils.toastSuccessShow(mContext, "复制成功，请到微信搜索公众号里粘贴");
    }

    //展示分享图片弹框
    private void doShowContactDialogAction() {
        //获取drawable资源
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.img_about_us_share);
        // The image comes from a bundled drawable, and the two trailing text arguments are passed
        // as empty strings.
        shareImgDialog = new ShareImgDialog(mContext, drawable.getBitmap(), "", "");
        shareImgDialog.show();
    }
}
