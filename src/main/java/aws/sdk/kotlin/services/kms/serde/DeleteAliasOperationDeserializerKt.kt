/*
 * Handles a failed DeleteAlias call by turning its awsJson1_1 error body into an exception. The
 * error code and message are parsed from the headers and payload, and the code is matched against
 * four exact strings. Each match hands off to that error's deserializer, and unmatched codes fall
 * through to a generic KmsException.
 */
@file:JvmName("DeleteAliasOperationDeserializerKt")

package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

// Maps the error code of a failed response to the matching modeled exception and throws it.
internal fun throwDeleteAliasError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {

    // The payload is attached to a copy of the response, so the error deserializers and the
    // metadata step can read the body from errorCall without changing the original call.
    val errorResponse = call.response.withPayload(payload)
    val errorCall = call.copy(response = errorResponse)
    // If parsing fails, a KmsException wraps the cause and gets metadata with null details, since
    // no code or message could be read.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw KmsException("Failed to parse response as 'awsJson1_1' error", ex).apply {
            setAseErrorMetadata(this, errorCall.response, null)
        }
    }
    // Example: code "NotFoundException" selects NotFoundExceptionDeserializer; any other string,
    // including a differently cased one, skips every branch.
    when (errorDetails.code) {
        "KMSInvalidStateException" -> {

            throw KmsInvalidStateExceptionDeserializer()
                .deserialize(context, errorCall, payload)
                .apply {
                    setAseErrorMetadata(this, errorResponse, errorDetails)
                }
        }
        "DependencyTimeoutException" -> {

            throw DependencyTimeoutExceptionDeserializer()
                .deserialize(context, errorCall, payload)
                .apply {
                    setAseErrorMetadata(this, errorResponse, errorDetails)
                }
        }

        "NotFoundException" -> {

            throw NotFoundExceptionDeserializer()
                .deserialize(context, errorCall, payload)
                .apply {
                    setAseErrorMetadata(this, errorResponse, errorDetails)
                }
        }

        "KMSInternalException" -> {

            throw KmsInternalExceptionDeserializer()
                .deserialize(context, errorCall, payload)
                .apply {
                    setAseErrorMetadata(this, errorResponse, errorDetails)
                }
        }
    }

    // Reached only when no branch threw; the parsed message is kept along with the full error
    // metadata.
    throw KmsException(errorDetails.message).apply {
        setAseErrorMetadata(this, errorResponse, errorDetails)
    }
}
