/*
 * Turns an EnableKey HTTP response into an EnableKeyResponse. A non-success status goes to
 * throwEnableKeyError, which never returns, so the builder below is reached only on success.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.EnableKeyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class EnableKeyOperationDeserializer : HttpDeserializer.NonStreaming<EnableKeyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): EnableKeyResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwEnableKeyError(context, call, payload)
        // The success body is never read, so the response is built with no fields taken from it.
        val builder = EnableKeyResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
