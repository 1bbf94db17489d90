/*
 * A protocol-buffer message carrying platform, SDK, promote, package and site ids, plus a device
 * id, a MAC address, an extend message and a nested ExtraInfo. Each of the nine fields has one
 * presence bit in bitFlags, from bit 0 for platId to bit 8 for extraInfo. hasX, isInitialized,
 * getSerializedSize and writeTo all read these bits. String fields are stored as either String or
 * ByteString and converted lazily in each direction. ServiceInfoBuilder fills the fields, flags
 * and unknown fields, and parseFrom also goes through a fresh builder.
 */
package cn.jj.combplatlib.handles;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ServiceInfo extends GeneratedMessage implements ServiceInfoOrBuilder {

    @Override
    public final boolean isInitialized() {
        // The cached byte is -1 when not yet checked, 0 for false and 1 for true. Fields do not
        // change after building, so the first answer is reused.
        byte memo = this.memoizedIsInitialized;
        if (memo != -1) {
            return memo == 1;
        }
        // Every field except extraInfo must be present. extraInfo may be absent, but when present
        // it must itself be initialized.
        if (!hasPlatId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSdkId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPromoteId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPackageId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSiteId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasDeviceId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMacAddress()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasExtendMsg()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (hasExtraInfo()
                && !getExtraInfo().isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first caches it for this message and for the nested extraInfo.
        // writeMessage needs the nested size to write its length prefix.
        getSerializedSize();
        // Fields are written in field-number order, and only when their bit is set. For example,
        // bitFlags 0x21 writes only platId as field 1 and deviceId as field 6, followed by any
        // unknown fields.
        if (((bitFlags & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, platId);
        }
        if (((bitFlags & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, sdkId);
        }
        if (((bitFlags & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, promoteId);
        }
        if (((bitFlags & 0x00000008) == 0x00000008)) {
            output.writeInt32(4, packageId);
        }
        if (((bitFlags & 0x00000010) == 0x00000010)) {
            output.writeInt32(5, siteId);
        }
        if (((bitFlags & 0x00000020) == 0x00000020)) {
            output.writeBytes(6, getDeviceIdBytes());
        }
        if (((bitFlags & 0x00000040) == 0x00000040)) {
            output.writeBytes(7, getMacAddressBytes());
        }
        if (((bitFlags & 0x00000080) == 0x00000080)) {
            output.writeBytes(8, getExtendMsgBytes());
        }
        if (((bitFlags & 0x00000100) == 0x00000100)) {
            output.writeMessage(9, extraInfo);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed. After the first call the total is cached, since
        // the message does not change once built.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitFlags & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeInt32Size(1, platId);
        }
        if (((bitFlags & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeInt32Size(2, sdkId);
        }
        if (((bitFlags & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeInt32Size(3, promoteId);
        }
        if (((bitFlags & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeInt32Size(4, packageId);
        }
        if (((bitFlags & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeInt32Size(5, siteId);
        }
        if (((bitFlags & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream
                    .computeBytesSize(6, getDeviceIdBytes());
        }
        if (((bitFlags & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream
                    .computeBytesSize(7, getMacAddressBytes());
        }
        if (((bitFlags & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream
                    .computeBytesSize(8, getExtendMsgBytes());
        }
        if (((bitFlags & 0x00000100) == 0x00000100)) {
            size += CodedOutputStream
                    .computeMessageSize(9, extraInfo);
        }
        // Unknown fields are counted, and written by writeTo, so fields this class does not know
        // survive a round trip.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static ServiceInfoBuilder newBuilder(ServiceInfo prototype) {
        // Returns a fresh builder already holding a copy of the prototype's fields, ready to be
        // changed and rebuilt.
        return newBuilder().mergeFrom(prototype);
    }

    public static ServiceInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static ServiceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Parses through a fresh builder and returns what that builder's buildParsed produces.
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return LibraryHandles.serviceInfoDescriptor;
    }

    private static final ServiceInfo defaultInstance;

    static {
        // The shared default instance uses the no-init constructor, then takes zeros, empty
        // strings and the default ExtraInfo from initFields. Its bitFlags is 0, so every hasX
        // returns false.
        defaultInstance = new ServiceInfo(true);
        defaultInstance.initFields();
    }

    /**
     * Skips the builder-based super constructor. It is used only to create the default instance.
     */
    private ServiceInfo(boolean noInit) {
    }

    /**
     * One presence bit per field, package-private so ServiceInfoBuilder can set it. An unset bit
     * makes the getter return the initFields default.
     */
    int bitFlags;

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return LibraryHandles.serviceInfoTable;
    }

    public static ServiceInfoBuilder newBuilder() {
        return ServiceInfoBuilder.create();
    }

    @Override
    public ServiceInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ServiceInfoBuilder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Creates a builder tied to a parent builder, used when this message is edited as part of an
     * enclosing message.
     */
    @Override
    protected ServiceInfoBuilder newBuilderForType(
            BuilderParent parent) {
        return new ServiceInfoBuilder(parent);
    }

    public boolean hasPlatId() {
        return ((bitFlags & 0x00000001) == 0x00000001);
    }

    public int getPlatId() {
        return platId;
    }

    int platId;

    public boolean hasSdkId() {
        return ((bitFlags & 0x00000002) == 0x00000002);
    }

    public int getSdkId() {
        return sdkId;
    }

    int sdkId;

    public boolean hasPromoteId() {
        return ((bitFlags & 0x00000004) == 0x00000004);
    }

    public int getPromoteId() {
        return promoteId;
    }

    int promoteId;

    public boolean hasPackageId() {
        return ((bitFlags & 0x00000008) == 0x00000008);
    }

    public int getPackageId() {
        return packageId;
    }

    int packageId;

    public boolean hasSiteId() {
        return ((bitFlags & 0x00000010) == 0x00000010);
    }

    public int getSiteId() {
        return siteId;
    }

    int siteId;

    public boolean hasDeviceId() {
        return ((bitFlags & 0x00000020) == 0x00000020);
    }

    public String getDeviceId() {
        // When the stored value is a ByteString, it is decoded as UTF-8. The String replaces it
        // only when the bytes are valid UTF-8, so invalid bytes are decoded again on each call and
        // the original bytes stay available for serialization.
        Object ref = deviceId;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                deviceId = s;
            }
            return s;
        }
    }

    private ByteString getDeviceIdBytes() {
        // The reverse conversion. A String is encoded once and the ByteString replaces it, so
        // later size and write calls reuse the same bytes.
        Object ref = deviceId;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            deviceId = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Holds either a String or a ByteString. Only the two accessors above look at its runtime
     * type.
     */
    Object deviceId;

    public boolean hasMacAddress() {
        return ((bitFlags & 0x00000040) == 0x00000040);
    }

    public String getMacAddress() {
        Object ref = macAddress;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                macAddress = s;
            }
            return s;
        }
    }

    private ByteString getMacAddressBytes() {
        Object ref = macAddress;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            macAddress = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    Object macAddress;

    public boolean hasExtendMsg() {
        return ((bitFlags & 0x00000080) == 0x00000080);
    }

    public String getExtendMsg() {
        Object ref = extendMsg;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                extendMsg = s;
            }
            return s;
        }
    }

    private ByteString getExtendMsgBytes() {
        Object ref = extendMsg;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            extendMsg = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    Object extendMsg;

    public boolean hasExtraInfo() {
        return ((bitFlags & 0x00000100) == 0x00000100);
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /**
     * Defaults used by the default instance: 0 for the five ids, empty strings for the three text
     * fields and the default ExtraInfo for the nested message.
     */
    private void initFields() {
        platId = 0;
        sdkId = 0;
        promoteId = 0;
        packageId = 0;
        siteId = 0;
        deviceId = "";
        macAddress = "";
        extendMsg = "";
        extraInfo = ExtraInfo.getDefaultInstance();
    }

    // protobuf 2.5.0's GeneratedMessage.getUnknownFields() throws; set by the builder
    UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Both caches start at -1, meaning not computed. isInitialized and getSerializedSize fill them
     * on first use.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    /**
     * Written by writeTo as field 9 only when bit 8 is set. Otherwise it keeps the default
     * ExtraInfo from initFields on the default instance.
     */
    ExtraInfo extraInfo;

    /**
     * Used by ServiceInfoBuilder when building. The builder then fills the package-private fields,
     * bitFlags and unknownFields directly.
     */
    ServiceInfo(
            ServiceInfoBuilder builder) {
        super(builder);
    }

    @Override
    public ServiceInfo getDefaultInstanceForType() {
        return defaultInstance;
    }
}
