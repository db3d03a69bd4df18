/*
 * Encodes an import-key-material request as a JSON object. Descriptors give each property a JSON
 * name and kind, the object descriptor groups them, and serializeStruct writes only the properties
 * that are set before the bytes are returned.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ImportKeyMaterialRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.time.TimestampFormat
import aws.smithy.kotlin.runtime.util.encodeBase64String

internal fun serializeImportKeyMaterialOperationBody(context: ExecutionContext, input: ImportKeyMaterialRequest): ByteArray {
    val serializer = JsonSerializer()

    val ENCRYPTEDKEYMATERIAL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("EncryptedKeyMaterial"))

    val EXPIRATIONMODEL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ExpirationModel"))

    val IMPORTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("ImportToken"))

    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))

    val VALIDTO_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("ValidTo"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENCRYPTEDKEYMATERIAL_DESCRIPTOR)
        field(EXPIRATIONMODEL_DESCRIPTOR)
        field(IMPORTTOKEN_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(VALIDTO_DESCRIPTOR)
    }

    // Null properties are skipped, so a request with only keyId set becomes an object holding just
    // the KeyId member.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Binary fields are written as Base64 text, so three bytes become four characters.
        input.encryptedKeyMaterial?.let { field(ENCRYPTEDKEYMATERIAL_DESCRIPTOR, it.encodeBase64String()) }
        // The enum is written as its wire string value.
        input.expirationModel?.let { field(EXPIRATIONMODEL_DESCRIPTOR, it.value) }
        input.importToken?.let { field(IMPORTTOKEN_DESCRIPTOR, it.encodeBase64String()) }
        input.keyId?.let { field(KEYID_DESCRIPTOR, it) }
        // Times are written as seconds since the epoch, so an instant 90 seconds after it is
        // written as 90.
        input.validTo?.let { field(VALIDTO_DESCRIPTOR, it, TimestampFormat.EPOCH_SECONDS) }
    }

    return serializer.toByteArray()
}
