/*
 * Turns a GetKeyPolicy HTTP response into a GetKeyPolicyResponse, sending non-success statuses to
 * throwGetKeyPolicyError before the body is read.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.GetKeyPolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetKeyPolicyOperationDeserializer : HttpDeserialize<GetKeyPolicyResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): GetKeyPolicyResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwGetKeyPolicyError(context, call)

        val builder = GetKeyPolicyResponse.Builder()
        val payload = response.body.readAll()
        // With no body, the builder keeps its unset fields and build() still runs.
        if (payload != null) {
            deserializeGetKeyPolicyOperationBody(builder, payload)
        }

        return builder.build()
    }
}
