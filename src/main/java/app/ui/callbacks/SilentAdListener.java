package app.ui.callbacks;

/**
 * Its c override has an empty body, so the argument passed to it is dropped without logging.
 */
public final class SilentAdListener extends d.c.b.a.a.c_2 {
    @Override
    public void c(d.c.b.a.a.m error) {
    }
}
