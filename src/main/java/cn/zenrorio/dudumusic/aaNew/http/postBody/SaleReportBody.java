/*
 * Holds two string values set once by the constructor; with no getters or setters, only reflection
 * can read them afterward.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class SaleReportBody {

    /**
     * salesmanid : 10001
     * type : 1
     */

    private String salesmanid;
    private String type;

    public SaleReportBody(String salesmanid, String type) {
        this.salesmanid = salesmanid;
        this.type = type;
    }
}
