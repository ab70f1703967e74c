// Stand-in for MobTech SecVerify's LoginAdapter (one-tap sign-in SDK, not served here). In the
// SDK it customises the SDK's own authorisation page; that page never opens here (one-tap sign-in
// is not available), so the views it hands out stay unset.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginAdapter {
    private Activity activity;
    private ViewGroup bodyView;
    private ViewGroup containerView;
    private RelativeLayout titlelayout;
    private Button loginBtn;
    private TextView securityPhoneText;
    private CheckBox agreementCheckbox;
    private ImageView leftCloseImage;
    private String operatorName;

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getBodyView() {
        return bodyView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public RelativeLayout getTitlelayout() {
        return titlelayout;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public TextView getSecurityPhoneText() {
        return securityPhoneText;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public ImageView getLeftCloseImage() {
        return leftCloseImage;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
