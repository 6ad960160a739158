package com.cytavel.sparrow_gateway.bases;

/**
 * Base of the native services Flutter calls. A service is marked with SparrowService, its entry points with
 * SparrowMethod (one ServiceEntity parameter), and it is listed in META-INF/services under this class's name.
 */
public abstract class BaseSparrowService {
}
