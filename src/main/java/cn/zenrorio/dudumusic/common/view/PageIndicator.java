/*
 * An ImageView used as one dot of a page indicator. It sizes to its content, has 8-pixel side
 * margins, and starts with the unfocused drawable taken from InmemoryCache. Switching it to a
 * focused look is left to the code that holds it.
 */
package cn.zenrorio.dudumusic.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.InmemoryCache;

public class PageIndicator extends ImageView {

    public PageIndicator(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The margins are raw pixels, not dp, so two neighbouring dots sit 16 px apart on every
        // screen density.
        layoutParams.leftMargin = 8;
        layoutParams.rightMargin = 8;
        // These are LinearLayout parameters, so the margins only take effect inside a LinearLayout
        // parent.
        setLayoutParams(layoutParams);
        Drawable unfocusedIndicator = InmemoryCache.getInstance()
                .getDrawable(getContext(), R.drawable.page_indicator_unfocused);
        setBackgroundDrawable(unfocusedIndicator);
    }

}
