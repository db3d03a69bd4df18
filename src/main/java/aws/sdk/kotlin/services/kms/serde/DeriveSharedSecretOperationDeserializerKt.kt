/*
 * Decodes both outcomes of a DeriveSharedSecret call. On failure, throwDeriveSharedSecretError
 * reads the error code from headers and body, picks the matching modelled exception deserializer,
 * attaches error metadata and throws. On success, deserializeDeriveSharedSecretOperationBody maps
 * the JSON fields onto the response builder.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DeriveSharedSecretResponse
import aws.sdk.kotlin.services.kms.model.KeyAgreementAlgorithmSpec
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.OriginType
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwDeriveSharedSecretError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body has already been read into payload, so the response is rewrapped with those bytes.
    // The copied call is what the exception deserializers receive.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        // It is given both the headers and the raw payload to find the error code and message.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that cannot be parsed still raises a KmsException. The parse failure is its
        // cause, and it gets metadata from the response but no error details.
        val exception = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(exception, wrappedCall.response, null)
        throw exception
    }
    // Codes are matched as exact strings. For example, "NotFoundException" builds a
    // NotFoundException from the same payload. A code not listed here falls to a plain
    // KmsException that carries only the parsed message.
    val exception = when (errorDetails.code) {
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidKeyUsageException" -> InvalidKeyUsageExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KeyUnavailableException" -> KeyUnavailableExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }
    // Metadata is attached after construction, so every branch, the generic one included, gets the
    // same details from the wrapped response and the parsed error.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeDeriveSharedSecretOperationBody(builder: DeriveSharedSecretResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // In JSON, blob fields such as CiphertextForRecipient and SharedSecret arrive as base64 text.
    // deserializeByteArray decodes them into a ByteArray.
    val CIPHERTEXTFORRECIPIENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("CiphertextForRecipient"))
    val KEYAGREEMENTALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyAgreementAlgorithm"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYORIGIN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyOrigin"))
    val SHAREDSECRET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("SharedSecret"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CIPHERTEXTFORRECIPIENT_DESCRIPTOR)
        field(KEYAGREEMENTALGORITHM_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(KEYORIGIN_DESCRIPTOR)
        field(SHAREDSECRET_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CIPHERTEXTFORRECIPIENT_DESCRIPTOR.index -> builder.ciphertextForRecipient = deserializeByteArray()
                // Enum fields are read as plain strings and converted by each enum type's
                // fromValue.
                KEYAGREEMENTALGORITHM_DESCRIPTOR.index -> builder.keyAgreementAlgorithm = KeyAgreementAlgorithmSpec.fromValue(deserializeString())
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                KEYORIGIN_DESCRIPTOR.index -> builder.keyOrigin = OriginType.fromValue(deserializeString())
                SHAREDSECRET_DESCRIPTOR.index -> builder.sharedSecret = deserializeByteArray()
                // A null index marks the end of the object. Keys outside OBJ_DESCRIPTOR are
                // skipped, so extra response fields do not stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
