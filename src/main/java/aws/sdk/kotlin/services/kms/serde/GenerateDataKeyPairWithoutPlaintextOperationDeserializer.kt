/*
 * Turns the HTTP response of the key-pair-without-plaintext call into either a response object or
 * a thrown exception. deserialize checks the status first and sends any failure to the throwing
 * error function. That function reads the error code from the headers and the buffered payload,
 * picks a matching exception deserializer and attaches error metadata before throwing. Success
 * bodies are read field by field into a builder, which is then corrected and built. The same
 * buffered payload bytes are passed along every path rather than the body being read again.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DataKeyPairSpec
import aws.sdk.kotlin.services.kms.model.GenerateDataKeyPairWithoutPlaintextResponse
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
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

class GenerateDataKeyPairWithoutPlaintextOperationDeserializer : HttpDeserializer.NonStreaming<GenerateDataKeyPairWithoutPlaintextResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GenerateDataKeyPairWithoutPlaintextResponse {
        val response = call.response
        // Non-2xx responses never return: the error function throws, so the builder below only
        // sees success bodies.
        if (!response.status.isSuccess()) throwGenerateDataKeyPairWithoutPlaintextError(context, call, payload)
        val builder = GenerateDataKeyPairWithoutPlaintextResponse.Builder()
        // A null payload skips body parsing entirely, so every response field stays unset but a
        // response is still built and returned.
        if (payload != null) {
            deserializeGenerateDataKeyPairWithoutPlaintextOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * The Nothing return type means every path ends in a throw, which is why deserialize can call this
 * without handling a result.
 */
internal fun throwGenerateDataKeyPairWithoutPlaintextError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?,
): Nothing {
    // the body has already been read, so hand the buffered payload to the error deserializers
    val wrappedResponse = call.response.withPayload(payload)
    // The copied call carries the buffered response, so each exception deserializer below reads
    // the same bytes that were parsed for the error code.
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If even the error code cannot be parsed, the caller still gets a service exception; it
        // carries response metadata but no error details, since none were parsed.
        throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // Codes are matched as exact strings, for example "KMSInternalException" selects
    // KmsInternalExceptionDeserializer, while any code not listed here falls back to a plain
    // KmsException carrying only the parsed message.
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
        "UnsupportedOperationException" -> UnsupportedOperationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }

    // Metadata is attached to the typed exceptions and the fallback alike, using the wrapped
    // response plus the parsed error details.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeGenerateDataKeyPairWithoutPlaintextOperationBody(builder: GenerateDataKeyPairWithoutPlaintextResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The loop below matches on each descriptor's index, so any field read here must also be
    // registered in OBJ_DESCRIPTOR.
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYMATERIALID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyMaterialId"))
    val KEYPAIRSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyPairSpec"))
    val PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PrivateKeyCiphertextBlob"))
    val PUBLICKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PublicKey"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
        field(KEYMATERIALID_DESCRIPTOR)
        field(KEYPAIRSPEC_DESCRIPTOR)
        field(PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR)
        field(PUBLICKEY_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reading continues until findNextFieldIndex returns null; keys with no matching
        // descriptor are passed over by skipValue, so extra fields in the body do not stop
        // parsing.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                KEYMATERIALID_DESCRIPTOR.index -> builder.keyMaterialId = deserializeString()
                // The enum arrives as a plain JSON string and is converted with
                // DataKeyPairSpec.fromValue, the counterpart of the .value string the request
                // serializer writes.
                KEYPAIRSPEC_DESCRIPTOR.index -> builder.keyPairSpec = deserializeString().let { DataKeyPairSpec.fromValue(it) }
                PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR.index -> builder.privateKeyCiphertextBlob = deserializeByteArray()
                PUBLICKEY_DESCRIPTOR.index -> builder.publicKey = deserializeByteArray()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
