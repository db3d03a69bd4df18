/*
 * Maps the three key-material state strings to singleton objects and anything else to SdkUnknown,
 * keeping the string so that fromValue(s).value equals s. Matching is exact, so "current" in lower
 * case gives SdkUnknown("current"), not Current.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The KeyMaterialState wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class KeyMaterialState {
    abstract val value: String

    object NonCurrent : KeyMaterialState() {
        override val value: String = "NON_CURRENT"
    }

    object Current : KeyMaterialState() {
        override val value: String = "CURRENT"
    }

    object PendingRotation : KeyMaterialState() {
        override val value: String = "PENDING_ROTATION"
    }

    data class SdkUnknown(override val value: String) : KeyMaterialState()

    companion object {
        fun fromValue(value: String): KeyMaterialState = when (value) {
            "NON_CURRENT" -> NonCurrent
            "CURRENT" -> Current
            "PENDING_ROTATION" -> PendingRotation
            else -> SdkUnknown(value)
        }
    }
}
