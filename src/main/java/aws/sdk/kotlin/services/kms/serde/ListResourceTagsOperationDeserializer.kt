/*
 * Converts a ListResourceTags HTTP reply into a ListResourceTagsResponse, in the same order as
 * ListKeys. A non-success status is handed to throwListResourceTagsError. Otherwise, a present
 * payload fills a builder, which is then corrected and built.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.ListResourceTagsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ListResourceTagsOperationDeserializer : HttpDeserializer.NonStreaming<ListResourceTagsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListResourceTagsResponse {
        if (!call.response.status.isSuccess()) {
            throwListResourceTagsError(context, call, payload)
        }

        val builder = ListResourceTagsResponse.Builder()
        if (payload != null) {
            deserializeListResourceTagsOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
