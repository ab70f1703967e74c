/*
 * Builds a pay item for a type string. "appreciate" gives PayItemAppreciate; "normal" and any
 * other string give PayItemNormal. A null type throws NullPointerException at the switch.
 */
package cn.zenrorio.dudumusic.common.factory;

import android.content.Context;

import cn.zenrorio.dudumusic.common.base.PayItemBase;
import cn.zenrorio.dudumusic.common.model.PayItemAppreciate;
import cn.zenrorio.dudumusic.common.model.PayItemNormal;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;

public class PayTypeFactory {

	public static PayItemBase getPayItem(Context context, String type, PaytypeEntity paytype) {
		PayItemBase pi = null;

		switch (type) {
		case "normal":
			pi = new PayItemNormal(context);
			break;
		case "appreciate":
			pi = new PayItemAppreciate(context);
			break;
		default:
			pi = new PayItemNormal(context);
			break;
		}

		// pi is never null here, because every branch, including default, assigns a new item.
		pi.setData(paytype);

		return pi;
	}
}
