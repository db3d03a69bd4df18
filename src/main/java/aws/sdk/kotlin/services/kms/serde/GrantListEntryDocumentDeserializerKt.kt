/*
 * Reads one grant entry from a shared deserializer and returns it built. Each key is dispatched
 * through its descriptor index. Constraints is delegated to the GrantConstraints reader on the
 * same deserializer. Operations is read as a list of GrantOperation values. Unknown keys are
 * skipped. The builder is corrected and built only after the whole object has been consumed.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GrantListEntry
import aws.sdk.kotlin.services.kms.model.GrantOperation
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Reads one grant entry object; fields may arrive in any order, and any field absent from the
 * payload stays unset on the builder.
 */
internal fun deserializeGrantListEntryDocument(deserializer: Deserializer): GrantListEntry {
    val builder = GrantListEntry.Builder()
    val CONSTRAINTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Constraints"))
    val CREATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreationDate"))
    val GRANTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GrantId"))
    val GRANTEEPRINCIPAL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GranteePrincipal"))
    val ISSUINGACCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("IssuingAccount"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val OPERATIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Operations"))
    val RETIRINGPRINCIPAL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RetiringPrincipal"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONSTRAINTS_DESCRIPTOR)
        field(CREATIONDATE_DESCRIPTOR)
        field(GRANTID_DESCRIPTOR)
        field(GRANTEEPRINCIPAL_DESCRIPTOR)
        field(ISSUINGACCOUNT_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(OPERATIONS_DESCRIPTOR)
        field(RETIRINGPRINCIPAL_DESCRIPTOR)
    }
    // The loop ends only when findNextFieldIndex returns null at the object's end. A key seen
    // twice is assigned twice, so the last value wins.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The nested object is read on the same deserializer by its own document function.
                CONSTRAINTS_DESCRIPTOR.index -> builder.constraints = deserializeGrantConstraintsDocument(deserializer)
                // Parsed as epoch seconds, which may carry a fractional part.
                CREATIONDATE_DESCRIPTOR.index -> builder.creationDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                GRANTID_DESCRIPTOR.index -> builder.grantId = deserializeString()
                GRANTEEPRINCIPAL_DESCRIPTOR.index -> builder.granteePrincipal = deserializeString()
                ISSUINGACCOUNT_DESCRIPTOR.index -> builder.issuingAccount = deserializeString()
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                OPERATIONS_DESCRIPTOR.index -> builder.operations = deserializer.deserializeList(OPERATIONS_DESCRIPTOR) {
                    // Each element string is converted by GrantOperation.fromValue in array order,
                    // so two strings give a two-element list in the same order. An empty array
                    // gives an empty list, not null.
                    val col0 = mutableListOf<GrantOperation>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            GrantOperation.fromValue(deserializeString())
                        } else {
                            // A JSON null element aborts the whole entry with
                            // DeserializationException. This differs from the GrantConstraints map
                            // readers, which drop null values and carry on.
                            throw DeserializationException("Invalid server response, missing required field from 'Operations'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                // RetiringPrincipal is read as a plain string like the other principal and
                // identifier fields.
                RETIRINGPRINCIPAL_DESCRIPTOR.index -> builder.retiringPrincipal = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
