/*
 * Abstract LinearLayout for one payment-method row. Subclasses bind a PaytypeEntity, report and
 * change their selected state, and show a price or a balance against an amount. The constructors
 * only pass through to LinearLayout, and reset does nothing unless overridden.
 */
package cn.zenrorio.dudumusic.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;

public abstract class PayItemBase extends LinearLayout implements ViewInit {

    public PayItemBase(Context context) {
        super(context);
    }

    public PayItemBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayItemBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This four-argument LinearLayout constructor exists only from API level 21.
     */
    public PayItemBase(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public abstract void setData(PaytypeEntity entity);
    public abstract PaytypeEntity getPayTypeEntity();
    /**
     * Declaring these abstract replaces View's own setSelected and isSelected, so each subclass
     * decides what selection means and how it is stored.
     */
    public abstract void setSelected(boolean selected);
    public abstract boolean isSelected();
    public abstract void setBalanceSum(BalanceEntity entity, double sum);
    public abstract void setPrice(double sum);
    public void reset(BalanceEntity entity){

    }

}
