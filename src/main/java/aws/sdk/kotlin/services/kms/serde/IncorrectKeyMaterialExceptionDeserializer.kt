/*
 * Converts an error response into an IncorrectKeyMaterialException. The builder is populated from
 * the body only when a payload exists and is then finalized through correctErrors and build.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.IncorrectKeyMaterialException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class IncorrectKeyMaterialExceptionDeserializer : HttpDeserializer.NonStreaming<IncorrectKeyMaterialException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): IncorrectKeyMaterialException {
        val builder = IncorrectKeyMaterialException.Builder()
        // With no payload the builder stays empty, and it still goes through correctErrors before
        // build.
        if (payload != null) {
            deserializeIncorrectKeyMaterialExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
