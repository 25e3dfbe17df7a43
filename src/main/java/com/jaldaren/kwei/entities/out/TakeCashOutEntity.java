/*
 * Result of a cash withdrawal: a message, the card id, the payment date and the amount, all as
 * strings.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class TakeCashOutEntity extends BaseEntity {

	private static final long serialVersionUID = 415265707009583303L;

	@Expose
	public String message;
	
	@Expose
	public String cardid;
	
	@Expose
	public String paymentdate;
	
	@Expose
	public String cash;
	
}
