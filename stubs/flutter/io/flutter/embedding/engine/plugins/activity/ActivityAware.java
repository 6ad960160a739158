// Stand-in for Flutter's ActivityAware (io.flutter.embedding.engine.plugins.activity): a plug-in told of the
// activity its engine is attached to.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
