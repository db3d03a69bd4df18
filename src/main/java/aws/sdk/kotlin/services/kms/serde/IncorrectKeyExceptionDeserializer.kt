/*
 * Turns an HTTP error response into an IncorrectKeyException by filling a fresh builder from the
 * JSON payload, when there is one.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.IncorrectKeyException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class IncorrectKeyExceptionDeserializer : HttpDeserializer.NonStreaming<IncorrectKeyException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): IncorrectKeyException {
        val builder = IncorrectKeyException.Builder()
        // A null payload skips parsing, but correctErrors and build still run, so the caller
        // always gets an exception.
        if (payload != null) {
            deserializeIncorrectKeyExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
