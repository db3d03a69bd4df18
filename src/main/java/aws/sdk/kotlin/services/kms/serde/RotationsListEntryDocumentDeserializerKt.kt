/*
 * Reads one rotation-list entry from JSON into a RotationsListEntry. Each JSON member name has a
 * descriptor, and the loop asks the deserializer for the next known field's index. Enum members
 * are read as strings and converted with fromValue. Timestamps are read as epoch seconds, unknown
 * members are skipped, and reading stops at the end of the object. The builder is then corrected
 * and built.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.ExpirationModelType
import aws.sdk.kotlin.services.kms.model.ImportState
import aws.sdk.kotlin.services.kms.model.KeyMaterialState
import aws.sdk.kotlin.services.kms.model.RotationType
import aws.sdk.kotlin.services.kms.model.RotationsListEntry
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Takes a Deserializer rather than bytes, so it reads from the caller's current position and
 * consumes one object from the stream.
 */
internal fun deserializeRotationsListEntryDocument(deserializer: Deserializer): RotationsListEntry {
    val builder = RotationsListEntry.Builder()
    val EXPIRATIONMODEL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ExpirationModel"))
    val IMPORTSTATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ImportState"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYMATERIALDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyMaterialDescription"))
    val KEYMATERIALID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyMaterialId"))
    val KEYMATERIALSTATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyMaterialState"))
    val ROTATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("RotationDate"))
    val ROTATIONTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("RotationType"))
    val VALIDTO_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("ValidTo"))

    // Only fields registered here can be matched by index below; a member not listed falls to
    // skipValue.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXPIRATIONMODEL_DESCRIPTOR)
        field(IMPORTSTATE_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(KEYMATERIALDESCRIPTION_DESCRIPTOR)
        field(KEYMATERIALID_DESCRIPTOR)
        field(KEYMATERIALSTATE_DESCRIPTOR)
        field(ROTATIONDATE_DESCRIPTOR)
        field(ROTATIONTYPE_DESCRIPTOR)
        field(VALIDTO_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                // The string is read first and then mapped to ExpirationModelType; the same
                // read-then-convert step is used for every enum field below.
                EXPIRATIONMODEL_DESCRIPTOR.index -> builder.expirationModel = deserializeString().let { ExpirationModelType.fromValue(it) }
                IMPORTSTATE_DESCRIPTOR.index -> builder.importState = deserializeString().let { ImportState.fromValue(it) }
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                KEYMATERIALDESCRIPTION_DESCRIPTOR.index -> builder.keyMaterialDescription = deserializeString()
                KEYMATERIALID_DESCRIPTOR.index -> builder.keyMaterialId = deserializeString()
                KEYMATERIALSTATE_DESCRIPTOR.index -> builder.keyMaterialState = deserializeString().let { KeyMaterialState.fromValue(it) }
                // The number is taken as seconds since the Unix epoch, so 0 is the epoch itself
                // and 90.5 is ninety and a half seconds after it.
                ROTATIONDATE_DESCRIPTOR.index -> builder.rotationDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                ROTATIONTYPE_DESCRIPTOR.index -> builder.rotationType = deserializeString().let { RotationType.fromValue(it) }
                VALIDTO_DESCRIPTOR.index -> builder.validTo = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // A null index marks the end of the object; without this break the loop would not
                // end.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // Runs before build(), matching the other deserializers, so the builder applies its
    // corrections before the entry is created.
    builder.correctErrors()
    return builder.build()
}
