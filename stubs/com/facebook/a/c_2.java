// Stand-in for one Facebook app event: its name.
package com.facebook.a;

class c_2 {

    private final String name;

    c_2(String name) {
        this.name = name;
    }
}
