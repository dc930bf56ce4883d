/*
 * Makes download.FileDownloaderImpl reachable from app.tasks2 under the same name.
 */
package app.tasks2

typealias FileDownloaderImpl = download.FileDownloaderImpl
