/*
 * Turns a GetKeyLastUsage HTTP response into a GetKeyLastUsageResponse, handing any non-2xx status
 * to throwGetKeyLastUsageError before a builder is created.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GetKeyLastUsageResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetKeyLastUsageOperationDeserializer : HttpDeserializer.NonStreaming<GetKeyLastUsageResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetKeyLastUsageResponse = with(call) {
        if (!response.status.isSuccess()) throwGetKeyLastUsageError(context, call, payload)
        val builder = GetKeyLastUsageResponse.Builder()
        // A missing payload still yields a response, with every field left as the builder had it.
        if (payload != null) deserializeGetKeyLastUsageOperationBody(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}
