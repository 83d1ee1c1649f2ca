/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex digits; a null input returns
 * null.
 */
package com.valvavia.hot.video.utils

import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Hasher {

    private const val BUFFER_LIMIT = (1024 * 3 * 128).toLong()
    private const val BUFFER_SIZE = 1024 * 128
    private const val ALGORITHM = "MD5"

    @Throws(IOException::class)
    fun md5(input: String?): String? {
        if (input == null) return null

        val md = getDigest(ALGORITHM)
        // Kotlin's toByteArray encodes the string as UTF-8.
        md.update(input.toByteArray())
        return toHex(md.digest());
    }

    private fun toHex(bytes: ByteArray): String {
        // Signum 1 reads the bytes as an unsigned number, and %032x puts back the leading zero
        // digits that BigInteger drops.
        val bi = BigInteger(1, bytes)
        return String.format("%032x", bi)
    }

    fun getDigest(algorithm: String): MessageDigest {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (e: NoSuchAlgorithmException) {
            // A missing algorithm turns into an unchecked exception that carries only the message.
            throw RuntimeException(e.message);
        }
    }

}
