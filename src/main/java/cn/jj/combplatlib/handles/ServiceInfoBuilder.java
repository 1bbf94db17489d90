/*
 * A mutable builder for ServiceInfo. It keeps the nine field values plus bitFlags, one bit per
 * field that records whether the field was set. buildPartial copies all of them, with the unknown
 * fields, into a new ServiceInfo. LibraryHandles.serviceInfoTable finds the public has, get, set
 * and clear methods by name. build and buildParsed add the required-field check that buildPartial
 * skips.
 */
package cn.jj.combplatlib.handles;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ServiceInfoBuilder extends GeneratedMessage.Builder<ServiceInfoBuilder>
        implements ServiceInfoOrBuilder {

    /**
     * The presence bits are 0x1 platId, 0x2 sdkId, 0x4 promoteId, 0x8 packageId, 0x10 siteId, 0x20
     * deviceId, 0x40 macAddress, 0x80 extendMsg and 0x100 extraInfo. For example, setting only
     * platId and deviceId gives 0x21.
     */
    private int bitFlags;
    private int platId;
    private int sdkId;
    private int promoteId;
    private int packageId;
    private int siteId;
    private String deviceId = "";
    private String macAddress = "";
    private String extendMsg = "";
    private ExtraInfo extraInfo = ExtraInfo.getDefaultInstance();

    static ServiceInfoBuilder create() {
        // A null parent gives a standalone builder that reports changes to no one.
        return new ServiceInfoBuilder(null);
    }

    // Takes a GeneratedMessage.BuilderParent (from ServiceInfo.newBuilderForType);
    // that type is protected, so only a GeneratedMessage subclass may name it.
    ServiceInfoBuilder(Object parent) {
        super(Parent.of(parent));
    }

    private abstract static class Parent extends GeneratedMessage {
        static BuilderParent of(Object parent) {
            // A non-null argument that is not a BuilderParent fails here with ClassCastException;
            // null passes through.
            return (BuilderParent) parent;
        }
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ServiceInfo.getDescriptor();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return LibraryHandles.serviceInfoTable;
    }

    @Override
    public ServiceInfoBuilder clear() {
        // super.clear drops the unknown fields. The lines below zero every bit, so each has method
        // returns false afterwards.
        super.clear();
        bitFlags = 0;
        platId = 0;
        sdkId = 0;
        promoteId = 0;
        packageId = 0;
        siteId = 0;
        deviceId = "";
        macAddress = "";
        extendMsg = "";
        extraInfo = ExtraInfo.getDefaultInstance();
        return this;
    }

    @Override
    public ServiceInfoBuilder clone() {
        // Copies through a ServiceInfo snapshot into a new standalone builder, without the
        // required-field check.
        return create().mergeFrom(buildPartial());
    }

    @Override
    public ServiceInfo getDefaultInstanceForType() {
        return ServiceInfo.getDefaultInstance();
    }

    @Override
    public ServiceInfo build() {
        ServiceInfo result = buildPartial();
        // For example, if macAddress was never set, build throws here instead of returning a
        // message.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    // Like build(), but reports a missing required field as a parse error.
    ServiceInfo buildParsed() throws InvalidProtocolBufferException {
        ServiceInfo result = buildPartial();
        if (!result.isInitialized()) {
            // This is the same check as build, rethrown as InvalidProtocolBufferException so that
            // parse callers see a single exception type.
            throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }
        return result;
    }

    @Override
    public ServiceInfo buildPartial() {
        ServiceInfo result = new ServiceInfo(this);
        // The mask is copied too, so the message keeps track of which fields were set. The strings
        // and extraInfo are shared by reference.
        result.bitFlags = bitFlags;
        result.platId = platId;
        result.sdkId = sdkId;
        result.promoteId = promoteId;
        result.packageId = packageId;
        result.siteId = siteId;
        result.deviceId = deviceId;
        result.macAddress = macAddress;
        result.extendMsg = extendMsg;
        result.extraInfo = extraInfo;
        result.unknownFields = getUnknownFields();
        // Marks the builder clean, so the next onChanged is passed on to a parent builder.
        onBuilt();
        return result;
    }

    public ServiceInfoBuilder mergeFrom(ServiceInfo other) {
        // This is an identity check only; an empty message that is not the shared instance goes
        // through the field checks below.
        if (other == ServiceInfo.getDefaultInstance()) {
            return this;
        }
        // Only fields that are set in other overwrite this builder. For example, with platId 5
        // here and only sdkId 7 in other, the result has platId 5 and sdkId 7.
        if (other.hasPlatId()) {
            setPlatId(other.getPlatId());
        }
        if (other.hasSdkId()) {
            setSdkId(other.getSdkId());
        }
        if (other.hasPromoteId()) {
            setPromoteId(other.getPromoteId());
        }
        if (other.hasPackageId()) {
            setPackageId(other.getPackageId());
        }
        if (other.hasSiteId()) {
            setSiteId(other.getSiteId());
        }
        if (other.hasDeviceId()) {
            setDeviceId(other.getDeviceId());
        }
        if (other.hasMacAddress()) {
            setMacAddress(other.getMacAddress());
        }
        if (other.hasExtendMsg()) {
            setExtendMsg(other.getExtendMsg());
        }
        if (other.hasExtraInfo()) {
            setExtraInfo(other.getExtraInfo());
        }
        // The unknown fields from both sides are combined rather than replaced.
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public boolean isInitialized() {
        // Presence counts, not value: setPlatId(0) passes the check, while a field never set fails
        // it. extraInfo is checked only when it is set.
        return hasPlatId() && hasSdkId() && hasPromoteId() && hasPackageId() && hasSiteId()
                && hasDeviceId() && hasMacAddress() && hasExtendMsg()
                && (!hasExtraInfo() || extraInfo.isInitialized());
    }

    public boolean hasPlatId() {
        // True after setPlatId, even with 0; false after clearPlatId or clear.
        return ((bitFlags & 0x00000001) == 0x00000001);
    }

    public int getPlatId() {
        return platId;
    }

    public ServiceInfoBuilder setPlatId(int value) {
        bitFlags |= 0x00000001;
        platId = value;
        onChanged();
        return this;
    }

    public ServiceInfoBuilder clearPlatId() {
        // Clears only bit 0x1 and restores 0, so afterwards getPlatId reads like an unset field.
        bitFlags &= ~0x00000001;
        platId = 0;
        onChanged();
        return this;
    }

    public boolean hasSdkId() {
        // Bit 0x2 tracks sdkId, independently of the other fields' bits.
        return ((bitFlags & 0x00000002) == 0x00000002);
    }

    public int getSdkId() {
        return sdkId;
    }

    public ServiceInfoBuilder setSdkId(int value) {
        // The OR keeps the other bits; for example, 0x1 becomes 0x3.
        bitFlags |= 0x00000002;
        sdkId = value;
        onChanged();
        return this;
    }

    public ServiceInfoBuilder clearSdkId() {
        // The AND with the complement clears only 0x2; for example, 0x3 becomes 0x1.
        bitFlags &= ~0x00000002;
        sdkId = 0;
        onChanged();
        return this;
    }

    public boolean hasPromoteId() {
        // Bit 0x4 tracks promoteId.
        return ((bitFlags & 0x00000004) == 0x00000004);
    }

    public int getPromoteId() {
        return promoteId;
    }

    public ServiceInfoBuilder setPromoteId(int value) {
        bitFlags |= 0x00000004;
        promoteId = value;
        onChanged();
        return this;
    }

    public ServiceInfoBuilder clearPromoteId() {
        bitFlags &= ~0x00000004;
        promoteId = 0;
        onChanged();
        return this;
    }

    public boolean hasPackageId() {
        // Bit 0x8 tracks packageId, which isInitialized requires.
        return ((bitFlags & 0x00000008) == 0x00000008);
    }

    public int getPackageId() {
        return packageId;
    }

    public ServiceInfoBuilder setPackageId(int value) {
        bitFlags |= 0x00000008;
        packageId = value;
        onChanged();
        return this;
    }

    public ServiceInfoBuilder clearPackageId() {
        bitFlags &= ~0x00000008;
        packageId = 0;
        onChanged();
        return this;
    }

    public boolean hasSiteId() {
        // Bit 0x10 tracks siteId, the last of the required int32 fields.
        return ((bitFlags & 0x00000010) == 0x00000010);
    }

    public int getSiteId() {
        return siteId;
    }

    public ServiceInfoBuilder setSiteId(int value) {
        bitFlags |= 0x00000010;
        siteId = value;
        onChanged();
        return this;
    }

    public ServiceInfoBuilder clearSiteId() {
        bitFlags &= ~0x00000010;
        siteId = 0;
        onChanged();
        return this;
    }

    public boolean hasDeviceId() {
        // Bit 0x20 tracks deviceId. The bit, not the text, decides presence once setDeviceId has
        // run.
        return ((bitFlags & 0x00000020) == 0x00000020);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ServiceInfoBuilder setDeviceId(String value) {
        bitFlags |= 0x00000020;
        deviceId = value;
        onChanged();
        return this;
    }

    public ServiceInfoBuilder clearDeviceId() {
        // Clears 0x20, so build fails again until deviceId is set.
        bitFlags &= ~0x00000020;
        deviceId = "";
        onChanged();
        return this;
    }

    public boolean hasMacAddress() {
        // Bit 0x40 tracks macAddress.
        return ((bitFlags & 0x00000040) == 0x00000040);
    }

    public String getMacAddress() {
        return macAddress;
    }

    public ServiceInfoBuilder setMacAddress(String value) {
        bitFlags |= 0x00000040;
        macAddress = value;
        onChanged();
        return this;
    }

    public ServiceInfoBuilder clearMacAddress() {
        // After this, isInitialized returns false until macAddress is set again.
        bitFlags &= ~0x00000040;
        macAddress = "";
        onChanged();
        return this;
    }

    public boolean hasExtendMsg() {
        // Bit 0x80 tracks extendMsg, the last required field.
        return ((bitFlags & 0x00000080) == 0x00000080);
    }

    public String getExtendMsg() {
        return extendMsg;
    }

    public ServiceInfoBuilder setExtendMsg(String value) {
        bitFlags |= 0x00000080;
        extendMsg = value;
        onChanged();
        return this;
    }

    public ServiceInfoBuilder clearExtendMsg() {
        bitFlags &= ~0x00000080;
        extendMsg = "";
        onChanged();
        return this;
    }

    public boolean hasExtraInfo() {
        // Bit 0x100 tracks the optional extraInfo; isInitialized ignores extraInfo while this bit
        // is unset.
        return ((bitFlags & 0x00000100) == 0x00000100);
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public ServiceInfoBuilder setExtraInfo(ExtraInfo value) {
        bitFlags |= 0x00000100;
        // Replaces the whole ExtraInfo value, including its unknown fields.
        extraInfo = value;
        onChanged();
        return this;
    }

    public ServiceInfoBuilder clearExtraInfo() {
        bitFlags &= ~0x00000100;
        // Resets to the shared empty ExtraInfo rather than null, so getExtraInfo returns a message
        // after a clear.
        extraInfo = ExtraInfo.getDefaultInstance();
        onChanged();
        return this;
    }

    // Looked up by reflection; nested field builders are not supported.
    public ExtraInfo.Builder getExtraInfoBuilder() {
        throw new UnsupportedOperationException();
    }
}
