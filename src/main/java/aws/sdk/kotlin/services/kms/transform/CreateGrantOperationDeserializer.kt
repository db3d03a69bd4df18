/*
 * Turns CreateGrant HTTP responses into typed results. For a failed response,
 * throwCreateGrantError buffers the body, reads its error code, and throws the matching KMS
 * exception with error metadata attached. For a successful response,
 * deserializeCreateGrantOperationBody fills a response builder's grantId and grantToken from a
 * JSON payload. The error path reads the body only once, and every later reader works from the
 * buffered copy.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.CreateGrantResponse
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal suspend fun throwCreateGrantError(context: ExecutionContext, call: HttpCall): Nothing {
    // read the full payload to reuse for error deserialization
    val payload = call.response.body.readAll()

    // wrap the payload so the response body can be read again
    val wrappedResponse = call.response.withPayload(payload)
    // Each typed deserializer below receives this copy, because the original body stream has
    // already been consumed by readAll.
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        // The error code and message are parsed from the buffered bytes, together with the
        // original response headers.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val errorMessage = "Failed to parse response as 'awsJson1_1' error"
        // A payload that cannot be parsed still surfaces as a KmsException, with metadata set from
        // the response but no error details.
        throw KmsException(errorMessage, ex).also { setAseErrorMetadata(it, wrappedResponse, null) }
    }

    // Each listed code maps to its own typed exception deserializer. Any other code falls back to
    // a generic KmsException that carries only the parsed message.
    val parsedException = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall)
        "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall)
        "DisabledException" -> DisabledExceptionDeserializer().deserialize(context, wrappedCall)
        else -> KmsException(errorDetails.message)
    }

    setAseErrorMetadata(parsedException, wrappedResponse, errorDetails)
    throw parsedException
}

internal fun deserializeCreateGrantOperationBody(builder: CreateGrantResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val GRANTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GrantId"))
    val GRANTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GrantToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GRANTID_DESCRIPTOR)
        field(GRANTTOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reads fields until findNextFieldIndex returns null. Unknown fields are skipped, and
        // fields missing from the payload leave the builder's properties as they were.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                GRANTID_DESCRIPTOR.index -> builder.grantId = deserializeString()
                GRANTTOKEN_DESCRIPTOR.index -> builder.grantToken = deserializeString()

                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
