/*
 * Response of a points exchange call: a list of CardInfo entries, each holding cash, integral and
 * message strings exactly as the server sends them.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class PonintsExchangeOutEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;
	
	@Expose
	public ArrayList<CardInfo> cardinfo;
	
	/**
	 * CardInfo is a non-static inner class, so building one in code needs an enclosing
	 * PonintsExchangeOutEntity instance.
	 */
	public class CardInfo extends BaseEntity{
		
		private static final long serialVersionUID = 415265707009583303L;
		
		@Expose
		public String cash;
		
		@Expose
		public String integral;
		
		@Expose
		public String message;
		
	}
}
