/*
 * Reads one JSON object into an AliasListEntry: it builds a descriptor for each of the five known
 * keys, registers them in one object descriptor, and then pulls fields one at a time into the
 * builder until the object ends. String keys go straight to the builder, and the two date keys are
 * parsed as timestamps. Any key that is not registered is skipped, so extra keys in the payload
 * don't stop the read.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.AliasListEntry
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun deserializeAliasListEntryDocument(deserializer: Deserializer): AliasListEntry {
    val builder = AliasListEntry.Builder()
    val ALIASARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AliasArn"))
    val ALIASNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AliasName"))
    val CREATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreationDate"))
    val LASTUPDATEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastUpdatedDate"))
    val TARGETKEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TargetKeyId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ALIASARN_DESCRIPTOR)
        field(ALIASNAME_DESCRIPTOR)
        field(CREATIONDATE_DESCRIPTOR)
        field(LASTUPDATEDDATE_DESCRIPTOR)
        field(TARGETKEYID_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex returns a registered descriptor's index, or null at the end of the
        // object, so the loop must keep running until null for every field to be consumed.
        loop@while (true) {
            when (findNextFieldIndex()) {
                ALIASARN_DESCRIPTOR.index -> builder.aliasArn = deserializeString()
                ALIASNAME_DESCRIPTOR.index -> builder.aliasName = deserializeString()
                // The value is read as epoch seconds, so a CreationDate of 1700000000 becomes the
                // Instant that many seconds after the Unix epoch.
                CREATIONDATE_DESCRIPTOR.index -> builder.creationDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                LASTUPDATEDDATE_DESCRIPTOR.index -> builder.lastUpdatedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                TARGETKEYID_DESCRIPTOR.index -> builder.targetKeyId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This runs only after the loop has set every field found in the payload, and build comes
    // last.
    builder.correctErrors()
    return builder.build()
}
