/*
 * Declares an empty user type that has no fields or methods.
 */
package cn.zenrorio.dudumusic.login.entity;

public class UserInfo {
}
