// Stand-in for Getui's push SDK GTCmdMessage (com.igexin.sdk.message), which no registry here
// serves: the result of a command sent to the push service. No member is read by the app.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
