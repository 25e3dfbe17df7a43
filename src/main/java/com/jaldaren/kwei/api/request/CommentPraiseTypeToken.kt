/*
 * Captures the generic response type of a comment praise call so Gson can deserialize it.
 */
package com.jaldaren.kwei.api.request

import com.jaldaren.kwei.common.entities.OutputDataObjectEntity
import com.jaldaren.kwei.entities.out.CommentPraiseOutEntity

class CommentPraiseTypeToken : com.google.gson.reflect.TypeToken<OutputDataObjectEntity<CommentPraiseOutEntity>>()
