/*
 * A mutable holder for one payout account, filled through its setters. bankId and isDefault can be
 * set but not read back through this class; the account id, bank name, holder name and number can
 * be read.
 */
package com.example.myjob.common.domin;

/**
 * One payout account (bank card or Alipay) of the user.
 */
public class UserAccount {
	private int accountId;
	private int bankId;
	private String bankName;
	private String accountName;
	private String accountNo;
	private boolean isDefault;

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
