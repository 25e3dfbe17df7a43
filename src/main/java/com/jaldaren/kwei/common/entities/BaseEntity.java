/*
 * Common serializable base type for every response and data entity below.
 */
package com.jaldaren.kwei.common.entities;

import java.io.Serializable;

/**
 * エンティティ基本クラス
 *
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 6890128482697434361L;
}
