/*
 * Holds two shared executors on the companion object: a cached pool, cast to ThreadPoolExecutor to
 * expose its pool methods, and a one-thread pool running tasks in submission order.
 */
package app.celebrity2

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

/**
 * Global executor pools for the whole application.
 */
class AppExecutors {

    companion object {
        val cachedPool = Executors.newCachedThreadPool() as ThreadPoolExecutor
        val singlePool = Executors.newFixedThreadPool(1)
    }
}
