// Stand-in for Flutter's MessageCodec (io.flutter.plugin.common): a type only, as messages stay in-process.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
