// Stand-in for the old Tencent IM SDK's com.tencent.TIMMessageListener (not served by any registry).
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** true stops the message from reaching later listeners */
    boolean onNewMessages(List<TIMMessage> msgs);
}
