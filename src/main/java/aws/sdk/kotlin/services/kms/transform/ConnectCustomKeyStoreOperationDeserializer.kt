/*
 * Turns a ConnectCustomKeyStore HTTP call into its response. A non-success status goes to the
 * error parser, which throws; a success yields a response built without reading the body.
 */
package aws.sdk.kotlin.services.kms.transform

import aws.sdk.kotlin.services.kms.model.ConnectCustomKeyStoreResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ConnectCustomKeyStoreOperationDeserializer : HttpDeserialize<ConnectCustomKeyStoreResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): ConnectCustomKeyStoreResponse {
        val response = call.response
        // throwConnectCustomKeyStoreError returns Nothing, so a failed call never reaches the
        // builder below.
        if (!response.status.isSuccess()) throwConnectCustomKeyStoreError(context, call)
        val builder = ConnectCustomKeyStoreResponse.Builder()
        return builder.build()
    }
}
