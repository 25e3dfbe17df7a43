/*
 * Response of the third-party nickname check; it adds no fields beyond BaseEntity.
 */
package com.jaldaren.kwei.entities.out;

import com.jaldaren.kwei.common.entities.BaseEntity;

public class ThirdVerifyNickNameOutEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;

}
