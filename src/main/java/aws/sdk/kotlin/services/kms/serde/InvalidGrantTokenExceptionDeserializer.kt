/*
 * Maps an HTTP error response to an InvalidGrantTokenException. The JSON body, if any, is parsed
 * into a new builder, which is then corrected and built.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.InvalidGrantTokenException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class InvalidGrantTokenExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidGrantTokenException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidGrantTokenException {
        // A new builder per call keeps one response's message out of another response's exception.
        val builder = InvalidGrantTokenException.Builder()
        if (payload != null) {
            deserializeInvalidGrantTokenExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
