package com.fenvezo.core.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

object CacheManagerNew {

    @PublishedApi internal const val TAG = "CacheManagerNew"

    /**
     * Replaces any existing file of that name; file and I/O errors are logged, not thrown.
     */
    inline fun <reified T> save(
        context: Context,
        data: T,
        fileName: String
    ) {
        // Declare A Writable Stream For The Cache File
        var outputStream: OutputStream? = null

        // Reference The App Cache Dir To Store Each File
        val cacheFile = File(context.cacheDir, fileName)

        // Use GSON To Resolve The Nested Dependencies
        val gson = GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create()

        try {
            outputStream = FileOutputStream(cacheFile)
            // StandardCharsets needs API 19; older devices name the same UTF-8 charset by string.
            val writer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                BufferedWriter(OutputStreamWriter(outputStream, StandardCharsets.UTF_8))
            } else {
                BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
            }
            // The reified T lets the TypeToken keep the full generic type, such as List<Foo>, so
            // Gson writes the element fields instead of working from an erased type.
            val type = object : TypeToken<T>() {}.type
            // This writes a JSON serialization of the 'data' Object to the writer
            gson.toJson(data, type, writer)
            // Closing the writer flushes the BufferedWriter; flushing outputStream in finally
            // would not push out characters still held in that buffer.
            writer.close()
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "saveUserData, FileNotFoundException e: '$e'")
        } catch (e: IOException) {
            Log.e(TAG, "saveUserData, IOException e: '$e'")
        } finally {
            // Runs even after a failed write; the stream may already be closed by writer.close(),
            // and closing it again has no effect.
            outputStream?.let {
                try {
                    it.flush()
                    it.close()
                } catch (e: IOException) {
                    Log.e(TAG, "saveUserData, finally, e: '$e'")
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, unreadable or empty; Gson parse errors are not caught
     * and reach the caller.
     */
    inline fun <reified T> read(context: Context, fileName: String): T? {
        // Declare A Readable Stream For The Cache File
        var inputStream: InputStream? = null

        // Reference The App Cache Dir To Retrieve Each File
        val cacheFile = File(context.cacheDir, fileName)

        // Built the same way as in save so complex map keys read back in the form they were
        // written.
        val gson = GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create()
        // Stays null if any caught exception occurs before assignment.
        var jsonData: T? = null
        try {
            // Read-Only Mode
            inputStream = FileInputStream(cacheFile)
            // Decode the file contents as UTF-8
            val isReader = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                InputStreamReader(inputStream, StandardCharsets.UTF_8)
            } else {
                InputStreamReader(inputStream, "UTF-8")
            }
            val type = object : TypeToken<T>() {}.type
            // Parses the json into the requested type
            jsonData = gson.fromJson(isReader, type)
            isReader.close()
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "loadJson, FileNotFoundException e: '$e'")
        } catch (e: IOException) {
            Log.e(TAG, "loadJson, IOException e: '$e'")
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Log.e(TAG, "loadJson, finally, e: '$e'")
                }
            }
        }
        return jsonData
    }
}
