package aws.sdk.kotlin.services.kms.model

/**
 * The KeyEncryptionMechanism wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class KeyEncryptionMechanism {
    abstract val value: String

    object RsaesOaepSha256 : KeyEncryptionMechanism() {
        override val value: String = "RSAES_OAEP_SHA_256"
    }

    data class SdkUnknown(override val value: String) : KeyEncryptionMechanism()

    companion object {
        /**
         * Only "RSAES_OAEP_SHA_256" is named. Any other string, even one differing only in case,
         * becomes SdkUnknown with the string kept.
         */
        fun fromValue(value: String): KeyEncryptionMechanism = when (value) {
            "RSAES_OAEP_SHA_256" -> RsaesOaepSha256
            else -> SdkUnknown(value)
        }
    }
}
