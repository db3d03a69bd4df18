/*
 * Turns the HTTP response of a KMS Verify call into either a thrown, typed exception or fields set
 * on a VerifyResponse builder. throwVerifyError reads the error body once and matches the parsed
 * error code to the deserializer for that exception. deserializeVerifyOperationBody walks a
 * successful JSON body field by field and fills the builder.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.SigningAlgorithmSpec
import aws.sdk.kotlin.services.kms.model.VerifyResponse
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

internal suspend fun throwVerifyError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body is read into a byte array once, and wrappedResponse and wrappedCall carry those
    // bytes on, so the per-code deserializers below parse the same payload that was read here.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error envelope itself cannot be parsed, the caller gets a generic KmsException that
    // wraps the parse failure, with response metadata attached but no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = KmsException("Failed to parse response as 'awsJson1_1' error", ex)
        e.setAseErrorMetadata(wrappedResponse, null)
        throw e
    }

    // The code is matched as an exact string. For example, "NotFoundException" goes to
    // NotFoundExceptionDeserializer, while any code not listed falls back to a plain KmsException
    // that carries only the parsed message.
    val ex = when (errorDetails.code) {
        "InvalidKeyUsageException" -> InvalidKeyUsageExceptionDeserializer().deserialize(context, wrappedCall)
        "KeyUnavailableException" -> KeyUnavailableExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInvalidSignatureException" -> KmsInvalidSignatureExceptionDeserializer().deserialize(context, wrappedCall)
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall)
        else -> KmsException(errorDetails.message)
    }

    // Metadata is attached after the exception is built, so both the typed exceptions and the
    // fallback KmsException carry response and error details.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeVerifyOperationBody(builder: VerifyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The when block below matches on each descriptor's index, so a field is read only if its
    // descriptor is also registered in OBJ_DESCRIPTOR.
    val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
    val SIGNATUREVALID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("SignatureValid"))
    val SIGNINGALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("SigningAlgorithm"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEYID_DESCRIPTOR)
        field(SIGNATUREVALID_DESCRIPTOR)
        field(SIGNINGALGORITHM_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop runs until findNextFieldIndex returns null at the end of the object. Unknown
        // fields are skipped with skipValue, and fields that are absent leave the builder's values
        // untouched.
        loop@while (true) {
            when (findNextFieldIndex()) {
                KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
                SIGNATUREVALID_DESCRIPTOR.index -> builder.signatureValid = deserializeBoolean()
                // The algorithm arrives as a JSON string and is converted to SigningAlgorithmSpec
                // through fromValue.
                SIGNINGALGORITHM_DESCRIPTOR.index -> builder.signingAlgorithm = SigningAlgorithmSpec.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }

}
