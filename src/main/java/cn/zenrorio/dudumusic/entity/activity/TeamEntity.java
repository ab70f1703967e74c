package cn.zenrorio.dudumusic.entity.activity;

public class TeamEntity {
}
