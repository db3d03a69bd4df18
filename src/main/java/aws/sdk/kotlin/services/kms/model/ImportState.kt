package aws.sdk.kotlin.services.kms.model

/**
 * The ImportState wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class ImportState {
    abstract val value: String

    object Imported : ImportState() {
        override val value: String = "IMPORTED"
    }

    object PendingImport : ImportState() {
        override val value: String = "PENDING_IMPORT"
    }

    data class SdkUnknown(override val value: String) : ImportState()

    companion object {
        /**
         * Values are upper snake case, e.g. "PENDING_IMPORT" maps to PendingImport. KeyState uses
         * "PendingImport", so the two types do not share strings.
         */
        fun fromValue(value: String): ImportState = when (value) {
            "IMPORTED" -> Imported
            "PENDING_IMPORT" -> PendingImport
            else -> SdkUnknown(value)
        }
    }
}
