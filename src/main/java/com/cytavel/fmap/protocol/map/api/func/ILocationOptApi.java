package com.cytavel.fmap.protocol.map.api.func;

/**
 * Location commands of one map. No command is defined yet.
 */
public interface ILocationOptApi {
}
