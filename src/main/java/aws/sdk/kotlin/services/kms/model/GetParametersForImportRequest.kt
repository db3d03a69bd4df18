/*
 * Holds the optional inputs of a request for import parameters: a Builder collects them as mutable
 * vars, and build passes it to the private constructor, which reads each var once into a read-only
 * property.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class GetParametersForImportRequest private constructor(builder: Builder) {
    val keyId: String? = builder.keyId
    val wrappingAlgorithm: AlgorithmSpec? = builder.wrappingAlgorithm
    val wrappingKeySpec: WrappingKeySpec? = builder.wrappingKeySpec

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): GetParametersForImportRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var keyId: String? = null
        var wrappingAlgorithm: AlgorithmSpec? = null
        var wrappingKeySpec: WrappingKeySpec? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GetParametersForImportRequest = GetParametersForImportRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
