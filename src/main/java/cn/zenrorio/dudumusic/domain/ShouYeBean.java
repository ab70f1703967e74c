/*
 * Groups three lists, actor, live and activity, each of its own bean type, with a boolean exit
 * that defaults to false. The lists are stored and returned by reference and stay null until set.
 */
package cn.zenrorio.dudumusic.domain;

import java.util.List;

public class ShouYeBean {
	private boolean exit;

	private List<ShouYeYiRenBean> actor;

	private List<ShouYeXianChangBean> live;

	private List<ShouYeHuoDongBean> activity;

	public List<ShouYeYiRenBean> getActor() {
		return actor;
	}

	public void setActor(List<ShouYeYiRenBean> actor) {
		this.actor = actor;
	}

	public List<ShouYeXianChangBean> getLive() {
		return live;
	}

	public void setLive(List<ShouYeXianChangBean> live) {
		this.live = live;
	}

	public List<ShouYeHuoDongBean> getActivity() {
		return activity;
	}

	public void setActivity(List<ShouYeHuoDongBean> activity) {
		this.activity = activity;
	}

	public boolean isExit() {
		return exit;
	}

	public void setExit(boolean exit) {
		this.exit = exit;
	}

	@Override
	public String toString() {
		// Element output depends on each bean's own toString.
		return "ShouYeBean [exit=" + exit + ", actor=" + actor + ", live="
				+ live + ", activity=" + activity + "]";
	}
}
