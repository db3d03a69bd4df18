/*
 * Turns four EncryptionAlgorithmSpec wire strings into singletons whose value is that exact
 * string. Any other string is kept in SdkUnknown, so unlisted values still read.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The EncryptionAlgorithmSpec wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class EncryptionAlgorithmSpec {
    abstract val value: String

    object SymmetricDefault : EncryptionAlgorithmSpec() {
        override val value: String = "SYMMETRIC_DEFAULT"
    }

    object RsaesOaepSha1 : EncryptionAlgorithmSpec() {
        override val value: String = "RSAES_OAEP_SHA_1"
    }

    object RsaesOaepSha256 : EncryptionAlgorithmSpec() {
        override val value: String = "RSAES_OAEP_SHA_256"
    }

    object Sm2Pke : EncryptionAlgorithmSpec() {
        override val value: String = "SM2PKE"
    }

    /**
     * Two instances with the same string are equal.
     */
    data class SdkUnknown(override val value: String) : EncryptionAlgorithmSpec()

    companion object {
        /**
         * Narrower than AlgorithmSpec: "RSAES_PKCS1_V1_5" is known there but gives
         * SdkUnknown("RSAES_PKCS1_V1_5") here, while "SM2PKE" gives Sm2Pke.
         */
        fun fromValue(value: String): EncryptionAlgorithmSpec = when (value) {
            "SYMMETRIC_DEFAULT" -> SymmetricDefault
            "RSAES_OAEP_SHA_1" -> RsaesOaepSha1
            "RSAES_OAEP_SHA_256" -> RsaesOaepSha256
            "SM2PKE" -> Sm2Pke
            else -> SdkUnknown(value)
        }
    }
}
