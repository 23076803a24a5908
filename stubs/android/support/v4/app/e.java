// Stand-in for the support library's fragment base the app's fragments extend (shrunk name e).
package android.support.v4.app;

public class e extends Fragment {
}
