package android.support.v4.view;

/** Stand-in for the old support library's interface (the served refresh layout is built against it): the androidx one. */
public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
