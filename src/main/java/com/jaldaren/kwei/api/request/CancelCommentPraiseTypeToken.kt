/*
 * Captures the generic response type of a comment cancel-praise call so Gson can deserialize it.
 */
package com.jaldaren.kwei.api.request

import com.jaldaren.kwei.common.entities.OutputDataObjectEntity
import com.jaldaren.kwei.entities.out.CommentPraiseOutEntity

class CancelCommentPraiseTypeToken : com.google.gson.reflect.TypeToken<OutputDataObjectEntity<CommentPraiseOutEntity>>()
