/*
 * Reads a ListResourceTags HTTP call into a response. Non-success statuses go to the error
 * thrower, which never returns. Otherwise the whole body is read and parsed into a builder.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ListResourceTagsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ListResourceTagsOperationDeserializer : HttpDeserialize<ListResourceTagsResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): ListResourceTagsResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwListResourceTagsError(context, call)

        val builder = ListResourceTagsResponse.Builder()
        val payload = response.body.readAll()
        // With no body, the response is built with every field left unset.
        if (payload != null) {
            deserializeListResourceTagsOperationBody(builder, payload)
        }

        return builder.build()
    }
}
