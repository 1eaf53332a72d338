/*
 * Read-only view of one PayData row: it keeps a reference to the row and copies nothing, so each
 * getter returns the row's field as it is when called.
 */
package com.peldevik.sguu.game.pay.util;

/**
 * 商品: one PayData as the pay layer reads it.
 */
public class Product {

	private final PayData data;

	public Product(PayData data) {
		this.data = data;
	}

	public String getName() {
		return data.subject;
	}

	public String getMoney() {
		return data.money;
	}

	public String getCodeId() {
		return data.codeId;
	}

	public String getPayCodeCmcc() {
		return data.payCodeCmcc;
	}

	public String getPayCodeJD() {
		return data.payCodeJD;
	}

	public String getPayCodeUnicom() {
		return data.payCodeUnicom;
	}

	public String getPayCodeTel() {
		return data.payCodeTel;
	}
}
