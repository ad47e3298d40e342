/*
 * Turns text into a zlib stream for message bodies, packs files and folder trees into one zip
 * archive, and unpacks an archive into a folder. zipFile wraps a single file in a list and hands
 * it to zipFiles. upZipFile checks each entry's resolved path before writing anything for that
 * entry. An entry that would land outside the target folder stops the extraction with an
 * IOException.
 */
package com.ixteto.drone.sdk.libbase.utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * Compression helpers: zlib for message bodies, zip archives for files.
 */
object ZipUtils {

    /** The UTF-8 bytes of text, zlib-deflated. */
    @JvmStatic
    fun compress(text: String): ByteArray {
        val deflater = Deflater()
        deflater.setInput(text.toByteArray(Charsets.UTF_8))
        deflater.finish()
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        // deflate may fill the buffer only partly and returns how many bytes it wrote, so exactly
        // that many are copied out. The loop repeats until finished() reports that the input given
        // before finish() has been fully flushed.
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer))
        }
        deflater.end()
        return out.toByteArray()
    }

    /** Zips the files, each under its own name (a folder with its contents beneath it), into zipFile. */
    @JvmStatic
    @Throws(IOException::class)
    fun zipFiles(files: Collection<File>, zipFile: File) {
        ZipOutputStream(zipFile.outputStream().buffered()).use { zip ->
            for (root in files) for (file in root.walkTopDown().filter { it.isFile }) {
                // The entry name is the root's name plus the file's path below the root, with '/'
                // separators. For example, root /a/logs and file /a/logs/x/1.txt give
                // logs/x/1.txt, while a plain file as root gives just its name.
                zip.putNextEntry(ZipEntry(root.name + file.path.substring(root.path.length).replace(File.separatorChar, '/')))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun zipFile(file: File, zipFile: File) = zipFiles(listOf(file), zipFile)

    /** Extracts every entry of zipFile under folderPath. */
    @JvmStatic
    @Throws(IOException::class)
    fun upZipFile(zipFile: File, folderPath: String) {
        ZipFile(zipFile).use { zip ->
            for (entry in zip.entries()) {
                val target = File(folderPath, entry.name)
                val base = File(folderPath).canonicalPath
                val targetPath = target.canonicalPath
                // Comparing canonical paths resolves ".." and links, so a name such as ../x fails
                // this check before any file is created.
                if (targetPath != base && !targetPath.startsWith(base + File.separator)) {
                    throw IOException("Entry outside target folder: " + entry.name)
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
        }
    }
}
