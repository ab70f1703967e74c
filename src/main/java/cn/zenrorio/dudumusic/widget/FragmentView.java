/*
 * Shows one page of a calendar: it reads a display date and a list of days from its argument
 * bundle, then builds a centered CalendarView2 from that list and passes day clicks on. Each click
 * is stored in the shared static DateConfig.ClickDate before it goes to the listener set on this
 * fragment, if there is one.
 */
package cn.zenrorio.dudumusic.widget;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.zenrorio.dudumusic.doim.CDate;
import cn.zenrorio.dudumusic.doim.DateConfig;

import java.util.List;

public class FragmentView extends Fragment {

	public static final String PARAMS_SHOWYEARMONTH = "params_showyearmonth";
	public static final String PARAMS_CALENDARDAYS = "params_calendardays"; 
	
	CDate showDate;
	CalendarView2 cv2;
	List<CDate> list;
	
	/**
	 * Creating the fragment here attaches the bundle with setArguments, keyed by the two constants
	 * above, so onCreate can read it again when the fragment is recreated.
	 */
	public static FragmentView getInstance(Bundle args) {
		FragmentView f = new FragmentView();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment built without a bundle gets null here, and the next line then throws.
		Bundle args = getArguments();
		showDate = args.getParcelable(PARAMS_SHOWYEARMONTH);
		list = args.getParcelableArrayList(PARAMS_CALENDARDAYS);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		cv2 = new CalendarView2(getActivity(), list,DateConfig.STYLE);
		layout.addView(cv2);
		
		setListener();
		
		return layout; 
	}
	
	
	private void setListener() {
		
		cv2.setOnDayClickListener(new OnDayClickListener() {
			
			@Override
			public void OnDayClick(int p, CDate cDate) {
				
				DateConfig.ClickDate = cDate;
				// The click is recorded even when no outer listener is set.
				if(onDayClickListener != null)
					onDayClickListener.OnDayClick(p,cDate);
			}
		});
	}

	/**
	 * The inner listener reads this field on every click, so a listener set after the view is
	 * built still gets clicks.
	 */
	OnDayClickListener onDayClickListener ;
	public void setOnDayClickListener(OnDayClickListener l) {
		this.onDayClickListener = l;
	}
}
