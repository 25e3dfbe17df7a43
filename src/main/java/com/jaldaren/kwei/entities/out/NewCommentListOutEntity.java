/*
 * A batch of new comments as CommentListOutEntity.CommentItem rows, plus the newcommentlastid sent
 * with them.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class NewCommentListOutEntity extends BaseEntity {
	@Expose
	public ArrayList<CommentListOutEntity.CommentItem> newcomment;
	@Expose
	public String newcommentlastid;
}
