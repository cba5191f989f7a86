/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, using the bytes of a key
 * string as the AES key and Base64 text for the ciphertext. The public methods convert between
 * strings and bytes and turn any exception into a fixed return value. The private overloads do the
 * cipher work with an IV built from the iv field.
 */
package app.device

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {

    /**
     * Both directions build the IV from this field, so text decrypts only with the same value, and
     * its UTF-8 bytes must fill one 16-byte AES block.
     */
    val iv = "0123456789ABCDEF"

    @JvmStatic
    fun encrypt(key: String, value: String): String {
        try {
            // The key string's bytes in the default charset must number 16, 24 or 32; any other
            // length makes init throw, and the caller gets a single space back.
            val rawKey = key.toByteArray()
            val result = encrypt(rawKey, value.toByteArray())
            return Base64.encodeToString(result, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return " "
    }

    private fun encrypt(rawKey: ByteArray, clear: ByteArray): ByteArray {
        val iv = IvParameterSpec(this.iv.toByteArray(charset("UTF-8")))
        val skeySpec = SecretKeySpec(rawKey, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
        val encrypted = cipher.doFinal(clear)
        return encrypted
    }

    @JvmStatic
    fun decrypt(key: String, encrypted: String): String {
        try {
            val rawKey = key.toByteArray()
            val enc = Base64.decode(encrypted, Base64.DEFAULT)
            val result = decrypt(rawKey, enc)
            // Bad Base64, a wrong key or bad padding end in the catch, and the caller gets the
            // empty string, unlike the single space that encrypt returns.
            return String(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    private fun decrypt(rawKey: ByteArray, encrypted: ByteArray): ByteArray {
        val iv = IvParameterSpec(this.iv.toByteArray(charset("UTF-8")))
        val skeySpec = SecretKeySpec(rawKey, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
        val decrypted = cipher.doFinal(encrypted)
        return decrypted
    }

}
