/*
 * Base for upload requests whose body is a multipart entity built by the subclass. getMultiParams
 * calls the subclass builder and turns an UnsupportedEncodingException into a printed stack trace
 * and a null result, so callers must handle null.
 */
package com.jaldaren.kwei.common.entities;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public abstract class FileUploadInputEntity extends InputEntity {

	/**
	 * マルチパラメータを取得
	 * @return マルチパラメータ
	 */
	public MultipartEntity getMultiParams() {
		// Stays null when the builder throws, and that null is what gets returned.
		MultipartEntity params = null;
		try {
			params = getMyMultiParams();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 子クラス用パラメータ取得メソッド<br>
	 * 該当メソッドはサブクラスがリクエストパラメータを生成するて時、コールできます<br>
	 * 基本パラメータを取得できなければなりません
	 * @return 画像パラメータ
	 */
	public abstract MultipartEntity getMyMultiParams() throws UnsupportedEncodingException;
}
