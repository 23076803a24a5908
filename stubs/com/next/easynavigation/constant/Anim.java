// Stand-in for the navigation-bar library's tab icon animation kinds.
package com.next.easynavigation.constant;

public enum Anim {
    ZoomIn
}
