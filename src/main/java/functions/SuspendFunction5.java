package functions;

import java.io.Serializable;

/** A callback of five arguments: a scroll view's change (the view, x, y, old x, old y). */
public interface SuspendFunction5 {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Serializable p5);
}
