/*
 * Converts a GenerateDataKeyPairWithoutPlaintext HTTP response into either a thrown exception or
 * filled-in response builder fields. On the error path the body is read once into memory and both
 * the response and the call are rebuilt around those bytes, so the per-code exception
 * deserializers can still read a body. The error code picks which exception is built, and a plain
 * KmsException covers unknown codes. On the success path a JSON object is walked with field
 * descriptors, and each known field is written into the builder.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.DataKeyPairSpec
import aws.sdk.kotlin.services.kms.model.GenerateDataKeyPairWithoutPlaintextResponse
import aws.sdk.kotlin.services.kms.model.KmsException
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

internal suspend fun throwGenerateDataKeyPairWithoutPlaintextError(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        // Parses with the original headers and the buffered bytes; if that fails, the exception
        // carries the response metadata but null error details, because no code or message was
        // recovered.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val exception = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        exception.setAseErrorMetadata(wrappedResponse, null)
        throw exception
    }

    // Codes must match exactly and are case-sensitive; for example "KMSInternalException" goes to
    // KmsInternalExceptionDeserializer, while any unlisted code becomes a KmsException holding
    // only the parsed message.
    val exception = when (errorDetails.code) {
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall)
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidKeyUsageException" -> InvalidKeyUsageExceptionDeserializer().deserialize(context, wrappedCall)
        "KeyUnavailableException" -> KeyUnavailableExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        "UnsupportedOperationException" -> UnsupportedOperationExceptionDeserializer().deserialize(context, wrappedCall)
        else -> KmsException(errorDetails.message)
    }
    // Runs for every branch, including the fallback, so each thrown exception carries the wrapped
    // response and the parsed error details.
    exception.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeGenerateDataKeyPairWithoutPlaintextOperationBody(builder: GenerateDataKeyPairWithoutPlaintextResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Descriptors are rebuilt on every call, and their index values, which the loop below compares
    // against, only take effect once they are registered in OBJ_DESCRIPTOR.
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val KEYPAIRSPEC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("KeyPairSpec"))
    val PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PrivateKeyCiphertextBlob"))
    val PUBLICKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("PublicKey"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
        field(KEYPAIRSPEC_DESCRIPTOR)
        field(PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR)
        field(PUBLICKEY_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // read fields until the struct ends, skipping unknown ones
        loop@ while (true) {
            when (findNextFieldIndex()) {
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                // The key pair spec arrives as a JSON string and is turned into the
                // DataKeyPairSpec type through fromValue.
                KEYPAIRSPEC_DESCRIPTOR.index -> builder.keyPairSpec = deserializeString().let { DataKeyPairSpec.fromValue(it) }
                // Blob fields arrive as base64 text and are decoded into raw bytes before they are
                // stored; PublicKey is handled the same way.
                PRIVATEKEYCIPHERTEXTBLOB_DESCRIPTOR.index -> builder.privateKeyCiphertextBlob = deserializeString().decodeBase64Bytes()
                PUBLICKEY_DESCRIPTOR.index -> builder.publicKey = deserializeString().decodeBase64Bytes()
                // A null index means the object has ended; any field missing from the payload
                // stays unset on the builder.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
