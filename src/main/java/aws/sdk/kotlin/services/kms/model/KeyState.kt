/*
 * Turns key-state wire strings into singleton objects, with SdkUnknown keeping any unmatched
 * string so that fromValue(s).value equals s. These strings are mixed case, unlike the upper-case
 * strings of KeyMaterialState and ImportType.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The KeyState wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class KeyState {
    abstract val value: String

    object Creating : KeyState() {
        override val value: String = "Creating"
    }

    object Enabled : KeyState() {
        override val value: String = "Enabled"
    }

    object Disabled : KeyState() {
        override val value: String = "Disabled"
    }

    object PendingDeletion : KeyState() {
        override val value: String = "PendingDeletion"
    }

    object PendingImport : KeyState() {
        override val value: String = "PendingImport"
    }

    object PendingReplicaDeletion : KeyState() {
        override val value: String = "PendingReplicaDeletion"
    }

    object Unavailable : KeyState() {
        override val value: String = "Unavailable"
    }

    object Updating : KeyState() {
        override val value: String = "Updating"
    }

    /**
     * Because the class is sealed, a when over KeyState must cover this case to be exhaustive.
     */
    data class SdkUnknown(override val value: String) : KeyState()

    companion object {
        /**
         * For example, "PendingImport" gives PendingImport, but "PENDING_IMPORT", the spelling
         * ImportState uses, gives SdkUnknown("PENDING_IMPORT") here.
         */
        fun fromValue(value: String): KeyState = when (value) {
            "Creating" -> Creating
            "Enabled" -> Enabled
            "Disabled" -> Disabled
            "PendingDeletion" -> PendingDeletion
            "PendingImport" -> PendingImport
            "PendingReplicaDeletion" -> PendingReplicaDeletion
            "Unavailable" -> Unavailable
            "Updating" -> Updating
            else -> SdkUnknown(value)
        }
    }
}
