/*
 * Offers a bottom sheet of three map apps for navigating to a fixed destination given by latitude
 * and longitude. setUiBeforeShow decides whether the third option and its divider appear, then
 * gives each option a click handler. Each handler checks BaseUtils.isPackageInstalled, and when
 * the app is installed it opens the app through its URI scheme with the coordinates and closes the
 * sheet. When the app is missing, the first two options open their web page in the browser and the
 * third shows a toast; in those cases the sheet stays open.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class OpenMapViewDialog extends BottomBaseDialog {

    private CustomTextView openBaiduMapTv;
    private CustomTextView openAutonaviMapTv;
    private CustomTextView openTencentMapTv;
    private View line;
    private CustomTextView cancel;

    private double latitude;// 目的地纬度
    private double longitude;// 目的地经度

    public OpenMapViewDialog(Context mContext, double latitude, double longitude) {
        super(mContext);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_open_map_view, null);
        openBaiduMapTv = view.findViewById(R.id.open_baidu_map_tv);
        openAutonaviMapTv = view.findViewById(R.id.open_autonavi_map_tv);
        openTencentMapTv = view.findViewById(R.id.open_tencent_map_tv);
        line = view.findViewById(R.id.line);
        cancel = view.findViewById(R.id.cancel);
        return view;

    }

    @Override
    public void setUiBeforeShow() {
        // The third option and its divider line are shown or hidden together from one
        // installed-package check.
        if(BaseUtils.isPackageInstalled("com.autonavi.minimap")) {
            openTencentMapTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else {
            openTencentMapTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        openBaiduMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInstallBDMap = BaseUtils.isPackageInstalled("com.baidu.BaiduMap");
                if(isInstallBDMap) {
                    // The geocoder URI carries the destination as latitude then longitude, so 31.2
                    // and 121.5 give location=31.2,121.5.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/geocoder?location=" + latitude + "," + longitude));
                    mContext.startActivity(intent);
                    dismiss();
                }else {
                    Uri uri = Uri.parse("https://map.baidu.com/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                }
            }
        });

        openAutonaviMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInstallBDMap = BaseUtils.isPackageInstalled("com.autonavi.minimap");
                if(isInstallBDMap) {
                    // The route request leaves the start coordinates empty with a fixed start
                    // label and puts the destination in dlat and dlon.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=appName&slat=&slon=&" + "sname=我的位置" + "&dlat="
                            + latitude
                            + "&dlon="
                            + longitude + "&dname="
                            + "目的地" + "&dev=0&t=2"));
                    mContext.startActivity(intent);
                    dismiss();
                }else {
                    Uri uri = Uri.parse("https://mobile.amap.com/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                }
            }
        });

        openTencentMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInstallBDMap = BaseUtils.isPackageInstalled("com.autonavi.minimap");
                // Builds a driving route plan with an empty start and the destination in tocoord
                // as latitude,longitude; without the app, only a toast is shown.
                if(isInstallBDMap) {
                    // 腾讯地图
                    Intent tencentMap = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + "目的地" + "&tocoord=" + latitude + "," + longitude + "&policy=0&referer=appName"));
                    mContext.startActivity(tencentMap);
                    dismiss();
                }else {
                    BaseUtils.toastErrorShow(mContext, "未安装腾讯地图APP");
                }
            }
        });

        // Cancel only closes the sheet.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
