/*
 * Shows the three teams' heat as three coloured bars with their totals. setData always updates the
 * total texts; when the overall heat moves by at least 5%, it recomputes target widths in
 * getAnimOffset and animates each bar from its current width to its target. Widths derive from the
 * screen width read once at construction. Bars start at a third of that width each, then follow
 * each team's share of the total, clamped so that no bar exceeds two thirds or drops below one
 * sixth.
 */
package cn.zenrorio.dudumusic.show.view.manyhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;

import java.util.List;

public class ManyPkProgressbarView extends RelativeLayout {

    private RelativeLayout progressbarRed;

    private RelativeLayout progressbarBlue;

    private RelativeLayout progressbarYellow;

    private TextView progressbarRedHot;

    private TextView progressbarBlueHot;

    private TextView progressbarYellowHot;


    /**
     * Screen width in pixels from the default display, read once; every target width is a fraction
     * of it.
     */
    private int width;

    /**
     * Start width of each bar, e.g. (1080 - 10) / 3 = 356; it is also the target for all three
     * bars when the total is 0.
     */
    private int viewWidth;
    /**
     * Overall heat at the last animation; it is 0 at start, so the first setData always animates.
     */
    private int hotDegree = 0;
    private LinearLayout blueHotDegreeLayout;

    private float redToXWidth;
    private float yellowToXWidth;
    private float blueToXWidth;

    private int redHotDegree = 0;
    private int blueHotDegree = 0;
    private int yellowHotDegree = 0;

    public ManyPkProgressbarView(Context context) {
        super(context);
        init();
    }

    public ManyPkProgressbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManyPkProgressbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ManyPkProgressbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Expects at least three entries: entries 0, 1 and 2 are red, blue and yellow, and the last
     * entry's total is the overall heat.
     */
    public void setData(List<HotPointListBean> list) {
        progressbarRedHot.setText(String.valueOf(list.get(0).getTotal()));
        progressbarBlueHot.setText(String.valueOf(list.get(1).getTotal()));
        progressbarYellowHot.setText(String.valueOf(list.get(2).getTotal()));

        //更新的热度变化小于5%时不更新
       if( Math.abs(list.get(list.size() - 1).getTotal() - hotDegree) >=  hotDegree * 0.05) {

            // Example: with 1000 stored, a new total of 1040 differs by 40, which is under 50, so
            // the bars stay; 1050 animates and becomes the new reference.
            getAnimOffset(list);

            //热度点的动画
            startHotPointsAnim();
      }
    }

