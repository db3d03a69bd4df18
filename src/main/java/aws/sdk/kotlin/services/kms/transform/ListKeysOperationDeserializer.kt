package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ListKeysResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ListKeysOperationDeserializer : HttpDeserialize<ListKeysResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): ListKeysResponse {
        val response = call.response
        // throwListKeysError returns Nothing, so the response is built only for a success status.
        if (!response.status.isSuccess()) throwListKeysError(context, call)

        val builder = ListKeysResponse.Builder()
        // A null body leaves every field at its builder default instead of failing.
        response.body.readAll()?.let { deserializeListKeysOperationBody(builder, it) }
        return builder.build()
    }
}
