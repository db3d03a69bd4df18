/*
 * Writes a CancelKeyDeletionRequest as a JSON object with a single KeyId field and returns the
 * encoded bytes.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.CancelKeyDeletionRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeCancelKeyDeletionOperationBody(context: ExecutionContext, input: CancelKeyDeletionRequest): ByteArray {
    val serializer = JsonSerializer()
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null keyId is left out of the object rather than written as null, so a request without
        // one serializes to an object with no fields.
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
