// Stand-in for the navigation-bar library's tab icon animation kind (shrunk name a).
package com.next.easynavigation.b;

public enum a_2 {
    ZoomIn
}
