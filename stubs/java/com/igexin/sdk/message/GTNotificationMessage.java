// Stand-in for Getui's push SDK GTNotificationMessage (com.igexin.sdk.message), which no registry
// here serves: a notification shown by the push service. No member is read by the app.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
