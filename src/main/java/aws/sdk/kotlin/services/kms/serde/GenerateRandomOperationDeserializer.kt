/*
 * Turns a GenerateRandom HTTP response into either a GenerateRandomResponse or a thrown exception.
 * The deserializer checks the status first and sends failures to throwGenerateRandomError. That
 * function reads the error code from the headers and body, then picks a modeled exception
 * deserializer or falls back to a generic KmsException. Success bodies are read field by field
 * into a builder by deserializeGenerateRandomOperationBody, and the builder is then finalized
 * through correctErrors and build.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GenerateRandomResponse
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class GenerateRandomOperationDeserializer : HttpDeserializer.NonStreaming<GenerateRandomResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GenerateRandomResponse {
        val response = call.response
        // Non-2xx responses never return: the error function throws, so the builder below only
        // sees success bodies.
        if (!response.status.isSuccess()) throwGenerateRandomError(context, call, payload)
        val builder = GenerateRandomResponse.Builder()
        // A null payload leaves both blob fields unset, yet the builder is still corrected and
        // built, so the caller always gets a response object on success.
        if (payload != null) {
            deserializeGenerateRandomOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * The Nothing return type means every path ends in a throw, which is what lets the caller treat
 * everything after its status check as the success path.
 */
internal fun throwGenerateRandomError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload is attached to a copy of the call, so the per-error deserializers and
    // setAseErrorMetadata read the same bytes that were passed in here.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error envelope itself cannot be parsed, a KmsException wrapping the cause is thrown
    // with response metadata but no parsed error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // Only the five listed codes map to modeled exceptions, and any other code becomes a plain
    // KmsException carrying just the parsed message.
    val ex = when (errorDetails.code) {
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "CustomKeyStoreNotFoundException" -> CustomKeyStoreNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "CustomKeyStoreInvalidStateException" -> CustomKeyStoreInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "UnsupportedOperationException" -> UnsupportedOperationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }
    // Metadata is attached to the modeled and fallback exceptions alike before the throw.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeGenerateRandomOperationBody(builder: GenerateRandomResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val CIPHERTEXTFORRECIPIENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("CiphertextForRecipient"))
    val PLAINTEXT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("Plaintext"))
    // The indexes matched in the loop below are those assigned when each descriptor is registered
    // here, so a field left out of this object would never be matched.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CIPHERTEXTFORRECIPIENT_DESCRIPTOR)
        field(PLAINTEXT_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends only when findNextFieldIndex returns null at the end of the object, and
        // keys without a descriptor are skipped rather than failing the parse.
        loop@while (true) {
            when (findNextFieldIndex()) {
                CIPHERTEXTFORRECIPIENT_DESCRIPTOR.index -> builder.ciphertextForRecipient = deserializeByteArray()
                PLAINTEXT_DESCRIPTOR.index -> builder.plaintext = deserializeByteArray()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
