/*
 * Turns a failed EnableKey response into a thrown KmsException. The error code parsed from the
 * headers and payload selects one of six typed deserializers, each given a call whose response
 * carries the payload. Unknown codes become a plain KmsException holding the parsed message. In
 * both cases, metadata from the response and the parsed details is attached before the throw.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwEnableKeyError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?
): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // Headers come from the original call, while the typed deserializers below receive
    // wrappedCall.
    val errorDetails = try { RestJsonErrorDeserializer.deserialize(call.response.headers, payload) }
        catch (ex: Exception) {
            throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).also { setAseErrorMetadata(it, wrappedCall.response, null) }
        }
    // Matching uses the exact code string. For example, "NotFoundException" selects
    // NotFoundExceptionDeserializer, while any other spelling falls to the else branch.
    val ex: KmsException = when (errorDetails.code) {
        "InvalidArnException" -> InvalidArnExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInvalidStateException" -> KmsInvalidStateExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DependencyTimeoutException" -> DependencyTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "KMSInternalException" -> KmsInternalExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> KmsException(errorDetails.message)
    }
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}
