/*
 * Wraps a single BaseWebViewUrl string behind a getter and setter, with no validation.
 */
package cn.zenrorio.dudumusic.aaNew.entity.routing;

public class WebTitleEntity {
    private String BaseWebViewUrl;

    public String getBaseWebViewUrl() {
        return BaseWebViewUrl;
    }

    public void setBaseWebViewUrl(String baseWebViewUrl) {
        BaseWebViewUrl = baseWebViewUrl;
    }
}
