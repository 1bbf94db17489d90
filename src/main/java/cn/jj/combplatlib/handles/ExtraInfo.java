/*
 * A protobuf message type with no declared fields, used as field 9 of ServiceInfo. Its descriptor
 * and reflection table come from LibraryHandles. The only data it carries is the unknown-field set
 * handed over by its Builder.
 */
package cn.jj.combplatlib.handles;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UnknownFieldSet;

// A message with no fields; unknown fields are kept.
public final class ExtraInfo extends GeneratedMessage {

    /**
     * A shared empty value that ServiceInfoBuilder uses as the default for extraInfo.
     */
    private static final ExtraInfo defaultInstance = new ExtraInfo(UnknownFieldSet.getDefaultInstance());

    private final UnknownFieldSet unknownFields;

    private ExtraInfo(UnknownFieldSet unknownFields) {
        this.unknownFields = unknownFields;
    }

    public static ExtraInfo getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ExtraInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return LibraryHandles.extraInfoTable;
    }

    // Looked up by reflection from ServiceInfo's field accessor table.
    public static Builder newBuilder() {
        // A null parent gives a standalone builder that notifies no one when it changes.
        return new Builder(null);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // Copies this message's unknown fields into a fresh builder.
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    public static final class Builder extends GeneratedMessage.Builder<Builder> {

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return LibraryHandles.extraInfoDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return LibraryHandles.extraInfoTable;
        }

        @Override
        public Builder clone() {
            // Takes a snapshot of the current unknown fields and merges it into a new builder, so
            // later edits to either builder stay separate.
            return newBuilder().mergeFrom(buildPartial());
        }

        @Override
        public ExtraInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public ExtraInfo build() {
            // No required fields exist, so the initialization check can be skipped and build is
            // the same as buildPartial.
            return buildPartial();
        }

        @Override
        public ExtraInfo buildPartial() {
            ExtraInfo result = new ExtraInfo(getUnknownFields());
            // onBuilt marks the builder clean, so the next change is reported to a parent.
            onBuilt();
            return result;
        }
    }
}
