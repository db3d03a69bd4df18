/*
 * Turns a ListKeyPolicies HTTP reply into a ListKeyPoliciesResponse. A non-success status is
 * passed to throwListKeyPoliciesError. Otherwise a present payload is parsed into a builder, which
 * is then corrected and built.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.ListKeyPoliciesResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ListKeyPoliciesOperationDeserializer : HttpDeserializer.NonStreaming<ListKeyPoliciesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListKeyPoliciesResponse {
        if (!call.response.status.isSuccess()) throwListKeyPoliciesError(context, call, payload)
        val builder = ListKeyPoliciesResponse.Builder()
        // A null payload skips parsing, leaving the builder empty before correctErrors.
        if (payload != null) {
            deserializeListKeyPoliciesOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
