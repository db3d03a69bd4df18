/*
 * Holds the optional dryRun flag, grant ID and key ID of a revoke-grant call, read from the
 * Builder once at construction; unlike RetireGrantRequest it has no grant token member.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class RevokeGrantRequest private constructor(builder: Builder) {
    val dryRun: Boolean? = builder.dryRun
    val grantId: String? = builder.grantId
    val keyId: String? = builder.keyId

    companion object {
        /**
         * invoke applies block to a new Builder and builds at once; the builder itself is not
         * returned to the caller.
         */
        inline operator fun invoke(block: Builder.() -> Unit): RevokeGrantRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var dryRun: Boolean? = null
        var grantId: String? = null
        var keyId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): RevokeGrantRequest = RevokeGrantRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
