package app.model;

/**
 * Posted on the shared event bus once a list has been copied; it carries nothing.
 */
public class BasketCopiedEvent {
}
