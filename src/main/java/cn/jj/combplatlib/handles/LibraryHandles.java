/*
 * Builds, at class load, the protobuf schema for ServiceInfo and ExtraInfo from a descriptor
 * assembled in code. It also builds the reflection tables that ServiceInfo, ServiceInfoBuilder and
 * ExtraInfo return from internalGetFieldAccessorTable. All four fields are final and set once in
 * the static block, so a schema mistake makes the class fail to load rather than failing some
 * later call.
 */
package cn.jj.combplatlib.handles;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

// Descriptors and field accessor tables, built in code.
public final class LibraryHandles {

    public static final Descriptors.Descriptor serviceInfoDescriptor;
    public static final GeneratedMessage.FieldAccessorTable serviceInfoTable;
    static final Descriptors.Descriptor extraInfoDescriptor;
    static final GeneratedMessage.FieldAccessorTable extraInfoTable;

    static {
        // ServiceInfo has required int32 fields 1–5, required string fields 6–8 and an optional
        // message field 9. The leading dot makes the type name fully qualified, so it resolves to
        // the ExtraInfo declared below in this same file.
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("cn/jj/combplatlib/handles/ServiceInfo.proto")
                .setPackage("cn.jj.combplatlib.handles")
                .addMessageType(DescriptorProto.newBuilder()
                        .setName("ServiceInfo")
                        .addField(field("platId", 1, FieldDescriptorProto.Type.TYPE_INT32, true))
                        .addField(field("sdkId", 2, FieldDescriptorProto.Type.TYPE_INT32, true))
                        .addField(field("promoteId", 3, FieldDescriptorProto.Type.TYPE_INT32, true))
                        .addField(field("packageId", 4, FieldDescriptorProto.Type.TYPE_INT32, true))
                        .addField(field("siteId", 5, FieldDescriptorProto.Type.TYPE_INT32, true))
                        .addField(field("deviceId", 6, FieldDescriptorProto.Type.TYPE_STRING, true))
                        .addField(field("macAddress", 7, FieldDescriptorProto.Type.TYPE_STRING, true))
                        .addField(field("extendMsg", 8, FieldDescriptorProto.Type.TYPE_STRING, true))
                        .addField(field("extraInfo", 9, FieldDescriptorProto.Type.TYPE_MESSAGE, false)
                                .setTypeName(".cn.jj.combplatlib.handles.ExtraInfo")))
                .addMessageType(DescriptorProto.newBuilder()
                        .setName("ExtraInfo"))
                .build();
        Descriptors.FileDescriptor descriptor;
        try {
            // No dependencies are passed, so this file can refer only to its own types.
            descriptor = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            // This makes the class unusable; any later use of it gets NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
        // The indexes follow the addMessageType order: 0 is ServiceInfo and 1 is ExtraInfo.
        serviceInfoDescriptor = descriptor.getMessageTypes().get(0);
        // The names are listed in field-number order. Reflection builds the method names by adding
        // get, has, set and clear in front of each name, such as getPlatId and setPlatId, so each
        // name must match the public methods.
        serviceInfoTable = new GeneratedMessage.FieldAccessorTable(serviceInfoDescriptor,
                new String[] {"PlatId", "SdkId", "PromoteId", "PackageId", "SiteId",
                        "DeviceId", "MacAddress", "ExtendMsg", "ExtraInfo"},
                ServiceInfo.class, ServiceInfoBuilder.class);
        extraInfoDescriptor = descriptor.getMessageTypes().get(1);
        // ExtraInfo has no fields, so it needs no accessor methods.
        extraInfoTable = new GeneratedMessage.FieldAccessorTable(extraInfoDescriptor,
                new String[0], ExtraInfo.class, ExtraInfo.Builder.class);
    }

    private LibraryHandles() {
    }

    /**
     * Returns the builder rather than a built field so a caller can chain further setters, as
     * field 9 does with setTypeName.
     */
    private static FieldDescriptorProto.Builder field(String name, int number,
            FieldDescriptorProto.Type type, boolean required) {
        return FieldDescriptorProto.newBuilder()
                .setName(name)
                .setNumber(number)
                .setType(type)
                .setLabel(required ? FieldDescriptorProto.Label.LABEL_REQUIRED
                        : FieldDescriptorProto.Label.LABEL_OPTIONAL);
    }
}
