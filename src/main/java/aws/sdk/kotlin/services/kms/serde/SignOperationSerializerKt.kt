/*
 * Writes a SignRequest as a JSON object. Each descriptor pairs a property with its JSON key, and
 * only non-null properties are written, in the order listed in the struct block.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.SignRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeSignOperationBody(context: ExecutionContext, input: SignRequest): ByteArray {
        val serializer = JsonSerializer()
        val DRYRUN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("DryRun"))
val GRANTTOKENS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("GrantTokens"))
val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("Message"))
val MESSAGETYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("MessageType"))
val SIGNINGALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("SigningAlgorithm"))

val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(DRYRUN_DESCRIPTOR)
field(GRANTTOKENS_DESCRIPTOR)
field(KEYID_DESCRIPTOR)
field(MESSAGE_DESCRIPTOR)
field(MESSAGETYPE_DESCRIPTOR)
field(SIGNINGALGORITHM_DESCRIPTOR)

}
// A null property omits its key entirely rather than writing JSON null. For example, a request
// with only keyId and message set yields an object with just "KeyId" and "Message".
serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.dryRun?.let { field(DRYRUN_DESCRIPTOR, it) }
// GrantTokens becomes a JSON array of strings. An empty list still produces an empty array, while
// a null list omits the key.
input.grantTokens?.let { 
        listField(GRANTTOKENS_DESCRIPTOR) {
            for (el0 in it) {
        serializeString(el0)
}
    }
    }
input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
input.message?.let { field(MESSAGE_DESCRIPTOR, it) }
// Enum properties are written through their value property.
input.messageType?.let { field(MESSAGETYPE_DESCRIPTOR, it.value) }
input.signingAlgorithm?.let { field(SIGNINGALGORITHM_DESCRIPTOR, it.value) }

    }
    return serializer.toByteArray()
    }
