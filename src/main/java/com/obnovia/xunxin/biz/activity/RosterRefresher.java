/*
 * Runnable posted by RosterObserver; it calls loadMessages on the owning MessageFragment.
 */
package com.obnovia.xunxin.biz.activity;

class RosterRefresher implements Runnable {
final RosterObserver observer;

RosterRefresher(final RosterObserver observer){
	this.observer = observer;
}

@Override
public void run(){
	this.observer.fragment.loadMessages();
}
}
