/*
 * A WebView that, whenever a URL is loaded through it, reapplies its settings, installs its
 * clients and registers itself to page JavaScript as "App". When a page finishes loading, it runs
 * a script that reports the page body height back through resize. resize then sets the view to the
 * full screen width and that height converted to pixels. Links to any URL other than the one
 * loaded are opened through CommonManager.jumpToComWebView instead of here. Each constructor calls
 * init, which runs the three init hooks in order.
 */
package cn.zenrorio.dudumusic.common.view;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.iface.ViewInit;

public class WebViewAdjust extends WebView implements ViewInit{


	public WebViewAdjust(Context context) {
		super(context);
		init();
	}
	public WebViewAdjust(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WebViewAdjust(Context context, AttributeSet attrs, int defStyleAttr,
						 int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}


	public WebViewAdjust(Context context, AttributeSet attrs, int defStyleAttr,
						 boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
		init();
	}


	public WebViewAdjust(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public void initView() {

	}
	@Override
	public void initData() {

	}
	@Override
	public void initListener() {

	}
	/**
	 * Every constructor calls this after super, so any code added to the three hooks runs once per
	 * instance, in view, data, listener order.
	 */
	@Override
	public void init() {
		initView();
		initData();
		initListener();
	}

	/**
	 * Each call reapplies all settings and replaces both clients; the new WebViewClient captures
	 * urlPath, so only that exact URL is loaded in this view.
	 */
	@Override
	public void loadUrl(final String urlPath) {
		this.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.setVerticalScrollBarEnabled(false);
		this.setVerticalScrollbarOverlay(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setHorizontalScrollbarOverlay(false);
		this.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		this.getSettings().setBuiltInZoomControls(false);
		// Applied after the SINGLE_COLUMN call above, so NARROW_COLUMNS is the layout algorithm
		// that takes effect.
		this.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		this.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		this.getSettings().setUseWideViewPort(true);
		this.getSettings().setLoadWithOverviewMode(true);
		this.getSettings().setSavePassword(true);
		this.getSettings().setSaveFormData(true);
		// JavaScript must be on for the "javascript:" call in onPageFinished and for the App
		// bridge registered below.
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setGeolocationEnabled(true);
		// 设置地理定位数据库路径
		this.getSettings().setGeolocationDatabasePath(
				"/data/data/cn.zenrorio.dudumusic/databases/");
		// 启用DOM存储
		this.getSettings().setDomStorageEnabled(true);
		this.setWebChromeClient(new WebChromeClient());
		this.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// 页面加载完成后按内容高度调整控件高度
				post(new Runnable() {
					public void run() {
						// This bypasses the overridden loadUrl, so settings and client stay as
						// they are. The page passes its CSS height to resize().
						WebViewAdjust.super.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
					}
				});

				super.onPageFinished(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The match is exact string equality, so the same page with a different query
				// string also counts as another URL and is opened elsewhere.
				if (!url.equals(urlPath)) {
					CommonManager.jumpToComWebView(getContext(), url, view.getTitle(), null);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}


			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				// 证书错误时取消加载
				handler.cancel();
			}
		});

		// Page scripts can only reach this object's @JavascriptInterface methods, here resize,
		// under the name "App".
		addJavascriptInterface(this, "App");

		// Calls the WebView loadUrl directly, because calling the overridden loadUrl here would
		// recurse.
		super.loadUrl(urlPath);
	}

	/**
	 * Page script calls this on a bridge thread rather than the UI thread, so the layout change is
	 * posted. The height is in CSS pixels and is scaled by density; for example, 500 at density
	 * 2.0 becomes 1000 px.
	 */
	@JavascriptInterface
	public void resize(final float height)
	{
		post(new Runnable() {
			public void run() {
				// Replaces the current params with LinearLayout params of full screen width,
				// whatever params the view had before.
				setLayoutParams(new LinearLayout.LayoutParams(
						getResources().getDisplayMetrics().widthPixels,
						(int)(height * getResources().getDisplayMetrics().density)));
				requestLayout();

			}

		});

	}


}
