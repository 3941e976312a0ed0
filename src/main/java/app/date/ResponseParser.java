/*
 * Walks an XML response with an XmlPullParser and keeps the text of its result, message and code
 * elements in public fields, which start as "0", "" and "". loading starts true and becomes false
 * only once the whole document has been read without an exception, so another thread can poll it
 * to tell when parsing has finished.
 */
package app.date;

import org.xmlpull.v1.XmlPullParser;

public class ResponseParser {
    public String result = "0";
    public String message = "";
    public String code = "";
    /**
     * volatile so that a thread other than the parser sees the change to false.
     */
    public volatile boolean loading = true;

    public String getMessage() {
        return this.message;
    }

    public String getResult() {
        return this.result;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Keeps the last TEXT event's content and stores it when a closing result, message or code tag
     * arrives. 1, 2, 3 and 4 are END_DOCUMENT, START_TAG, END_TAG and TEXT.
     */
    public void parseXml(XmlPullParser xmlPullParser) {
        int eventType;
        try {
            String text = null;
            // The loop starts from the parser's current event and advances with next() until the
            // end of the document.
            for (eventType = xmlPullParser.getEventType(); eventType != 1; eventType = xmlPullParser.next()) {
                String tagName = xmlPullParser.getName();
                if (eventType != 2) {
                    if (eventType != 3) {
                        if (eventType == 4) {
                            text = xmlPullParser.getText();
                        }
                    } else if (tagName.equals("result")) {
                        this.result = text;
                    } else if (tagName.equals("message")) {
                        this.message = text;
                    } else if (tagName.equals("code")) {
                        this.code = text;
                    }
                }
            }
            // If parsing throws, loading stays true and the fields keep whatever was stored before
            // the failure.
            this.loading = false;
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }
}
