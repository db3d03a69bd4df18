/*
 * Turns a DeriveSharedSecret HTTP response into a DeriveSharedSecretResponse. Non-success statuses
 * are passed to throwDeriveSharedSecretError, and success payloads are parsed into a builder.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DeriveSharedSecretResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeriveSharedSecretOperationDeserializer : HttpDeserializer.NonStreaming<DeriveSharedSecretResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeriveSharedSecretResponse {
        // throwDeriveSharedSecretError returns Nothing, so the builder code below runs only for
        // success statuses.
        if (!call.response.status.isSuccess()) { throwDeriveSharedSecretError(context, call, payload) }
        val builder = DeriveSharedSecretResponse.Builder()
        payload?.let { deserializeDeriveSharedSecretOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
