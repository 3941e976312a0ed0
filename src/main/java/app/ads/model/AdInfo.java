package app.ads.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.ads.util.Log2;

/**
 * Ad info. POJO.
 */
public class AdInfo {
	// Constants /////////////////////////////////////////////////////////////
	public static final String ROOT_TAG = "AdInfo";
	public static final String AD_URL_TAG = "AdUrl";
	public static final String FWD_URL_TAG = "FwdUrl";
	public static final String CT_ID_TAG = "CtId";
	public static final String CH_ID_TAG = "ChId";
	public static final String INTERVAL_TAG = "Interval";
	
	// Static ////////////////////////////////////////////////////////////////
	/**
	 * Returns the AD_URL tag of the XML element.
	 * 
	 * @return The AD_URL tag.
	 */
	public static String getAdUrlTag() {
		return AD_URL_TAG;
	}
	
	public static String getRootTag() {
		return ROOT_TAG;
	}
	
	public static String getFwdUrlTag() {
		return FWD_URL_TAG;
	}
	
	public static String getCtIdTag() {
		return CT_ID_TAG;
	}
	
	public static String getChIdTag() {
		return CH_ID_TAG;
	}
	
	public static String getIntervalTag() {
		return INTERVAL_TAG;
	}
	
	// Members ///////////////////////////////////////////////////////////////
	public String adUrl;
	public String fwdUrl;
	public String ctId;
	public String chId;
	public int interval;
	
	// Constructors //////////////////////////////////////////////////////////
	public AdInfo() {
		super();
		reset();
	}
	
	public final void reset() {
		adUrl = null;
		fwdUrl = null;
		ctId = null;
		chId = null;
		interval = -1;
	}
	
	// Accessors and Mutators ////////////////////////////////////////////////
	/**
	 * Returns the ad URL.
	 * 
	 * @return The ad URL.
	 */
	public String getAdUrl() {
		return adUrl;
	}
	
	/**
	 * Returns the ChId value.
	 * 
	 * @return The ChId value.
	 */
	public String getChId() {
		return chId;
	}
	
	/**
	 * Returns the CtId value.
	 * 
	 * @return The CtId value.
	 */
	public String getCtId() {
		return ctId;
	}
	
	/**
	 * Returns the forward URL.
	 * 
	 * @return The forward URL.
	 */
	public String getFwdUrl() {
		return fwdUrl;
	}
	
	/**
	 * Returns the interval. In seconds. 
	 * 
	 * @return The interval.
	 */
	public int getInterval() {
		return interval;
	}
	
	/**
	 * Checks that all fields are set.
	 * 
	 * @return true if the ad info is complete.
	 */
	public boolean isValid() {
		if (DebugFlags.traceEnabled) {
			Log2.trace(ROOT_TAG, "isValid()");
		}
		
		if (!(adUrl!=null && adUrl.length()>0)) {
			return false;
		}
		if (!(interval>0)) {
			return false;
		}
		if (!(ctId!=null && ctId.length()>0)) {
			return false;
		}
		if (!(chId!=null && chId.length()>0)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Sets the AD URL.
	 * 
	 * @param adUrl The AD URL.
	 */
	public static void setAdUrl(final AdInfo adInfo, final String adUrl) {
		adInfo.adUrl = adUrl;
	}
	
	/**
	 * Sets the forward URL.
	 * 
	 * @param fwdUrl The forward URL.
	 */
	public static void setFwdUrl(final AdInfo adInfo, final String fwdUrl) {
		adInfo.fwdUrl = fwdUrl;
	}
	
	/**
	 * Sets the CtId value.
	 * 
	 * @param ctId The CtId value.
	 */
	public static void setCtId(final AdInfo adInfo, final String ctId) {
		adInfo.ctId = ctId;
	}
	
	/**
	 * Sets the ChId value.
	 * 
	 * @param chId The ChId value.
	 */
	public static void setChId(final AdInfo adInfo, final String chId) {
		adInfo.chId = chId;
	}
	
	/**
	 * Sets the interval. In seconds. 
	 * 
	 * @param interval The interval.
	 */
	public static void setInterval(final AdInfo adInfo, final int interval) {
		adInfo.interval = interval;
	}
	
	// Public Methods ////////////////////////////////////////////////////////
	/**
	 * Parses the given String into AdInfo. Resets all fields before parsing.
	 * 
	 * @param adInfo
	 * @return The parse result.
	 */
	public boolean parse(final String adInfo) {
		if (DebugFlags.traceEnabled) {
			Log2.trace(ROOT_TAG, "parse()");
		}
		
		this.reset();
		
		boolean result = false;
		
		final AdInfoParser parser = new AdInfoParser();
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		// Do not resolve external entities.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ex) {
			// The parser does not support these features.
		}
		
		try {
			final SAXParser saxParser = factory.newSAXParser();
			final ByteArrayInputStream input = new ByteArrayInputStream(adInfo.getBytes());
			saxParser.parse(input, parser);
			result = true;
		} catch (ParserConfigurationException ex) {
			ex.printStackTrace();
		}  catch (SAXException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
	// Inner Classes /////////////////////////////////////////////////////////
	/**
	 * Extracts the text of the following XML elements:
	 * <pre>
	 *     <AdUrl>...</AdUrl>
	 *     <FwdUrl>...</FwdUrl>
	 *     <CtId>...</CtId>
	 *     <ChId>...</ChId>
	 *     <Interval>...</Interval>
	 * </pre>
	 */
	private class AdInfoParser extends DefaultHandler {
		// Members ///////////////////////////////////////////////////////////
		public StringBuilder buffer;
		
		// @see DefaultHandler ///////////////////////////////////////////////
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			
			buffer = new StringBuilder();
		}
		
		@Override
		public void startElement(final String uri, final String localName, 
				                 final String name, final Attributes attributes) throws SAXException {
			super.startElement(uri, localName, name, attributes);
			
			if (name!=null && name.trim().length()>0) {
				// Do nothing.
			}
			
			buffer.setLength(0);
		}
		
		@Override
		public void endElement(final String uri, final String localName, final String name) throws SAXException {
			super.endElement(uri, localName, name);
			
			// Get the element name.
			final String elementName = (name==null)||(name.trim().length()==0)? localName : name;
			
			// Check for <AdUrl>...</AdUrl>
			if (elementName.equals(AdInfo.getAdUrlTag())) {
				AdInfo.setAdUrl(AdInfo.this, buffer.toString().trim());
			//	Check for <FwdUrl>...</FwdUrl>
			} else if (elementName.equals(AdInfo.getFwdUrlTag())) {
				AdInfo.setFwdUrl(AdInfo.this, buffer.toString().trim());
			//	Check for <CtId>...</CtId>
			} else if (elementName.equals(AdInfo.getCtIdTag())) {
				AdInfo.setCtId(AdInfo.this, buffer.toString().trim());
			//	Check for <ChId>...</ChId>
			} else if (elementName.equals(AdInfo.getChIdTag())) {
				AdInfo.setChId(AdInfo.this, buffer.toString().trim());
			//	Check for <Interval>...</Interval>
			} else if (elementName.equals(AdInfo.getIntervalTag())) {
				try {
					final int intervalValue = Integer.parseInt(buffer.toString().trim());
					AdInfo.setInterval(AdInfo.this, intervalValue);
				} catch (Exception ex) {
					if (DebugFlags.errorEnabled) {
						Log2.error(AdInfo.getRootTag(), ex.toString());
					}
				}
			}
			
			buffer.setLength(0);
		}
		
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			super.characters(ch, start, length);
			
			buffer.append(ch, start, length);
		}
	}; // class AdInfoParser
}
