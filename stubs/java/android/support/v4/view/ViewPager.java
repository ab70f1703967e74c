// Stand-in for the support library's android.support.v4.view.ViewPager, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel 2.1.0, built against android.support and meant to be
// jetified) names. It hands on to the androidx class of the same role, androidx.viewpager.widget.ViewPager; the app's own views are the androidx ones, so the kernel's type checks against this class find none.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
