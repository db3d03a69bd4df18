/*
 * Holds the eight optional inputs of a Decrypt call as read-only values copied from a Builder. The
 * invoke function creates that Builder, configures it with the caller's block and builds it in one
 * step.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class DecryptRequest private constructor(builder: Builder) {
    /**
     * Holds the same array the builder had, so later writes into that array show through this
     * request.
     */
    val ciphertextBlob: ByteArray? = builder.ciphertextBlob
    val dryRun: Boolean? = builder.dryRun
    val dryRunModifiers: List<DryRunModifierType>? = builder.dryRunModifiers
    val encryptionAlgorithm: EncryptionAlgorithmSpec? = builder.encryptionAlgorithm
    /**
     * The map and the lists are likewise kept as the references given, not copied.
     */
    val encryptionContext: Map<String, String>? = builder.encryptionContext
    val grantTokens: List<String>? = builder.grantTokens
    val keyId: String? = builder.keyId
    val recipient: RecipientInfo? = builder.recipient

    companion object {
        /**
         * Nothing here requires any member, since build does not call correctErrors.
         */
        inline operator fun invoke(block: Builder.() -> Unit): DecryptRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var ciphertextBlob: ByteArray? = null
        var dryRun: Boolean? = null
        var dryRunModifiers: List<DryRunModifierType>? = null
        var encryptionAlgorithm: EncryptionAlgorithmSpec? = null
        var encryptionContext: Map<String, String>? = null
        var grantTokens: List<String>? = null
        var keyId: String? = null
        var recipient: RecipientInfo? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): DecryptRequest = DecryptRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
