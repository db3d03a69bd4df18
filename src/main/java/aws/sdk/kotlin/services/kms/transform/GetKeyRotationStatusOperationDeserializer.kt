/*
 * Turns the HTTP result of a GetKeyRotationStatus call into a response object. Non-success
 * statuses are handed to throwGetKeyRotationStatusError, while success bodies are parsed into a
 * builder.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GetKeyRotationStatusResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetKeyRotationStatusOperationDeserializer : HttpDeserialize<GetKeyRotationStatusResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): GetKeyRotationStatusResponse {
        if (!call.response.status.isSuccess()) {
            throwGetKeyRotationStatusError(context, call)
        }

        val builder = GetKeyRotationStatusResponse.Builder()
        val payload = call.response.body.readAll()
        // A null payload leaves the builder untouched, so the result is built from an empty
        // builder.
        payload?.let { deserializeGetKeyRotationStatusOperationBody(builder, it) }

        return builder.build()
    }
}
