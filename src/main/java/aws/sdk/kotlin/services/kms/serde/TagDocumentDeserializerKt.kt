/*
 * Reads one JSON object into a Tag. It takes TagKey and TagValue by name, skips any other key and
 * then finishes the builder.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.Tag
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeTagDocument(deserializer: Deserializer): Tag {
                val builder = Tag.Builder()
                val TAGKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TagKey"))
val TAGVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TagValue"))

val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(TAGKEY_DESCRIPTOR)
field(TAGVALUE_DESCRIPTOR)

}
deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
    loop@ while (true) {
        when (findNextFieldIndex()) {
            TAGKEY_DESCRIPTOR.index -> builder.tagKey = deserializeString()
TAGVALUE_DESCRIPTOR.index -> builder.tagValue = deserializeString()

            null -> break@loop
            else -> skipValue()
        }
    }
}
    // correctErrors runs after the whole object has been read and before build, so anything it
    // changes on the builder is reflected in the returned Tag.
    builder.correctErrors()
        return builder.build()
    }
