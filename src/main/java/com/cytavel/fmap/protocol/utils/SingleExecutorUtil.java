/*
 * Keeps one process-wide single-thread executor, created eagerly with the class.
 */
package com.cytavel.fmap.protocol.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared single-thread executor for map drawing work.
 */
public class SingleExecutorUtil {
    private static final SingleExecutorUtil INSTANCE = new SingleExecutorUtil();
    /**
     * With one thread, submitted tasks run one at a time in the order they were submitted, so
     * drawing work never overlaps.
     */
    private final ExecutorService single = Executors.newSingleThreadExecutor();

    public static SingleExecutorUtil getInstance() {
        return INSTANCE;
    }

    public ExecutorService getSingle() {
        return single;
    }
}
