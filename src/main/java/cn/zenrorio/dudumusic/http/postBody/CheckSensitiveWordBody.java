/*
 * Wraps the single text to check, set only at construction.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class CheckSensitiveWordBody {

    private String text;

    public CheckSensitiveWordBody(String text) {

        this.text = text;
    }

}
