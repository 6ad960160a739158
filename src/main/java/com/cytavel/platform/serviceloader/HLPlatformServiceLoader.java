/*
 * Gets every listed class of the type from FlutterServiceManager and reads the named annotation
 * member on each class by reflection. It maps the member's string form to the class. The map is
 * built afresh on every call.
 */
package com.cytavel.platform.serviceloader;

import com.cytavel.sparrow_gateway.reflections.FlutterServiceManager;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keys the listed classes of a type (META-INF/services) by a member of the annotation they carry.
 */
public class HLPlatformServiceLoader<T> {

    public Map<String, Class<T>> getSourceWithHLServiceLoader(Class<T> service, Class<? extends Annotation> keyAnnotation, String keyMember) {
        Map<String, Class<T>> source = new HashMap<>();
        // The filter is empty, so no class is skipped by name.
        Iterator<Class<T>> iterator = FlutterServiceManager.getOtherService("", service);
        while (iterator.hasNext()) {
            Class<T> clazz = iterator.next();
            Annotation annotation = clazz.getAnnotation(keyAnnotation);
            // Listed classes without the annotation are left out rather than causing a failure.
            if (annotation == null) continue;
            try {
                // String.valueOf turns any member type into a key. If two classes give the same
                // key, HashMap keeps the class read last.
                source.put(String.valueOf(keyAnnotation.getMethod(keyMember).invoke(annotation)), clazz);
            } catch (ReflectiveOperationException e) {
                // Any reflective failure, not only a missing member, ends the whole lookup with
                // this exception.
                throw new IllegalArgumentException(keyAnnotation.getName() + " has no member " + keyMember, e);
            }
        }
        return source;
    }
}
