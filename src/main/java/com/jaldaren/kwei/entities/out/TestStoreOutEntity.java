/*
 * Question bank response: a list of multiple-choice questions, each with up to four option texts
 * and an answer letter. getListData turns the options into AnswerEntity rows marked correct or
 * not, and getAnswer picks out the text of the correct row.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class TestStoreOutEntity extends BaseEntity {

	private static final long serialVersionUID = -7882925963758961363L;
	
	public class QuestionEntity extends BaseEntity {
		
		private static final long serialVersionUID = -6464790899570292619L;
		
		@Expose
		public String qid;
		
		@Expose
		public String content;
		
		@Expose
		public String optiona;
		
		@Expose
		public String optionb;
		
		@Expose
		public String optionc;
		
		@Expose
		public String optiond;
		
		@Expose
		public String answer;
		
		@Expose
		public String level;
		
		public boolean isClick;
		
		/**
		 * Option A is added whenever it is present, but C is added only if B is present and D only
		 * if C is; with B null, C and D are left out even when set. The answer letter matches
		 * without regard to case, so answer "c" with A, B and C present gives three rows with only
		 * C marked.
		 */
		public ArrayList<AnswerEntity> getListData() {
			ArrayList<AnswerEntity> list = new ArrayList<QuestionEntity.AnswerEntity>();
			if (optiona != null) {
				list.add(new AnswerEntity("A", optiona, "A".equalsIgnoreCase(answer)));
			}
			if (optionb != null) {
				list.add(new AnswerEntity("B", optionb, "B".equalsIgnoreCase(answer)));
				if (optionc != null) {
					list.add(new AnswerEntity("C", optionc, "C".equalsIgnoreCase(answer)));
					if (optiond != null) {
						list.add(new AnswerEntity("D", optiond, "D".equalsIgnoreCase(answer)));
					}
				}
			}
			return list;
		}
		
		/**
		 * Builds the rows again and returns the option text, not the letter, of the first marked
		 * row. It returns null when the answer matches no listed option, for example answer "D"
		 * with optiond null.
		 */
		public String getAnswer() {
			for (AnswerEntity entity : getListData()) {
				if (entity.isAnswer) {
					return entity.option;
				}
			}
			return null;
		}
		
		
		public class AnswerEntity {
			
			@Expose
			public String index;
			
			@Expose
			public String option;
			
			@Expose
			public boolean isAnswer;
			
			public boolean showAnswer;
			
			public AnswerEntity(String index, String option, boolean isAnswer) {
				this.index = index;
				this.option = option;
				this.isAnswer = isAnswer;
			}
		}
	}
	
	@Expose
	public ArrayList<QuestionEntity> questions;

}
