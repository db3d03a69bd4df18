/*
 * Encodes a GetKeyPolicyRequest as a JSON object with optional KeyId and PolicyName string members
 * and returns the bytes used as the request body.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GetKeyPolicyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeGetKeyPolicyOperationBody(context: ExecutionContext, input: GetKeyPolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val POLICYNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PolicyName"))
    // The names given to JsonSerialName are the exact JSON keys that are written.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
        field(POLICYNAME_DESCRIPTOR)

    }
    // beginStruct and endStruct bracket the field writes, so toByteArray is called only once the
    // object is closed.
    serializer.beginStruct(OBJ_DESCRIPTOR)
        .apply {
            // A null property is left out entirely rather than written as JSON null, so a request
            // with both properties null yields an object with no members.
            input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
            input.policyName?.let { field(POLICYNAME_DESCRIPTOR, it) }

        }
        .endStruct()
    return serializer.toByteArray()
}
