// Stand-in for the view-binding library's Unbinder: what a binding returns; unbind does nothing unless overridden.
package butterknife;

public interface Unbinder {
    default void unbind() {
    }
}
