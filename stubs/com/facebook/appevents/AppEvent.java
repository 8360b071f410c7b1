// Stand-in for one Facebook app event: its name.
package com.facebook.appevents;

class AppEvent {

    private final String name;

    AppEvent(String name) {
        this.name = name;
    }
}
