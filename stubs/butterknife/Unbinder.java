// Stand-in for the view-binding library's Unbinder: what a binding returns; each binding clears its views in unbind.
package butterknife;

public interface Unbinder {
    void unbind();
}
