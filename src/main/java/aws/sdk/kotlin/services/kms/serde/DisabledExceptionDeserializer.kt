package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DisabledException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Builds a DisabledException from the error body that the caller already buffered and passes in as
 * payload.
 */
class DisabledExceptionDeserializer : HttpDeserializer.NonStreaming<DisabledException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DisabledException {
        val builder = DisabledException.Builder()
        // A null payload skips field parsing, leaving the builder's defaults.
        payload?.let { deserializeDisabledExceptionError(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
