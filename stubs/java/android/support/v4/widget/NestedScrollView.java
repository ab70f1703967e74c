// Stand-in for the support library's android.support.v4.widget.NestedScrollView, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel 2.1.0, built against android.support and meant to be
// jetified) names. It hands on to the androidx class of the same role, androidx.core.widget.NestedScrollView; the app's own views are the androidx ones, so the kernel's type checks against this class find none.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
