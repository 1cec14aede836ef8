package scrolling

/** A listener called with a scrolled view and the scroll distances (view, dx, dy). */
interface FlowFunction2 : (Any?, Any?, Any?) -> Any
