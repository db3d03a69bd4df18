// Stand-in for the runtime package that can't be had here: only the members this library calls.
package aws.smithy.kotlin.runtime

import aws.smithy.kotlin.runtime.http.HttpResponse

/**
 * Marks the model builders as one DSL, so an inner block can't reach an outer builder by accident.
 */
@DslMarker
annotation class SdkDsl

/**
 * Base of the service's exceptions. setAseErrorMetadata records what the error reply said.
 */
open class ServiceException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause) {
    var errorCode: String? = null
        internal set
    var errorMessage: String? = null
        internal set
    var requestId: String? = null
        internal set
    var httpResponse: HttpResponse? = null
        internal set
}
