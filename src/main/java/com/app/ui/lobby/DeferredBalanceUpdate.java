package com.app.ui.lobby;

/**
 * Sets the balance again once the top bar has been laid out, so the amount can be fitted to the
 * balance view's width.
 */
class DeferredBalanceUpdate implements Runnable {
	final LobbyTopBar topBar;
	final long balance;

	DeferredBalanceUpdate(LobbyTopBar topBar, long balance) {
		this.topBar = topBar;
		this.balance = balance;
	}

	@Override
	public void run() {
		topBar.setBalance(balance);
	}
}
