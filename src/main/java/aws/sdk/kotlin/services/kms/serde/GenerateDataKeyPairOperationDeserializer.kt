/*
 * Turns the HTTP reply of GenerateDataKeyPair into a GenerateDataKeyPairResponse or a thrown
 * exception. deserialize checks the status first. Failures go to throwGenerateDataKeyPairError,
 * which reads the error code and picks a matching exception deserializer. Success bodies are
 * walked field by field against the file-private descriptors declared at the bottom, and each
 * recognised value is written into a response builder. The body parser depends on OBJ_DESCRIPTOR
 * listing every field descriptor it compares against.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DataKeyPairSpec
import aws.sdk.kotlin.services.kms.model.GenerateDataKeyPairResponse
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

class GenerateDataKeyPairOperationDeserializer : HttpDeserializer.NonStreaming<GenerateDataKeyPairResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GenerateDataKeyPairResponse {
        val response = call.response
        // Non-2xx responses never return: the error function throws, so the builder below only
        // sees success bodies.
        if (!response.status.isSuccess()) throwGenerateDataKeyPairError(context, call, payload)
        val builder = GenerateDataKeyPairResponse.Builder()
        // A null payload skips body parsing entirely, so every field stays unset when the builder
        // is built.
        if (payload != null) {
            deserializeGenerateDataKeyPairOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwGenerateDataKeyPairError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?,
): Nothing {
    // The call is rebuilt with the payload attached to its response, so each exception
    // deserializer below and setAseErrorMetadata work from the same bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error body itself cannot be parsed, a generic KmsException is thrown instead, with
    // the parse failure as its cause and no error details in its metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Codes are matched as exact, case-sensitive strings; for example "KMSInvalidStateException"
    // goes to KmsInvalidStateExceptionDeserializer. Any unlisted code becomes a plain KmsException
    // carrying only the parsed message.
    val exception = when (errorDetails.code) {
        "InvalidKeyUsageException" -> InvalidKeyUsageExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KeyUnavailableException" -> KeyUnavailableExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "UnsupportedOperationException" -> UnsupportedOperationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }
    // Whichever exception was chosen gets the wrapped response and the parsed error details
    // attached before it is thrown, so this function never returns normally.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeGenerateDataKeyPairOperationBody(builder: GenerateDataKeyPairResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Fields are read in whatever order they appear in the JSON object, and each key found sets
    // only its matching builder property.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // A null index marks the end of the object and stops the loop. Keys not in
            // OBJ_DESCRIPTOR fall to skipValue, which consumes their value so the following fields
            // still parse.
            when (findNextFieldIndex()) {
                CIPHERTEXTFORRECIPIENT_DESCRIPTOR.index -> builder.ciphertextForRecipient = deserializeByteArray()
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                KEYMATERIALID_DESCRIPTOR.index -> builder.keyMaterialId = deserializeString()
                // The wire string is turned into the enum through DataKeyPairSpec.fromValue rather
                // than being stored as text.
                KEYPAIRSPEC_DESCRIPTOR.index -> builder.keyPairSpec = deserializeString().let { DataKeyPairSpec.fromValue(it) }
                PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR.index -> builder.privateKeyCiphertextBlob = deserializeByteArray()
                PRIVATEKEYPLAINTEXT_DESCRIPTOR.index -> builder.privateKeyPlaintext = deserializeByteArray()
                PUBLICKEY_DESCRIPTOR.index -> builder.publicKey = deserializeByteArray()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

/**
 * Each descriptor's JSON name must match the wire key exactly. Fields of the Blob kind are read
 * with deserializeByteArray in the body loop.
 */
private val CIPHERTEXTFORRECIPIENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("CiphertextForRecipient"))
private val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
private val KEYMATERIALID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyMaterialId"))
private val KEYPAIRSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyPairSpec"))
private val PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PrivateKeyCiphertextBlob"))
private val PRIVATEKEYPLAINTEXT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PrivateKeyPlaintext"))
private val PUBLICKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PublicKey"))

/**
 * Every descriptor compared in the body loop is registered here, which lets findNextFieldIndex
 * resolve a JSON key to that descriptor's index.
 */
private val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(CIPHERTEXTFORRECIPIENT_DESCRIPTOR)
    field(KEYID_DESCRIPTOR)
    field(KEYMATERIALID_DESCRIPTOR)
    field(KEYPAIRSPEC_DESCRIPTOR)
    field(PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR)
    field(PRIVATEKEYPLAINTEXT_DESCRIPTOR)
    field(PUBLICKEY_DESCRIPTOR)
}
