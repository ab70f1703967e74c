/*
 * Shows a guessed shop's name with a confirm button and a "wrong" option. Confirm opens the shop's
 * home activity with the shop id, and either choice dismisses the hosting dialog. Views and
 * listeners are bound in the constructor, but initData supplies the activity, dialog and shop that
 * the clicks use, so it must run before any click.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.ShouYeDianPuBean;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;

public class DuDuGuessSingleView extends LinearLayout {

    private TextView dudu_guess_name;
    private TextView dudu_guess_wrong;
    private Button dudu_guess_btn;
    private Dialog dialog;
    private ShouYeDianPuBean data;
    private Activity activity;

    public DuDuGuessSingleView(Context context) {
        super(context);
        init();
    }

    public DuDuGuessSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DuDuGuessSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DuDuGuessSingleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    /**
     * Only the shop name is displayed; the stored activity, dialog and data are used later by the
     * click handler.
     */
    public void initData(Activity context, Dialog dialog, ShouYeDianPuBean data) {
        this.data = data;
        this.dialog = dialog;
        this.activity = context;

        dudu_guess_name.setText(data.getName());
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dudu_guess_single, this);
        dudu_guess_name = (TextView) findViewById(R.id.dudu_guess_name);
        dudu_guess_wrong = (TextView) findViewById(R.id.dudu_guess_wrong);
        dudu_guess_btn = (Button) findViewById(R.id.dudu_guess_btn);
    }

    private void initListener() {
        dudu_guess_btn.setOnClickListener(myOnClickListener);
        dudu_guess_wrong.setOnClickListener(myOnClickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init binds it. It tells its two sources apart by reference; a click from any other view does
     * nothing.
     */
    private OnClickListener myOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == dudu_guess_btn) {
                Intent intent = new Intent();
                intent.setClass(activity, ShopHomeNewActivity.class);
                // The shop id is passed under the "shopid" extra.
                intent.putExtra("shopid", data.get_id());
                activity.startActivity(intent);
                dialog.dismiss();
            } else if (v == dudu_guess_wrong) {
                dialog.dismiss();
            }
        }
    };
}
