package cn.zenrorio.dudumusic.entity;

public class CommentReplyEntity {
}
