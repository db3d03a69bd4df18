/*
 * Writes a DisableKeyRotationRequest as a JSON object whose only possible member is KeyId, and
 * returns the encoded bytes.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.DisableKeyRotationRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeDisableKeyRotationOperationBody(context: ExecutionContext, input: DisableKeyRotationRequest): ByteArray {
    val serializer = JsonSerializer()
    // The serial name sets the JSON key to KeyId.
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
    }
    serializer.beginStruct(OBJ_DESCRIPTOR).apply {
        // A null keyId leaves the member out, so the body becomes an empty object {} rather than
        // holding a null value.
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
        endStruct()
    }

    return serializer.toByteArray()
}
