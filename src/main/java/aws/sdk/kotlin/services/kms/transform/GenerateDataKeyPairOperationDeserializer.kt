/*
 * Turns an HTTP response for the data key pair operation into either a thrown exception or the
 * fields of a response builder. On the error path, the body is read once, a copy of the call
 * carries those bytes, the error code is parsed from headers and payload, and the code picks a
 * typed deserializer. On the success path, six JSON field descriptors are registered in one object
 * descriptor, and the struct is walked field by field into the builder.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.DataKeyPairSpec
import aws.sdk.kotlin.services.kms.model.GenerateDataKeyPairResponse
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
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

internal suspend fun throwGenerateDataKeyPairError(context: ExecutionContext, call: HttpCall) {
    // The body is consumed here, so every later reader must use the buffered payload through the
    // wrapped response or call.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // RestJsonErrorDeserializer takes both headers and payload, so the code may come from either
    // source.
    val errorDetails: ErrorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error cannot be parsed, a generic KmsException is thrown with the raw response
        // attached and no error details.
        throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            it.setAseErrorMetadata(wrappedResponse, null)
        }
    }

    // Each known code rebuilds its own typed exception from the wrapped call. Any other code, such
    // as a new service error, becomes a plain KmsException carrying only the parsed message.
    val ex = when (errorDetails.code) {
        "InvalidKeyUsageException" -> InvalidKeyUsageExceptionDeserializer().deserialize(context, wrappedCall)
        "KeyUnavailableException" -> KeyUnavailableExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall)
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall)
        "UnsupportedOperationException" -> UnsupportedOperationExceptionDeserializer().deserialize(context, wrappedCall)
        else -> KmsException(errorDetails.message)
    }

    // Metadata is attached after the when, so typed and generic exceptions alike carry the
    // response and the parsed details.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeGenerateDataKeyPairOperationBody(builder: GenerateDataKeyPairResponse.Builder, payload: ByteArray) {
    // Descriptors are built on every call; each one's index is what findNextFieldIndex reports for
    // a matching JSON key.
    val deserializer = JsonDeserializer(payload)
    val CIPHERTEXTFORRECIPIENT_DESCRIPTOR =
        SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("CiphertextForRecipient"))
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYPAIRSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyPairSpec"))
    val PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR =
        SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PrivateKeyCiphertextBlob"))
    val PRIVATEKEYPLAINTEXT_DESCRIPTOR =
        SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PrivateKeyPlaintext"))
    val PUBLICKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PublicKey"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CIPHERTEXTFORRECIPIENT_DESCRIPTOR)
        field(KEYID_DESCRIPTOR)
        field(KEYPAIRSPEC_DESCRIPTOR)
        field(PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR)
        field(PRIVATEKEYPLAINTEXT_DESCRIPTOR)
        field(PUBLICKEY_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The labelled loop lets the null branch leave the while from inside the when.
        loop@while (true) {
            when (findNextFieldIndex()) {
                // blob members arrive as base64 strings in JSON
                CIPHERTEXTFORRECIPIENT_DESCRIPTOR.index -> builder.ciphertextForRecipient = deserializeString().decodeBase64Bytes()
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                // The enum is built from the raw string, so values not listed in DataKeyPairSpec
                // still go through fromValue rather than being dropped here.
                KEYPAIRSPEC_DESCRIPTOR.index -> builder.keyPairSpec = DataKeyPairSpec.fromValue(deserializeString())
                PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR.index -> builder.privateKeyCiphertextBlob = deserializeString().decodeBase64Bytes()
                PRIVATEKEYPLAINTEXT_DESCRIPTOR.index -> builder.privateKeyPlaintext = deserializeString().decodeBase64Bytes()
                PUBLICKEY_DESCRIPTOR.index -> builder.publicKey = deserializeString().decodeBase64Bytes()

                // A null index means the object has no more fields. Keys with no matching
                // descriptor are skipped, so extra response fields do not break parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
