package com.example.vispect_blesdk;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

/**
 * Stands for the app's callbacks: every call made on one is recorded as "tag method args".
 */
final class Calls {
    private final LinkedBlockingQueue<String> calls = new LinkedBlockingQueue<>();
    private final Map<String, Object[]> argsOf = new ConcurrentHashMap<>();

    <T> T of(Class<T> type, String tag) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString are answered without being recorded. toString gives
            // the tag.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : tag;
            }
            // Only the latest arguments per "tag method" are kept.
            argsOf.put(tag + " " + method.getName(), args == null ? new Object[0] : args);
            // E.g. onSuccess(180,300,1200) on tag "car" records "car onSuccess 180,300,1200". With
            // no arguments it records just "car onSuccess".
            calls.add(tag + " " + method.getName() + (args == null ? ""
                    : " " + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(","))));
            return null;
        }));
    }

    /**
     * The next call, once the main looper has run far enough to make it.
     */
    String next() throws InterruptedException {
        Sdk.await(() -> !calls.isEmpty());
        return calls.poll();
    }

    /**
     * The next call that begins so, passing over others.
     */
    String next(String prefix) throws InterruptedException {
        String call = next();
        // Calls passed over are discarded, not kept for a later next.
        while (!call.startsWith(prefix)) {
            call = next();
        }
        return call;
    }

    /**
     * The first argument of the last such call ("tag method").
     */
    @SuppressWarnings("unchecked")
    <T> T arg(String call) {
        // Fails when no such call was recorded or when it had no arguments.
        return (T) argsOf.get(call)[0];
    }

    String poll() {
        return calls.poll();
    }

    boolean none() {
        // Runs pending work first, so a call about to be made is counted.
        Sdk.idle();
        return calls.isEmpty();
    }
}
