/*
 * Holds the result of a scanned code: whether to jump to login, an action and type, a warning
 * text, the scanned value and a free-form payload. qr_action and qr_type are strings even though
 * the sample shows a number, so callers must compare against "1" rather than 1.
 */
package cn.zenrorio.dudumusic.entity;

public class ScanEntity {

    /**
     * is_jump_login : false
     * qr_action : 1
     * qr_external_warning :
     * qr_type : 1
     * qr_value : https://www.baidu.com/
     * value : {}
     */

    private boolean is_jump_login;
    private String qr_action;
    private String qr_external_warning;
    private String qr_type;
    private String qr_value;
    /**
     * Typed as Object, so any payload shape fits here; readers must check its runtime type before
     * casting it.
     */
    private Object value;

    public String getQr_action() {
        return qr_action;
    }

    public String getQr_external_warning() {
        return qr_external_warning;
    }

    public String getQr_type() {
        return qr_type;
    }

    public String getQr_value() {
        return qr_value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isIs_jump_login() {
        return is_jump_login;
    }

    public void setIs_jump_login(boolean is_jump_login) {
        this.is_jump_login = is_jump_login;
    }

    public void setQr_action(String qr_action) {
        this.qr_action = qr_action;
    }

    public void setQr_external_warning(String qr_external_warning) {
        this.qr_external_warning = qr_external_warning;
    }

    public void setQr_type(String qr_type) {
        this.qr_type = qr_type;
    }

    public void setQr_value(String qr_value) {
        this.qr_value = qr_value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
