/*
 * Checks ServiceInfo's protobuf serialization. fullBuilder sets every field, including a negative
 * promoteId and a non-ASCII extendMsg. The first test checks that toByteArray yields
 * getSerializedSize bytes and that parseFrom gives back an equal message. The second drops siteId
 * and expects parseFrom to reject the bytes.
 */
package cn.jj.combplatlib.handles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class ServiceInfoTest {

    private static ServiceInfoBuilder fullBuilder() {
        return ServiceInfo.newBuilder()
                .setPlatId(1)
                .setSdkId(2)
                .setPromoteId(-3)
                .setPackageId(400)
                .setSiteId(5)
                .setDeviceId("device")
                .setMacAddress("00:11:22:33:44:55")
                .setExtendMsg("extra \u00e9")
                .setExtraInfo(ExtraInfo.getDefaultInstance());
    }

    @Test
    public void writeToAndParseFromRoundTrip() throws Exception {
        ServiceInfo info = fullBuilder().build();
        byte[] bytes = info.toByteArray();
        assertEquals(info.getSerializedSize(), bytes.length);

        ServiceInfo parsed = ServiceInfo.parseFrom(bytes);
        assertEquals(1, parsed.getPlatId());
        assertEquals(2, parsed.getSdkId());
        // A negative int value survives the round trip.
        assertEquals(-3, parsed.getPromoteId());
        assertEquals(400, parsed.getPackageId());
        assertEquals(5, parsed.getSiteId());
        assertEquals("device", parsed.getDeviceId());
        assertEquals("00:11:22:33:44:55", parsed.getMacAddress());
        assertEquals("extra \u00e9", parsed.getExtendMsg());
        assertTrue(parsed.hasExtraInfo());
        // Message equality also covers extraInfo and every other field.
        assertEquals(info, parsed);
    }

    @Test
    public void missingRequiredFieldFailsToParse() {
        // build() would reject the missing field itself, so buildPartial is needed to get bytes to
        // parse.
        ServiceInfo partial = fullBuilder().clearSiteId().buildPartial();
        assertFalse(partial.isInitialized());
        try {
            ServiceInfo.parseFrom(partial.toByteArray());
            fail("expected InvalidProtocolBufferException");
        } catch (InvalidProtocolBufferException expected) {
            // siteId is required
        }
    }
}
