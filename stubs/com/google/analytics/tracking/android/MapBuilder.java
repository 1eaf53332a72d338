package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics v3 for Android, which no registry serves: builds a hit's fields.
 */
public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.map.put(Fields.HIT_TYPE, "event");
		builder.map.put(Fields.EVENT_CATEGORY, category);
		builder.map.put(Fields.EVENT_ACTION, action);
		builder.map.put(Fields.EVENT_LABEL, label);
		builder.map.put(Fields.EVENT_VALUE, value == null ? null : value.toString());
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
