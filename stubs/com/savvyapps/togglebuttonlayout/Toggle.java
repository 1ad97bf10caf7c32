// Stand-in for ToggleButtonLayout's Toggle: one toggle of the layout, known by its id.
package com.savvyapps.togglebuttonlayout;

public class Toggle {

    private final int id;

    Toggle(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
