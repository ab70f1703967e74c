/*
 * Callback that receives a balance and a tMoney amount, both as doubles.
 */
package cn.zenrorio.dudumusic.iface;

public interface IBalanceCallBack {
    void setBalance(double balance);

    void setTMoney(double tMoney);
}
