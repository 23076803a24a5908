// Stand-in for the QR-scanner library's ZxingConfig (its options): kept as fields; the stand-in
// scanner screen uses the first colour for its button.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /** Scanner switches a..e as set by the caller (the stand-in screen has no camera to apply them to). */
    public boolean optionA, optionB, optionC, optionD, optionE;
    /** Colour resource ids (0: none). */
    public int colorA, colorB;

    public void a(boolean on) { optionA = on; }

    public void b(boolean on) { optionB = on; }

    public void c(boolean on) { optionC = on; }

    public void d(boolean on) { optionD = on; }

    public void e(boolean on) { optionE = on; }

    public void a(int colorRes) { colorA = colorRes; }

    public void b(int colorRes) { colorB = colorRes; }
}
