/*
 * Handles a tap in the city list: it scrolls the fragment's scroll view to the top, shows the
 * tapped name, marks that row selected in the adapter, closes the popup 200 ms later and requests
 * home-page data again with the fragment as the callback.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.utils.DeviceUtils;

class CityItemListener implements AdapterView.OnItemClickListener {

		HomePageFragment2 fragment;
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			fragment.scrollView.smoothScrollTo(0, 0);
			fragment.cityText.setText(fragment.cityNames.get(position));
			fragment.selectedCityIndex = position;
			fragment.cityAdapter.setSelectedPosition(fragment.selectedCityIndex);
			fragment.cityAdapter.notifyDataSetInvalidated();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					fragment.cityPopup.dismiss();
				}
			}, 200);
			if (position == 0) {//全部城市列表
				ShopApi.requestHomePage(fragment.getActivity(),
						fragment.getActivity(), fragment.cityName, fragment.areaId,
						DeviceUtils.getUserInfo(fragment.getActivity())[5],
						fragment);
			} else {
				// Only rows after index 0 write the shared static city; index 0 is the all-cities
				// entry that the fragment adds first to cityNames.
				HomePageFragment2.city = fragment.cityNames.get(position).toString();
				ShopApi.requestHomePage(
						fragment.getActivity(),fragment.getActivity(),
						fragment.cityName, fragment.areaId,
						DeviceUtils.getUserInfo(fragment.getActivity())[5],
						fragment);
			}
		}
	}
