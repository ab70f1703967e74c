/*
 * Pop-up ad that loads its image from the ad's URL. Tapping the image opens the ad's redirect
 * target and closes the dialog, while the close button only closes it.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.AdInfoEntity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

public class AdDialog extends BaseDialog {

    private ImageView adImg;
    private ImageView close;
    private AdInfoEntity info;

    public AdDialog(Context context, AdInfoEntity info) {
        super(context);
        this.info = info;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_ad, null);
        adImg = (ImageView) view.findViewById(R.id.ad_img);
        close = view.findViewById(R.id.close);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // info and info.getData() must be non-null by setup time, because both are dereferenced
        // here and again in the click handler.
        GlideConfig.with(mContext).load(info.getData().getUrl()).into(adImg);
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes both the redirect URL and the image URL to the jump helper, which decides
                // how to use them.
                JumpPageManager.jumpUrlPage(mContext, info.getRedirect_url(), info.getData().getUrl());
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
