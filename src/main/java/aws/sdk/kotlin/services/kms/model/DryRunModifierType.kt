package aws.sdk.kotlin.services.kms.model

/**
 * The DryRunModifierType wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class DryRunModifierType {
    /**
     * The exact wire string; "IGNORE_CIPHERTEXT" is the only value known here.
     */
    abstract val value: String

    object IgnoreCiphertext : DryRunModifierType() {
        override val value: String = "IGNORE_CIPHERTEXT"
    }

    data class SdkUnknown(override val value: String) : DryRunModifierType()

    companion object {
        /**
         * Case-sensitive; any other string becomes SdkUnknown.
         */
        fun fromValue(value: String): DryRunModifierType = when (value) {
            "IGNORE_CIPHERTEXT" -> IgnoreCiphertext
            else -> SdkUnknown(value)
        }
    }
}
