/*
 * User roles whose toString yields an uppercase code; the mascot role 吉祥物 maps to "INTERNAL".
 */
package cn.zenrorio.dudumusic.constant;

/**
 * 用户角色类型
 */

public enum UserRoleType {
    艺人,歌手,吉祥物,普通用户,铁粉;
    @Override
    public String toString() {

        switch (this) {
            case 艺人:
                return "ARTIST";
            case 歌手:
                return "SINGER";
            case 普通用户:
                return "USER";
            case 吉祥物:
                return "INTERNAL";
            case 铁粉:
                return "IRONFANS";
            // No declared constant reaches this, since all five have cases, and 普通用户 already
            // returns the same "USER".
            default:
                return "USER";
        }
    }
}
