/*
 * Carries a captcha reply from the server as two exposed strings, an identifier and the image
 * data.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;

/**
 * Get verification code from server
 */
public class CaptchaOutEntity extends OutputDataObjectEntity {
	private static final long serialVersionUID = -8297238643328522856L;
	@Expose
	public String captchaId;
	@Expose
	public String captchaImage;
}
