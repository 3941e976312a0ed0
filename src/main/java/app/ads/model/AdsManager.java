package app.ads.model;

import app.ads.util.Log2;

/**
 * Holds the publisher ID. Access is synchronized on the class.
 */
public class AdsManager {
	// Constants /////////////////////////////////////////////////////////////
	public static final String tag = "AdsManager";
	// Members ///////////////////////////////////////////////////////////////
	public static String publisherId = null;
	// Public Methods ////////////////////////////////////////////////////////
	/**
	 * Returns the publisher ID.
	 * 
	 * @return The publisher ID. Could be null.
	 */
	public static String getPublisherId() {
		if (DebugFlags.traceEnabled) {
			Log2.trace(tag, "getPublisherId()");
		}
		
		synchronized (AdsManager.class) {
			return publisherId;
		}
	}
}
