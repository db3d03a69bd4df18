package aws.sdk.kotlin.services.kms.model

/**
 * The KeyAgreementAlgorithmSpec wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class KeyAgreementAlgorithmSpec {
    abstract val value: String

    object Ecdh : KeyAgreementAlgorithmSpec() {
        override val value: String = "ECDH"
    }

    data class SdkUnknown(override val value: String) : KeyAgreementAlgorithmSpec()

    companion object {
        /**
         * Only "ECDH" is named. Every other string, including "ecdh", becomes SdkUnknown and keeps
         * the string as given.
         */
        fun fromValue(value: String): KeyAgreementAlgorithmSpec = when (value) {
            "ECDH" -> Ecdh
            else -> SdkUnknown(value)
        }
    }
}
