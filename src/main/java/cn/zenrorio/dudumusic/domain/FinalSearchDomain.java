package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class FinalSearchDomain implements Serializable {
    private Bestmatch bestmatch;
    private Match match;

    public Bestmatch getBestmatch() {
        return bestmatch;
    }

    public Match getMatch() {
        return match;
    }
}
