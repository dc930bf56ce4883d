/*
 * Implements FileSystem directly on disk using java.io.File and okio's File extensions. Sinks
 * recover from a missing parent directory, deletes tolerate absent files, and rename replaces its
 * target.
 */
package filesystem

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source
import okio.appendingSink
import okio.sink
import okio.source

/** [FileSystem] on the device's own files. */
class SystemFileSystem : FileSystem {
    @Throws(FileNotFoundException::class)
    override fun source(file: File): Source = file.source()

    @Throws(FileNotFoundException::class)
    override fun sink(file: File): Sink = try {
        file.sink()
    } catch (_: FileNotFoundException) {
        file.parentFile?.mkdirs()
        file.sink()
    }

    @Throws(FileNotFoundException::class)
    override fun appendingSink(file: File): Sink = try {
        file.appendingSink()
    } catch (_: FileNotFoundException) {
        file.parentFile?.mkdirs()
        file.appendingSink()
    }

    @Throws(IOException::class)
    override fun delete(file: File) {
        // A false return counts as failure only when the file still exists, so deleting a missing
        // file succeeds.
        if (!file.delete() && file.exists()) throw IOException("failed to delete $file")
    }

    override fun exists(file: File): Boolean = file.exists()

    override fun size(file: File): Long = file.length()

    @Throws(IOException::class)
    override fun rename(source: File, target: File) {
        // The target is deleted first so the rename can replace it; a missing target is fine,
        // because delete tolerates it.
        delete(target)
        if (!source.renameTo(target)) throw IOException("failed to rename $source to $target")
    }

    @Throws(IOException::class)
    override fun deleteContents(directory: File) {
        // listFiles returns null for a non-directory or unreadable path. Children are removed
        // depth first: a subdirectory is emptied before it is deleted, and the directory itself is
        // kept.
        val files = directory.listFiles() ?: throw IOException("not a readable directory: $directory")
        for (file in files) {
            if (file.isDirectory) deleteContents(file)
            if (!file.delete()) throw IOException("failed to delete $file")
        }
    }

    override fun toString() = "FileSystem.SYSTEM"
}
