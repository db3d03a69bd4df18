/*
 * Collects the inputs of a signing call into one immutable value built through invoke: the message
 * bytes, a MessageType, a SigningAlgorithmSpec, the key ID, grant tokens and a dryRun flag.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class SignRequest private constructor(builder: Builder) {
    val dryRun: Boolean? = builder.dryRun
    /**
     * grantTokens is a nullable list, so null and an empty list are distinct values here.
     */
    val grantTokens: List<String>? = builder.grantTokens
    val keyId: String? = builder.keyId
    val message: ByteArray? = builder.message
    /**
     * messageType and signingAlgorithm hold the sealed types' objects; setting SdkUnknown(value)
     * carries any other string.
     */
    val messageType: MessageType? = builder.messageType
    val signingAlgorithm: SigningAlgorithmSpec? = builder.signingAlgorithm

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): SignRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var dryRun: Boolean? = null
        var grantTokens: List<String>? = null
        var keyId: String? = null
        var message: ByteArray? = null
        var messageType: MessageType? = null
        var signingAlgorithm: SigningAlgorithmSpec? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): SignRequest = SignRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
