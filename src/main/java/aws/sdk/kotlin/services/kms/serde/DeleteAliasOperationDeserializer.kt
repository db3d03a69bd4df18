/*
 * Reads the DeleteAlias response, which has no modeled output. A non-success status is handed to
 * throwDeleteAliasError, which returns Nothing, so the builder is reached only on success. The
 * payload is never read on that path.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.DeleteAliasResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteAliasOperationDeserializer : HttpDeserializer.NonStreaming<DeleteAliasResponse> {

   override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteAliasResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            throwDeleteAliasError(context, call, payload)
        }
        val builder = DeleteAliasResponse.Builder()
        // correctErrors runs before build so that build receives a builder that has been corrected
        // first.
        builder.correctErrors()
        return builder.build()
    }
}
