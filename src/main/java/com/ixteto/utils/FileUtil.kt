/*
 * Stateless file helpers that copy assets, hash and check downloaded files, test free space and
 * storage permission, delete directory trees, unzip archives and format byte sizes. validateFile
 * runs checkFileSize first and calls fileMd5 only if the size matches. fileMd5 hashes the file
 * through a DigestInputStream and turns the digest into text with byteArrayToHex. unzip clears its
 * target with deleteFile and uses createFile to build each entry's parent directories. The only
 * shared value is REQUEST_WRITEABLE_CODE, which requireWritePermission passes to the permission
 * request.
 */
package com.ixteto.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.StatFs
import android.util.Log
import androidx.core.app.ActivityCompat
import okhttp3.internal.closeQuietly
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object FileUtil {
    /**
     * Request code passed to requestPermissions, so the activity's permission-result callback can
     * tell this request apart from others.
     */
    const val REQUEST_WRITEABLE_CODE = 998

    /**
     * 复制assets里的资源到目标目录
     * @param fileName 文件名
     * @param from 源文件路径
     * @param to 目标文件路径
     */
    fun copyAssetFile(context: Context, fileName: String, from: String, to: File?) {
        // The asset is read from from/fileName but written as to/fileName, e.g. from "db" and
        // fileName "a.bin" reads "db/a.bin" and writes to/a.bin.
        val filePath = "$from/$fileName"
        val destFile = File(to, fileName)
        context.resources.assets.open(filePath).use { mf ->
            if (destFile.exists() && destFile.length().toInt() != mf.available()) {
                destFile.delete()
            }
            if (destFile.exists()) {
                return
            }
            // Copy errors are printed and not rethrown, so callers get no failure signal.
            try {
                destFile.createNewFile()
                BufferedInputStream(mf).use { bis ->
                    FileOutputStream(destFile).use { fos ->
                        fos.write(bis.readBytes())
                        fos.flush()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 字节数组转16进制字符串
     *
     * @param byteArray 要转换的字节数组
     * @return 转换后的结果
     */
    fun byteArrayToHex(byteArray: ByteArray): String {
        return kotlin.run {
            val hexArray = charArrayOf(
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
            )
            // Each byte becomes two uppercase hex characters, high nibble first: byte -1 masks to
            // 255 and gives "FF"; byte 10 gives "0A".
            val hexChars = CharArray(byteArray.size * 2)
            var j = 0
            byteArray.forEach {
                // The mask removes sign extension, so negative bytes index the table as 128..255
                // and not as negative values.
                val v = it.toInt() and 0xFF
                hexChars[j++] = hexArray[v ushr 4]
                hexChars[j++] = hexArray[v and 0x0F]
            }
            String(hexChars)
        }
    }

    /**
     * Returns the file's MD5 as uppercase hex, or an empty string if the file cannot be read or
     * MD5 is unavailable.
     */
    fun fileMd5(inputFile: String): String {
        var result = ""
        var digestInputStream: DigestInputStream? = null
        var inputStream: InputStream? = null
        try {
            // 拿到一个MD5转换器,同样，这里可以换成SHA1
            var messageDigest = MessageDigest.getInstance("MD5")
            // 使用DigestInputStream
            inputStream = FileInputStream(inputFile)
            digestInputStream = DigestInputStream(inputStream, messageDigest)
            // read的过程中进行MD5处理，直到读完文件

            val buffer = ByteArray(256 * 1024)
            // The loop body is empty because DigestInputStream updates the digest on each read;
            // the loop ends when read returns -1 at end of stream.
            @Suppress("ControlFlowWithEmptyBody")
            while (digestInputStream.read(buffer) > 0) {
            }
            // 获取最终的MessageDigest
            messageDigest = digestInputStream.messageDigest
            // 拿到结果，也是字节数组，包含16个元素
            val resultByteArray = messageDigest.digest()
            // 同样，把字节数组转换成字符串
            result = byteArrayToHex(resultByteArray)
        } catch (e: NoSuchAlgorithmException) {
            return ""
        } catch (e: IOException) {
            return ""
        } finally {
            try {
                digestInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * True only if path is non-empty, the file exists and its length equals fileSize; the mismatch
     * is logged.
     */
    fun checkFileSize(path: String?, fileSize: Int): Boolean {
        // For a null path, path?.isEmpty() is null, so "!= false" rejects both null and "".
        if (path?.isEmpty() != false) {
            return false
        } else {
            val file = File(path)
            if (file.exists() && file.length().toInt() == fileSize) {
                return true
            }
            Log.i("LLF", "validateFile fileLen:" + file.length() + ",size:" + fileSize)
        }
        return false
    }

    /**
     * The cheap size check runs before hashing. The MD5 compare ignores case, so a lowercase
     * expected hash matches the uppercase output of byteArrayToHex.
     */
    fun validateFile(path: String?, fileSize: Int, md5: String): Boolean {
        if (!checkFileSize(path, fileSize)) {
            return false
        }
        // The !! holds because checkFileSize has already returned false for a null path.
        val actualMd5 = fileMd5(path!!)

        return md5.equals(actualMd5, ignoreCase = true)
    }

    /**
     * Compares the required bytes with the free bytes on the filesystem that holds the app
     * directory, e.g. 1000 available blocks of 4096 bytes allow up to 4,096,000.
     */
    fun hasEnoughSpace(requireSize: Int): Boolean {
        val file = File(IxtetoDirPathUtils.getAppDir())
        val stat = StatFs(file.path)
        val blockSize = stat.blockSizeLong
        return requireSize <= stat.availableBlocksLong * blockSize
    }


    /**
     * Returns true if a request was started because permission is missing, and false if it is
     * already granted; the answer arrives later in the activity callback with
     * REQUEST_WRITEABLE_CODE.
     */
    fun requireWritePermission(ctx: Activity): Boolean {
        val hasPermission = ActivityCompat.checkSelfPermission(
                ctx,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        return if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    ctx, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_WRITEABLE_CODE
            )
            true
        } else {
            false
        }
    }

    //删除文件
    fun deleteFile(file: File?) {
        // Deletes recursively, children first, because a directory delete succeeds only when the
        // directory is empty; a null or missing file does nothing.
        if (file == null || !file.exists()) {
            return
        }

        if (file.isFile) {
            file.delete()
            return
        }

        if (file.isDirectory) {

            // listFiles returns null on an I/O error, and that case is treated as no children.
            file.listFiles()?.let {
                for (f in it) {
                    deleteFile(f)
                }
            }
            file.delete()//如要保留文件夹，只删除文件，请注释这行
        }
    }

    //创建文件及其父目录
    private fun createFile(filePath: String): File {
        val file = File(filePath)
        // filePath must have a parent component. An existing file is returned as it is, and the
        // FileOutputStream that opens it later truncates it.
        val parentFilePath = file.parentFile!!
        if (!parentFilePath.exists()) {
            // 不存在创建目录
            parentFilePath.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }


    /**
     * Extracts every entry of zipFile into descDir after removing anything already there.
     */
    fun unzip(zipFile: String, descDir: String) {
        var `in`: InputStream? = null
        var out: OutputStream? = null
        val buffer = ByteArray(1024)
        val dir = File(descDir)
        if (dir.exists()) {
            deleteFile(dir)
        }
        dir.mkdirs()
        // Canonical paths resolve ".." and symlinks. An entry such as "../x" therefore fails the
        // prefix test, and the trailing separator stops a sibling such as "out2" from matching
        // base "out/".
        val dirPath = dir.canonicalPath
        val basePath = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        val zip = ZipFile(zipFile)
        try {
            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                val zipEntryName = entry.name
                val filePath = descDir + File.separator + zipEntryName
                val targetPath = File(filePath).canonicalPath
                // One entry outside the target aborts the whole extraction with IOException; files
                // already extracted stay on disk.
                if (targetPath != dirPath && !targetPath.startsWith(basePath)) {
                    throw IOException("Zip entry is outside of the target dir: $zipEntryName")
                }
                if (entry.isDirectory) {
                    File(filePath).mkdirs()
                    continue
                }
                `in` = zip.getInputStream(entry)
                // createFile also makes parent directories, for archives that list a file before
                // its directory entry or omit the directory entry.
                out = FileOutputStream(createFile(filePath))
                var len: Int
                while (`in`.read(buffer).also { len = it } > 0) {
                    out.write(buffer, 0, len)
                }
                // Streams are closed after each entry; the finally block closes the last pair
                // again if an exception broke the loop.
                `in`.closeQuietly()
                out.closeQuietly()
            }
        } finally {
            `in`?.let {
                it.closeQuietly()
            }
            out?.let {
                it.closeQuietly()
            }
            zip.closeQuietly()
        }
    }

    /**
     * 文件大小换算转换字符串
     */
    fun fileSizeConversionToString(size: Long): String {
        // Units step by 1024: 500 gives "500B", and 1536 falls in the KB branch, which passes 1.5
        // to NumberUtil.keepTwoDigits.
        val sizeDouble = size.toDouble()
        return when {
            sizeDouble < 1024.0 -> {
                "${size}B"
            }
            sizeDouble < 1024.0 * 1024 -> {
                NumberUtil.keepTwoDigits(sizeDouble / 1024).toString() + "KB"
            }
            sizeDouble < 1024.0 * 1024 * 1024 -> {
                NumberUtil.keepTwoDigits(sizeDouble / (1024 * 1024)).toString() + "MB"
            }
            else -> {
                NumberUtil.keepTwoDigits(sizeDouble / (1024 * 1024 * 1024)).toString() + "GB"
            }
        }
    }
}
