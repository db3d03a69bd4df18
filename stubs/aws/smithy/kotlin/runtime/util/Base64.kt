// Stand-in for the runtime package that can't be had here: only the members this library calls.
package aws.smithy.kotlin.runtime.util

import java.util.Base64

fun String.decodeBase64Bytes(): ByteArray = Base64.getDecoder().decode(this)

fun ByteArray.encodeBase64String(): String = Base64.getEncoder().encodeToString(this)
