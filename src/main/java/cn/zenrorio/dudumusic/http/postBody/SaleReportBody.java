/*
 * Holds a salesman id and a type string, set once by the constructor; the class has no accessors.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class SaleReportBody {
    private String salesmanid;
    private String type;
    public SaleReportBody(String salesmanid,String type){
        this.salesmanid=salesmanid;
        this.type=type;
    }
}
