/*
 * Read-only accessors of a protobuf message describing a client: five int ids, three strings and a
 * nested ExtraInfo, where each has* tells whether that field was set at all.
 */
package cn.jj.combplatlib.handles;

import com.google.protobuf.MessageOrBuilder;

public interface ServiceInfoOrBuilder extends MessageOrBuilder {

    boolean hasPlatId();

    int getPlatId();

    boolean hasSdkId();

    int getSdkId();

    boolean hasPromoteId();

    int getPromoteId();

    boolean hasPackageId();

    int getPackageId();

    boolean hasSiteId();

    int getSiteId();

    boolean hasDeviceId();

    String getDeviceId();

    boolean hasMacAddress();

    String getMacAddress();

    boolean hasExtendMsg();

    String getExtendMsg();

    boolean hasExtraInfo();

    ExtraInfo getExtraInfo();
}
