/*
 * Wraps an existing accessibility delegate and forwards every callback to it, or to the platform
 * default when none was given. Click and long-click notifications are also reported to an event
 * sink. The touch record and screen capture handed to the sink are mutable fields, so callers can
 * swap them with the two setters before the next click without replacing the delegate on the view.
 */
package app.tracker;

import android.os.Bundle;
import android.view.View;
import android.view.View.AccessibilityDelegate;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.flow.model.ScreenCapture;
import app.tracker.event.EventSink;

public class AccessibilityTracker extends AccessibilityDelegate {
	
	private EventSink eventSink;
	
	private TouchEvent eventRecord;

	/**
	 * The wrapped delegate. When it is null, each override falls back to the base
	 * AccessibilityDelegate behaviour, which matches what a view does with no delegate at all.
	 */
	private AccessibilityDelegate delegate;
	
	private ScreenCapture nodeSource;
	
	public AccessibilityTracker(AccessibilityDelegate delegate, TouchEvent record, ScreenCapture node, EventSink sink){
		
		this.delegate = delegate;
		eventSink = sink;
		eventRecord = record;
		nodeSource = node;
		
	}
	
	/**
	 * Affects only click reports made after this call; the forwarding chain is untouched.
	 */
	public void setEventRecord(TouchEvent record){
		
		eventRecord = record;
		
	}
	
	/**
	 * Like setEventRecord, this changes only what later click reports carry.
	 */
	public void setNodeSource(ScreenCapture node){
		
		nodeSource = node;
		
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		if(delegate != null){
			return delegate.dispatchPopulateAccessibilityEvent(host, event);
		}
		else{
			return super.dispatchPopulateAccessibilityEvent(host, event);
		}
	}

	@Override
	public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
		if(delegate != null){
			return delegate.getAccessibilityNodeProvider(host);
		}
		else{
			return super.getAccessibilityNodeProvider(host);
		}
	}

	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		
		if(delegate != null)
			delegate.onInitializeAccessibilityEvent(host, event);
		else super.onInitializeAccessibilityEvent(host, event);
		
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
		
		if(delegate != null){
			delegate.onInitializeAccessibilityNodeInfo(host, info);
		}
		else{
			super.onInitializeAccessibilityNodeInfo(host, info);
		}
	}

	@Override
	public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		if(delegate != null){
			delegate.onPopulateAccessibilityEvent(host, event);
		}
		else super.onPopulateAccessibilityEvent(host, event);
	}

	@Override
	public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
		if(delegate != null){
			return delegate.onRequestSendAccessibilityEvent(host, child, event);
		}
		else{
			return super.onRequestSendAccessibilityEvent(host, child, event);
		}
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		if(delegate != null){
			return delegate.performAccessibilityAction(host, action, args);
		}
		else return super.performAccessibilityAction(host, action, args);
	}

	/**
	 * The sink is called before forwarding, so it sees the click even if the wrapped delegate
	 * throws. Any other event type, such as focus or scroll, goes straight to forwarding. The sink
	 * is used without a null check, so it must be non-null for any click to be handled.
	 */
	@Override
	public void sendAccessibilityEvent(View host, int eventType) {
		
		// clicks and long clicks
		if(eventType == AccessibilityEvent.TYPE_VIEW_CLICKED || eventType == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED){
			eventSink.onViewEvent(host, eventRecord, nodeSource, eventType);
		}
		
		if(delegate != null){
			delegate.sendAccessibilityEvent(host, eventType);
		}
		else super.sendAccessibilityEvent(host, eventType);
	}

	/**
	 * Unchecked sends bypass the click test in sendAccessibilityEvent, so events sent this way
	 * never reach the sink.
	 */
	@Override
	public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
		if(delegate != null){
			delegate.sendAccessibilityEventUnchecked(host, event);
		}
		else super.sendAccessibilityEventUnchecked(host, event);
	}
}
