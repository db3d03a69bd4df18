/*
 * Turns the HTTP reply to a DisableKeyRotation call into its response. Any non-success status goes
 * to the error path, which always throws, so only a success yields the empty response.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.DisableKeyRotationResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DisableKeyRotationOperationDeserializer : HttpDeserialize<DisableKeyRotationResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DisableKeyRotationResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwDisableKeyRotationError(context, call)
        val builder = DisableKeyRotationResponse.Builder()
        return builder.build()
    }
}
