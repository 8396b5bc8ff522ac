/*
 * Holds a response envelope of five strings: business type, error code, failure detail, business
 * response body and file path, with plain accessors and no validation.
 */
package com.elritec.chargepile.model.bean;

public class HttpResultBean {
	private String bizType;
	private String errorCode;
	private String failureDetail;
	/**
	 * The business response is a String, so any structured content in it must be parsed by the
	 * caller.
	 */
	private String bizResponse;
	private String filePath;

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getFailureDetail() {
		return failureDetail;
	}

	public void setFailureDetail(String failureDetail) {
		this.failureDetail = failureDetail;
	}

	public String getBizResponse() {
		return bizResponse;
	}

	public void setBizResponse(String bizResponse) {
		this.bizResponse = bizResponse;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
