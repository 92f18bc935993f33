package com.u1city.module.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.http.ApiResponse;

/** The answer envelope with its Result parsed: a JSONObject, a JSONArray or the plain text. */
public class ResponseData {
	private final String code;
	private final String message;
	private final Object result;

	public ResponseData(ApiResponse response) {
		this.code = response.getCode();
		this.message = response.getMessage();
		this.result = parseResult(response.getContent());
	}

	private static Object parseResult(String content) {
		// An empty Result gives null rather than "".
		if (content == null || content.length() == 0) {
			return null;
		}
		String text = content.trim();
		// Only text that starts with { or [ is tried as JSON. Anything else, such as a plain
		// string Result, is kept as given.
		if (text.startsWith("{") || text.startsWith("[")) {
			try {
				return JSON.parse(text);
			} catch (Exception e) {
				// Malformed JSON falls back to the untrimmed text instead of failing the whole
				// answer.
				return content;
			}
		}
		return content;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/** Result as parsed; its toString() gives the JSON text. */
	public Object getResult() {
		return result;
	}

	/** A field of an object Result as text; null when Result is no object or lacks the field. */
	public String getString(String key) {
		if (result instanceof JSONObject) {
			return ((JSONObject) result).getString(key);
		}
		return null;
	}
}
