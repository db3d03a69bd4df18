/*
 * Holds the five optional inputs of a GenerateDataKeyPairWithoutPlaintext call as read-only values
 * that invoke sets on a fresh Builder and then builds. It has the same members as
 * GenerateDataKeyPairRequest except recipient.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class GenerateDataKeyPairWithoutPlaintextRequest private constructor(builder: Builder) {
    val dryRun: Boolean? = builder.dryRun
    val encryptionContext: Map<String, String>? = builder.encryptionContext
    val grantTokens: List<String>? = builder.grantTokens
    val keyId: String? = builder.keyId
    /**
     * Any DataKeyPairSpec, SdkUnknown included, is accepted as is.
     */
    val keyPairSpec: DataKeyPairSpec? = builder.keyPairSpec

    companion object {
        /**
         * Inline, so the block runs in the caller; calling it with an empty block gives a request
         * with every member null.
         */
        inline operator fun invoke(block: Builder.() -> Unit): GenerateDataKeyPairWithoutPlaintextRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var dryRun: Boolean? = null
        var encryptionContext: Map<String, String>? = null
        var grantTokens: List<String>? = null
        var keyId: String? = null
        var keyPairSpec: DataKeyPairSpec? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GenerateDataKeyPairWithoutPlaintextRequest = GenerateDataKeyPairWithoutPlaintextRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
