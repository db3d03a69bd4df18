/*
 * Builds a DryRunOperationException from an error body. A null payload skips parsing, and the
 * builder still goes through correctErrors and is built without a message.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DryRunOperationException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DryRunOperationExceptionDeserializer : HttpDeserializer.NonStreaming<DryRunOperationException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DryRunOperationException {
        val builder = DryRunOperationException.Builder()
        payload?.also { deserializeDryRunOperationExceptionError(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
