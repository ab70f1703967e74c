// Stand-in for the old Tencent IM SDK's com.tencent.TIMTextElem (not served by any registry): a text element.
package com.tencent;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
