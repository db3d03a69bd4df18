/*
 * Holds four optional inputs of a retire-grant call, copied from the Builder once when build runs.
 * No member is required by this code, so an empty invoke {} yields a request with all four null.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class RetireGrantRequest private constructor(builder: Builder) {
    /**
     * dryRun is a nullable Boolean, so null, false and true are three distinct states here.
     */
    val dryRun: Boolean? = builder.dryRun
    val grantId: String? = builder.grantId
    val grantToken: String? = builder.grantToken
    val keyId: String? = builder.keyId

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): RetireGrantRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var dryRun: Boolean? = null
        var grantId: String? = null
        var grantToken: String? = null
        var keyId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): RetireGrantRequest = RetireGrantRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
