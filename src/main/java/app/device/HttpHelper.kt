package app.device

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL

class HttpHelper {

    companion object {
        var logTag = "err =>"

        /** The server every request goes to: the system property engzcash.server. */
        @JvmStatic
        fun baseUrl(): String = System.getProperty("engzcash.server", "http://127.0.0.1:8080/")

        /** A URL that has a scheme stays as it is; any other is read relative to baseUrl(). */
        @JvmStatic
        fun resolve(reqUrl: String): String =
            if (Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://").containsMatchIn(reqUrl)) reqUrl else URL(URL(baseUrl()), reqUrl).toString()
    }

    /**
     * This method is responsible for solving the data
     * coming from the server is given a String data type.
     *
     * @param  is  data from server
     * @return String data from server
     */
    fun readStream(`is`: InputStream): String {
        val br = BufferedReader(InputStreamReader(`is`))
        val sb = StringBuilder()
        try {
            var line = br.readLine()
            while (line != null) {
                sb.append(line)
                sb.append('\n')
                line = br.readLine()
            }
        } catch (ioe: IOException) {
            throw ioe
        } finally {
            try {
                `is`.close()
            } catch (ignore: IOException) {
            }
        }
        return sb.toString()
    }

    /**
     * This method is responsible for sending data to the server
     *
     * @param  reqUrl         base url
     * @param  urlParameters  all parameters to send to the server
     * @return response code and data from server
     */
    fun postRequest(reqUrl: String, urlParameters: String): Array<String> {
        val url: URL
        var response = arrayOf<String>()
        try {
            url = URL(resolve(reqUrl))
            val conn = url.openConnection() as HttpURLConnection
            conn.readTimeout = 15000
            conn.connectTimeout = 15000
            conn.requestMethod = "POST"
            conn.doOutput = true
            val wr = DataOutputStream(conn.outputStream)
            wr.writeBytes(urlParameters)
            wr.flush()
            wr.close()
            val `in` = BufferedInputStream(conn.inputStream)
            val stringResponse = readStream(`in`)
            response = arrayOf(conn.responseCode.toString(), stringResponse)
        } catch (e: MalformedURLException) {
            Log.e(logTag, "MalformedURLException: " + e.message)
        } catch (e: ProtocolException) {
            Log.e(logTag, "ProtocolException: " + e.message)
        } catch (e: IOException) {
            Log.e(logTag, "IOException: " + e.message)
        } catch (e: Exception) {
            Log.e(logTag, "Exception: " + e.message)
        }

        if (response.isEmpty()) {
            return arrayOf("500", "خطأ في الإتصال")
        }
        return response
    }

    fun request(reqUrl: String, urlParameters: String): Array<String> = postRequest(reqUrl, urlParameters)

    /** A GET with the same answer as postRequest: the response code and the body. */
    fun getRequest(reqUrl: String): Array<String> {
        try {
            val conn = URL(resolve(reqUrl)).openConnection() as HttpURLConnection
            conn.readTimeout = 15000
            conn.connectTimeout = 15000
            val stringResponse = readStream(BufferedInputStream(conn.inputStream))
            return arrayOf(conn.responseCode.toString(), stringResponse)
        } catch (e: Exception) {
            Log.e(logTag, "Exception: " + e.message)
        }
        return arrayOf("500", "خطأ في الإتصال")
    }

}
