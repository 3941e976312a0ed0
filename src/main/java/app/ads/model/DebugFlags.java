package app.ads.model;

import app.ads.Constants;

/**
 * Provides reference to the logging flags set in Constants class.
 */
public class DebugFlags {
	// Flags /////////////////////////////////////////////////////////////////
	public static final boolean debugEnabled = Constants.debugEnabled;
	public static final boolean traceEnabled = Constants.traceEnabled;
	public static final boolean infoEnabled = Constants.infoEnabled;
	public static final boolean warnEnabled = Constants.warnEnabled;
	public static final boolean errorEnabled = Constants.errorEnabled;
}
