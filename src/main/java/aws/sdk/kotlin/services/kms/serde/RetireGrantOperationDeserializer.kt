package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.RetireGrantResponse
import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * A successful RetireGrant yields an empty RetireGrantResponse. The body of a 2xx reply is never
 * read.
 */
class RetireGrantOperationDeserializer : HttpDeserializer.NonStreaming<RetireGrantResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): RetireGrantResponse {
        val response = call.response
        // A non-success status always throws, since throwRetireGrantError returns Nothing.
        if (!response.status.isSuccess()) throwRetireGrantError(context, call, payload)
        // A successful reply has no members, so the payload is never read and the response is
        // built with no fields set.
        val builder = RetireGrantResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Maps a failed RetireGrant response to a KmsException subtype and throws it. The return type
 * Nothing means callers never continue past this call.
 */
private fun throwRetireGrantError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?
): Nothing {
    // The payload has already been read, so it is wrapped back into the response. This lets the
    // per-code deserializers and the metadata step read the body again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(
        response = wrappedResponse
    )
    val errorDetails: ErrorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // will be thrown if the body couldn't be deserialized due to some exception
        val err = KmsException(message = "Failed to parse response as 'awsJson1_1' error", cause = ex)
        // Parsing failed, so metadata is attached with null error details. The parse failure stays
        // available as the cause.
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Codes not listed here fall back to a plain KmsException carrying only the service message.
    val e: KmsException = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidGrantTokenException" -> InvalidGrantTokenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidGrantIdException" -> InvalidGrantIdExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(message = errorDetails.message)
    }
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}
