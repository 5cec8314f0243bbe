/*
 * Callbacks for redrawing the wallet message list and ending a refresh.
 */
package com.example.myjob.activity.view;

public interface WalletMessageView {
	
	public void refreshListView();

	public void refreshComplete();
}
