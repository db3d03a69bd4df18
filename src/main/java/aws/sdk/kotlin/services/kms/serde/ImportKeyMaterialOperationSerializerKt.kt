/*
 * Builds the JSON request body for the ImportKeyMaterial operation from an
 * ImportKeyMaterialRequest. Eight field descriptors pair each JSON key with its serial kind, and
 * one object descriptor groups them. A single serializeStruct pass then writes every request
 * property that is set. The finished bytes are read from the serializer once that pass has ended.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.ImportKeyMaterialRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun serializeImportKeyMaterialOperationBody(context: ExecutionContext, input: ImportKeyMaterialRequest): ByteArray {
    val serializer = JsonSerializer()
    // Each descriptor fixes the exact JSON key and value kind. The two Blob descriptors mark the
    // binary members, so their bytes go through the serializer's blob handling instead of being
    // written as plain strings.
    val ENCRYPTEDKEYMATERIAL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("EncryptedKeyMaterial"))
    val EXPIRATIONMODEL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ExpirationModel"))
    val IMPORTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("ImportToken"))
    val IMPORTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ImportType"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYMATERIALDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyMaterialDescription"))
    val KEYMATERIALID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyMaterialId"))
    val VALIDTO_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("ValidTo"))

    // The object descriptor holds the same eight field descriptors that the struct block below
    // writes against.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENCRYPTEDKEYMATERIAL_DESCRIPTOR)
        field(EXPIRATIONMODEL_DESCRIPTOR)
        field(IMPORTTOKEN_DESCRIPTOR)
        field(IMPORTTYPE_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(KEYMATERIALDESCRIPTION_DESCRIPTOR)
        field(KEYMATERIALID_DESCRIPTOR)
        field(VALIDTO_DESCRIPTOR)
    }

    // Each property is written only when it is non-null, so an unset member leaves its key out of
    // the object entirely. For example, a request with only keyId and importToken set produces an
    // object with just those two keys.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
            input.encryptedKeyMaterial?.let { field(ENCRYPTEDKEYMATERIAL_DESCRIPTOR, it) }
            // Enum members are written as their string value, not as the Kotlin enum object.
            input.expirationModel?.let { field(EXPIRATIONMODEL_DESCRIPTOR, it.value) }
            input.importToken?.let { field(IMPORTTOKEN_DESCRIPTOR, it) }
            input.importType?.let { field(IMPORTTYPE_DESCRIPTOR, it.value) }
            input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
            input.keyMaterialDescription?.let { field(KEYMATERIALDESCRIPTION_DESCRIPTOR, it) }
            input.keyMaterialId?.let { field(KEYMATERIALID_DESCRIPTOR, it) }
            // ValidTo is written as a number of seconds since the Unix epoch rather than as a date
            // string.
            input.validTo?.let { field(VALIDTO_DESCRIPTOR, it, TimestampFormat.EPOCH_SECONDS) }
    }

    // This runs after serializeStruct returns, so the JSON object is already closed when its bytes
    // are taken.
    return serializer.toByteArray()
}
