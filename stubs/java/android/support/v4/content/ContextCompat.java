package android.support.v4.content;

/** Stand-in for the old support library's ContextCompat (the served refresh layout is built against it): the androidx one. */
public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
