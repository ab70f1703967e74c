/*
 * Holds one web view URL string, and the setter assigns it without validation.
 */
package cn.zenrorio.dudumusic.entity.routing;

public class WebTitleEntity {

	private String BaseWebViewUrl;

	public String getBaseWebViewUrl() {
		return BaseWebViewUrl;
	}

	public void setBaseWebViewUrl(String baseWebViewUrl) {
		BaseWebViewUrl = baseWebViewUrl;
	}
	
	
}
