/*
 * Base for list responses, holding the lastid value that ActivityChoicenessOutEntity and
 * BaseEventListOutEntity inherit.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class BaseListOutEntity extends BaseEntity {

    private static final long serialVersionUID = -7882925963758961363L;

    @Expose
    public String lastid;

}