    private void getAnimOffset(List<HotPointListBean> list) {
        hotDegree = list.get(list.size() - 1).getTotal();
        redHotDegree = list.get(0).getTotal();
        blueHotDegree = list.get(1).getTotal();
        yellowHotDegree = list.get(2).getTotal();

        // A zero total would divide by zero, so every bar goes back to its start width instead.
        if (hotDegree == 0) {
            redToXWidth = viewWidth;
            yellowToXWidth = viewWidth;
            blueToXWidth = viewWidth;
            return;
        }

        //按照热度百分比计算宽度
        redToXWidth = width * (redHotDegree / (float) (hotDegree));
        yellowToXWidth = width * (yellowHotDegree / (float) (hotDegree));
        blueToXWidth = width * (blueHotDegree / (float) (hotDegree));

        /*
              1、有一个百分比大于2/3时，该项取2/3，另外两个取1/6
              2、1/6的最小总宽计算
              3、除去最小总宽后，不够的两者平分
      */
        if(redToXWidth > (width) * (2/3f)){
            // Only the first bar found above two thirds is handled, checking red, then yellow,
            // then blue. It takes two thirds and the others take width / 6 (integer division); at
            // 1080, red 864 becomes 720 and blue and yellow become 180 each.
            redToXWidth = (width) * (2/3f);
            //剩余/2
            blueToXWidth = (width)/6;
            yellowToXWidth = (width)/6;
        }else if (yellowToXWidth > (width) * (2/3f)){
            //剩余/2
            yellowToXWidth = (width) * (2/3f);
            redToXWidth = (width)/6;
            blueToXWidth = (width)/6;
        }else if (blueToXWidth > (width) * (2/3f)){
            //剩余/2
            blueToXWidth = (width) * (2/3f);
            redToXWidth = (width)/6;
            yellowToXWidth = (width)/6;
        } else {
            //1/6处理
            if(redToXWidth < (width)/6){
                // A short bar is raised to width / 6 and the gap is taken half from each other
                // bar, which keeps the sum. In the example, yellow 108 is 72 short, so red drops
                // to 612, blue to 288 and yellow becomes 180. The checks run in order, so a later
                // correction can shrink a bar that was already checked.
                yellowToXWidth = yellowToXWidth -  ((width)/6 - redToXWidth)/2;
                blueToXWidth = blueToXWidth -  ((width)/6 - redToXWidth)/2;
                redToXWidth = (width)/6;
            }
            if(yellowToXWidth < (width)/6){
                redToXWidth = redToXWidth -  ((width)/6 - yellowToXWidth)/2;
                blueToXWidth = blueToXWidth -  ((width)/6 - yellowToXWidth)/2;
                yellowToXWidth = (width)/6;
            }
            if(blueToXWidth < (width)/6){
                redToXWidth = redToXWidth -  ((width)/6 - blueToXWidth)/2;
                yellowToXWidth = yellowToXWidth -  ((width)/6 - blueToXWidth)/2;
                blueToXWidth = (width)/6;
            }
        }

    }



    private void startHotPointsAnim() {
        // Each bar animates from its current measured width to its target truncated to an int,
        // with the same arguments 200 and 16 for all three.
        AnimationUtil.doStretchWidthAnim(progressbarRed, progressbarRed.getWidth(), (int) redToXWidth, 200, null,null, null,16);
        AnimationUtil.doStretchWidthAnim(progressbarYellow, progressbarYellow.getWidth(), (int) yellowToXWidth, 200, null,null, null,16);
        AnimationUtil.doStretchWidthAnim(progressbarBlue, progressbarBlue.getWidth(), (int) blueToXWidth, 200, null,null, null,16);
    }


    private void init(){
            initView();
            initData();
            initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_many_pk_progressbar, this);
        progressbarRed = (RelativeLayout) findViewById(R.id.red_layout);
        progressbarBlue = (RelativeLayout) findViewById(R.id.blue_layout);
        progressbarYellow = (RelativeLayout) findViewById(R.id.yellow_layout);

        progressbarRedHot = (TextView) findViewById(R.id.many_pk_progressbar_red_hot);
        progressbarBlueHot = (TextView) findViewById(R.id.many_pk_progressbar_blue_hot);
        progressbarYellowHot = (TextView) findViewById(R.id.many_pk_progressbar_yellow_hot);
    }


    private void initData() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        // 10 pixels are taken off the screen width before splitting it into three.
        viewWidth = (width -10)/3;
        //设置条的长度，和初始状态
        initProgressBar();

    }

    private void initProgressBar() {
        // The casts require the bars to sit inside a RelativeLayout in the inflated layout; each
        // bar gets the start width and a 15dp height.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) progressbarRed.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = CommonUtil.dip2px(getContext(), 15);
        progressbarRed.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) progressbarBlue.getLayoutParams();
        layoutParams2.width = viewWidth;
        layoutParams2.height = CommonUtil.dip2px(getContext(), 15);
        progressbarBlue.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = (LayoutParams) progressbarYellow.getLayoutParams();
        layoutParams3.width = viewWidth;
        layoutParams3.height = CommonUtil.dip2px(getContext(), 15);
        progressbarYellow.setLayoutParams(layoutParams3);

    }

    private void initListener() {
    }
}
