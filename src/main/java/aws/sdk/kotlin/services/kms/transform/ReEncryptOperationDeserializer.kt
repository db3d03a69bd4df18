/*
 * Turns a ReEncrypt HTTP response into either a thrown KMS exception or a filled ReEncryptResponse
 * builder. throwReEncryptError buffers the error body, reads its error code and hands a call
 * carrying the buffered bytes to a per-code exception deserializer, falling back to a generic
 * KmsException. deserializeReEncryptOperationBody walks the JSON object of a success body and
 * copies each known member into the builder. The two functions share no state.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.EncryptionAlgorithmSpec
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.ReEncryptResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.util.decodeBase64Bytes

/**
 * Never returns normally: every path ends in a throw, which is why the return type is Nothing.
 */
internal suspend fun throwReEncryptError(context: ExecutionContext, call: HttpCall): Nothing {
    // Reads the whole body into memory so the same bytes can be parsed here for the error code and
    // again by the chosen exception deserializer through wrappedCall.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the body cannot be parsed as error JSON, the raw response is still attached as metadata,
    // with null details because no code or message could be read.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // The code string picks the matching typed exception; any code not listed becomes a plain
    // KmsException carrying only the parsed message.
    val exception = when (errorDetails.code) {
        "InvalidKeyUsageException" -> InvalidKeyUsageExceptionDeserializer().deserialize(context, wrappedCall)
        "KeyUnavailableException" -> KeyUnavailableExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidCiphertextException" -> InvalidCiphertextExceptionDeserializer().deserialize(context, wrappedCall)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall)
        "IncorrectKeyException" -> IncorrectKeyExceptionDeserializer().deserialize(context, wrappedCall)
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall)
        else -> KmsException(errorDetails.message)
    }
    // Metadata is attached to typed and fallback exceptions alike, so callers get the same
    // response details whichever branch ran.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeReEncryptOperationBody(builder: ReEncryptResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Each descriptor pairs a JSON member name with its wire kind; CiphertextBlob is a Blob but
    // arrives as base64 text.
    val CIPHERTEXTBLOB_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("CiphertextBlob"))
    val DESTINATIONENCRYPTIONALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("DestinationEncryptionAlgorithm"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val SOURCEENCRYPTIONALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("SourceEncryptionAlgorithm"))
    val SOURCEKEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SourceKeyId"))
    // Registering the fields gives each descriptor the index that findNextFieldIndex reports when
    // that member name is read.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CIPHERTEXTBLOB_DESCRIPTOR)
        field(DESTINATIONENCRYPTIONALGORITHM_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(SOURCEENCRYPTIONALGORITHM_DESCRIPTOR)
        field(SOURCEKEYID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Members are handled in whatever order they appear; for {"KeyId":"k","Extra":1} the first
        // pass sets keyId, the second skips the value of Extra, and the third gets null at the end
        // of the object and leaves the loop.
        loop@while(true) {
            when (findNextFieldIndex()) {
                // Decodes the base64 text into raw ciphertext bytes before storing it.
                CIPHERTEXTBLOB_DESCRIPTOR.index -> builder.ciphertextBlob = deserializeString().decodeBase64Bytes()
                DESTINATIONENCRYPTIONALGORITHM_DESCRIPTOR.index -> builder.destinationEncryptionAlgorithm = EncryptionAlgorithmSpec.fromValue(deserializeString())
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                SOURCEENCRYPTIONALGORITHM_DESCRIPTOR.index -> builder.sourceEncryptionAlgorithm = EncryptionAlgorithmSpec.fromValue(deserializeString())
                SOURCEKEYID_DESCRIPTOR.index -> builder.sourceKeyId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
