/*
 * Reads every listing file for the type that the type's own class loader can see, strips comments
 * and keeps names with the given prefix. Each kept name is loaded as a class without initializing
 * it. Only subtypes of the type are kept, each one once, in listing order.
 */
package com.cytavel.sparrow_gateway.reflections;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Finds the classes listed for a type in META-INF/services/&lt;type name&gt; (one class name a line, '#' starts a
 * comment), without creating them.
 */
public class FlutterServiceManager {

    /**
     * The listed classes of the type whose names start with filter ("" for all).
     */
    @SuppressWarnings("unchecked")
    public static <T> Iterator<Class<T>> getOtherService(String filter, Class<T> service) {
        List<Class<T>> classes = new ArrayList<>();
        ClassLoader loader = service.getClassLoader();
        try {
            // getResources returns the listing from every jar the loader sees, not just the first
            // one.
            Enumeration<URL> listings = loader.getResources("META-INF/services/" + service.getName());
            while (listings.hasMoreElements()) {
                // try-with-resources closes each listing even when reading a line fails.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(listings.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // "com.a.Foo # main" becomes "com.a.Foo", and a line that is all comment
                        // becomes empty and is skipped.
                        String name = line.replaceFirst("#.*", "").trim();
                        if (name.isEmpty() || !name.startsWith(filter)) continue;
                        // Passing false means the class's static initializers do not run yet.
                        Class<?> clazz = Class.forName(name, false, loader);
                        // Classes that are not subtypes are dropped without an error. The contains
                        // check stops a class listed in two jars from appearing twice.
                        if (service.isAssignableFrom(clazz) && !classes.contains(clazz)) {
                            classes.add((Class<T>) clazz);
                        }
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            // One unreadable listing or unknown class name fails the whole lookup.
            throw new IllegalStateException("cannot read the listing of " + service.getName(), e);
        }
        return classes.iterator();
    }
}
