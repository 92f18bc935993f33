package com.u1city.module.common;

import com.alibaba.fastjson.JSON;

/** Turns JSON text into a bean with fastjson. */
public class JsonParser {

	/** The bean, or null when the text is null, blank or not valid for the class. */
	public <T> T fromJson(String json, Class<T> cls) {
		// Blank text and text that fastjson rejects both give null, so callers cannot tell them
		// apart.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return JSON.parseObject(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
