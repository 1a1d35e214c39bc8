/*
 * Declares subscribing an EventHandler to an event class, with or without an Executor.
 */
package app.events;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> eventType, EventHandler<? super T> handler);
    <T> void subscribe(Class<T> eventType, Executor executor, EventHandler<? super T> handler);
}
