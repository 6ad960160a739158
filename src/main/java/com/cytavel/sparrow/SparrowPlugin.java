/*
 * Flutter plugin that routes invokeMethod calls from three method channels to
 * FlutterMethodChannelHandler and exposes an event channel for native-to-Flutter posts.
 * onAttachedToEngine creates the channels and stores the engine binding. onAttachedToActivity then
 * uses that binding to register platform views, so engine attachment must come first. The
 * application context and the current activity are kept in fields and passed to every dispatched
 * action; config changes swap only the activity. Replies go through SparrowPluginCallback, which
 * delivers them on the main thread.
 */
package com.cytavel.sparrow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cytavel.bridge.SparrowChannelRegistry;
import com.cytavel.sparrow_gateway.exceptions.SparrowException;
import com.cytavel.sparrow_gateway.handler.FlutterMethodChannelHandler;
import com.cytavel.sparrow_gateway.props.CallbackStatus;
import com.cytavel.sparrow_gateway.props.SparrowCallback;
import com.cytavel.sparrow_gateway.utils.CallbackHelper;
import com.cytavel.sparrow_gateway.utils.MapUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class SparrowPlugin implements FlutterPlugin, ActivityAware, EventChannel.StreamHandler, MethodChannel.MethodCallHandler {

    private MethodChannel sparrowChannel;
    private MethodChannel backupChannel;
    private MethodChannel jsonChannel;
    private EventChannel eventChannel;

    private FlutterPluginBinding flutterPluginBinding;

    private Context context;
    private Activity activity;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d(Const.TAG, "onMethodCall: " +
                call.method + " : " + call.arguments);
        // Wraps result so that replies made on a background thread are posted to the main thread.
        SparrowPluginCallback sparrowPluginCallback = new SparrowPluginCallback(result);

        if ("invokeMethod".equals(call.method)) {
            // Expected shape is a map whose method entry names the action and whose params entry
            // holds its arguments, e.g. {method: x, params: {...}}.
            if (call.arguments instanceof Map) {
                Map<String, Object> params = (Map<String, Object>) call.arguments;
                String method = MapUtils.getStringValue(params, Const.METHOD);
                Map<String, Object> innerParams = MapUtils.getMapValue(params, Const.PARAMS);
                try {
                    FlutterMethodChannelHandler.performAction(context, activity, method, innerParams, new SparrowCallback(sparrowPluginCallback));
                } catch (Exception e) {
                    // A SparrowException carries its own status; any other exception is reported
                    // as FAILURE.
                    CallbackHelper.doFlutterErrorCallback(sparrowPluginCallback, e instanceof SparrowException ? ((SparrowException) e).getStatus() : CallbackStatus.FAILURE);
                }
            } else {
                CallbackHelper.doFlutterErrorCallback(sparrowPluginCallback, CallbackStatus.FAILURE);
            }
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        if (events != null) {
            // The sink is wrapped and held by SparrowChannelRegistry until onCancel detaches it; a
            // null sink is ignored.
            SparrowChannelRegistry.eventSinkHolder().attach(new EventSinkWrapper(events));
        }
    }

    @Override
    public void onCancel(Object arguments) {
        SparrowChannelRegistry.eventSinkHolder().detach();
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        this.flutterPluginBinding = flutterPluginBinding;

        // All three method channels share this instance as handler, so they accept the same
        // invokeMethod protocol; only this one is attached to SparrowChannelRegistry.
        sparrowChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "__sparrow__");
        sparrowChannel.setMethodCallHandler(this);
        SparrowChannelRegistry.channelHolder().attach(new MethodChannelWrapper(sparrowChannel));

        backupChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "__sparrow_backup__");
        backupChannel.setMethodCallHandler(this);

        jsonChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "__sparrow_json__");
        jsonChannel.setMethodCallHandler(this);

        eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_native_post");
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Handlers are cleared so the channels stop delivering calls to this instance after the
        // engine goes away.
        sparrowChannel.setMethodCallHandler(null);
        backupChannel.setMethodCallHandler(null);
        jsonChannel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // The application context outlives the activity and is kept across config changes, unlike
        // the activity field.
        context = binding.getActivity().getApplicationContext();
        activity = binding.getActivity();
        // Runs on each activity attach and relies on the flutterPluginBinding set in
        // onAttachedToEngine.
        HBPlatformViewManager.registerWith(flutterPluginBinding.getPlatformViewRegistry());
    }

    @Override
    public void onDetachedFromActivity() {
        context = null;
        activity = null;
    }

    /**
     * A config change recreates the activity: the old one is dropped and the new one taken on reattach.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Takes the recreated activity; context stays as set in onAttachedToActivity.
        activity = binding.getActivity();
    }

}
