/*
 * Encodes an EnableKeyRequest as a JSON object holding at most one key, "KeyId", and returns its
 * bytes.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.EnableKeyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeEnableKeyOperationBody(context: ExecutionContext, input: EnableKeyRequest): ByteArray {
    val serializer = JsonSerializer()
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // When keyId is null the key is omitted rather than written as JSON null, giving {}. With
        // keyId "abc" the output is {"KeyId":"abc"}.
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
