package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DisconnectCustomKeyStoreResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Turns a DisconnectCustomKeyStore reply into a response object or throws; a failure is never
 * returned as a value.
 */
class DisconnectCustomKeyStoreOperationDeserializer : HttpDeserializer.NonStreaming<DisconnectCustomKeyStoreResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DisconnectCustomKeyStoreResponse {
        val response = call.response
        // A non-success status always throws, since throwDisconnectCustomKeyStoreError returns
        // Nothing.
        if (!response.status.isSuccess()) throwDisconnectCustomKeyStoreError(context, call, payload)
        // A successful reply has no members, so the payload is never read and the response is
        // built with no fields set.
        val builder = DisconnectCustomKeyStoreResponse.Builder()
        // Adjusts the empty builder before build, the same step every deserializer here takes.
        builder.correctErrors()
        return builder.build()
    }
}
