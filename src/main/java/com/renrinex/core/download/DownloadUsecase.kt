package com.renrinex.core.download

import android.util.Log

import com.renrinex.core.bean.download.DownloadableFile

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches a file over HTTP on the io scheduler. The body goes to a ".part" file beside the
 * target path and is renamed to the path only when complete, so the path exists only for a
 * whole file. Each finished download is announced on [completed].
 */
class DownloadUsecase {

    fun downloadFile(file: DownloadableFile) {
        Completable.fromAction { fetch(file) }
            .subscribeOn(Schedulers.io())
            .subscribe({
                completed.onNext(file)
            }, { error ->
                Log.e(TAG, "Download of " + file.url + " failed", error)
            })
    }

    private fun fetch(file: DownloadableFile) {
        val target = File(file.path)
        val part = File(file.path + ".part")
        target.parentFile?.mkdirs()
        val connection = URL(file.url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK)
                throw IllegalStateException("HTTP " + connection.responseCode + " for " + file.url)
            connection.inputStream.use { input ->
                FileOutputStream(part).use { output -> input.copyTo(output) }
            }
            if (!part.renameTo(target))
                throw IllegalStateException("Cannot move " + part + " to " + target)
        } finally {
            connection.disconnect()
            part.delete()
        }
    }

    companion object {
        private const val TAG = "DownloadUsecase"

        /** Emits each file whose download has finished, on the io thread. */
        val completed: Subject<DownloadableFile> = PublishSubject.create<DownloadableFile>().toSerialized()
    }
}
