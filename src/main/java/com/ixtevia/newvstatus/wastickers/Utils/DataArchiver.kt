package com.ixtevia.newvstatus.wastickers.Utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.google.gson.Gson
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.wastickers.Model.Sticker
import com.ixtevia.newvstatus.wastickers.Model.StickerPack
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.ZipInputStream

/**
 * The user's own sticker packs: one folder each under files/stickerpacks, holding the
 * images and pack.json (the StickerPack, its stickers pointing at the saved images).
 */
object DataArchiver {
    private const val PACKS_FOLDER = "stickerpacks"
    private const val PACK_JSON = "pack.json"

    /** The packs imported so far, oldest first. */
    @JvmStatic
    fun readStickerPacks(context: Context): ArrayList<StickerPack> {
        val packs = ArrayList<StickerPack>()
        // listFiles is null while the folder does not exist (no import yet), which gives an empty
        // list.
        val folders = File(context.filesDir, PACKS_FOLDER).listFiles() ?: return packs
        // A folder's time is last set when savePack writes pack.json, the last file it creates
        // there.
        folders.sortBy { it.lastModified() }
        for (folder in folders) {
            val json = File(folder, PACK_JSON)
            if (json.isFile) {
                try {
                    // A pack.json that fails to parse is skipped silently, so one bad pack does
                    // not hide the others.
                    packs.add(Gson().fromJson(json.readText(), StickerPack::class.java))
                } catch (e: Exception) {
                }
            }
        }
        return packs
    }

    /**
     * Adds the sticker pack of a shared zip to the user's packs. The zip holds either a pack
     * description (a .json file: identifier, name, publisher, stickers[].imageFileName) with its
     * images, or, as .wastickers files do, title.txt, author.txt and the .webp stickers.
     */
    @JvmStatic
    fun importZipFileToStickerPack(uri: Uri, activity: Activity) {
        // A new cache folder for each import, so files of another import are not mixed in.
        val unzipped = File(activity.cacheDir, "stickerimport_" + System.currentTimeMillis())
        val message = try {
            unzip(activity, uri, unzipped)
            val pack = readPack(unzipped)
            if (pack == null) {
                R.string.something_went_wrong
            } else {
                val packFolder = File(File(activity.filesDir, PACKS_FOLDER), folderName(pack.identifier))
                // Duplicates are judged by folder name. Identifiers that differ only in replaced
                // characters, e.g. "my pack" and "my_pack", count as one pack. An existing pack is
                // refused, not replaced.
                if (packFolder.exists()) {
                    R.string.stk_pack_already_added
                } else {
                    savePack(pack, unzipped, packFolder)
                    R.string.stk_pack_imported
                }
            }
        } catch (e: Exception) {
            R.string.something_went_wrong
        } finally {
            // Runs on success and failure alike. savePack keeps copies, so the unzipped files are
            // never needed afterwards.
            unzipped.deleteRecursively()
        }
        Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show()
    }

    private fun unzip(context: Context, uri: Uri, folder: File) {
        folder.mkdirs()
        // A null stream from the provider becomes an exception, and the import reports a failure.
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        ZipInputStream(input).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                // Entries with the same file name in different zip folders overwrite each other;
                // the last one wins.
                if (!entry.isDirectory) {
                    // Only the file name is kept, so no entry can write outside the folder
                    FileOutputStream(File(folder, File(entry.name).name)).use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }

    private fun readPack(folder: File): StickerPack? {
        val files = folder.listFiles() ?: return null
        // Only the first .json file is used, and listFiles gives no set order.
        val json = files.firstOrNull { it.name.endsWith(".json") }
        if (json != null) {
            val pack = Gson().fromJson(json.readText(), StickerPack::class.java) ?: return null
            // A pack with no stickers is rejected.
            if (pack.stickers.isEmpty()) return null
            // A pack without an identifier gets a random one, so it never matches an earlier
            // import and is added again each time.
            if (pack.identifier.isNullOrBlank()) pack.identifier = UUID.randomUUID().toString()
            return pack
        }
        // Sorted by name as text, so "10.webp" comes before "2.webp".
        val images = files.filter { it.name.endsWith(".webp") }.sortedBy { it.name }
        if (images.isEmpty()) return null
        val title = readText(File(folder, "title.txt"))
        val author = readText(File(folder, "author.txt"))
        // The title serves as the identifier, so two zips with the same title count as one pack.
        val identifier = if (title.isBlank()) UUID.randomUUID().toString() else title
        return StickerPack(identifier, title, author, ArrayList(images.map { Sticker(it.name) }))
    }

    /**
     * A missing file gives "". Trimming keeps trailing newlines out of the name and author.
     */
    private fun readText(file: File): String = if (file.isFile) file.readText().trim() else ""

    // Copies the pack's images into its folder and writes pack.json
    private fun savePack(pack: StickerPack, from: File, packFolder: File) {
        // pack.json is written last, and any failure deletes the folder. A folder therefore never
        // holds a pack.json whose images were not all copied.
        try {
            packFolder.mkdirs()
            for (sticker in pack.stickers) {
                val image = findImage(from, pack.identifier, sticker.imageFileName)
                    ?: throw FileNotFoundException(sticker.imageFileName)
                val saved = File(packFolder, image.name)
                // Overwrite is on, so two stickers naming the same image just copy it again.
                image.copyTo(saved, true)
                // The sticker now points at the saved copy, and that is the uri written into
                // pack.json.
                sticker.setUri(Uri.fromFile(saved))
            }
            File(packFolder, PACK_JSON).writeText(Gson().toJson(pack))
        } catch (e: Exception) {
            packFolder.deleteRecursively()
            throw e
        }
    }

    // Pack zips name the images "<name>", "<name>.webp" or "<pack id>-<name>.webp"
    private fun findImage(folder: File, packId: String, name: String?): File? {
        // A sticker without a file name makes savePack throw, which fails the whole import.
        if (name.isNullOrBlank()) return null
        // Directory parts are dropped, matching unzip, which kept only file names.
        val fileName = File(name).name
        // For pack "cats" and name "01", the order tried is 01, 01.webp, cats-01, cats-01.webp.
        // Taking .name drops any folder part that comes from the identifier.
        return listOf(fileName, "$fileName.webp", File("$packId-$fileName").name, File("$packId-$fileName.webp").name)
            .map { File(folder, it) }
            .firstOrNull { it.isFile }
    }

    /**
     * "My Pack!" becomes "My_Pack_" and ".hidden" becomes "_hidden". A leading dot is replaced, so
     * "." and ".." can never be the folder name.
     */
    private fun folderName(identifier: String): String =
        identifier.replace(Regex("[^A-Za-z0-9._-]"), "_").replace(Regex("^\\."), "_")
}
