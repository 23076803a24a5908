// Stand-in for the popup library's confirm callback (shrunk name c).
package com.lxj.xpopup.e;

public interface c {
    void a();
}
