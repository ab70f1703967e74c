/*
 * Builds each row of a ticket list. It reuses or inflates the item layout with a cached holder,
 * then fills in the name, show time, venue and address. Tickets whose status is not "0" are tagged
 * and greyed out, and each row shows a QR code made from the ticket id. Whether a row's detail
 * section is expanded depends on three static fields, currentPosition, id and isOpen, which every
 * instance shares and which other code sets before the list is redrawn.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.MyTicketDomain;
import cn.zenrorio.dudumusic.utils.EncodingHandler;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

public class MyTicketAdapter<T> extends MyBaseAdapter<MyTicketDomain> {

	public MyTicketAdapter(Context mContext, List<MyTicketDomain> list,
			Activity activity) {
		super(mContext, list, activity);
	}

	class ViewHolder {
		public TextView item_myticket_name;
		public ImageView item_myticket_down;
		public RelativeLayout item_myticket_top;
		public ImageView item_myticket_code_iv;
		public ImageView item_myticket_tag_iv;
		public TextView item_myticket_time_tv;
		public TextView item_myticket_shop_tv;
		public TextView item_myticket_address_tv;
		public LinearLayout item_myticket_info;
		public RelativeLayout item_myticket_name_rl;
	}

	private boolean isGone = true;
	/**
	 * Holds the item bound by the most recent getView call and is overwritten on each call.
	 */
	private MyTicketDomain data;
	private View oldview = null;

	/**
	 * A value of -1 means no row has been chosen, and in that case row 0 is shown expanded.
	 */
	public static int currentPosition = -1;// 当前选项
	/**
	 * Id of the ticket whose row takes the expand state of currentPosition, wherever that row now
	 * sits in the list.
	 */
	public static String id = "";
	/**
	 * Chooses between expanded and collapsed for the row that matches currentPosition.
	 */
	public static boolean isOpen = false;
	private List<Integer> overPosition = new ArrayList<Integer>();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_myticket,
					null);
			holder = new ViewHolder();
			holder.item_myticket_name = (TextView) view
					.findViewById(R.id.item_myticket_name);

			holder.item_myticket_down = (ImageView) view
					.findViewById(R.id.item_myticket_down);

			holder.item_myticket_code_iv = (ImageView) view
					.findViewById(R.id.item_myticket_code_iv);
			holder.item_myticket_tag_iv = (ImageView) view
					.findViewById(R.id.item_myticket_tag_iv);
			holder.item_myticket_time_tv = (TextView) view
					.findViewById(R.id.item_myticket_time_tv);
			holder.item_myticket_shop_tv = (TextView) view
					.findViewById(R.id.item_myticket_shop_tv);
			holder.item_myticket_address_tv = (TextView) view
					.findViewById(R.id.item_myticket_address_tv);
			holder.item_myticket_info = (LinearLayout) view
					.findViewById(R.id.item_myticket_info);

			holder.item_myticket_name_rl = (RelativeLayout) view
					.findViewById(R.id.item_myticket_name_rl);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();

			// A recycled view is reset to the unused look because the status branch below only
			// tags and greys rows, so without this a used ticket's tag and colours would carry
			// over to an unused one.
			holder.item_myticket_tag_iv.setVisibility(View.GONE);
			holder.item_myticket_name.setTextColor(Color.BLACK);
			holder.item_myticket_down.setImageResource(R.drawable.ticketdown);
		}
		if (list.size() != 0) {

			data = list.get(position);

			// The position is replaced so the check near the end treats this row as the chosen
			// one. For example, if id matches row 3 and currentPosition is 3, row 3 follows
			// isOpen.
			if (list.get(position).get_id().equals(id)) {// 判断当前选项是否是更新后的选项
				position = currentPosition;
			}

			// Every row starts collapsed, and only the checks below expand it.
			holder.item_myticket_info.setVisibility(View.GONE);

			// Status "1" gets the shiyong tag image and "2" gets shixiao; in both cases the name
			// turns grey and the arrow uses the dark image.
			if (!data.getStatus().equals("0")) {
				holder.item_myticket_tag_iv.setVisibility(View.VISIBLE);
				if (data.getStatus().equals("1")) {
					holder.item_myticket_tag_iv
							.setImageResource(R.drawable.shiyong);
				}
				if (data.getStatus().equals("2")) {
					holder.item_myticket_tag_iv
							.setImageResource(R.drawable.shixiao);
				}
				holder.item_myticket_name.setTextColor(Color.GRAY);
				holder.item_myticket_down
						.setImageResource(R.drawable.ticketdown_dark);
			}

			holder.item_myticket_name.setText(data.getActivityname()
					.toString());
			holder.item_myticket_time_tv.setText("演出时间："
					+ data.getStartdate().toString());
			holder.item_myticket_shop_tv.setText("演出场馆："
					+ data.getShopname().toString());
			holder.item_myticket_address_tv.setText("场馆地址："
					+ data.getAddress().toString());

			try {
				// 生成二维码
				String contentString = data.get_id().toString();
				// With an empty id no bitmap is set and a toast is shown instead.
				if (!contentString.equals("")) {
					Bitmap qrCodeBitmap = EncodingHandler.createQRCode(
							contentString, 160);
					holder.item_myticket_code_iv.setImageBitmap(qrCodeBitmap);
				} else {
					Toast.makeText(activity, "Text can not be empty",
							Toast.LENGTH_SHORT).show();
				}

			} catch (WriterException e) {
				e.printStackTrace();
			}

			// With nothing chosen, only the first row is expanded.
			if (currentPosition == -1) {
				if (position == 0) {
					holder.item_myticket_info.setVisibility(View.VISIBLE);
				}
			}

			// This also matches when the id check earlier replaced position, even if that value is
			// -1.
			if (position == currentPosition) {
				if (isOpen) {
					holder.item_myticket_info.setVisibility(View.VISIBLE);
				} else {
					holder.item_myticket_info.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}

}
