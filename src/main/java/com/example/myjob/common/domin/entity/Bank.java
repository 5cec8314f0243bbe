/*
 * A holder for one bank entry, built from the server's BankId and Name keys by jsonToBank.
 */
package com.example.myjob.common.domin.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bank of entity/bank.
 */
public class Bank {
	private int BankId;
	private String Name;

	public int getBankId() {
		return BankId;
	}

	public void setBankId(int bankId) {
		BankId = bankId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * getInt and getString throw on a missing or wrong-typed key. The error is printed and the
	 * partly filled bank is returned, so a missing Name leaves BankId set and Name null.
	 */
	public static Bank jsonToBank(JSONObject obj) {
		Bank bank = new Bank();
		try {
			bank.setBankId(obj.getInt("BankId"));
			bank.setName(obj.getString("Name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bank;
	}
}
