/*
 * Turns a Sign HTTP response into a thrown exception or into fields on a SignResponse builder.
 * throwSignError parses the error code and message from the headers and payload. It picks a
 * deserializer for that code, attaches error metadata and throws. deserializeSignOperationBody
 * walks the JSON object and copies KeyId, Signature and SigningAlgorithm onto the builder. The two
 * functions share no state, and neither calls the other.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.SignResponse
import aws.sdk.kotlin.services.kms.model.SigningAlgorithmSpec
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwSignError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes are attached to a copy of the call, so the per-code deserializers and the
    // metadata all receive a response that carries this body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error shape itself cannot be parsed, the cause is wrapped in a plain
        // KmsException. Its metadata comes from the response with null error details.
        throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // Codes are compared as exact strings, so "KMSInvalidStateException" selects
    // KmsInvalidStateExceptionDeserializer. Any code not listed falls through to a generic
    // KmsException carrying the parsed message.
    val ex = when (errorDetails.code) {
        "InvalidKeyUsageException" -> InvalidKeyUsageExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KeyUnavailableException" -> KeyUnavailableExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }

    // Metadata is attached on every branch, including the generic one, using the details parsed
    // above.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Keys are matched by JSON name, and unknown keys are skipped. A key absent from the payload
 * leaves its builder property unchanged.
 */
internal fun deserializeSignOperationBody(builder: SignResponse.Builder, payload: ByteArray) {
            val deserializer = JsonDeserializer(payload)
            val KEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KeyId"))
val SIGNATURE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("Signature"))
val SIGNINGALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("SigningAlgorithm"))

val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(KEYID_DESCRIPTOR)
field(SIGNATURE_DESCRIPTOR)
field(SIGNINGALGORITHM_DESCRIPTOR)

}
deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
    loop@ while (true) {
        when (findNextFieldIndex()) {
            KEYID_DESCRIPTOR.index -> builder.keyId = deserializeString()
SIGNATURE_DESCRIPTOR.index -> builder.signature = deserializeByteArray()
// The algorithm text is converted by SigningAlgorithmSpec.fromValue, so any handling of
// unrecognised values happens there.
SIGNINGALGORITHM_DESCRIPTOR.index -> builder.signingAlgorithm = deserializeString().let { SigningAlgorithmSpec.fromValue(it) }

            // A null index means the object has no more fields, which ends the loop.
            null -> break@loop
            else -> skipValue()
        }
    }
}
}
