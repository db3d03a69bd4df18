/*
 * Maps the four key-usage wire strings to singleton objects and wraps any other string in
 * SdkUnknown, so fromValue(s).value always equals s. GetPublicKeyResponse stores its keyUsage
 * field in this type.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The KeyUsageType wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class KeyUsageType {
    abstract val value: String

    object SignVerify : KeyUsageType() {
        override val value: String = "SIGN_VERIFY"
    }

    object EncryptDecrypt : KeyUsageType() {
        override val value: String = "ENCRYPT_DECRYPT"
    }

    object GenerateVerifyMac : KeyUsageType() {
        override val value: String = "GENERATE_VERIFY_MAC"
    }

    object KeyAgreement : KeyUsageType() {
        override val value: String = "KEY_AGREEMENT"
    }

    data class SdkUnknown(override val value: String) : KeyUsageType()

    companion object {
        /**
         * Matching is exact: "SIGN_VERIFY" gives SignVerify, while "Sign_Verify" gives
         * SdkUnknown("Sign_Verify").
         */
        fun fromValue(value: String): KeyUsageType = when (value) {
            "SIGN_VERIFY" -> SignVerify
            "ENCRYPT_DECRYPT" -> EncryptDecrypt
            "GENERATE_VERIFY_MAC" -> GenerateVerifyMac
            "KEY_AGREEMENT" -> KeyAgreement
            else -> SdkUnknown(value)
        }
    }
}
