/*
 * Holds the two optional byte arrays parsed from a GenerateRandom reply, each copied once from the
 * Builder at build time.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class GenerateRandomResponse private constructor(builder: Builder) {
    val ciphertextForRecipient: ByteArray? = builder.ciphertextForRecipient
    /**
     * Kept as the builder's own array, not a copy, so writes into it after build show here.
     */
    val plaintext: ByteArray? = builder.plaintext

    @SdkDsl
    class Builder {
        var ciphertextForRecipient: ByteArray? = null
        var plaintext: ByteArray? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GenerateRandomResponse = GenerateRandomResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
