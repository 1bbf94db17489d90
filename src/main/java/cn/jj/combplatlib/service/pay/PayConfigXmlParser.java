/*
 * Parses a channel XML string with an Android pull parser and hands the result to a callback. It
 * walks the events once. A CU start tag whose Clt attribute equals 6 creates a fresh ChannelEntry
 * and marks the parser as inside that element. A T tag seen while inside copies its LBT attribute
 * into lbType. Any CU end tag clears the flag. The callback fires only when some entry was
 * created, and the boolean return mirrors that.
 */
package cn.jj.combplatlib.service.pay;

import android.util.Xml;

import cn.jj.util.DbLogger;
import cn.jj.util.StringUtil;
import cn.jj.base.util.callback.ParseCallback;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class PayConfigXmlParser {
    private static final String TAG = "TKMSGParser";


    /**
     * The result is set to true just before the callback runs, so an exception thrown by the
     * callback is logged but true is still returned. Any earlier exception, from null input, bad
     * encoding or malformed XML, is logged and yields false.
     */
    public static boolean parseChannelXml(String xml, ParseCallback<ParseResult> callback) {
        boolean result = false;
        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream inStream = null;
        try {
            inStream = new ByteArrayInputStream(xml.getBytes("utf-8"));
            parser.setInput(inStream, "utf-8");

            int eventType = parser.getEventType();
            ParseResult msgResult = new ParseResult();
            ChannelEntry cu = null;
            boolean isInCU = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tagMatches("CU", tag)) {
                            // A missing Clt attribute counts as "0", so such a CU never matches.
                            String cltStr = defaultIfNull(parser.getAttributeValue(null, "Clt"), "0");
                            int clt = StringUtil.toInt(cltStr);
                            // A later CU with Clt 6 replaces the earlier entry, so the last match
                            // is the one reported.
                            if (clt == 6) {
                                isInCU = true;
                                cu = new ChannelEntry();
                                msgResult.channel = cu;
                            }
                        } else if (tagMatches("T", tag)) {
                            // T tags before or outside a matching CU are ignored, which keeps cu
                            // non-null here.
                            if(isInCU) {
                                cu.lbType = StringUtil.toInt(defaultIfNull(parser.getAttributeValue(null, "LBT"), "0"));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        // Any CU end tag clears the flag, including the end tag of a CU that did
                        // not match.
                        if (tagMatches("CU", endTag)) {
                            isInCU = false;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            if (msgResult.channel != null) {
                result = true;
                callback.onParsed(msgResult);
            }

            inStream.close();
        } catch (Exception e) {
            DbLogger.log(DbLogger.getLogger(TAG), new String[]{"parse xml exception:" + e.toString()});
        }
        return result;
    }

    private static boolean tagMatches(String base, String value) {
        // A null or empty string on either side counts as no match.
        return StringUtil.isEmpty(base) || StringUtil.isEmpty(value) ? false : base.equals(value);
    }

    private static String defaultIfNull(String value, String ifNull) {
        return value != null ? value : ifNull;
    }

}
