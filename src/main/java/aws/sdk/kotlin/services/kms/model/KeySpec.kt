/*
 * Lists the key specification wire strings as singleton objects, one per string, with SdkUnknown
 * holding any string that fromValue does not list. Every branch of fromValue returns the object
 * whose value is that branch's own string, so converting a string and reading value back returns
 * the input unchanged.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The KeySpec wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class KeySpec {
    /**
     * This is the exact wire string. Object names differ from it in case and underscores; for
     * example, EccSecgP256k1 carries "ECC_SECG_P256K1".
     */
    abstract val value: String

    object Rsa2048 : KeySpec() {
        override val value: String = "RSA_2048"
    }

    object Rsa3072 : KeySpec() {
        override val value: String = "RSA_3072"
    }

    object Rsa4096 : KeySpec() {
        override val value: String = "RSA_4096"
    }

    object EccNistP256 : KeySpec() {
        override val value: String = "ECC_NIST_P256"
    }

    object EccNistP384 : KeySpec() {
        override val value: String = "ECC_NIST_P384"
    }

    object EccNistP521 : KeySpec() {
        override val value: String = "ECC_NIST_P521"
    }

    object EccSecgP256k1 : KeySpec() {
        override val value: String = "ECC_SECG_P256K1"
    }

    object SymmetricDefault : KeySpec() {
        override val value: String = "SYMMETRIC_DEFAULT"
    }

    object Hmac224 : KeySpec() {
        override val value: String = "HMAC_224"
    }

    object Hmac256 : KeySpec() {
        override val value: String = "HMAC_256"
    }

    object Hmac384 : KeySpec() {
        override val value: String = "HMAC_384"
    }

    object Hmac512 : KeySpec() {
        override val value: String = "HMAC_512"
    }

    object Sm2 : KeySpec() {
        override val value: String = "SM2"
    }

    object MlDsa44 : KeySpec() {
        override val value: String = "ML_DSA_44"
    }

    object MlDsa65 : KeySpec() {
        override val value: String = "ML_DSA_65"
    }

    object MlDsa87 : KeySpec() {
        override val value: String = "ML_DSA_87"
    }

    /**
     * As a data class it compares by value, so two SdkUnknown with the same string are equal.
     * SdkUnknown("RSA_2048") is still not equal to Rsa2048.
     */
    data class SdkUnknown(override val value: String) : KeySpec()

    companion object {
        /**
         * The match is exact and case-sensitive: "ECC_SECG_P256K1" gives EccSecgP256k1, but
         * "ECC_SECG_P256k1" gives SdkUnknown. A new spec needs both an object and a branch here.
         */
        fun fromValue(value: String): KeySpec = when (value) {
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
            "ML_DSA_44" -> MlDsa44
            "ML_DSA_65" -> MlDsa65
            "ML_DSA_87" -> MlDsa87
            else -> SdkUnknown(value)
        }
    }
}
