/*
 * Holds the custom key store id for a DisconnectCustomKeyStore call as one nullable value, which
 * invoke sets through the caller's block before building.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class DisconnectCustomKeyStoreRequest private constructor(builder: Builder) {
    val customKeyStoreId: String? = builder.customKeyStoreId

    companion object {
        /**
         * For example, DisconnectCustomKeyStoreRequest { customKeyStoreId = "s" } gives a request
         * whose customKeyStoreId is "s".
         */
        inline operator fun invoke(block: Builder.() -> Unit): DisconnectCustomKeyStoreRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var customKeyStoreId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): DisconnectCustomKeyStoreRequest = DisconnectCustomKeyStoreRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
