// Stand-in for Flutter's StandardMessageCodec (io.flutter.plugin.common): a type only; platform-view creation
// arguments reach the factory as the objects the host passed.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
}
