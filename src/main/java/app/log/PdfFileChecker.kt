package app.log

import com.lorvarix.driver.BaseApplication
import java.io.File
import java.io.IOException

/** Stores downloaded PDF files (well maps, procedure) in the app's PDF folder. */
object PdfFileChecker {

    /**
     * Writes [bytes] as [fileName] into [folder] (a folder of the app's storage, see
     * NetworkUtils.getPdfDirectory) when they are a PDF document; true when the file was written.
     */
    fun isValid(bytes: ByteArray, fileName: String, folder: String): Boolean {
        if (bytes.size < 5 || String(bytes, 0, 5, Charsets.ISO_8859_1) != "%PDF-") return false
        return try {
            val dir = File(NetworkUtils.storageRoot(BaseApplication.getInstance().applicationContext), folder)
            if (!dir.exists()) dir.mkdirs()
            val target = File(dir, fileName)
            val temp = File(dir, "$fileName.part")
            temp.writeBytes(bytes)
            if (target.exists()) target.delete()
            temp.renameTo(target) && target.length() > 0
        } catch (e: IOException) {
            AppLogger.logError("PdfFileChecker", e)
            false
        } catch (e: SecurityException) {
            AppLogger.logError("PdfFileChecker", e)
            false
        }
    }
}
