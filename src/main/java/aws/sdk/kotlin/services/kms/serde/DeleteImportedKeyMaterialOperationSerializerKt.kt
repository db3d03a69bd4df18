/*
 * Encodes a DeleteImportedKeyMaterialRequest as the JSON request body. Field descriptors name the
 * JSON keys and kinds, the object descriptor groups them, and serializeStruct writes each present
 * field in turn before the bytes are returned.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DeleteImportedKeyMaterialRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeDeleteImportedKeyMaterialOperationBody(context: ExecutionContext, input: DeleteImportedKeyMaterialRequest): ByteArray {
    val serializer = JsonSerializer()
    // Descriptors are rebuilt on each call and hold only a key name and kind, so calls share no
    // state.
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYMATERIALID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyMaterialId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
        field(KEYMATERIALID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null properties are left out rather than written as JSON null; with both null the body
        // is {}.
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
        input.keyMaterialId?.let { field(KEYMATERIALID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
