/*
 * Builds an AlreadyExistsException from an HTTP error response; when the body is null, no fields
 * are read and the exception is built from an empty builder.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.AlreadyExistsException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class AlreadyExistsExceptionDeserializer : HttpDeserializer.NonStreaming<AlreadyExistsException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): AlreadyExistsException {
        val builder = AlreadyExistsException.Builder()
        if (payload != null) {
            deserializeAlreadyExistsExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
