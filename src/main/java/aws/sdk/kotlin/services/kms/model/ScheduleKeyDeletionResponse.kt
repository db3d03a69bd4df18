/*
 * Carries the result of scheduling a key deletion: a deletion date, key ID, key state and pending
 * window in days, each copied from the Builder at construction. Only module code can build it,
 * since the Builder constructor and build are internal and there is no invoke.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class ScheduleKeyDeletionResponse private constructor(builder: Builder) {
    val deletionDate: aws.smithy.kotlin.runtime.time.Instant? = builder.deletionDate
    val keyId: String? = builder.keyId
    val keyState: KeyState? = builder.keyState
    val pendingWindowInDays: Int? = builder.pendingWindowInDays

    @SdkDsl
    class Builder {
        var deletionDate: aws.smithy.kotlin.runtime.time.Instant? = null
        var keyId: String? = null
        var keyState: KeyState? = null
        var pendingWindowInDays: Int? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): ScheduleKeyDeletionResponse = ScheduleKeyDeletionResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
