/*
 * Shows one card in a silk-bag list, with its image and a count badge, and on tap opens the host
 * activity's receive view for that card. setData stores the card and refreshes the image and the
 * badge. A tap fetches the receive view, the listener and the program info from the ShowPKActivity
 * that must be this view's context. It then copies the card's fields into a QQIMSilkBagInfo and
 * shows it.
 */
package cn.zenrorio.dudumusic.show.view.silkbag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.show.entity.CardBean;
import cn.zenrorio.dudumusic.show.iface.SilkBagListener;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

public class SilkBagItemView extends LinearLayout {

	private int position;
	private CardBean cardInfo;
	private ImageView cardImg;
	/**
	 * Created fresh by each initData that has a card and filled on tap; the click path returns
	 * early when there is no card, so this is set whenever it is used.
	 */
	private QQIMSilkBagInfo silkBagInfo;
	private SilkBagListener silkBagListener;
	private JinQiHuoDong showProgramInfo;
	private SilkBagReceiveView silkBagReceiveView;
	private MyTextView cardNums;

	private OnClickListener myOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (cardInfo == null) {
				return;
			}
			getEntityAndView();
			if (!silkBagReceiveView.isShow()) {// 避免快速点击，重复打开
				((ShowPKActivity) getContext()).dissmissPop();
				// Closes the activity's popup first, then opens the receive view with the filled
				// info, the activity's listener, true and the program's teams.
				silkBagReceiveView.showSilkBag(silkBagInfo, silkBagListener,
						true, showProgramInfo.getTeams());
			}
		}
	};

	public SilkBagItemView(Context context) {
		super(context);
		init();
	}

	public SilkBagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SilkBagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public SilkBagItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public void setData(int position, CardBean cardInfo) {
		this.position = position;
		this.cardInfo = cardInfo;
		initData();
	}

	private void init() {
		initView();
		initListener();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_silkbag_layout, this);
		cardImg = (ImageView) findViewById(R.id.item_silkbag_img);
		cardNums = (MyTextView) findViewById(R.id.item_silkbag_num);
	}

	private void initData() {
		if (cardInfo == null) {
			return;
		}
		silkBagInfo = new QQIMSilkBagInfo();
		// The placeholder is set first, so a reused view does not keep the previous card's image
		// while the network image loads at 90 by 137 dp.
		cardImg.setImageResource(R.drawable.silk_bag_null);
		SyncCommonLocalLoadImage.getInstance().loadNetImage(cardInfo.getImage(), cardImg, ViewUtil.dipToPix(getContext(), 90), ViewUtil.dipToPix(getContext(), 137), 3, 0);

		// The badge appears only for counts above 1: a count of 3 shows "3", and a count of 1 or 0
		// hides it.
		if (cardInfo.getCount() > 1) {
			cardNums.setVisibility(VISIBLE);
			cardNums.setText(cardInfo.getCount()+"");
		}else {
			cardNums.setVisibility(GONE);
		}
	}

	private void initListener() {
		cardImg.setOnClickListener(myOnClickListener);
	}

	private void getEntityAndView() {
		// These are fetched on every tap rather than kept from setup, so each tap uses whatever
		// the activity returns at that moment.
		silkBagReceiveView = ((ShowPKActivity) getContext()).getSilkBagReceiveView();
		silkBagListener = ((ShowPKActivity) getContext()).getSilkBagListener();
		showProgramInfo = ((ShowPKActivity) getContext()).getShowProgramInfo();

		silkBagInfo.setKitImage(cardInfo.getImage());
		silkBagInfo.setOkitimage(cardInfo.getOimage());
		silkBagInfo.setKitname(cardInfo.getName());
		silkBagInfo.setKittype(cardInfo.getType());
		silkBagInfo.setCount(cardInfo.getCount());
		// kitid is copied only when the count is positive; otherwise silkBagInfo keeps the kitid
		// it already had.
		if(cardInfo.getCount() > 0) {
			silkBagInfo.setKitid(cardInfo.getKitid());
		}
	}
}
