/*
 * Turns the eight DataKeyPairSpec wire strings into singletons whose value is that exact string,
 * and keeps any other string in SdkUnknown. The set matches CustomerMasterKeySpec without its
 * symmetric and HMAC entries. The two classes are separate, so their objects never equal one
 * another.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The DataKeyPairSpec wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class DataKeyPairSpec {
    abstract val value: String

    object Rsa2048 : DataKeyPairSpec() {
        override val value: String = "RSA_2048"
    }

    object Rsa3072 : DataKeyPairSpec() {
        override val value: String = "RSA_3072"
    }

    object Rsa4096 : DataKeyPairSpec() {
        override val value: String = "RSA_4096"
    }

    object EccNistP256 : DataKeyPairSpec() {
        override val value: String = "ECC_NIST_P256"
    }

    object EccNistP384 : DataKeyPairSpec() {
        override val value: String = "ECC_NIST_P384"
    }

    object EccNistP521 : DataKeyPairSpec() {
        override val value: String = "ECC_NIST_P521"
    }

    object EccSecgP256k1 : DataKeyPairSpec() {
        override val value: String = "ECC_SECG_P256K1"
    }

    object Sm2 : DataKeyPairSpec() {
        override val value: String = "SM2"
    }

    /**
     * Equal to another SdkUnknown of this class when the strings match.
     */
    data class SdkUnknown(override val value: String) : DataKeyPairSpec()

    companion object {
        /**
         * For example, "SYMMETRIC_DEFAULT" is known to CustomerMasterKeySpec but gives
         * SdkUnknown("SYMMETRIC_DEFAULT") here.
         */
        fun fromValue(value: String): DataKeyPairSpec = when (value) {
            "RSA_2048" -> Rsa2048
            "RSA_3072" -> Rsa3072
            "RSA_4096" -> Rsa4096
            "ECC_NIST_P256" -> EccNistP256
            "ECC_NIST_P384" -> EccNistP384
            "ECC_NIST_P521" -> EccNistP521
            "ECC_SECG_P256K1" -> EccSecgP256k1
            "SM2" -> Sm2
            else -> SdkUnknown(value)
        }
    }
}
