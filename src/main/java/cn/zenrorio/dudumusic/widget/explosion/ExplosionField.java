package cn.zenrorio.dudumusic.widget.explosion;

public class ExplosionField {
}
