package filesystem

import okio.Sink
import okio.Source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * File operations on [File]s, so that another implementation can be used in place of [SYSTEM].
 */
interface FileSystem {
    /**
     * Opens [file] for reading.
     */
    @Throws(FileNotFoundException::class)
    fun source(file: File): Source
    /**
     * Opens [file] for writing.
     */
    @Throws(FileNotFoundException::class)
    fun sink(file: File): Sink
    /**
     * Opens [file] for appending.
     */
    @Throws(FileNotFoundException::class)
    fun appendingSink(file: File): Sink
    /**
     * Deletes [file].
     */
    fun delete(file: File)

    /** Returns true if [file] exists in the file system. */
    fun exists(file: File): Boolean
    /** Returns the number of bytes stored by [file]. */
    fun size(file: File): Long
    /**
     * Renames [source] to [target].
     */
    fun rename(source: File, target: File)
    /**
     * Deletes the contents of [directory].
     */
    @Throws(IOException::class)
    fun deleteContents(directory: File)

    companion object {
        /** The default implementation. */
        @JvmField
        val SYSTEM: SystemFileSystem = SystemFileSystem()
    }
}
