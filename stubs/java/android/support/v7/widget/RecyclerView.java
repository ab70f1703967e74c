// Stand-in for the support library's android.support.v7.widget.RecyclerView, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel 2.1.0, built against android.support and meant to be
// jetified) names. It hands on to the androidx class of the same role, androidx.recyclerview.widget.RecyclerView; the app's own views are the androidx ones, so the kernel's type checks against this class find none.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
