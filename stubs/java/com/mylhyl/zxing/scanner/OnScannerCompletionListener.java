// Stand-in for com.mylhyl:zxingscanner (mylhyl Android-Zxing scanner view), which no registry serves:
// the callback a ScannerView calls with each decoded code.
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    /**
     * @param rawResult    the decoded code
     * @param parsedResult the code parsed into its kind (URI, text, ...)
     * @param barcode      a picture of the code when the options ask for one, else null
     */
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
