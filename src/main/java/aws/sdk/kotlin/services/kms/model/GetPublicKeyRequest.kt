/*
 * Holds the two optional inputs of a public-key request. They are gathered in a Builder through
 * the inline invoke and fixed into read-only properties by the private constructor.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class GetPublicKeyRequest private constructor(builder: Builder) {
    /**
     * Keeps the list object that was assigned to the builder, so a mutable list changed afterwards
     * shows through here.
     */
    val grantTokens: List<String>? = builder.grantTokens
    val keyId: String? = builder.keyId

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): GetPublicKeyRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var grantTokens: List<String>? = null
        var keyId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GetPublicKeyRequest = GetPublicKeyRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
