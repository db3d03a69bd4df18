/*
 * Encodes a RotateKeyOnDemandRequest as the JSON object sent in the request body.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.RotateKeyOnDemandRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeRotateKeyOnDemandOperationBody(context: ExecutionContext, input: RotateKeyOnDemandRequest): ByteArray {
    val serializer = JsonSerializer()
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null keyId is left out entirely rather than written as JSON null, so a request without
        // a key id serializes to an empty object.
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }

    }

    // The bytes returned here become the HTTP body in RotateKeyOnDemandOperationSerializer.
    return serializer.toByteArray()
}
