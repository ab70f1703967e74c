/*
 * Builds and shows the first-run privacy consent dialog and records the user's choice.
 * onCreateView inflates the layout and caches its three views, and setUiBeforeShow then fills the
 * text view with styled pieces and wires both buttons. The confirm button stores agreement, runs
 * application init and notifies the inherited dialogOnclickListener. The cancel button closes this
 * dialog and opens a PrivacyAgreementPromptDialog, which makes the final choice and reports it
 * through promptOnclickListener. The stored agreement flag is written before init runs on every
 * path that agrees.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.interfaces.PromptOnclickListener;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TextLinkedMovementMethod;
import cn.zenrorio.dudumusic.util.UrlTextClickableSpan;

public class PrivacyAgreementDialog extends BaseDialog {

    private BabushkaText privacyAgreementContentTv;
    private CustomTextView cancelTv;
    private CustomTextView confirmTv;

    public PrivacyAgreementDialog(Context mContext) {
        super(mContext);
    }


    /**
     * Called only from the follow-up prompt dialog's buttons: cancel() after a refusal, confirm()
     * after a late agreement. When it is null the choice is still stored but nobody is told.
     */
    private PromptOnclickListener promptOnclickListener;

    public void setPromptOnclickListener(PromptOnclickListener promptOnclickListener) {
        this.promptOnclickListener = promptOnclickListener;
    }

    /**
     * Appends one bold piece. It has the same colour and 12sp size as setDefaultContent, so the
     * two kinds of piece differ only in weight.
     */
    private void setBoldContent(String content) {
        privacyAgreementContentTv.addPiece(BaseUtils.builderPiece(content, Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp), Typeface.BOLD));

    }

    /**
     * Appends one regular-weight piece in the shared body colour and size. Calls must follow reset
     * and come before display.
     */
    private void setDefaultContent(String content) {
        privacyAgreementContentTv.addPiece(BaseUtils.builderPiece(content, Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));

    }

    @Override
    public View onCreateView() {
        // The views are cached here because setUiBeforeShow uses them and cannot run until this
        // has returned.
        View view = View.inflate(mContext, R.layout.dialog_privacy_agreement, null);
        privacyAgreementContentTv = view.findViewById(R.id.privacy_agreement_content_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        confirmTv = view.findViewById(R.id.confirm_tv);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Outside taps cannot close the dialog, so a choice comes from one of the two buttons.
        setCanceledOnTouchOutside(false);
        // A movement method is needed so the clickable span in the policy title below can receive
        // taps.
        privacyAgreementContentTv.setMovementMethod(TextLinkedMovementMethod.getInstance());
        // reset runs before any addPiece so the text is rebuilt from the pieces below each time
        // this method runs.
        privacyAgreementContentTv.reset();
        String contentPre = "亲爱的用户，感谢使用听果音乐。\n\n我们依据相关法律法规要求制定了";
        setDefaultContent(contentPre);
        // The policy title is the only clickable piece: a bold, accent-coloured span that opens
        // ServerTypeConstant.USER_PRIVACY_HTTP.
        privacyAgreementContentTv.addPiece(BaseUtils.builderClickPiece("《听果音乐个人隐私保护政策》", Color.parseColor("#33C3C2"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp), new UrlTextClickableSpan(mContext, ServerTypeConstant.USER_PRIVACY_HTTP), Typeface.BOLD));
        String contentSure = "，请您在点击同意前仔细阅读并充分理解相关条款，尤其是以加粗标识的重要信息。个人信息会在您注册和使用我们的服务时被收集，听果音乐仅会出于本政策所述的以下目的收集和使用您的个人信息。点击“同意”按钮即代表您已同意政策所述内容。\n\n本政策中涉及的个人信息包括但不限于基本信息（包括";
        setDefaultContent(contentSure);
        setBoldContent("个人姓名、生日、性别、住址、个人电话号码、电子邮箱");
        String contentSure1 = "等）、个人身份信息（包括";
        setDefaultContent(contentSure1);
        setBoldContent("身份证、军官证、护照、驾驶证");
        String contentSure2 = "等）、个人生物识别信息（包括";
        setDefaultContent(contentSure2);
        setBoldContent("声纹、面部识别特征");
        String contentSure3 = "等）、网络身份标识信息（包括个人信息主体账号、";
        setDefaultContent(contentSure3);
        setBoldContent("IP地址、邮箱地址及与前述有关的密码、口令、口令保护答案");
        String contentSure4 = "等）、个人财产信息（包括";
        setDefaultContent(contentSure4);
        setBoldContent("交易和消费记录、存款信息（余额）、银行卡号");
        String contentSure5 = "优惠券、虚拟货币（T币等）、游戏类兑换码等虚拟财产信息）、";
        setDefaultContent(contentSure5);
        setBoldContent("通讯录");
        String contentSure6 = "、个人上网记录（包括";
        setDefaultContent(contentSure6);
        setBoldContent("浏览记录、功能使用记录、点击记录");
        String contentSure7 = "等）、个人常用设备信息（如硬件序列号、设备MAC地址、软件列表、唯一设备识别码（如IMEI/Android ID/IDFA/OPENUDID/GUID、SIM卡IMSI信息等）在内的描述个人常用设备基本情况的信息）及个人位置信息（包括";
        setDefaultContent(contentSure7);
        setBoldContent("行踪轨迹、精准定位信息");
        String contentSure8 = "、订单所属店铺信息、经纬度等）。";
        setDefaultContent(contentSure8);

        // display comes after the last addPiece, so pieces added after this line would not be part
        // of the shown text.
        privacyAgreementContentTv.display();
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is dismissed before the prompt dialog is built, so only the prompt
                // stays on screen.
                dismiss();
                PrivacyAgreementPromptDialog privacyAgreementPromptDialog = new PrivacyAgreementPromptDialog(mContext);
                privacyAgreementPromptDialog.setPositiveClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        privacyAgreementPromptDialog.dismiss();
                        // The prompt's positive button records a refusal (false) and does not call
                        // application init.
                        BaseSharedPreferences.setPrivacyAgreementAgree(false);
                        if (null != promptOnclickListener) {
                            promptOnclickListener.cancel();
                        }
                    }
                });
                privacyAgreementPromptDialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        privacyAgreementPromptDialog.dismiss();
                        // The prompt's negative button records agreement and then follows the same
                        // sequence as confirmTv: store true, init, notify.
                        BaseSharedPreferences.setPrivacyAgreementAgree(true);
                        TZMusicApplication.getInstance().init();
                        if (null != promptOnclickListener) {
                            promptOnclickListener.confirm();
                        }
                    }
                });
                privacyAgreementPromptDialog.show();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The agreement flag is stored before init, so code that init runs can already
                // read it as true.
                BaseSharedPreferences.setPrivacyAgreementAgree(true);
                TZMusicApplication.getInstance().init();
                if (null != dialogOnclickListener) {
                    dialogOnclickListener.confirm();
                }
            }
        });
    }


}
