/*
 * Maps a RevokeGrant HTTP reply to a RevokeGrantResponse or a thrown KmsException. A 2xx reply
 * yields an empty response without reading the payload. Any other status goes to
 * throwRevokeGrantError, which returns Nothing, so the success path runs only after a 2xx. The
 * error path reads an error code from the headers and body, picks a typed deserializer by that
 * code and attaches error metadata before throwing.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.RevokeGrantResponse
import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class RevokeGrantOperationDeserializer :
    HttpDeserializer.NonStreaming<RevokeGrantResponse> {
        override fun deserialize(
            context: ExecutionContext,
            call: HttpCall,
            payload: ByteArray?
        ): RevokeGrantResponse {
            val response = call.response
            if (!response.status.isSuccess()) {
                throwRevokeGrantError(context, call, payload)
            }
            val builder = RevokeGrantResponse.Builder()
            builder.correctErrors()
            return builder.build()
        }
    }

private fun throwRevokeGrantError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?
): Nothing {
    // The already-read payload is placed on a copy of the response. The typed deserializers and
    // the parse-failure branch receive that copy.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(
        response = wrappedResponse
    )
    val errorDetails: ErrorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // will be thrown if the body couldn't be deserialized due to some exception
        val err = KmsException(message = "Failed to parse response as 'awsJson1_1' error", cause = ex)
        // No ErrorDetails exist when parsing fails, so the metadata is set from the response
        // alone.
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Codes must match exactly. Any other code, InvalidGrantTokenException among them, falls to a
    // plain KmsException that carries the parsed message.
    val e: KmsException = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DryRunOperationException" -> DryRunOperationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidGrantIdException" -> InvalidGrantIdExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(message = errorDetails.message)
    }
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}
