package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v3 for Android, which no registry serves: the level of what the
 * library logs.
 */
public class Logger {

	public enum LogLevel { VERBOSE, INFO, WARNING, ERROR }

	private LogLevel level = LogLevel.WARNING;

	public void setLogLevel(LogLevel level) {
		this.level = level;
	}

	public LogLevel getLogLevel() {
		return level;
	}
}
