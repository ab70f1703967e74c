/*
 * Draws a list of CDate entries as a grid of square cells seven columns wide, and turns taps into
 * a cell position for OnDayClickListener. onSizeChanged picks the cell size from the view size,
 * the style and the list length; onDraw then draws each entry at its list index, coloring the
 * number by its State. Each cell is also checked against the shared static
 * Constant.CurRiLiBeanlists, and a matching entry adds a dot below the number. drawCell writes
 * Constant.CLICKDAY for each cell it draws, so that static value reflects only the cell being
 * drawn.
 */
package cn.zenrorio.dudumusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.zenrorio.dudumusic.doim.CDate;
import cn.zenrorio.dudumusic.domain.XianChangRiLiBean;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.Calendar;
import java.util.List;

public class CalendarView2 extends View {

    /**
     * Month style, which is also the default when no style is passed, since the field starts at 0.
     */
    public static final int MONTH_STYLE = 0;

    /**
     * Week style: every date is drawn in the first row.
     */
    public static final int WEEK_STYLE = 1;


    /**
     * Where the last ACTION_DOWN landed; the tapped cell is taken from these, not from the up
     * point.
     */
    private float mDownX;
    private float mDownY;
    /**
     * The system distance a finger may move and still count as a tap.
     */
    private int touchSlop;
    private static final int TOTAL_COL = 7;//7列
    private static final int TOTAL_ROW = 5;//5行
    private Paint mCirclePaint;       //外部圆填充色
    private Paint mPointCirclePaint;
    private Paint mTextPaint;          //画笔
    private int mViewWidth;           //视图宽度
    private int mViewHight;         //视图高度
    private int mCellSpace;            //单元格间距
    private int style;
    /**
     * Dates in grid order: index i goes to row i / 7, column i % 7. A null list draws nothing.
     */
    private List<CDate> mCDates;
    private OnDayClickListener onDayClickListener;


    /**
     * 日历主界面
     *
     * @param context
     */
    public CalendarView2(Context context, List<CDate> mcDatas) {
        super(context);
        this.mCDates = mcDatas;
        init(context);
    }

    /**
     * 日历主界面，style见MONTH_STYLE/WEEK_STYLE
     *
     * @param context
     * @param mcDatas
     * @param style
     */
    public CalendarView2(Context context, List<CDate> mcDatas, int style) {
        super(context);
        this.style = style;
        this.mCDates = mcDatas;
        init(context);
    }


    /**
     * 日历主界面 OnDayClickListener
     *
     * @param context
     */
    public CalendarView2(Context context, List<CDate> mcDatas, OnDayClickListener onDayClickListener) {
        super(context);
        this.mCDates = mcDatas;
        this.onDayClickListener = onDayClickListener;
        init(context);
    }

    /**
     * 日历主界面OnDayClickListener，style见MONTH_STYLE/WEEK_STYLE
     *
     * @param context
     * @param mcDatas
     * @param style
     */
    public CalendarView2(Context context, List<CDate> mcDatas, int style, OnDayClickListener onDayClickListener) {
        super(context);
        this.style = style;
        this.mCDates = mcDatas;
        this.onDayClickListener = onDayClickListener;
        init(context);
    }

