// Stand-in for the runtime package that can't be had here: only the members this library calls.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpResponse

/**
 * What an error reply says about itself: its code, its message and the request it answers.
 */
data class ErrorDetails(val code: String?, val message: String?, val requestId: String?)

/**
 * The same status and headers, with a body that gives these bytes again.
 */
fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse = HttpResponse(status, headers, HttpBody.fromBytes(payload))

/**
 * Records on the exception the error code, message and request id, and the response they came with.
 */
fun setAseErrorMetadata(exception: ServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    exception.errorCode = errorDetails?.code
    exception.errorMessage = errorDetails?.message
    exception.requestId = errorDetails?.requestId ?: response.headers["x-amzn-requestid"]
    exception.httpResponse = response
}

@JvmName("setAseErrorMetadataOn")
fun ServiceException.setAseErrorMetadata(response: HttpResponse, errorDetails: ErrorDetails?) =
    setAseErrorMetadata(this, response, errorDetails)
