/*
 * Turns a ScheduleKeyDeletion HTTP call into a response. Non-success statuses go to
 * throwScheduleKeyDeletionError; otherwise, the JSON body, if there is one, fills a builder that
 * is then corrected and built.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.ScheduleKeyDeletionResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ScheduleKeyDeletionOperationDeserializer : HttpDeserializer.NonStreaming<ScheduleKeyDeletionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ScheduleKeyDeletionResponse {
        val response = call.response
        // The status is checked before any body parsing, so error payloads are never read as a
        // success response.
        if(!response.status.isSuccess()) throwScheduleKeyDeletionError(context, call, payload)
        val builder = ScheduleKeyDeletionResponse.Builder()
        // With a null payload, the builder stays empty and is still corrected and built.
        if(payload != null) deserializeScheduleKeyDeletionOperationBody(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}
