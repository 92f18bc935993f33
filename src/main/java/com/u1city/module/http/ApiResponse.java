package com.u1city.module.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** The server's answer envelope {"Code","Message","Result"}; content is Result as text. */
public class ApiResponse {
	/**
	 * Code of a successful answer. It is compared as text, so any other Code, including "0", is an
	 * error.
	 */
	public static final String SUCCESS = "000";

	private final String code;
	private final String message;
	private final String content;

	public ApiResponse(String code, String message, String content) {
		this.code = code;
		this.message = message;
		this.content = content;
	}

	/** Parses an envelope; a string Result is given without quotes, a missing or null one as "". */
	public static ApiResponse parse(String body) {
		JSONObject envelope = JSON.parseObject(body);
		// An object without Code is rejected here. Text that is not a JSON object fails inside
		// fastjson.
		if (envelope == null || !envelope.containsKey("Code")) {
			throw new IllegalArgumentException("not an answer: " + body);
		}
		Object result = envelope.get("Result");
		String content;
		if (result == null) {
			content = "";
		} else if (result instanceof String) {
			content = (String) result;
		} else {
			// An object, array or number Result is turned back into JSON text, so content is
			// always a string.
			content = JSON.toJSONString(result);
		}
		return new ApiResponse(envelope.getString("Code"), envelope.getString("Message"), content);
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getContent() {
		return content;
	}

	public boolean isSuccess() {
		return SUCCESS.equals(code);
	}

	/** The error number of the Code; -1 when it is not a number. */
	public int getErrorNo() {
		// "000" gives 0 and "E01" gives -1, as does a null Code.
		try {
			return Integer.parseInt(code);
		} catch (Exception e) {
			return -1;
		}
	}
}
