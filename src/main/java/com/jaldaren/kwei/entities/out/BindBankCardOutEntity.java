/*
 * Holds a bank card list reply from the server. Gson fills the cardinfo list with
 * BankCardOutEntity.CardInfo elements, and CardInfo holds an id, bank name, bank code and the
 * carddefult flag, all as strings.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class BindBankCardOutEntity extends BaseEntity {

	private static final long serialVersionUID = 415265707009583303L;
	/**
	 * Elements are of type BankCardOutEntity.CardInfo, so their JSON keys must match that type's
	 * fields.
	 */
	@Expose
	public ArrayList<BankCardOutEntity.CardInfo> cardinfo;

	public class CardInfo extends BaseEntity {
		private static final long serialVersionUID = 415265707009583303L;
		@Expose
		public String cardid;
		@Expose
		public String bankname;
		@Expose
		public String bankcode;
		@Expose
		public String carddefult;
	}
}
