/*
 * Encodes a GetParametersForImportRequest as a JSON object in bytes. Each non-null property
 * becomes one named field, and null properties are left out entirely.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GetParametersForImportRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeGetParametersForImportOperationBody(context: ExecutionContext, input: GetParametersForImportRequest): ByteArray {
    val serializer = JsonSerializer()

    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val WRAPPINGALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("WrappingAlgorithm"))
    val WRAPPINGKEYSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("WrappingKeySpec"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
        field(WRAPPINGALGORITHM_DESCRIPTOR)
        field(WRAPPINGKEYSPEC_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
        // Enum properties are written as their string value, not their Kotlin name.
        input.wrappingAlgorithm?.let { field(WRAPPINGALGORITHM_DESCRIPTOR, it.value) }
        input.wrappingKeySpec?.let { field(WRAPPINGKEYSPEC_DESCRIPTOR, it.value) }
    }

    // For example, a request with only keyId "k1" set yields the bytes of {"KeyId":"k1"}, and a
    // request with every property null yields an empty object.
    return serializer.toByteArray()
}
