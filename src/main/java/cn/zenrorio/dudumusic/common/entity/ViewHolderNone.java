package cn.zenrorio.dudumusic.common.entity;

/**
 * <Pre>
 * 针对ListView的条目是Type_None
 * </Pre>
 */
public class ViewHolderNone {

}
