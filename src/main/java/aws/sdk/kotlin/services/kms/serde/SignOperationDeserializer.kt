/*
 * Produces a SignResponse from a Sign call. Error statuses are handed to throwSignError. A success
 * body is parsed into the builder by deserializeSignOperationBody before correctErrors and build.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.SignResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class SignOperationDeserializer : HttpDeserializer.NonStreaming<SignResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): SignResponse {
        val response = call.response
        // Non-2xx responses never return: the error function throws, so the builder below only
        // sees success bodies.
        if (!response.status.isSuccess()) throwSignError(context, call, payload)
        val builder = SignResponse.Builder()
        // A success reply with no payload still yields a response, built from an empty builder.
        if (payload != null) {
            deserializeSignOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
