/*
 * Adds nothing to HomePageBaseEntity; only its class tells it apart.
 */
package cn.zenrorio.dudumusic.homepage.entity;

public class FollowActivityEntity extends HomePageBaseEntity {
}
