/*
 * Turns each of thirteen CustomerMasterKeySpec wire strings into its own singleton whose value is
 * that exact string. The strings cover RSA, elliptic-curve, symmetric, HMAC and SM2 specs. Any
 * other string is kept in SdkUnknown, so a reply with an unlisted spec still reads.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The CustomerMasterKeySpec wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class CustomerMasterKeySpec {
    /**
     * For known cases value is a constant; for SdkUnknown it is the string it was made from.
     * Either way, value gives back the exact wire string that fromValue received.
     */
    abstract val value: String

    object Rsa2048 : CustomerMasterKeySpec() {
        override val value: String = "RSA_2048"
    }

    object Rsa3072 : CustomerMasterKeySpec() {
        override val value: String = "RSA_3072"
    }

    object Rsa4096 : CustomerMasterKeySpec() {
        override val value: String = "RSA_4096"
    }

    object EccNistP256 : CustomerMasterKeySpec() {
        override val value: String = "ECC_NIST_P256"
    }

    object EccNistP384 : CustomerMasterKeySpec() {
        override val value: String = "ECC_NIST_P384"
    }

    object EccNistP521 : CustomerMasterKeySpec() {
        override val value: String = "ECC_NIST_P521"
    }

    object EccSecgP256k1 : CustomerMasterKeySpec() {
        override val value: String = "ECC_SECG_P256K1"
    }

    /**
     * Shares its string with EncryptionAlgorithmSpec.SymmetricDefault, yet the two objects have
     * different types and are not equal.
     */
    object SymmetricDefault : CustomerMasterKeySpec() {
        override val value: String = "SYMMETRIC_DEFAULT"
    }

    object Hmac224 : CustomerMasterKeySpec() {
        override val value: String = "HMAC_224"
    }

    object Hmac256 : CustomerMasterKeySpec() {
        override val value: String = "HMAC_256"
    }

    object Hmac384 : CustomerMasterKeySpec() {
        override val value: String = "HMAC_384"
    }

    object Hmac512 : CustomerMasterKeySpec() {
        override val value: String = "HMAC_512"
    }

    object Sm2 : CustomerMasterKeySpec() {
        override val value: String = "SM2"
    }

    data class SdkUnknown(override val value: String) : CustomerMasterKeySpec()

    companion object {
        /**
         * Each string appears once, so case order has no effect: "HMAC_512" gives Hmac512, while
         * "HMAC_128" gives SdkUnknown("HMAC_128").
         */
        fun fromValue(value: String): CustomerMasterKeySpec = when (value) {
            "RSA_2048" -> Rsa2048
            "RSA_3072" -> Rsa3072
            "RSA_4096" -> Rsa4096
            "ECC_NIST_P256" -> EccNistP256
            "ECC_NIST_P384" -> EccNistP384
            "ECC_NIST_P521" -> EccNistP521
            "ECC_SECG_P256K1" -> EccSecgP256k1
            "SYMMETRIC_DEFAULT" -> SymmetricDefault
            "HMAC_224" -> Hmac224
            "HMAC_256" -> Hmac256
            "HMAC_384" -> Hmac384
            "HMAC_512" -> Hmac512
            "SM2" -> Sm2
            else -> SdkUnknown(value)
        }
    }
}
