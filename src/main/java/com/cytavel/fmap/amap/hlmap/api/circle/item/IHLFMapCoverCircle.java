/*
 * Declares no members, so implementing it adds no behaviour.
 */
package com.cytavel.fmap.amap.hlmap.api.circle.item;

public interface IHLFMapCoverCircle {
}
