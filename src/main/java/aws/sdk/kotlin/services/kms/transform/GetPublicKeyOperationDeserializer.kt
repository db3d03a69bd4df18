/*
 * Turns the HTTP response of the KMS GetPublicKey call into either a thrown exception or values on
 * a GetPublicKeyResponse builder. On the error path, the body is read once and wrapped back into
 * the response and call. The error code is then parsed, a matching exception deserializer is
 * picked, and error metadata is attached before throwing. On the success path, JSON field
 * descriptors are declared and the object's keys are walked in whatever order they arrive, setting
 * the matching builder properties.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.CustomerMasterKeySpec
import aws.sdk.kotlin.services.kms.model.EncryptionAlgorithmSpec
import aws.sdk.kotlin.services.kms.model.GetPublicKeyResponse
import aws.sdk.kotlin.services.kms.model.KeySpec
import aws.sdk.kotlin.services.kms.model.KeyUsageType
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.SigningAlgorithmSpec
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.util.decodeBase64Bytes

internal suspend fun throwGetPublicKeyError(
    context: ExecutionContext,
    call: HttpCall
): Nothing {
    // The body is read into memory once, and these same bytes feed both the error-code parse below
    // and the wrapped response handed to each specific deserializer.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    // The specific deserializers receive wrappedCall rather than call, so they see the buffered
    // payload instead of the body already consumed by readAll.
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error body itself cannot be parsed, a generic KmsException wrapping the parse failure
    // is thrown, with metadata taken from the response but null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        e.setAseErrorMetadata(wrappedResponse, null)
        throw e
    }
    // Codes are matched as exact strings, so "KMSInternalException" selects
    // KmsInternalExceptionDeserializer. Any code not listed, including a null code, falls to a
    // generic KmsException carrying only the parsed message.
    val exception = when (errorDetails.code) {
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        "UnsupportedOperationException" -> UnsupportedOperationExceptionDeserializer().deserialize(context, wrappedCall)
        "KeyUnavailableException" -> KeyUnavailableExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidKeyUsageException" -> InvalidKeyUsageExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall)
        else -> KmsException(errorDetails.message)
    }
    // Metadata from the response and the parsed error details is attached on both the specific and
    // the generic branch before the throw.
    exception.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw exception
}

/**
 * Fills the builder from a JSON object payload; keys absent from the JSON leave the matching
 * builder properties unchanged.
 */
internal fun deserializeGetPublicKeyOperationBody(builder: GetPublicKeyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val CUSTOMERMASTERKEYSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("CustomerMasterKeySpec"))
    val ENCRYPTIONALGORITHMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EncryptionAlgorithms"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeySpec"))
    val KEYUSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyUsage"))
    val PUBLICKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PublicKey"))
    val SIGNINGALGORITHMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("SigningAlgorithms"))
    // findNextFieldIndex below compares against the index of each descriptor registered here, so a
    // field left out of this block can never be matched.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CUSTOMERMASTERKEYSPEC_DESCRIPTOR)
        field(ENCRYPTIONALGORITHMS_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(KEYSPEC_DESCRIPTOR)
        field(KEYUSAGE_DESCRIPTOR)
        field(PUBLICKEY_DESCRIPTOR)
        field(SIGNINGALGORITHMS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends only when findNextFieldIndex returns null; unknown keys go to skipValue,
        // so they are consumed without error.
        loop@while (true) {
            when (findNextFieldIndex()) {
                CUSTOMERMASTERKEYSPEC_DESCRIPTOR.index -> builder.customerMasterKeySpec = CustomerMasterKeySpec.fromValue(deserializeString())
                // PublicKey arrives as a base64 string in JSON and is stored as the decoded raw
                // bytes.
                PUBLICKEY_DESCRIPTOR.index -> builder.publicKey = deserializeString().decodeBase64Bytes()
                // Elements are read until hasNextElement is false, so a JSON list such as ["a",
                // null, "b"] yields a two-item list.
                SIGNINGALGORITHMS_DESCRIPTOR.index -> builder.signingAlgorithms = deserializer.deserializeList(SIGNINGALGORITHMS_DESCRIPTOR) {
                    val col0 = mutableListOf<SigningAlgorithmSpec>()
                    while (hasNextElement()) {
                        // null list elements are consumed and dropped
                        val el0 = if (nextHasValue()) {
                            SigningAlgorithmSpec.fromValue(deserializeString())
                        } else {
                            deserializeNull()
                            continue
                        }
                        col0.add(el0)
                    }
                    col0
                }
                KEYSPEC_DESCRIPTOR.index -> builder.keySpec = KeySpec.fromValue(deserializeString())
                // This follows the same element handling as SigningAlgorithms: a null element is
                // read with deserializeNull and skipped by continue, never added to the list.
                ENCRYPTIONALGORITHMS_DESCRIPTOR.index -> builder.encryptionAlgorithms = deserializer.deserializeList(ENCRYPTIONALGORITHMS_DESCRIPTOR) {
                    val col0 = mutableListOf<EncryptionAlgorithmSpec>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            EncryptionAlgorithmSpec.fromValue(deserializeString())
                        } else {
                            deserializeNull()
                            continue
                        }
                        col0.add(el0)
                    }
                    col0
                }
                // KeyId is stored exactly as the string received, with no conversion.
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                KEYUSAGE_DESCRIPTOR.index -> builder.keyUsage = KeyUsageType.fromValue(deserializeString())
                // A null index means no fields remain in the object.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
