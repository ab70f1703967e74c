/*
 * Inflates a fixed item whose only behaviour is to open SelectedVideoActivity when tapped. Every
 * constructor calls init, which inflates the layout before attaching the click listener.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.video.SelectedVideoActivity;

public class MoreVideoItemView extends LinearLayout {

    public MoreVideoItemView(Context context) {
        super(context);
        init();
    }

    public MoreVideoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public MoreVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MoreVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        initView();
        initListener();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_video_more_item, this);
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent with no extras or flags. It is started from the view's own
                // context, so that context must be one that can start an activity.
                Intent intent = new Intent();
                intent.setClass(getContext(), SelectedVideoActivity.class);
                getContext().startActivity(intent);
            }
        });
    }
}
