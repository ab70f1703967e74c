/*
 * A row showing one shop's name and image. A click anywhere on the row posts a bus event, opens
 * the shop's home page and dismisses the hosting dialog. The layout and click listener are set up
 * in the constructor, but initData must run before any click, because the listener uses the
 * activity, dialog and shop stored there.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.ShouYeDianPuBean;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

public class DuDuGuessManyView extends LinearLayout{

    private MyTextView shopName;
    private ImageView shopImg;
    private Dialog dialog;
    private ShouYeDianPuBean data;
    private TextView viewLine;
    private Activity activity;

    public DuDuGuessManyView(Context context) {
        super(context);
        init();
    }

    public DuDuGuessManyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DuDuGuessManyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DuDuGuessManyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    /**
     * Shows the placeholder first and loads the network image only when the shop's image URL is
     * non-empty. The target size is 76×55 dp converted to pixels.
     */
    public void initData(Activity context, Dialog dialog, ShouYeDianPuBean data) {
        this.data = data;
        this.dialog = dialog;
        this.activity = context;

        shopName.setText(data.getName());
        shopImg.setImageResource(R.drawable.zhanweitu);
        if (!StringUtil.isEmpty(data.getImage())) {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getImage(), shopImg, ViewUtil.dipToPix(getContext(),76),ViewUtil.dipToPix(getContext(),55),3,0);
        }
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.dudu_guess_many, this);
        shopImg = (ImageView) findViewById(R.id.dudu_guess_many_iv);
        shopName = (MyTextView) findViewById(R.id.dudu_guess_many_name);
        viewLine = (TextView) findViewById(R.id.dudu_guess_many_line);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setLineVisiable(int visiable) {
        viewLine.setVisibility(visiable);
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts true under code 28 before navigating away and closing the dialog.
                RxBus.getInstance().post(true, 28);
                ShopHomeManager.jumpToShopHome(activity, data.get_id());
                dialog.dismiss();
            }
        });
    }
}
