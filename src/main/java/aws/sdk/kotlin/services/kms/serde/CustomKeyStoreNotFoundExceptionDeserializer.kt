/*
 * Builds a CustomKeyStoreNotFoundException from the error reply body and returns it rather than
 * throwing it. A missing body gives an exception whose message stayed null.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.CustomKeyStoreNotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class CustomKeyStoreNotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<CustomKeyStoreNotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CustomKeyStoreNotFoundException {
        val builder = CustomKeyStoreNotFoundException.Builder()
        payload?.let { deserializeCustomKeyStoreNotFoundExceptionError(builder, it) }
        // correctErrors runs after parsing and before build; here it returns the builder
        // unchanged.
        builder.correctErrors()
        return builder.build()
    }
}
