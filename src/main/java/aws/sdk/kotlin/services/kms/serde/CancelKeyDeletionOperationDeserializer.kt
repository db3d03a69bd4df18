/*
 * Turns the HTTP response of a CancelKeyDeletion call into a CancelKeyDeletionResponse, or throws
 * the matching service error.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.CancelKeyDeletionResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class CancelKeyDeletionOperationDeserializer : HttpDeserializer.NonStreaming<CancelKeyDeletionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CancelKeyDeletionResponse {
        val response = call.response
        // A non-success status never reaches the builder, because throwCancelKeyDeletionError
        // returns Nothing and so always throws.
        if (!response.status.isSuccess()) throwCancelKeyDeletionError(context, call, payload)
        val builder = CancelKeyDeletionResponse.Builder()
        if (payload != null) {
            deserializeCancelKeyDeletionOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
