/*
 * Maps the four known wrapping key spec strings to singleton objects and holds any other string in
 * SdkUnknown, so an unknown value survives a read and a write unchanged.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The WrappingKeySpec wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class WrappingKeySpec {
    abstract val value: String

    object Rsa2048 : WrappingKeySpec() {
        override val value: String = "RSA_2048"
    }

    object Rsa3072 : WrappingKeySpec() {
        override val value: String = "RSA_3072"
    }

    object Rsa4096 : WrappingKeySpec() {
        override val value: String = "RSA_4096"
    }

    object Sm2 : WrappingKeySpec() {
        override val value: String = "SM2"
    }

    data class SdkUnknown(override val value: String) : WrappingKeySpec()

    companion object {
        /**
         * Matching is exact: "RSA_4096" gives Rsa4096, but "rsa_4096" gives
         * SdkUnknown("rsa_4096").
         */
        fun fromValue(value: String): WrappingKeySpec = when (value) {
            "RSA_2048" -> Rsa2048
            "RSA_3072" -> Rsa3072
            "RSA_4096" -> Rsa4096
            "SM2" -> Sm2
            else -> SdkUnknown(value)
        }
    }
}