    private void init(Context context) {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);    //实心
        mPointCirclePaint.setStyle(Paint.Style.FILL);    //实心
        mTextPaint.setColor(Color.parseColor("#40000000"));
        mCirclePaint.setColor(Color.parseColor("#fffffe"));
        mPointCirclePaint.setColor(Color.parseColor("#28B3AE"));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHight = h;
        // Month style reads mCDates.size() here, so the list must be set before the view is laid
        // out; for example, 35 dates in a 700x600 view give min(600/5, 700/7) = 100.
        if (style == WEEK_STYLE) {
            // Week style uses one row (TOTAL_ROW - 4). For example, a 700x500 week view gives
            // min(500/1, 700/7) = 100, so the seven cells fit the width.
            mCellSpace = Math.min(mViewHight / (TOTAL_ROW - 4), mViewWidth / TOTAL_COL);
        } else {
            // A month that needs a sixth row (42 dates) gets it inside the same height.
            mCellSpace = Math.min(mViewHight / (mCDates.size() > TOTAL_ROW * TOTAL_COL ? TOTAL_ROW + 1 : TOTAL_ROW), mViewWidth / TOTAL_COL);
        }
        // drawCell sets its own text size before measuring, so this value is replaced on every
        // draw.
        mTextPaint.setTextSize(mCellSpace / 3);
        mPointCirclePaint.setTextSize(mCellSpace / 20);
    }


    /**
     * Returning true for every event keeps the view receiving the rest of the gesture after
     * ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float disX = event.getX() - mDownX;
                float disY = event.getY() - mDownY;
                // Both axes must stay under touchSlop, so a swipe does not select a day.
                if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop) {
                    // For cell size 100, a press at (250, 130) gives column 2, row 1, and so
                    // position 9.
                    int col = (int) (mDownX / mCellSpace);
                    int row = (int) (mDownY / mCellSpace);
                    measureClickCell(row, col);
                    Log.i("CV2", "row" + row
                            + "col" + col);
                }
                break;
        }
        return true;
    }

    /**
     * Every branch equals row * 7 + col; row 0 or column 0 fall out of the same formula.
     */
    private int RC2Position(int row, int col) {
        int position;

        if (row == 0 && col == 0) {
            position = 0;
        } else if (row == 0 && col != 0) {
            position = col;
        } else if (row != 0 && col == 0) {
            position = row * 7;
        } else {
            position = row * 7 + col;
        }

        return position;
    }

    private void Logi(String info) {
        Log.i("cv2", info);
    }

    /**
     * A position past the list, such as a tap below the last row, still reaches the listener, with
     * a null date. The redraw then shows any state the listener changed.
     */
    private void measureClickCell(int row, int col) {
        int position = RC2Position(row, col);
        Log.i("CV2", "measureClickCell:position:" + position);

        CDate date = null;
        if (mCDates != null && position < mCDates.size()) {
            date = mCDates.get(position);
        }

        if (onDayClickListener != null) {
            onDayClickListener.OnDayClick(position, date);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCDates == null) {
            return;
        }

        // Each date is drawn by its list index; the order matters for Constant.CLICKDAY, which
        // each cell overwrites.
        for (int i = 0; i < mCDates.size(); i++) {
            CDate date = mCDates.get(i);
            drawCell(canvas, i, date);
        }
    }


    /**
     * 绘制单元格
     *
     * @param canvas
     * @param position
     */
    private void drawCell(Canvas canvas, int position, CDate date) {
        float cy = 0;
        int col = 0;
        int row = 0;
        // The day is drawn as text and later parsed back as an integer for the today check.
        String dayStr = String.valueOf(date.getDay());
        //起始单元格
        int rc[] = Position2RC(position);
        row = rc[0];
        col = rc[1];
        //周视图只有一行
        if (style == WEEK_STYLE) {
            // Only the row is forced; the column still comes from position % 7.
            row = 0;
        }
        // Reset for each cell, so the later checks in this call see this cell's day only when its
        // state is CLICK_DAY.
        Constant.CLICKDAY = "";
        CDate.State state = date.getState();
        switch (state) {
            case CLICK_DAY:
                Constant.CLICKDAY = dayStr;
                mTextPaint.setColor(Color.parseColor("#28B3AE"));
                // Click highlight: a filled circle of radius cellSpace / 2.9 a bit below the cell
                // middle; with cellSpace 100 in row 1, column 2, the center is (250, 160) and the
                // radius about 34.
                cy = (float) ((row + 0.6) * mCellSpace);
                canvas.drawCircle((float) ((col + 0.5) * mCellSpace), cy, (float) (mCellSpace / 2.9), mCirclePaint);
                break;
            case TODAY:
                mTextPaint.setColor(Color.parseColor("#28B3AE"));
                break;
            case CURRENT_MONTH_DAY:
                mTextPaint.setColor(Color.parseColor("#077F7A"));
                break;
            case PAST_MONTH_DAY:
            case NEXT_MONTH_DAY:
                mTextPaint.setColor(Color.parseColor("#1BA29D"));
                break;
        }
        // The size is set before xPos and yPos are measured, so those measurements use the size
        // the text is drawn with.
        mTextPaint.setTextSize(CommonUtil.dip2px(getContext(), 13));
        //日历字体的横坐标
        float xPos = (float) ((col + 0.5) * mCellSpace - mTextPaint.measureText(dayStr) / 2);
        //日历字体的纵坐标
        float yPos = (float) ((row + 0.7) * mCellSpace - mTextPaint.measureText(dayStr, 0, 1) / 2);
        // With cellSpace 100, column 2 and a text width of 30 px, xPos = 250 - 15 = 235; yPos
        // lifts the baseline from (row + 0.7) * cellSpace by half the first character's width.
        canvas.drawText(dayStr, xPos, yPos, mTextPaint);//日历字体
        boolean noEvent = true;
        // Event marks come from the shared static list; a null list means no cell gets a visible
        // dot.
        if (Constant.CurRiLiBeanlists != null) {
            Log.i("calendarview2", date.getyyyy_MM_dd());
            for (int i = 0; i < Constant.CurRiLiBeanlists.size(); i++) {
                XianChangRiLiBean curXianChangRiLiBean = Constant.CurRiLiBeanlists.get(i);
                // A null entry or a date shorter than 10 characters is skipped.
                // Entries after it are still checked.
                if (curXianChangRiLiBean == null || curXianChangRiLiBean.getDate().length() < 10)
                    continue;
                // Only the first 10 characters of the entry date are compared with the cell's
                // yyyy_MM_dd string.
                String getDate = curXianChangRiLiBean.getDate().substring(0, 10);
                if (getDate.equals(date.getyyyy_MM_dd())) {
                    // An entry with a non-empty id draws a dot at (row + 0.8) * cellSpace with
                    // radius cellSpace / 20 (5 px for a 100 px cell) and redraws the number in
                    // "#fffffe" over the first pass; a clicked day then gets both redrawn in
                    // "#28B3AE".
                    if (!StringUtil.isEmpty(curXianChangRiLiBean.get_id())) {
                        //rili时间点
                        mPointCirclePaint.setColor(Color.parseColor("#fffffe"));
                        cy = (float) ((row + 0.8) * mCellSpace);
                        canvas.drawCircle((float) ((col + 0.5) * mCellSpace), cy, mCellSpace / 20, mPointCirclePaint);//位于日历数字的下方
                        mTextPaint.setColor(Color.parseColor("#fffffe"));//日历数字颜色
                        canvas.drawText(dayStr, xPos, yPos, mTextPaint);//日历字体
                        if (Constant.CLICKDAY.equals(dayStr)) {
                            mTextPaint.setColor(Color.parseColor("#28B3AE"));
                            canvas.drawText(dayStr, xPos, yPos, mTextPaint);
                            mPointCirclePaint.setColor(Color.parseColor("#28B3AE"));//位于日历数字的下方
                            canvas.drawCircle((float) ((col + 0.5) * mCellSpace), cy, mCellSpace / 20, mPointCirclePaint);
                        }
                    } else {
                        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                        int day = ca.get(Calendar.DATE); //获得日
                        // Only the day of month is compared with today, not month or year, and a
                        // clicked day keeps its own color.
                        if (!Constant.CLICKDAY.equals(dayStr) && Integer.parseInt(dayStr) == day) {

                            mTextPaint.setColor(Color.parseColor("#077F7A"));
                            canvas.drawText(dayStr, xPos, yPos, mTextPaint);
                        }
                        // A fully transparent color, so this circle leaves no visible mark.
                        mPointCirclePaint.setColor(Color.parseColor("#00000000"));
                        cy = (float) ((row + 0.8) * mCellSpace);
                        canvas.drawCircle((float) ((col + 0.5) * mCellSpace), cy, mCellSpace / 20, mPointCirclePaint);//位于日历数字的下方
                    }
                    // The first matching entry decides the cell; later entries are not checked.
                    noEvent = false;
                    break;
                }
            }
            if (!noEvent) {
                return;
            } else {
                mPointCirclePaint.setColor(Color.parseColor("#00000000"));
                cy = (float) ((row + 0.8) * mCellSpace);
                canvas.drawCircle((float) ((col + 0.5) * mCellSpace), cy, mCellSpace / 20, mPointCirclePaint);//位于日历数字的下方
            }
        } else {
            mPointCirclePaint.setColor(Color.parseColor("#00000000"));
            cy = (float) ((row + 0.8) * mCellSpace);
            canvas.drawCircle((float) ((col + 0.5) * mCellSpace), cy, mCellSpace / 20, mPointCirclePaint);//位于日历数字的下方
        }
    }

    /**
     * Inverse of RC2Position: both branches give position / 7 and position % 7, so 16 becomes row
     * 2, column 2.
     */
    private int[] Position2RC(int position) {
        int rc[] = new int[2];
        if (position == 0) {
            rc[0] = 0;
            rc[1] = 0;
        } else {
            rc[0] = position / 7;
            rc[1] = position % 7;
        }
        return rc;
    }

    public List<CDate> getmCDates() {
        return mCDates;
    }

    /**
     * Replaces the list without redrawing; call update to redraw, and the cell size is only
     * recomputed on the next size change.
     */
    public void setmCDates(List<CDate> mCDates) {
        this.mCDates = mCDates;
    }

    /**
     * Only invalidates; the next onDraw reads the current list and Constant.CurRiLiBeanlists.
     */
    public void update() {
        Log.i("update", "update");
        invalidate();
    }


    /**
     * Replaces the listener used for later taps; null turns click reporting off.
     */
    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }


}
