package android.support.v4.view;

/** Stand-in for the old support library's ViewCompat (the served refresh layout is built against it): the androidx one. */
public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}
