/*
 * Holds one purchasable item as plain public strings: its id, price text, display subject, a
 * numeric code id and four pay codes named by channel. It is serializable, so an instance can be
 * passed or stored whole.
 */
package com.peldevik.sguu.game.pay.util;

import java.io.Serializable;

public class PayData implements Serializable{
	private static final long serialVersionUID = 3751012057271507771L;
	public String itemId;
	/**
	 * Price as decimal text; PayDataCols.yuan2fen turns "5" into 500.
	 */
	public String money;
	public String subject;
	public String codeId;
	public String payCodeCmcc;
	public String payCodeJD;
	public String payCodeUnicom;
	public String payCodeTel;
	
	public PayData(String itemId, String money, String subject, String codeId,
			String payCodeCmcc, String payCodeJD, String payCodeUnicom,
			String payCodeTel) {
		this.itemId = itemId;
		this.money = money;
		this.subject = subject;
		this.codeId = codeId;
		this.payCodeCmcc = payCodeCmcc;
		this.payCodeJD = payCodeJD;
		this.payCodeUnicom = payCodeUnicom;
		this.payCodeTel = payCodeTel;
	}
}
