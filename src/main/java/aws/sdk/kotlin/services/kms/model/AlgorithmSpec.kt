/*
 * Turns each of six AlgorithmSpec wire strings into its own singleton, whose value is that exact
 * string. Any other string is kept inside SdkUnknown, so an unlisted value still reads without
 * failing.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The AlgorithmSpec wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class AlgorithmSpec {
    abstract val value: String

    object RsaesPkcs1V15 : AlgorithmSpec() {
        override val value: String = "RSAES_PKCS1_V1_5"
    }

    object RsaesOaepSha1 : AlgorithmSpec() {
        override val value: String = "RSAES_OAEP_SHA_1"
    }

    object RsaesOaepSha256 : AlgorithmSpec() {
        override val value: String = "RSAES_OAEP_SHA_256"
    }

    object RsaAesKeyWrapSha1 : AlgorithmSpec() {
        override val value: String = "RSA_AES_KEY_WRAP_SHA_1"
    }

    object RsaAesKeyWrapSha256 : AlgorithmSpec() {
        override val value: String = "RSA_AES_KEY_WRAP_SHA_256"
    }

    object Sm2Pke : AlgorithmSpec() {
        override val value: String = "SM2PKE"
    }

    /**
     * A data class, so two SdkUnknown holding the same string are equal, while each known case is
     * a single object.
     */
    data class SdkUnknown(override val value: String) : AlgorithmSpec()

    companion object {
        /**
         * Matching is exact and case-sensitive: "SM2PKE" gives Sm2Pke, but "sm2pke" gives
         * SdkUnknown("sm2pke").
         */
        fun fromValue(value: String): AlgorithmSpec = when (value) {
            "RSAES_PKCS1_V1_5" -> RsaesPkcs1V15
            "RSAES_OAEP_SHA_1" -> RsaesOaepSha1
            "RSAES_OAEP_SHA_256" -> RsaesOaepSha256
            "RSA_AES_KEY_WRAP_SHA_1" -> RsaAesKeyWrapSha1
            "RSA_AES_KEY_WRAP_SHA_256" -> RsaAesKeyWrapSha256
            "SM2PKE" -> Sm2Pke
            else -> SdkUnknown(value)
        }
    }
}
