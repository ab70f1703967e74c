// Stand-in for the old Tencent IM SDK's com.tencent.TIMElem (not served by any registry): one element of a message.
package com.tencent;

public class TIMElem {
}
