/*
 * Reads a JSON error body into a CloudHsmClusterNotRelatedException builder. It declares "message"
 * as the only known field, then walks the object's fields and copies just that one into the
 * builder's message, skipping anything else.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.CloudHsmClusterNotRelatedException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Error parser for the [aws.sdk.kotlin.services.kms.model.CloudHsmClusterNotRelatedException] exception
 */
internal fun deserializeCloudHsmClusterNotRelatedExceptionError(builder: CloudHsmClusterNotRelatedException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(MESSAGE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            // findNextFieldIndex returns null once the object has no more fields, which ends the
            // loop. Unknown fields go to skipValue, so the reader moves past them and stays
            // aligned for the next field.
            when(findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                null -> break
                else -> skipValue()
            }
        }
    }
}
