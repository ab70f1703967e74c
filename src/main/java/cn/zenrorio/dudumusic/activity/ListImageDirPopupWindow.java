/*
 * A popup window that lists image folders and reports which row the user taps. The four-argument
 * constructor takes an already inflated content view, finds its ListView, binds an adapter that
 * reads straight from the given folder list, and routes row clicks to the OnImageDirSelected
 * listener set through setOnImageDirSelected. The list is kept by reference, so choose flags the
 * caller changes on those folder objects are what the rows show when they are next drawn. A touch
 * outside the window dismisses it.
 */
package cn.zenrorio.dudumusic.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.ImageFloder;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class ListImageDirPopupWindow extends PopupWindow {
    private ListView mListDir;
    /**
     * The caller's own list, not a copy: getCount, getView and the click handler all index into it
     * by row position.
     */
    protected List<ImageFloder> mDatas;
    /**
     * 相册选择监听器
     */
    private OnImageDirSelected mImageDirSelected;
    protected Context mContext;

    /**
     * 相册选择监听器回调,用于调用代码时监听相册的哪一个列表条目是选中状态
     */
    public interface OnImageDirSelected {
        /**
         * position is the tapped row index and floder is mDatas.get(position), the same object the
         * caller holds.
         */
        void selected(int position, ImageFloder floder);
    }

    /**
     * Leaves mListDir, mDatas and mContext unset; the adapter, click handling and outside-touch
     * dismissal exist only through the four-argument constructor.
     */
    public ListImageDirPopupWindow(Context context) {
        super(context);
    }

    public ListImageDirPopupWindow(int width, int height, List<ImageFloder> datas, View convartView) {
        // The final true makes the popup focusable, so it takes input focus while shown.
        super(convartView, width, height, true);

        // A background is set together with outside-touchable so that a touch outside the window
        // arrives at the interceptor below as ACTION_OUTSIDE.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.BottomDialogAnimation);
        // 设置点击外部，退出pop
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup and is consumed; every other event returns
                // false so list rows still receive their taps.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    ListImageDirPopupWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Rows are inflated with the content view's context, so that view must already be inflated
        // before this constructor runs.
        mContext = convartView.getContext();
        mDatas = datas;
        mListDir = (ListView) convartView.findViewById(R.id.id_list_dir);
        mListDir.setAdapter(new ListImgPopAdapter());
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap does nothing and the popup stays open, because
                // dismissing after a choice is left to the listener.
                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(position, mDatas.get(position));
                }
            }
        });

    }

    /**
     * Popup当某个listItem被选中情况下监听器的方法
     */
    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    /**
     * getItem returns null and getItemId returns 0, so row data is read only from mDatas by
     * position, never through the adapter's item methods.
     */
    class ListImgPopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder pattern: the four child views are looked up once per inflated row and
            // reused from the tag when the row is recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_dir_item, parent, false);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.tv_count = (TextView) convertView.findViewById(R.id.id_dir_item_count);
                holder.tv_name = (TextView) convertView.findViewById(R.id.id_dir_item_name);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
                holder.iv_select = (ImageView) convertView.findViewById(R.id.id_dir_item_choose);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageFloder floder = mDatas.get(position);

            // Appending "" turns the int count into text; an int passed to setText would be read
            // as a string resource id.
            holder.tv_count.setText(floder.getCount() + "");
            holder.tv_name.setText(floder.getName());
            // The placeholder drawable is shown in the icon until the folder's first image has
            // loaded.
            SyncCommonLocalLoadImage.getInstance().loadImage(floder.getFirstImagePath(), holder.iv_icon, R.drawable.zhanweitu);

            if (floder.isChoose()) {
                holder.iv_select.setImageResource(R.drawable.dir_choose);
            } else {
                // The check mark is cleared explicitly because a recycled row may still show the
                // mark from the folder it displayed before.
                holder.iv_select.setImageBitmap(null);
            }

            return convertView;
        }

        class ViewHolder {
            private TextView tv_count;
            private TextView tv_name;
            private ImageView iv_icon, iv_select;
        }
    }
}
