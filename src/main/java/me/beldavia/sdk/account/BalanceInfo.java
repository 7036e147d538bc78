package me.beldavia.sdk.account;

public final class BalanceInfo {

	private final int balance;

	public BalanceInfo(int balance) {
		this.balance = balance;
	}

	public int getBalance() {
		return balance;
	}
}
