// Stand-in for MMKV (its native library can't load on the JVM): a key-value store kept in a file under the initialised directory.
package com.tencent.mmkv

import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {
    private val values = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    @Synchronized
    private fun put(key: String, value: String?): Boolean {
        if (value == null) values.remove(key) else values.setProperty(key, value)
        file.parentFile?.mkdirs()
        // Every write rewrites the whole properties file, while MMKV appends to a memory-mapped
        // file.
        file.outputStream().use { values.store(it, null) }
        return true
    }

    fun encode(key: String, value: String?) = put(key, value)

    fun encode(key: String, value: Boolean) = put(key, value.toString())

    fun encode(key: String, value: Int) = put(key, value.toString())

    fun decodeString(key: String, defaultValue: String? = null): String? = values.getProperty(key) ?: defaultValue

    fun decodeBool(key: String, defaultValue: Boolean = false) = values.getProperty(key)?.toBoolean() ?: defaultValue

    fun decodeInt(key: String, defaultValue: Int = 0) = values.getProperty(key)?.toIntOrNull() ?: defaultValue

    companion object {
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        @JvmStatic
        fun initialize(rootDir: String): String {
            File(rootDir).mkdirs()
            this.rootDir = rootDir
            return rootDir
        }

        @JvmStatic
        @Synchronized
        fun mmkvWithID(mmapID: String): MMKV {
            val dir = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return instances.getOrPut("$dir/$mmapID") { MMKV(File(dir, mmapID)) }
        }

        @JvmStatic
        fun defaultMMKV() = mmkvWithID("mmkv.default")
    }
}
