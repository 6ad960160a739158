/*
 * Each instance makes its own single-slot view of Dispatchers.Default, so two instances do not
 * serialize with each other; inside one, another coroutine may run at every suspension point, so
 * shared state must be consistent there.
 */
package com.cytavel.bundlelibrary.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob

/**
 * A scope whose coroutines run one at a time, so state their children share (such as a batch's
 * completion count) needs no lock; blocking work moves off it with withContext(Dispatchers.IO).
 * One failed child does not cancel the others.
 */
class CoroutineSupport : CoroutineScope {
    @OptIn(ExperimentalCoroutinesApi::class)
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default.limitedParallelism(1)
}
