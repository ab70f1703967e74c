/*
 * Wraps a single text string, set by the constructor and not changed afterwards.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class CheckSensitiveWordBody {

    public CheckSensitiveWordBody(String text) {
        this.text = text;
    }

    private String text;

}
