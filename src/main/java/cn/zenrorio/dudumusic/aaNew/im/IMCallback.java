/*
 * Receives the outcome of each IM operation, tagged with an operation-type string.
 */
package cn.zenrorio.dudumusic.aaNew.im;

public interface IMCallback {

    void onIMSuccess(String optype) ;

    void onIMError(String optype, int errCode, String errMsg);
}
