package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GetPublicKeyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetPublicKeyOperationDeserializer : HttpDeserializer.NonStreaming<GetPublicKeyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetPublicKeyResponse {
        // Non-success statuses go to the error path instead of being parsed as a response.
        if (!call.response.status.isSuccess()) {
            throwGetPublicKeyError(context, call, payload)
        }
        val builder = GetPublicKeyResponse.Builder()
        val buffer = payload
// With no payload, body parsing is skipped and the builder keeps its defaults.
if (buffer != null) {
            deserializeGetPublicKeyOperationBody(builder, buffer)
}
        builder.correctErrors()
        return builder.build()
    }
}
