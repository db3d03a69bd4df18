/*
 * Turns a GetPublicKeyRequest into the bytes of a JSON object for the request body, writing each
 * of its two fields only when it is non-null.
 */
@file:JvmName("GetPublicKeyOperationSerializerKt")

package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GetPublicKeyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeGetPublicKeyOperationBody(context: ExecutionContext, input: GetPublicKeyRequest): ByteArray {
    // The descriptors are rebuilt on every call, and their JSON names become the keys of the
    // output object.
    val GRANTTOKENS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("GrantTokens"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GRANTTOKENS_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
    }

    return JsonSerializer().apply {
        beginStruct(OBJ_DESCRIPTOR).apply {
            // A null token list is left out, while an empty list still writes the GrantTokens
            // field.
            input.grantTokens?.let {
                listField(GRANTTOKENS_DESCRIPTOR) {
                    for (el0 in it) {
                        serializeString(el0)
                    }
                }
            }
            // A null keyId is omitted instead of being written as null.
            input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
            endStruct()
        }
    }.toByteArray()
}
