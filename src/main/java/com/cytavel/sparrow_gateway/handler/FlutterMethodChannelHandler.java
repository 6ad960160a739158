/*
 * Does no caching: on each call it rebuilds the service map through HLPlatformServiceLoader and
 * picks the class by the part of the name before the dot. It then scans that class's public
 * methods for a SparrowMethod with the matching name that takes exactly one ServiceEntity. The
 * first match is invoked on a freshly made instance with params and callback wrapped together, and
 * that ends the search.
 */
package com.cytavel.sparrow_gateway.handler;

import android.app.Activity;
import android.content.Context;

import com.cytavel.platform.serviceloader.HLPlatformServiceLoader;
import com.cytavel.sparrow_annotation.SparrowMethod;
import com.cytavel.sparrow_annotation.SparrowService;
import com.cytavel.sparrow_gateway.bases.BaseSparrowService;
import com.cytavel.sparrow_gateway.entity.ServiceEntity;
import com.cytavel.sparrow_gateway.exceptions.SparrowException;
import com.cytavel.sparrow_gateway.props.CallbackStatus;
import com.cytavel.sparrow_gateway.props.SparrowCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Dispatches a Flutter call "&lt;service&gt;.&lt;method&gt;" (split at the last '.') to the SparrowMethod of that name
 * on a new instance of the listed BaseSparrowService whose SparrowService value is the service part. The service
 * answers through the callback, at once or later; what cannot be dispatched throws a SparrowException.
 */
public class FlutterMethodChannelHandler {

    public static void performAction(Context context, Activity activity, String method, Map<String, Object> params, SparrowCallback callback) {
        // A null method gives −1, and the || below stops before method.length() is read.
        int dot = method == null ? -1 : method.lastIndexOf('.');
        // "map.search" splits at 3 into "map" and "search", and "a.b.c" gives the service "a.b".
        // ".x", "x." and names without a dot all fail.
        if (dot <= 0 || dot == method.length() - 1) {
            throw new SparrowException(CallbackStatus.FAILURE);
        }
        Class<BaseSparrowService> serviceClass = new HLPlatformServiceLoader<BaseSparrowService>()
                .getSourceWithHLServiceLoader(BaseSparrowService.class, SparrowService.class, "value")
                .get(method.substring(0, dot));
        if (serviceClass == null) {
            throw new SparrowException(CallbackStatus.SERVICE_NOT_FOUND);
        }
        String methodKey = method.substring(dot + 1);
        // getMethods covers public methods only, inherited ones included, so an annotated method
        // that is not public is never found.
        for (Method target : serviceClass.getMethods()) {
            SparrowMethod sparrowMethod = target.getAnnotation(SparrowMethod.class);
            if (sparrowMethod != null && sparrowMethod.value().equals(methodKey)
                    && target.getParameterTypes().length == 1 && target.getParameterTypes()[0] == ServiceEntity.class) {
                try {
                    // The service needs a public no-argument constructor. Because each call gets a
                    // new instance, instance fields do not carry over between calls.
                    target.invoke(serviceClass.getConstructor().newInstance(), new ServiceEntity(params, callback));
                } catch (InvocationTargetException e) {
                    // the service's own failure, as it threw it
                    Throwable cause = e.getCause();
                    // Re-throws the service's own RuntimeException as it is; a checked exception
                    // or an Error is wrapped in a RuntimeException.
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (ReflectiveOperationException e) {
                    // Any other reflective problem, such as a missing public no-argument
                    // constructor, is reported as FAILURE.
                    throw new SparrowException(CallbackStatus.FAILURE);
                }
                return;
            }
        }
        // Reached when the service exists but none of its methods matches the name and signature.
        throw new SparrowException(CallbackStatus.METHOD_NOT_FOUND);
    }
}
