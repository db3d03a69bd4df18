/*
 * Converts an HTTP error response into an InvalidImportTokenException. It parses a JSON body, when
 * present, into a fresh builder and calls correctErrors before build.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.InvalidImportTokenException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class InvalidImportTokenExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidImportTokenException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidImportTokenException {
        val builder = InvalidImportTokenException.Builder()
        if (payload != null) {
            deserializeInvalidImportTokenExceptionError(builder, payload)
        }
        // correctErrors comes after parsing, so it sees whatever the body supplied, or an
        // untouched builder when payload is null.
        builder.correctErrors()
        return builder.build()
    }
}
