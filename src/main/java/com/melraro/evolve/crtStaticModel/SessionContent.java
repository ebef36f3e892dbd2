/*
 * Wraps a single int, set at construction and replaceable through setImge.
 */
package com.melraro.evolve.crtStaticModel;

public class SessionContent {
    public int imge;

    public int getImge() {
        return imge;
    }

    public void setImge(int imge) {
        this.imge = imge;
    }

    public SessionContent(int imge) {
        this.imge = imge;
    }
}
